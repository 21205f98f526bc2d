package br.com.dorbetix.curriculum.vitae.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for what the app does on its own threads (AsyncTasks, executors, service threads talking
 * to the replacement of its backend): runs the main looper's due tasks, Picasso's 200 ms delivery
 * included, until the condition holds; fails after 10 s.
 */
public final class Espera {

    private Espera() {
    }

    public static void ate(String oQue, BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condicao.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("esperou 10 s e não veio: " + oQue);
    }
}
