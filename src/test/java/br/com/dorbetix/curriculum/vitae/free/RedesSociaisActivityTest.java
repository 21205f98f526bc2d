/*
 * Exercises the social share screen. Each test installs the share target it needs into the shadow
 * package manager before building the activity, because the screen checks what is installed while
 * it sets up its labels. A click on a network row is then checked for the intent it starts or the
 * toast it shows. A WhatsApp share earns a bonus point, counted on return only after enough time
 * away and stored in BonusPreference. Facebook needs no installed app and opens a web sharer URL.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import br.com.dorbetix.curriculum.vitae.free.preference.BonusPreference;

@RunWith(RobolectricTestRunner.class)
public class RedesSociaisActivityTest {

    /**
     * The share text: a fixed Portuguese sentence followed by the app's Play Store link, expected
     * by every share target.
     */
    private static final String TEXTO = "Crie o seu currículo grátis com este aplicativo: "
            + "https://play.google.com/store/apps/details?id=br.com.dorbetix.curriculum.vitae.free";

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    /**
     * Registers com.whatsapp together with an ApplicationInfo. It must run before the activity is
     * built so that setup sees WhatsApp as installed.
     */
    private void instalarWhatsApp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
    }

    @Test
    public void sharingTheAppToWhatsAppStartsTheSendIntentToItsPackage() {
        instalarWhatsApp();
        RedesSociaisActivity activity = Robolectric.buildActivity(RedesSociaisActivity.class).setup().get();
        assertEquals("Compartilhe com 20 amigos pelo WhatsApp e libere mais modelos de currículo.",
                ((TextView) activity.findViewById(R.id.textViewInfo_whatsapp)).getText().toString());

        activity.findViewById(R.id.RelativeLayoutWhatsapp).performClick();

        Intent envio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("com.whatsapp", envio.getPackage());
        assertEquals("text/plain", envio.getType());
        assertEquals(TEXTO, envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharingToTwitterSendsTheTextToItsPackage() {
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(context.getPackageManager()).installPackage(twitter);
        RedesSociaisActivity activity = Robolectric.buildActivity(RedesSociaisActivity.class).setup().get();

        activity.findViewById(R.id.RelativeLayoutTwitter).performClick();

        Intent envio = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("com.twitter.android", envio.getPackage());
        assertEquals(TEXTO, envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aReturnFromWhatsAppCountsABonusPointOnlyAfterTheMinimumTime() throws Exception {
        instalarWhatsApp();
        ActivityController<RedesSociaisActivity> controller = Robolectric.buildActivity(RedesSociaisActivity.class).setup();
        RedesSociaisActivity activity = controller.get();
        TextView total = activity.findViewById(R.id.textViewWhatsTotalShared);

        activity.findViewById(R.id.RelativeLayoutWhatsapp).performClick();
        // Pausing and resuming right after the click replays a return from WhatsApp that came too
        // soon, so the total stays 0.
        controller.pause().resume();
        assertEquals("Total de compartilhamentos: 0", total.getText().toString());

        activity.findViewById(R.id.RelativeLayoutWhatsapp).performClick();
        // The 3100 ms sleep makes the second return late enough to count. The minimum time is
        // therefore above the near-zero first wait and at most 3.1 s.
        Thread.sleep(3100);
        controller.pause().resume();

        assertEquals("Total de compartilhamentos: 1", total.getText().toString());
        // The count is read back from BonusPreference to show it was stored and not only
        // displayed.
        assertEquals(1, new BonusPreference(context).getQtd_compartilhamento_whats());
    }

    @Test
    public void withoutWhatsAppTheShareOnlySaysTheAppIsMissing() {
        RedesSociaisActivity activity = Robolectric.buildActivity(RedesSociaisActivity.class).setup().get();
        // No package is installed in this test, so the WhatsApp label reports the app as missing.
        assertEquals("Aplicativo não instalado", ((TextView) activity.findViewById(R.id.textViewInfo_whatsapp)).getText().toString());

        activity.findViewById(R.id.RelativeLayoutWhatsapp).performClick();

        assertEquals("O aplicativo não está instalado neste aparelho.", ShadowToast.getTextOfLatestToast());
        // A toast replaces the share, and no intent is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharingToFacebookOpensItsSharerWithTheStoreLinkAndTheText() {
        RedesSociaisActivity activity = Robolectric.buildActivity(RedesSociaisActivity.class).setup().get();
        // The Facebook row is reached as the grandparent of its info label and clicked there.
        View facebook = (View) activity.findViewById(R.id.textViewInfo_facebook).getParent().getParent();

        facebook.performClick();

        Intent sharer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sharer.getAction());
        // The store link and the share text travel as the u and quote query parameters of a
        // facebook.com URL. getQueryParameter decodes them before comparison.
        Uri uri = sharer.getData();
        assertEquals("www.facebook.com", uri.getHost());
        assertEquals("https://play.google.com/store/apps/details?id=br.com.dorbetix.curriculum.vitae.free", uri.getQueryParameter("u"));
        assertEquals(TEXTO, uri.getQueryParameter("quote"));
    }
}
