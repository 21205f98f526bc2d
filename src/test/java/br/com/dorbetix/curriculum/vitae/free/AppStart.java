package br.com.dorbetix.curriculum.vitae.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import br.com.dorbetix.curriculum.vitae.free.preference.PreferenceWelcomeCurriculo;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric, follows
 * the screens it starts and prints the one it lands on. Not part of the test suite (its name does
 * not end in Test); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Context context = TestHost.start();
        new PreferenceWelcomeCurriculo(context).clear();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        Activity landed = follow(launch);
        System.out.println("Landed on: " + landed.getClass().getName() + " - \"" + landed.getTitle() + "\"");
    }

    /** Starts the activity of the intent and each one it starts in turn; returns the last one still open. */
    static Activity follow(Intent intent) throws ClassNotFoundException {
        Activity open = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            System.out.println("  " + type.getSimpleName() + (activity.isFinishing() ? " (closed itself)" : ""));
            if (!activity.isFinishing()) {
                open = activity;
            }
            // started intents come back newest first: the screens started before the last one
            // (the splash's silent subscription check) are followed first, the last one is on top
            java.util.Deque<Intent> started = new java.util.ArrayDeque<>();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.push(next);
            }
            Intent next = started.pollLast();
            while (!started.isEmpty()) {
                follow(started.pop());
            }
            intent = next;
        }
        return open;
    }
}
