// Stand-in for the maker's crash reporter (ctrip.android.crash.CtripCrashManager): nothing is uploaded. While
// the provider says reporting is on, an uncaught exception is written as a text report under
// files/crash_reports (oldest removed beyond the configured maximum), then handed to the previous handler.
package ctrip.android.crash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public class CtripCrashManager {
    private static volatile long lastReportTime;

    public static synchronized void init(Context context, final String appId, final CtripCrashConfig config, final CrashContextProvider provider) {
        if (context == null || config == null || provider == null) return;
        final File dir = new File(context.getApplicationContext().getFilesDir(), "crash_reports");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                if (provider.isCrashOpen()) writeReport(dir, appId, config, provider, thread, error);
            } catch (Throwable ignored) {
            }
            if (previous != null) previous.uncaughtException(thread, error);
        });
    }

    private static void writeReport(File dir, String appId, CtripCrashConfig config, CrashContextProvider provider, Thread thread, Throwable error) throws Exception {
        long now = System.currentTimeMillis();
        if (config.minIntervalMillis > 0 && now - lastReportTime < config.minIntervalMillis && lastReportTime != 0) return;
        lastReportTime = now;
        if (!dir.exists()) dir.mkdirs();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("appId=" + appId);
        pw.println("time=" + now);
        pw.println("userId=" + provider.getUserId());
        pw.println("clientId=" + provider.getClientID());
        pw.println("sourceId=" + provider.getSourceId());
        pw.println("foreground=" + provider.isAppOnForeground());
        pw.println("thread=" + thread.getName());
        error.printStackTrace(pw);
        if (config.dumpAllThreads) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                if (e.getKey() == thread) continue;
                pw.println("-- " + e.getKey().getName());
                StackTraceElement[] st = e.getValue();
                for (int i = 0; i < st.length && i < config.otherThreadStackDepth; i++) pw.println("\tat " + st[i]);
            }
        }
        pw.flush();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + now + ".txt"))) {
            out.write(sw.toString().getBytes(StandardCharsets.UTF_8));
        }
        File[] files = dir.listFiles();
        if (files != null && config.maxStoredReports > 0 && files.length > config.maxStoredReports) {
            Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (int i = 0; i < files.length - config.maxStoredReports; i++) files[i].delete();
        }
    }
}
