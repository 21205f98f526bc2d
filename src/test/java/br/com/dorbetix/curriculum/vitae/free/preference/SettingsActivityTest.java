/*
 * Robolectric tests of the settings screen, run in Brazilian Portuguese unless a test overrides
 * the locale. One test toggles the tips switch twice and reads the subscribed topics through
 * FirebaseMessaging. The other runs in US English and recreates the activity after forcing the
 * static notification flag to true, then checks that the notification category stays hidden.
 */
package br.com.dorbetix.curriculum.vitae.free.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class SettingsActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void theTipsSwitchUnsubscribesAndSubscribesTheTopic() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String topico = context.getString(R.string.topic_key_dicas_pais);
        PreferenceFragmentCompat fragment = fragmento(activity);
        SwitchPreferenceCompat dicas = fragment.findPreference(topico);
        // Both the switch and its parent category must be visible, so the clicks act on a
        // preference a user could reach.
        assertTrue(dicas.isVisible() && dicas.getParent().isVisible());

        // The first click is expected to uncheck the switch and remove the topic, so the switch
        // must start checked.
        dicas.performClick();
        assertFalse(dicas.isChecked());
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains(topico));

        dicas.performClick();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(topico));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideBrazilTheNotificationsStayHiddenWhenANewProcessRestoresTheScreen() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // a new process starts with the class's defaults
        SettingsActivity.show_categoria_notificacao = true;

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fragmento(controller.get()).findPreference("category_notificacao").isVisible());
    }

    /**
     * Returns the last PreferenceFragmentCompat among the attached fragments, or null if there is
     * none.
     */
    private static PreferenceFragmentCompat fragmento(SettingsActivity activity) {
        PreferenceFragmentCompat fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                fragment = (PreferenceFragmentCompat) f;
            }
        }
        return fragment;
    }
}
