/*
 * Static front end to the UBTMobileAgent singleton for page views, click codes, metrics, traces
 * and remarketing events. A page view first sends the app's traffic counters through
 * logNativeDataFlow, then enriches its attributes with appendRemarketingParams before calling
 * startPageView. The remarketing helpers share that same enrichment and differ only in the trace
 * key and the extra key they add. When CtripConfig.IS_ACTIONLOG_SHOW is set, most calls also show
 * a toast naming the event, posted to the UI thread by showToast. No state is kept here beyond the
 * lazily built instance and the hasUBTInit flag.
 */
package ctrip.android.ubt;

import android.content.Context;
import android.net.TrafficStats;
import android.provider.Settings;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.UBTObject;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.component.CtripBaseFragment;
import ctrip.android.config.CtripConfig;
import ctrip.android.util.AppInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Action log manager util
 */

public class CtripActionLogUtil {

    private static CtripActionLogUtil actionLogUtil;

    public static boolean hasUBTInit;

    /**
     * Lazily creates the single instance, and is synchronized so that two first calls cannot build
     * two. All other members are static and need no instance.
     */
    public synchronized static CtripActionLogUtil getInstance() {
        if (actionLogUtil == null) {
            actionLogUtil = new CtripActionLogUtil();
        }
        return actionLogUtil;
    }

    private CtripActionLogUtil() {
    }

    private static long getReceivedBytes() {
        int UID = android.os.Process.myUid();
        // TrafficStats reports UNSUPPORTED when the device cannot count per-uid traffic, so 0 is
        // returned instead and the metric never carries that sentinel. The counter is read twice:
        // once for the check and once for the value.
        if (TrafficStats.getUidRxBytes(UID) == TrafficStats.UNSUPPORTED) {
            return 0;
        } else {
            return TrafficStats.getUidRxBytes(UID);
        }
    }

    private static long getSentBytes() {
        // Same rule for sent bytes: UNSUPPORTED becomes 0.
        int UID = android.os.Process.myUid();
        if (TrafficStats.getUidTxBytes(UID) == TrafficStats.UNSUPPORTED) {
            return 0;
        } else {
            return TrafficStats.getUidTxBytes(UID);
        }
    }

    /**
     * Init 2 native data flow metrics
     */
    private static void initNativeDataFlow() {
        // Registers the current cumulative counters as starting values under the same two metric
        // names that logNativeDataFlow and logHybridDataFlowWithTags later send.
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        //init metrics
        UBTMobileAgent.getInstance().initDeltaMetric("fx.ubt.mobile.pv.receivedBytes", receivedBytes);
        UBTMobileAgent.getInstance().initDeltaMetric("fx.ubt.mobile.pv.sentBytes", sentBytes);
    }


    /**
     * 生成唯一标识
     */
    public static int createPageviewIdentify() {
        return UBTMobileAgent.getInstance().createPageviewIdentify();
    }

