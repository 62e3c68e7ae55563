// Stand-in for the analytics host (com.ctrip.ubt.mobile.UBTMobileAgent): nothing is uploaded. Every page
// view, event, trace and metric is kept in an in-memory record (getRecords) and written to logcat, and
// the page/global state the app reads back is really held.
package com.ctrip.ubt.mobile;

import android.content.Context;
import android.util.Log;

import com.ctrip.ubt.mobile.common.UBTObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class UBTMobileAgent {
    private static final String TAG = "UBTMobileAgent";
    private static final int MAX_RECORDS = 1000;
    private static final UBTMobileAgent INSTANCE = new UBTMobileAgent();

    /** One recorded analytics call. */
    public static class Record {
        public final String kind;
        public final String name;
        public final Object value;
        public final Map<String, ?> data;
        public final long time = System.currentTimeMillis();

        Record(String kind, String name, Object value, Map<String, ?> data) {
            this.kind = kind;
            this.name = name;
            this.value = value;
            this.data = data;
        }
    }

    private final List<Record> records = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> globalVars = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Long> deltaBase = Collections.synchronizedMap(new HashMap<>());
    private final AtomicInteger pageviewId = new AtomicInteger();
    private volatile Map<String, String> currentPage = new HashMap<>();
    private volatile Context context;
    private volatile String appId;
    private volatile String clientCode;
    private volatile Environment environment;
    private volatile String vid;

    public static UBTMobileAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String clientCode, boolean enable, Environment env) {
        this.context = context;
        this.appId = appId;
        this.clientCode = clientCode;
        this.environment = env;
        if (vid == null) vid = UUID.randomUUID().toString();
    }

    public String getVid() {
        return vid;
    }

    public List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private void record(String kind, String name, Object value, Map<String, ?> data) {
        synchronized (records) {
            if (records.size() >= MAX_RECORDS) records.remove(0);
            records.add(new Record(kind, name, value, data == null ? null : new HashMap<>(data)));
        }
        if (UBTInitiator.getInstance().isNeedDebugLog()) Log.d(TAG, kind + " " + name + " " + value + " " + data);
    }

    public void setGlobalVars(Map<String, ?> vars) {
        if (vars != null) globalVars.putAll(vars);
    }

    public Map<String, Object> getGlobalVars() {
        return new HashMap<>(globalVars);
    }

    public int createPageviewIdentify() {
        return pageviewId.incrementAndGet();
    }

    public int startPageView(String pageId) {
        return startPageView(pageId, null, null);
    }

    public int startPageView(String pageId, Map<String, ?> attributes) {
        return startPageView(pageId, attributes, null);
    }

    /** Starts a page view; fills pvAttributesWithReturn (when given) with the page and its id. */
    public int startPageView(String pageId, Map<String, ?> attributes, Map<String, String> pvAttributesWithReturn) {
        int id = createPageviewIdentify();
        Map<String, String> page = new HashMap<>();
        page.put("page", pageId);
        page.put("pvid", String.valueOf(id));
        currentPage = page;
        if (pvAttributesWithReturn != null) pvAttributesWithReturn.putAll(page);
        record("pageview", pageId, id, attributes);
        return id;
    }

    public Map<String, String> getCurrentPage() {
        return new HashMap<>(currentPage);
    }

    public void sendEvent(String type, String controlName, String actionName, Map<String, ?> data) {
        Map<String, Object> m = new HashMap<>();
        if (data != null) m.putAll(data);
        m.put("control", controlName);
        m.put("action", actionName);
        record("event", type, null, m);
    }

    public void trace(String key, Object data) {
        record("trace", key, data, null);
    }

    public void trace(String key, Object data, Map<String, String> pvAttributesWithReturn) {
        if (pvAttributesWithReturn != null) pvAttributesWithReturn.putAll(currentPage);
        record("trace", key, data, null);
    }

    /** Trace with a priority (e.g. 99 = real time). */
    public void trace(String key, Object data, short priority) {
        record("trace", key, data, Collections.singletonMap("priority", priority));
    }

    public UBTObject traceWithCode(String code) {
        return new UBTObject(code);
    }

    public void sendMetric(String name, Number value, Map<String, String> tags) {
        record("metric", name, value, tags);
    }

    public void trackMonitor(String name, Number value, Map<String, ?> tags) {
        record("monitor", name, value, tags);
    }

    public void initDeltaMetric(String name, long value) {
        deltaBase.put(name, value);
    }

    public void initDeltaMetric(String name, long value, Map<String, String> tags) {
        deltaBase.put(name, value);
    }

    /** Records the growth of a counter since the last init/send, then takes the new value as the base. */
    public void sendDeltaMetric(String name, long value, Map<String, String> tags) {
        Long base = deltaBase.put(name, value);
        long delta = base == null ? 0 : value - base;
        record("metric", name, delta, tags);
    }

    public Map<String, String> trackJSLog(String token, Map<String, ?> param) {
        record("jslog", token, null, param);
        return getCurrentPage();
    }

    public void appTerminated() {
        record("lifecycle", "appTerminated", null, null);
    }
}
