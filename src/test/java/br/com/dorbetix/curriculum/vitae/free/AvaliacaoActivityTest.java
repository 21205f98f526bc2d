/*
 * Drives the rating screen under Robolectric: each test sets a star count, presses the rate button
 * and checks what follows. With five stars a confirmation dialog appears. Its positive button
 * either opens the store listing for this package and closes the screen, or shows the intent error
 * toast when no activity can take that intent. Three stars skip the dialog, show only a thanks
 * toast, start nothing and close the screen.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AvaliacaoActivityTest {

    private Context context;

    @Before
    public void setUp() {
        // The context is kept so the tests can resolve the expected strings and the package name.
        context = TestHost.start();
    }

    /**
     * Shared arrange step: builds and sets up the activity, sets the rating bar, clicks the button
     * and idles the main looper. Idling makes sure the dialog or toast posted by the click exists
     * before the test inspects it.
     */
    private AvaliacaoActivity avaliar(float estrelas) {
        AvaliacaoActivity tela = Robolectric.buildActivity(AvaliacaoActivity.class).setup().get();
        ((RatingBar) tela.findViewById(R.id.ratingBarAvaliacao)).setRating(estrelas);
        tela.findViewById(R.id.buttonAvaliacao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    @Test
    public void fiveStarsConfirmedOpenTheStoreAndClose() {
        AvaliacaoActivity tela = avaliar(5);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent loja = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), loja.getDataString());
        assertTrue(tela.isFinishing());
    }

    @Test
    public void withoutAStoreAppFiveStarsConfirmedShowTheErrorInsteadOfCrashing() {
        AvaliacaoActivity tela = avaliar(5);
        // checkActivities(true) makes the shadow application refuse any startActivity whose intent
        // no installed activity resolves. That is how a device without a store app is simulated.
        // It is switched on after the screen is already built.
        shadowOf(tela.getApplication()).checkActivities(true);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(context.getString(R.string.error_intent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowFourStarsOnlyThanksAndCloses() {
        AvaliacaoActivity tela = avaliar(3);

        // With 3 stars no alert dialog is ever created, so the latest one is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(context.getString(R.string.avaliacao_obrigado), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tela).getNextStartedActivity());
        assertTrue(tela.isFinishing());
    }
}
