// Stand-in for the maker's crash settings (ctrip.android.crash.CtripCrashConfig): maximum stored reports, the minimum time
// between two stored reports, whether reports include all threads, the stack depth kept per other thread
// and a start delay.
package ctrip.android.crash;

public class CtripCrashConfig {
    public final int maxStoredReports;
    public final long minIntervalMillis;
    public final boolean dumpAllThreads;
    public final int otherThreadStackDepth;
    public final long startDelayMillis;

    public CtripCrashConfig(int maxStoredReports, long minIntervalMillis, boolean dumpAllThreads, int otherThreadStackDepth, long startDelayMillis) {
        this.maxStoredReports = maxStoredReports;
        this.minIntervalMillis = minIntervalMillis;
        this.dumpAllThreads = dumpAllThreads;
        this.otherThreadStackDepth = otherThreadStackDepth;
        this.startDelayMillis = startDelayMillis;
    }
}
