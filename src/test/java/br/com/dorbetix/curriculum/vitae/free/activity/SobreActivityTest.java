/*
 * Checks that choosing the first subject on the about screen starts a send-mail intent. The
 * subject line is the suggestion text followed by the app name, and the body is the preset
 * message. The floating button opens a list bottom sheet, and the test finds that sheet among the
 * activity's fragments before tapping its row at position 0.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.util.UtilsListBottomSheetDialog;

@RunWith(RobolectricTestRunner.class)
public class SobreActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void aSuggestionFromTheAboutScreenOpensAMailToTheMakers() {
        SobreActivity sobre = Robolectric.buildActivity(SobreActivity.class).setup().get();

        // This id names the about screen's floating button, which opens the subject list.
        sobre.findViewById(R.id.fabFipeConsultaFormSalvar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UtilsListBottomSheetDialog assuntos = null;
        // If several sheets match, the last one wins. If none is found, assuntos stays null and
        // the next line throws.
        for (Fragment fragment : sobre.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UtilsListBottomSheetDialog) {
                assuntos = (UtilsListBottomSheetDialog) fragment;
            }
        }
        RecyclerView lista = assuntos.getView().findViewById(R.id.list);
        // Row 0 is the suggestion subject, as the subject check below confirms.
        lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutClique).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent email = shadowOf(sobre).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The subject is the suggestion string, a single space, and the app name.
        assertEquals(context.getString(R.string.sobre_assunto_susgestao) + " " + context.getString(R.string.app_name),
                email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(context.getString(R.string.sobre_assunto_msg_email), email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
