/*
 * Checks the rating dialog on MensagemAvaliarActivity. Tapping textView5Avaliar shows
 * AvaliacaoDialogNewFragment under "fragment_alert". Its rate button starts the store VIEW intent
 * and shows the thank-you toast. Cancelling straight away closes the dialog without setting the
 * five-star flag in AppPreference.
 */
package br.com.dorbetix.curriculum.vitae.free.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.dorbetix.curriculum.vitae.free.MensagemAvaliarActivity;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

/** The "help us" screen's rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class AvaliacaoDialogNewFragmentTest {

    private Context context;
    private MensagemAvaliarActivity tela;

    @Before
    public void setUp() {
        context = TestHost.start();
        tela = Robolectric.buildActivity(MensagemAvaliarActivity.class).setup().get();
    }

    private AvaliacaoDialogNewFragment abrir() {
        tela.findViewById(R.id.textView5Avaliar).performClick();
        // The looper is drained so the fragment shown by the click is attached before
        // findFragmentByTag runs.
        shadowOf(Looper.getMainLooper()).idle();
        return (AvaliacaoDialogNewFragment) tela.getSupportFragmentManager().findFragmentByTag("fragment_alert");
    }

    @Test
    public void rateOpensTheStoreLink() {
        AvaliacaoDialogNewFragment dialog = abrir();

        // No idle follows this click, so the store intent and the toast are expected to come from
        // the click itself.
        dialog.getView().findViewById(R.id.buttonAvaliacao).performClick();

        Intent loja = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), loja.getDataString());
        assertEquals(context.getString(R.string.avaliacao_obrigado), ShadowToast.getTextOfLatestToast());
        // back at once from the store: closing records no rating
        dialog.getView().findViewById(R.id.buttonCancelar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // The AppPreference flag stays false, because no rating was recorded.
        assertFalse(new AppPreference(context).isAvaliouCom5Estrelas());
    }
}
