/*
 * Runs MySentimosSuaFalta4Worker through WorkManager under Robolectric and checks whether it posts
 * its notification for a given last access. Each test writes that time into the worker's shared
 * preferences and enqueues a one-time request. It then polls until the work finishes and reads
 * back any notification posted under the worker's ID. Four days away must yield a notification
 * opening SplashActitivty, and two days away none.
 */
package br.com.dorbetix.curriculum.vitae.free.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import br.com.dorbetix.curriculum.vitae.free.SplashActitivty;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

@RunWith(RobolectricTestRunner.class)
public class MySentimosSuaFalta4WorkerTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    /**
     * Returns the worker's notification, or null when none was posted under its ID.
     */
    private Notification runWorkerLastSeen(long millisAgo) throws Exception {
        // commit writes synchronously, so the stored time is in place before the worker runs and
        // reads it.
        context.getSharedPreferences(MySentimosSuaFalta4Worker.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(MySentimosSuaFalta4Worker.key_last_acesso, System.currentTimeMillis() - millisAgo).commit();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MySentimosSuaFalta4Worker.class).build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(request).getResult().get();
        // Polls at most 100 times with 50 ms sleeps, about five seconds. It idles the main looper
        // each round and stops as soon as the state is finished.
        for (int i = 0; i < 100 && !workManager.getWorkInfoById(request.getId()).get().getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A timeout or failed run shows up here as a wrong state rather than as a missing
        // notification.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.getId()).get().getState());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(MySentimosSuaFalta4Worker.NOTIFICATION_ID);
    }

    @Test
    public void remindsAfterThreeDaysAwayAndOpensTheSplash() throws Exception {
        Notification notification = runWorkerLastSeen(TimeUnit.DAYS.toMillis(4));

        assertNotNull(notification);
        assertEquals(SplashActitivty.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void staysQuietBeforeThreeDays() throws Exception {
        // Two days falls on the quiet side of the threshold.
        assertNull(runWorkerLastSeen(TimeUnit.DAYS.toMillis(2)));
    }
}