    /**
     * Log 2 native DataFlow metrics
     */
    public static void logNativeDataFlow() {
        // Sends the cumulative received and sent byte counts of this app's uid, with no tags.
        // logPage calls this before every page view.
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        //logMetrics
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes",
                receivedBytes, null);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes",
                sentBytes, null);
    }

    /**
     * Sends the same two metrics as logNativeDataFlow, but with the caller's tags attached to
     * both.
     */
    public static void logHybridDataFlowWithTags(HashMap<String, String> attchedTags) {
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        //logMetrics
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes",
                receivedBytes, attchedTags);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes",
                sentBytes, attchedTags);
    }

    public static void freeUBTEnv() {
        UBTMobileAgent.getInstance().appTerminated();
    }

    /**
     * Set a map of the defalt params that will be sent with pageview log.
     */
    public static void setEnvironmentWithParams(Map<String, Object> envs) {
        UBTMobileAgent.getInstance().setGlobalVars(envs);
    }

    public static void logPage(String pageId) {
        logPage(pageId, null);
    }

    public static void logPage(String pageId, Map<String, Object> pvAttributes) {
        logPage(pageId, pvAttributes, null);
    }

    /**
     * An empty or null pageId returns before any traffic metric or page view is sent. A null
     * pvAttributes is fine, because appendRemarketingParams then builds a new map. A non-null one
     * is filled in place, so the caller sees the added keys.
     */
    public static void logPage(String pageId, Map<String, Object> pvAttributes, Map<String, String> getPvAttributesWithReturn) {
        Tick.start("ActionLog_logPage");
        if (pageId == null || pageId.length() == 0) {
            return;
        }
        /* ubt 性能统计 每次pv 监控 */
        {
            Tick.start("logNativeDataFlow");
            logNativeDataFlow();
            Tick.end();
        }
        Tick.start("startPageView with PVAttributes");
        // 拼接通用的业务参数
        pvAttributes = appendRemarketingParams(pvAttributes);
        UBTMobileAgent.getInstance().startPageView(pageId, pvAttributes, getPvAttributesWithReturn);
        Tick.end();
        if (CtripConfig.IS_ACTIONLOG_SHOW) {
            CommonUtil.showMoreToast("Page:" + pageId);
        }
    }


    /**
     * Sends a remarketing trace under o_remarking with the url added, not a page view. An empty
     * url sends nothing, though the toast still appears when enabled.
     */
    public static void logPage4Hybrid(String url, Map<String, Object> pvAttributes) {
        if (!StringUtil.emptyOrNull(url)) {
            pvAttributes = appendRemarketingParams(pvAttributes);
            pvAttributes.put("url", url);
            UBTMobileAgent.getInstance().trace("o_remarking", pvAttributes);
        }
        if (CtripConfig.IS_ACTIONLOG_SHOW) {
            showToast("logPage4Hybrid " + url);
        }
    }

    //tracecode
    public static void logCode(String code) {
        logCode(code, null);
    }

    public static void logCode(String code, Map<String, Object> extraParam) {
        // Every code is sent as a control click event, with extraParam passed through as given,
        // including null.
        UBTMobileAgent.getInstance().sendEvent(code, "control", "click", extraParam);
        if (CtripConfig.IS_ACTIONLOG_SHOW) {
            showToast("logCode"+code);
        }
    }

    //metrics
    public static void logMetrics(String metricsId, Double duartion, Map<String, String> extraParam) {
        UBTMobileAgent.getInstance().sendMetric(metricsId, duartion, extraParam);
        if (CtripConfig.IS_ACTIONLOG_SHOW) {
            showToast("logMetrics name: " + metricsId + ",value:" + duartion);
        }
    }

    /** A monitor metric (the chat library's name for a metric with tags). */
    public static void logMonitor(String name, double value, Map<String, ?> tags) {
        // Converts each tag value to its String form so the map fits logMetrics. Null values stay
        // null, and a null map stays null. Example: {count: 3, ok: true} becomes {count: "3", ok:
        // "true"}.
        Map<String, String> stringTags = null;
        if (tags != null) {
            stringTags = new HashMap<>();
            for (Map.Entry<String, ?> entry : tags.entrySet()) {
                stringTags.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        logMetrics(name, value, stringTags);
    }

    /** Sets the values sent with every log: the client id, the chat account and whether it is a test build. */
    public static void initAppEnvironment(Context context, String clientId, String accountId, boolean isDev) {
        // Replaces the agent's global variables with these three entries through
        // setEnvironmentWithParams.
        Map<String, Object> envs = new HashMap<>();
        envs.put("clientId", clientId);
        envs.put("accountId", accountId);
        envs.put("isDev", isDev);
        setEnvironmentWithParams(envs);
    }

    public static void logTrace(String key, Object extraParam) {
        logTrace(key, extraParam, null);
    }

    public static void logTrace(String key, Object data, Map<String, String> getPvAttributesWithReturn) {
        Tick.start("trace");
        UBTMobileAgent.getInstance().trace(key, data, getPvAttributesWithReturn);
        Tick.end();
        if (CtripConfig.IS_ACTIONLOG_SHOW) {
            showToast("logTrace "+key);
        }
    }


    //support for tracecode of ubt interface!
    public static CtripActionObject logTraceWithCode(String code) {
        Tick.start("tracewithCode");
        // The agent's UBTObject is wrapped even if null, since CtripActionObject checks for null
        // before each use. Callers attach data through setTraceCodeMap and then call sendData.
        UBTObject ubtObject = UBTMobileAgent.getInstance().traceWithCode(code);
        Tick.end();
        if (CtripConfig.IS_ACTIONLOG_SHOW) {
            showToast("logTrace code " + code);
        }
        return new CtripActionObject(ubtObject);
    }

    public static CtripActionObject setTraceCodeMap(CtripActionObject object, Map<String, String> traceMap) {
        // A null object is returned as null with nothing attached, so calls can be chained without
        // a check.
        if (object != null) {
            object.attachData(traceMap);
        }
        return object;
    }

    //order
    public static void logOrder(String orderId, String pageId, Map<String, Object> param) {
        // orderID is added to the caller's map, or to a new one, and sent as page attributes. An
        // empty pageId drops the whole call, order included.
        if (param == null) {
            param = new HashMap<>();
        }
        param.put("orderID", orderId);
        logPage(pageId, param);
    }

    /**
     * Works the same as logMarketing except for the trace key o_remarking_hybrid. Both put
     * marketingId under page_id after the shared fields, so any page_id already in extraParam is
     * overwritten.
     */
    public static void logHybridMarketing(String marketingId, Map<String, Object> extraParam) {
        if (!StringUtil.emptyOrNull(marketingId)) {
            extraParam = appendRemarketingParams(extraParam);
            extraParam.put("page_id", marketingId);
            UBTMobileAgent.getInstance().trace("o_remarking_hybrid", extraParam);
        }
        if (CtripConfig.IS_ACTIONLOG_SHOW) {
            showToast("logHybridMarketing " + marketingId);
        }
    }

    /**
     * 为Native调用提供Remarketing采集接口，默认会自动添加如下参数
     * {@link #appendRemarketingParams(Map)}
     * @param marketingId 作为 page_id 上报的营销标识
     * @param extraParam 扩展参数
     */
    public static void logMarketing(String marketingId, Map<String, Object> extraParam) {
        if (!StringUtil.emptyOrNull(marketingId)) {
            extraParam = appendRemarketingParams(extraParam);
            extraParam.put("page_id", marketingId);
            UBTMobileAgent.getInstance().trace("o_remarking", extraParam);
        }
        if (CtripConfig.IS_ACTIONLOG_SHOW) {
            showToast("logMarketing "+ marketingId);
        }
    }

    public static Map<String, String> trackJSLog(String token, Map param) {
        return UBTMobileAgent.getInstance().trackJSLog(token, param);
    }

    /**
     * 拼接 Remarketing 通用的字段
     * <p>包括 app_version,country_no,country_language,androidid,view_time,package</p>
     * <pre>1.app_version 版本号  AppInfoUtil.getVersionName(context);</pre>
     * <pre>2.country_no 国家码  Locale.getDefault().getDisplayCountry();</pre>
     * <pre>3.country_language 语言 Locale.getDefault().getDisplayLanguage();</pre>
     * <pre>4.androidid Android ID</pre>
     * <pre>
     * 5.view_time 请求时间  DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCurrentCalendar(), 2)</pre>
     * <pre>6.package 包名</pre>
     *
     * @param extraParam 待拼接参数 Map
     * @return 拼接后的参数 Map
     */
    private static Map<String, Object> appendRemarketingParams(Map<String, Object> extraParam) {
        // Writes the six shared fields into the given map in place, overwriting any same-named
        // keys the caller set. Only a null map gets a new HashMap. Country and language are
        // display names from the default locale, so their text depends on the device language.
        if (extraParam == null) {
            extraParam = new HashMap<>();
        }
        Context context = FoundationContextHolder.getContext();
        extraParam.put("app_version", AppInfoUtil.getVersionName(context));
        extraParam.put("country_no", Locale.getDefault().getDisplayCountry());
        extraParam.put("country_language", Locale.getDefault().getDisplayLanguage());
        extraParam.put("androidid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        extraParam.put("view_time", DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCurrentCalendar(), 2));
        extraParam.put("package", "ctrip.android.view");

        return extraParam;
    }

    //服务页面跟踪插码
    public static void logServerPageMapTrace(CtripBaseFragment targetFragment, String traceId, Map<String, String> traceTags) {
        // traceId goes in first and traceTags after, so a traceId key in traceTags wins. Example:
        // traceId a with traceTags {traceId: b} sends traceId b. The trace goes through the
        // fragment's own logTrace, not to the agent directly.
        Map<String, String> tags = new HashMap<>();
        tags.put("traceId", traceId);
        if (traceTags != null) {
            tags.putAll(traceTags);
        }
        targetFragment.logTrace("o_service_page_map", tags);
    }

    private static void logPageRenderMetrics(String pageng, String className, long mPageLoadTick, long boundTick, long visibleTick) {
        Map<String, String> ubtTag = new HashMap<>();
        ubtTag.put("pageId", pageng);
        ubtTag.put("className", className);
        // Both durations are measured from mPageLoadTick and divided by 1000. Example: ticks 1000,
        // 3500 and 2200 give loadTime 2.5, pageAppearTime 1.2 and a metric value of 2.5.
        long wholeLoaded = boundTick - mPageLoadTick;
        ubtTag.put("loadTime", wholeLoaded / 1000.0f + "");
        ubtTag.put("pageAppearTime", (visibleTick - mPageLoadTick) / 1000.0f + "");
        logMetrics("o_native_page_show", wholeLoaded / 1000.0, ubtTag);
    }


    private static void showToast(final String toastText){
        // Logging can come from any thread, so the toast is posted to the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showToast(toastText);
            }
        });

    }
}
