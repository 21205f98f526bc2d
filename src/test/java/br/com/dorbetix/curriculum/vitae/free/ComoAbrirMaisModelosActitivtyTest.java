/*
 * Checks, under Brazilian Portuguese resources, that the screen shows its Brazil-only layout with
 * a WhatsApp share count of 0. It also checks that tapping the WhatsApp link starts a chooser
 * wrapping an ACTION_SEND intent. That intent is aimed at the com.whatsapp package, and its text
 * ends in the app's Play Store link.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class ComoAbrirMaisModelosActitivtyTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void inBrazilTheWhatsAppLinkSendsTheAppToWhatsApp() {
        ComoAbrirMaisModelosActitivty activity = Robolectric.buildActivity(ComoAbrirMaisModelosActitivty.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layAppBrasil).getVisibility());
        assertEquals("Compartilhamentos pelo WhatsApp: 0",
                ((TextView) activity.findViewById(R.id.textViewInfoCompartilhamentoWhats)).getText().toString());

        activity.findViewById(R.id.textViewCompWhats).performClick();

        // The click wraps the send intent in a chooser, so the actual send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("com.whatsapp", envio.getPackage());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=br.com.dorbetix.curriculum.vitae.free"));
    }
}
