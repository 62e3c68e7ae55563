// Stand-in for the Baidu analytics host (com.baidu.mobstat.StatService): nothing is uploaded. Events, timed
// events and page resume/pause are kept in an in-memory record (getRecords) the app's calls can be checked
// against.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatService {
    /** One recorded call. */
    public static class Record {
        public final String kind;
        public final String name;
        public final String label;
        public final long value;
        public final long time = System.currentTimeMillis();

        Record(String kind, String name, String label, long value) {
            this.kind = kind;
            this.name = name;
            this.label = label;
            this.value = value;
        }
    }

    private static final int MAX = 1000;
    private static final List<Record> RECORDS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Long> STARTED = Collections.synchronizedMap(new HashMap<>());
    private static volatile boolean autoTrace;

    private static void add(String kind, String name, String label, long value) {
        synchronized (RECORDS) {
            if (RECORDS.size() >= MAX) RECORDS.remove(0);
            RECORDS.add(new Record(kind, name, label, value));
        }
    }

    public static List<Record> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    public static void autoTrace(Context context) {
        autoTrace = context != null;
    }

    public static boolean isAutoTrace() {
        return autoTrace;
    }

    public static void onEvent(Context context, String eventId, String label) {
        add("event", eventId, label, 1);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        STARTED.put(eventId + "\u0000" + label, System.currentTimeMillis());
    }

    /** Records the time since the matching onEventStart (nothing when there was none). */
    public static void onEventEnd(Context context, String eventId, String label) {
        Long start = STARTED.remove(eventId + "\u0000" + label);
        if (start != null) add("duration", eventId, label, System.currentTimeMillis() - start);
    }

    public static void onEventDuration(Context context, String eventId, String label, long milliseconds) {
        add("duration", eventId, label, milliseconds);
    }

    public static void onResume(Context context) {
        if (context != null) {
            String page = context.getClass().getName();
            STARTED.put("page\u0000" + page, System.currentTimeMillis());
            add("pageStart", page, null, 0);
        }
    }

    public static void onPause(Context context) {
        if (context != null) {
            String page = context.getClass().getName();
            Long start = STARTED.remove("page\u0000" + page);
            add("pageEnd", page, null, start == null ? 0 : System.currentTimeMillis() - start);
        }
    }
}
