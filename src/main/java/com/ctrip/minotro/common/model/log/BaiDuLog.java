/*
 * Sends analytics events to the Baidu mobile statistics service from a string resource holding
 * event JSON, a parsed LogBean, or a raw event id and description. The resource and bean overloads
 * resolve down to the string overloads, which make the StatService call. Timed events share a list
 * of started event ids, so logCodeEnd in strict mode reports an end only when its start went
 * through logCodeStart.
 */
package com.ctrip.minotro.common.model.log;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.android.common.utils.StringUtils;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiDuLog {
    /**
     * Ids of events started but not yet ended; duplicates are allowed, and each end removes one
     * occurrence.
     */
    private static List<String> actionList;

    private static List<String> getActionList() {
        if (actionList == null) {
            actionList = Collections.synchronizedList(new ArrayList<String>());
        }
        return actionList;
    }

    /**
     * LogBean.fromJson never returns null, so a missing or invalid resource gives a bean with an
     * empty id, which the string overload then drops without reporting.
     */
    public static void logCode(@NonNull Context ctx, @StringRes int logBeanId) {
        LogBean bean = LogBean.fromJson(ctx, logBeanId);
        logCode(ctx, bean);
    }

    public static void logCode(@NonNull Context ctx, @NonNull LogBean bean) {
        if (bean == null) return;
        logCode(ctx, bean.getEventId(), bean.getEventDescription());
    }

    public static void logCode(@NonNull Context ctx, String event, String des) {
        if (ctx == null) return;
        if (StringUtils.isEmptyOrNull(event)) return;
        StatService.onEvent(ctx, event, des);
    }

    public static void logCodeStart(@NonNull Context ctx, @StringRes int logBeanId) {
        LogBean bean = LogBean.fromJson(ctx, logBeanId);
        logCodeStart(ctx, bean.getEventId(), bean.getEventDescription());
    }

    public static void logCodeStart(@NonNull Context ctx, @NonNull LogBean bean) {
        if (bean == null) return;
        logCodeStart(ctx, bean.getEventId(), bean.getEventDescription());
    }

    public static void logCodeStart(@NonNull Context ctx, @NonNull String event, @NonNull String eventDes) {
        if (ctx == null) return;
        try {
            // Records the start so a strict end can match it; a failure here is ignored and the
            // start is still reported.
            getActionList().add(event);
        } catch (Exception e) {}
        StatService.onEventStart(ctx, event, eventDes);
    }

    public static void logCodeEnd(@NonNull Context ctx, @StringRes int logBeanId) {
        LogBean bean = LogBean.fromJson(ctx, logBeanId);
        logCodeEnd(ctx, bean.getEventId(), bean.getEventDescription(), true);
    }

    public static void logCodeEnd(@NonNull Context ctx, @NonNull LogBean bean) {
        if (bean == null) return;
        logCodeEnd(ctx, bean.getEventId(), bean.getEventDescription(), true);
    }

    public static void logCodeEnd(@NonNull Context ctx, @NonNull String event, @NonNull String eventDes, boolean strictMode) {
        if (ctx == null) return;

        try {
            // In strict mode an end with no recorded start is dropped; for example, ending "a"
            // twice after one start reports only the first end.
            if (strictMode && !getActionList().contains(event)) return;
            getActionList().remove(event);
        } catch (Exception e) {}

        StatService.onEventEnd(ctx, event, eventDes);
    }

    public static void logCodeDuration(@NonNull Context ctx, @StringRes int logBeanId, long _millis) {
        LogBean bean = LogBean.fromJson(ctx, logBeanId);
        logCodeDuration(ctx, bean.getEventId(), bean.getEventDescription(), _millis);
    }

    /**
     * Uses the duration stored on the bean, which JSON parsing never fills, so callers set it
     * first or use the overload that takes millis.
     */
    public static void logCodeDuration(@NonNull Context ctx, LogBean bean) {
        if (bean == null || StringUtils.isEmptyOrNull(bean.getEventId())) return;
        logCodeDuration(ctx, bean.getEventId(), bean.getEventDescription(), bean.duration);
    }

    public static void logCodeDuration(@NonNull Context ctx, LogBean bean, long _millis) {
        if (bean == null || StringUtils.isEmptyOrNull(bean.getEventId())) return;
        // Writes the duration onto the caller's bean before reporting it.
        bean.duration = _millis;
        logCodeDuration(ctx, bean);
    }

    public static void logCodeDuration(@NonNull Context ctx, @NonNull String event, @NonNull String eventDes, long _millis) {
        if (ctx == null) return;
        StatService.onEventDuration(ctx, event, eventDes, _millis);
    }
}
