/*
 * Checks the two links on the rate-us message screen. One opens the rating dialog fragment tagged
 * fragment_alert. The other shows a thank-you toast and starts an ACTION_SEND to com.whatsapp
 * carrying a fixed sentence followed by the app's Play Store link.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogNewFragment;

@RunWith(RobolectricTestRunner.class)
public class MensagemAvaliarActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void itsLinksOpenTheRatingPromptAndShareTheAppToWhatsApp() {
        MensagemAvaliarActivity activity = Robolectric.buildActivity(MensagemAvaliarActivity.class).setup().get();

        activity.findViewById(R.id.textView5Avaliar).performClick();
        // The fragment transaction commits on the main looper, so the looper is idled before the
        // fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AvaliacaoDialogNewFragment prompt = (AvaliacaoDialogNewFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertTrue(prompt.getDialog().isShowing());
        // The prompt is dismissed and the looper idled so its dialog is gone before the share link
        // is clicked.
        prompt.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.textView4Compartilhar).performClick();

        assertEquals("Muito obrigado!", ShadowToast.getTextOfLatestToast());
        Intent envio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("com.whatsapp", envio.getPackage());
        // The expected text is built from the context's package name, so the link matches the
        // application id the test runs under.
        assertEquals("Crie o seu currículo grátis com este aplicativo: https://play.google.com/store/apps/details?id="
                + context.getPackageName(), envio.getStringExtra(Intent.EXTRA_TEXT));
    }
}
