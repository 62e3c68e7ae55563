package com.ctrip.apm.uiwatch;

import android.util.SparseArray;

/**
 * The watch entries by activity hash code. get creates the entry of an activity seen for the first
 * time.
 */
public class WatchEntryCollector {
    private final SparseArray<WatchEntry> entries = new SparseArray<>();

    public synchronized WatchEntry get(int activityHashCode) {
        WatchEntry entry = entries.get(activityHashCode);
        if (entry == null) {
            entry = new WatchEntry();
            entries.put(activityHashCode, entry);
        }
        return entry;
    }

    public synchronized void put(int activityHashCode, WatchEntry entry) {
        entries.put(activityHashCode, entry);
    }

    public synchronized void delete(int activityHashCode) {
        entries.remove(activityHashCode);
    }
}
