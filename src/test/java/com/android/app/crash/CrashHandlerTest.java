/*
 * Installs CrashHandler over a recording default handler, then invokes the resulting default
 * handler directly. The checks are that the app callback gets the crash text, that a crash.trace
 * file under the handler's private PATH holds the app version and the message, and that the
 * earlier handler receives the same exception only after the report.
 */
package com.android.app.crash;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X11: an uncaught exception is reported to the app, written to the crash log and handed on. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void reportsWritesAndHandsOnAnUncaughtException() throws Exception {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        AtomicReference<String> reported = new AtomicReference<>();
        // Set before init so CrashHandler takes this recorder as the handler it passes the
        // exception on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), (stack, info) -> reported.set(info));

        IllegalStateException crash = new IllegalStateException("order list broke");
        // Calls whatever default handler init installed, on the test thread, instead of throwing
        // the exception.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
        assertTrue(reported.get().contains("IllegalStateException: order list broke"));
        // the folder is fixed when the class loads (in an earlier test of the same sandbox, perhaps)
        java.lang.reflect.Field path = CrashHandler.class.getDeclaredField("PATH");
        path.setAccessible(true);
        File log = new File((String) path.get(null), "crash.trace");
        assertTrue(((String) path.get(null)).endsWith("/App_Crash/EBK/crash_log/"));
        // Polls up to 50 times at 100 ms, five seconds in all, since the file may be written after
        // uncaughtException returns.
        for (int i = 0; i < 50 && (!log.exists() || log.length() == 0); i++) Thread.sleep(100);
        String written = new String(Files.readAllBytes(log.toPath()));
        assertTrue(written.contains("App Version: 1.0.0_1"));
        assertTrue(written.contains("order list broke"));
    }

    @Test
    public void theAppHearsOfTheCrashBeforeItIsHandedOn() {
        AtomicReference<String> reported = new AtomicReference<>();
        AtomicReference<String> reportedWhenHandedOn = new AtomicReference<>();
        // Captures what had been reported at the moment of handing on, so a non-null value shows
        // the report came first.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reportedWhenHandedOn.set(reported.get()));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), (stack, info) -> reported.set(info));

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("room list broke"));

        assertTrue(reportedWhenHandedOn.get() != null && reportedWhenHandedOn.get().contains("room list broke"));
    }
}
