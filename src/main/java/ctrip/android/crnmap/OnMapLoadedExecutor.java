/*
 * Declares one no-argument callback method, execute, for callers to implement.
 */
package ctrip.android.crnmap;

public interface OnMapLoadedExecutor {
    void execute();
}
