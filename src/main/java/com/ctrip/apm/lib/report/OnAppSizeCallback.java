package com.ctrip.apm.lib.report;

/**
 * Receives the app's storage size in bytes: total, internal and on external storage.
 */
public interface OnAppSizeCallback {
    void onAppSize(long total, long internal, long sdcard);
}
