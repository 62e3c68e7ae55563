// Stand-in for the maker's crash-report context (ctrip.android.crash.CrashContextProvider): values the app supplies per report.
package ctrip.android.crash;

public interface CrashContextProvider {
    String getUserId();
    String getClientID();
    String getSourceId();
    boolean isAppOnForeground();
    boolean isCrashOpen();
}
