/*
 * Covers the exit screen's rating prompt across repeated openings within one test. The first
 * opening shows AvaliacaoDialogFragment by itself and leaves the exit-modal preference true;
 * cancel removes the prompt and back then finishes the screen. Later openings do not prompt by
 * themselves. In pt-BR a rate button stays visible and opens the prompt until the preference
 * recording a five-star rating is saved, after which the button's row turns invisible.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogFragment;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class NovoInicioActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    /**
     * Idling after setup lets the fragment transaction that shows the prompt commit, so avaliacao
     * can find it.
     */
    private static NovoInicioActivity abrir() {
        NovoInicioActivity activity = Robolectric.buildActivity(NovoInicioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when no prompt fragment with the fragment_alert tag is attached.
     */
    private static DialogFragment avaliacao(NovoInicioActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
    }

    @Test
    public void theFirstExitShowsTheRatingPromptAndBackThenClosesTheApp() {
        NovoInicioActivity activity = abrir();

        DialogFragment prompt = avaliacao(activity);
        assertTrue(prompt instanceof AvaliacaoDialogFragment);
        assertTrue(prompt.getDialog().isShowing());
        assertTrue(new AppPreference(context).isExibirModalAoSair());

        prompt.getView().findViewById(R.id.buttonCancelar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(avaliacao(activity));

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void laterExitsDoNotPromptByThemselvesAndBrazilKeepsTheRateButtonUntilRatedFiveStars() {
        // The first opening shows the automatic prompt. The state it leaves behind is what makes
        // the second and third openings skip that prompt.
        abrir();

        NovoInicioActivity segunda = abrir();
        assertNull(avaliacao(segunda));
        assertEquals(View.VISIBLE, segunda.findViewById(R.id.linearAvaliarBRasil).getVisibility());
        segunda.findViewById(R.id.buttonAvaliar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(avaliacao(segunda) instanceof AvaliacaoDialogFragment);

        // what the rating prompt records after the user rated five stars on the store
        AppPreference preferencia = new AppPreference(context);
        preferencia.setAvaliouCom5Estrelas(true);
        // The flag is saved before the third opening, which must pick it up when it builds its
        // layout.
        preferencia.save();

        NovoInicioActivity terceira = abrir();
        assertNull(avaliacao(terceira));
        // INVISIBLE rather than GONE, so the row is hidden but keeps its space in the layout.
        assertEquals(View.INVISIBLE, terceira.findViewById(R.id.linearAvaliarBRasil).getVisibility());
    }
}
