/*
 * Checks that the loading screen finishes itself without any user action within 5 seconds.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void theLoadingScreenClosesItselfRightAway() throws Exception {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        // The test polls until the activity is finishing or the 5000 ms deadline passes. Each pass
        // sleeps 10 ms to give other threads time and then idles the main looper to run anything
        // they posted back.
        long limite = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < limite) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
    }
}
