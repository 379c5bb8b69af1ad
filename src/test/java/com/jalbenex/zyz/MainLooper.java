package com.jalbenex.zyz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, as Android would, until done holds: answers come from other threads.
 */
public class MainLooper {
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds, e.g. when an answer never comes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued main-thread work and moves the clock 20 ms, so posted toasts and delayed
            // tasks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after idling, so even () -> true runs the queue once; Start.sent relies on
            // that.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Lets io threads progress before the next check.
            Thread.sleep(10);
        }
    }
}
