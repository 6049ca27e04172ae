/*
 * Checks the crash handler the app installs at start: an exception thrown on a worker thread must
 * be logged under AndroidRuntime with the thread's name, and the main looper must still run posted
 * tasks afterwards.
 */
package com.beldetec.doafavour_user;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;

/** The crash catcher installed at start: an uncaught exception is logged under AndroidRuntime and the app goes on. */
public class CrashCatcherTest extends AppTestBase {

    @Test
    public void uncaughtExceptionIsLoggedAndAppGoesOn() throws Exception {
        final IllegalStateException boom = new IllegalStateException("boom");
        Thread worker = new Thread(() -> {
            throw boom;
        }, "worker");
        worker.start();
        worker.join();
        // Matching the throwable by identity ties the log entry to this throw and not to an
        // earlier one.
        waitUntil(() -> ShadowLog.getLogsForTag("AndroidRuntime").stream()
                .anyMatch(l -> l.throwable == boom && l.msg.contains("CockroachException") && l.msg.contains("worker")));

        AtomicBoolean ran = new AtomicBoolean();
        new Handler(Looper.getMainLooper()).post(() -> ran.set(true));
        waitUntil(ran::get);
    }
}
