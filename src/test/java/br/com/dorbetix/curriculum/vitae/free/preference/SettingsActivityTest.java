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
        PreferenceFragmentCompat fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                fragment = (PreferenceFragmentCompat) f;
            }
        }
        SwitchPreferenceCompat dicas = fragment.findPreference(topico);
        assertTrue(dicas.isVisible() && dicas.getParent().isVisible());

        dicas.performClick();
        assertFalse(dicas.isChecked());
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains(topico));

        dicas.performClick();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(topico));
    }
}
