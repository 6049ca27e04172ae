package com.beldetec.doafavour_user;

/**
 * Crash guard: an exception no code catches goes to the installed handler instead of the system's
 * crash handler, so the process is not killed.
 * <p>
 * This is done with the default uncaught-exception handler only. A loop that re-enters
 * Looper.loop() from a posted message would also keep the main thread's looper alive, but it
 * never returns while the queue waits, and a host that runs the main looper itself (a test host)
 * would block on it.
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private Cockroach() {
    }

    public static synchronized void install(final ExceptionHandler exceptionHandler) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (exceptionHandler != null) {
                    exceptionHandler.handlerException(t, e);
                }
            }
        });
    }
}
