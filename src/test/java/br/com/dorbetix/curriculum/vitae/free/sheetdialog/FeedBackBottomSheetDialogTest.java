/*
 * Drives the feedback sheet opened from the app menu under Robolectric. Each test opens the menu,
 * taps the feedback entry, fetches the sheet by its fragment tag, clicks its views, and checks
 * what turns visible and which intent the menu starts. A confirmed dislike shows a text form: a
 * blank send is refused with a toast, and a filled one mails the text and dismisses the sheet. A
 * confirmed like shows the store button, which opens the store page while the sheet stays.
 */
package br.com.dorbetix.curriculum.vitae.free.sheetdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.dorbetix.curriculum.vitae.free.AppMenuActivity;
import br.com.dorbetix.curriculum.vitae.free.AppMenuActivityTest;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

/** The menu's "your feedback" sheet. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackBottomSheetDialogTest {

    private Context context;
    private AppMenuActivity menu;
    private FeedBackBottomSheetDialog sheet;

    @Before
    public void setUp() {
        context = TestHost.start();
        menu = AppMenuActivityTest.abrirMenu();
        AppMenuActivityTest.tocar(menu, context.getString(R.string.appmenu_seu_feedback));
        // The tag lookup finds the sheet only because the tap above showed it; without that tap
        // the field is null and every getView() call fails.
        sheet = (FeedBackBottomSheetDialog) menu.getSupportFragmentManager().findFragmentByTag("fragment_alert");
    }

    /**
     * Clicks a view of the sheet, then idles the main looper so that anything the click posted
     * (toasts, started activities, visibility changes) has run before the test asserts.
     */
    private void clicar(int id) {
        sheet.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDislikeMailsTheTypedFeedbackWithTheSheetsQuestion() {
        clicar(R.id.imageViewDislike);
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.linearLayoutTemCerteza).getVisibility());
        clicar(R.id.buttonTenhoSim);
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.linearLayoutDislike).getVisibility());

        // a blank text is refused and the sheet stays
        clicar(R.id.buttonEnviarFeedBack);
        // The toast text is compared literally, so rewording that message in the sheet breaks this
        // test.
        assertEquals("Necessário informar seu feedback", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        ((EditText) sheet.getView().findViewById(R.id.editTextTextFeedback)).setText("O PDF demora para abrir");
        clicar(R.id.buttonEnviarFeedBack);

        Intent email = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Feedback - " + context.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the subtitle string, a blank line, then the typed text, e.g. subtitle +
        // "\n\n" + "O PDF demora para abrir".
        assertEquals(context.getString(R.string.feed_back_subtitulo) + "\n\nO PDF demora para abrir", email.getStringExtra(Intent.EXTRA_TEXT));
        // A successful send must also remove the sheet from the fragment manager.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aConfirmedLikeLeadsToTheStore() {
        clicar(R.id.imageViewLike);
        clicar(R.id.buttonTenhoSim);
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.linearLayoutLike).getVisibility());
        // A like must not reveal the dislike form as well.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.linearLayoutDislike).getVisibility());

        clicar(R.id.buttonAvaliarNaLoja);

        Intent loja = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), loja.getDataString());
        // Unlike the dislike path, opening the store leaves the sheet added.
        assertTrue(sheet.isAdded());
    }
}
