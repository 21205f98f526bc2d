package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogFragment;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

/** The exit screen's request for a rating. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class NovoInicioActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    private NovoInicioActivity sair() {
        NovoInicioActivity tela = Robolectric.buildActivity(NovoInicioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    @Test
    public void theRatingOpensByItselfOnlyOnTheFirstExitAndTheButtonOpensItAgain() {
        assertTrue(AppMenuActivityTest.aberto(sair(), AvaliacaoDialogFragment.class));

        NovoInicioActivity segunda = sair();
        assertFalse(AppMenuActivityTest.aberto(segunda, AvaliacaoDialogFragment.class));
        assertEquals(View.VISIBLE, segunda.findViewById(R.id.linearAvaliarBRasil).getVisibility());
        segunda.findViewById(R.id.buttonAvaliar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppMenuActivityTest.aberto(segunda, AvaliacaoDialogFragment.class));
    }

    @Test
    public void afterAFiveStarRatingTheExitScreenAsksNothing() {
        AppPreference preference = new AppPreference(org.robolectric.RuntimeEnvironment.getApplication());
        preference.setAvaliouCom5Estrelas(true);
        preference.save();

        NovoInicioActivity tela = sair();

        assertFalse(AppMenuActivityTest.aberto(tela, AvaliacaoDialogFragment.class));
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.linearAvaliarBRasil).getVisibility());
    }
}
