// Stand-in for the analytics SDK's debug log (com.ctrip.ubt.mobile.util.Debug): the last 200 lines, also sent to logcat.
package com.ctrip.ubt.mobile.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Debug {
    private static final Debug INSTANCE = new Debug();
    private final LinkedList<String> lines = new LinkedList<>();

    public static Debug getInstance() {
        return INSTANCE;
    }

    public synchronized void addLog(String line) {
        if (lines.size() >= 200) lines.removeFirst();
        lines.add(line);
        Log.d("UBTDebug", String.valueOf(line));
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(lines);
    }
}
