/*
 * Forwards trace events and traffic metrics to an optional analytics agent found by reflection, so
 * the library still runs when the agent class is absent. A lazily built singleton loads the agent
 * in its constructor. init() then picks, from the configured mode, whether this library
 * initializes the agent, relies on the host app having done so, or disables tracing. The static
 * enabled flag gates trace and processUrl. Every reflective call swallows its exceptions, so a
 * missing agent or method turns the call into a no-op.
 */
package com.ctrip.lib.speechrecognizer.logtrace;

import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.DeviceUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.SDKEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LogTraceManager {
	/**
	 * Static and public, so every caller shares it; init(), initUbt() and appTerminated() set it.
	 */
	public static boolean enabled = false;

	public static final String APP_ID = "YOUR_UBT_APP_ID";

	private Object ubtAgent;
	private Class<?> ubtClass = null;

	private LogTraceManager() {
		// Any failure here leaves the class or the agent null, which trace and processUrl check
		// before use.
		try {
			ubtClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
			Method getInstance = ubtClass.getMethod("getInstance");
			ubtAgent = getInstance.invoke(null);
		} catch (Exception e) {
		}
	}

	/**
	 * Volatile so the double-checked lock below never hands out a partly built instance.
	 */
	private static volatile LogTraceManager instance = null;
	public static LogTraceManager getInstance() {
		if (instance == null) {
			synchronized (LogTraceManager.class) {
				if (instance == null)
					instance = new LogTraceManager();
			}
		}
		return instance;
	}

	public void init() {
		UBTModeType ubtModeType = CommonUtils.getUbtMode();
		LogUtils.debug("enter logtrace init method; ubtModeType = " + ubtModeType);
		switch (ubtModeType) {
		case USEUBT_SDK:
			initUbt(CommonUtils.getContext());
			break;
		case USEUBT_APP:
			// 表示使用UBT，但UBT的初始化在App中执行的。
			enabled = true;
			break;
		case NOUSEUBT:
			enabled = false;
			break;
		default:
			break;
		}

	}

	private static long getReceivedBytes() {
		// The app's cumulative received bytes, or 0 where the platform reports UNSUPPORTED; the
		// counter is read twice.
		return (TrafficStats.getUidRxBytes(android.os.Process.myUid()) == TrafficStats.UNSUPPORTED) ? 0 : (TrafficStats.getUidRxBytes(android.os.Process.myUid()));
	}

	private static long getSentBytes() {
		return (TrafficStats.getUidTxBytes(android.os.Process.myUid()) == TrafficStats.UNSUPPORTED) ? 0 : (TrafficStats.getUidTxBytes(android.os.Process.myUid()));
	}

	private void initDeltaMetrics() {
		long rbytes = getReceivedBytes();
		long sbytes = getSentBytes();
		
		try {
			Method initDeltaMetric = ubtClass.getMethod("initDeltaMetric", String.class, long.class, Map.class);
			initDeltaMetric.invoke(ubtAgent, "fx.ubt.mobile.pv.receivedBytes", rbytes, null);
			initDeltaMetric.invoke(ubtAgent, "fx.ubt.mobile.pv.sentBytes", sbytes, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns 0 when the agent or its method is missing or the result is not an Integer.
	 */
	public int createPageviewId() {
		try {
			Method createPageviewIdentify = ubtClass.getMethod("createPageviewIdentify");
			Object pageId = createPageviewIdentify.invoke(ubtAgent);
			if (pageId != null && pageId instanceof Integer) {
				return (Integer) pageId;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	private void sendDeltaMetrics() {
		long rbytes = getReceivedBytes();
		long sbytes = getSentBytes();

		try {
			Method sendDeltaMetric = ubtClass.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
			sendDeltaMetric.invoke(ubtAgent, "fx.ubt.mobile.pv.receivedBytes", rbytes, null);
			sendDeltaMetric.invoke(ubtAgent, "fx.ubt.mobile.pv.sentBytes", sbytes, null);
		} catch (Exception e) {
		}
	}

	public void sendDeltaMetricsWithExtras(HashMap<String, String> extras) {
		long rbytes = getReceivedBytes();
		long sbytes = getSentBytes();

		try {
			Method sendDeltaMetric = ubtClass.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
			sendDeltaMetric.invoke(ubtAgent, "fx.ubt.mobile.pv.receivedBytes", rbytes, extras);
			
			sendDeltaMetric.invoke(ubtAgent, "fx.ubt.mobile.pv.sentBytes", sbytes, extras);
		} catch (Exception e) {
		}
	}

	private void initUbt(Context context) {
		String uuid = DeviceUtils.getDeviceId(context);
		// True only when the current process is named after the package, that is the app's main
		// process; it is passed to the agent's init.
		boolean isSame = DeviceUtils.getProcessName(context).equals(context.getPackageName());

		Enum logMode = null;
		try {
			String ubtModeName;
			Class modeEnumClass = Class.forName("com.ctrip.ubt.mobile.Environment");
			// The FAT and UAT environments map to the agent's DEV mode; every other environment
			// maps to PRD.
			if (CommonUtils.getEnvironment() == SDKEnvironment.FAT || CommonUtils.getEnvironment() == SDKEnvironment.UAT) {
				ubtModeName = "DEV";
			} else {
				ubtModeName = "PRD";
			}

			logMode = Enum.valueOf(modeEnumClass, ubtModeName);

			// The first declared method named init supplies the parameter types used to look it
			// up, and it is called with five arguments.
			Method[] ms = ubtClass.getDeclaredMethods();
			Class[] parameterTypes = null;
			for (Method m : ms) {
				if ("init".equals(m.getName())) {
					parameterTypes = m.getParameterTypes();
					break;
				}
			}

			if (parameterTypes != null) {
				Method init = ubtClass.getMethod("init", parameterTypes);
				init.invoke(ubtAgent, context, APP_ID, uuid, isSame, logMode);

				// Only a successful init enables tracing and sends the initial traffic metrics.
				enabled = true;
				initDeltaMetrics();
				sendDeltaMetrics();
			}
		} catch (Exception e) {
		}
	}

	public void appTerminated() {
		// Only an agent initialized in SDK mode is terminated here; afterwards enabled is false,
		// so later traces are dropped.
		if (!enabled || CommonUtils.getUbtMode() != UBTModeType.USEUBT_SDK)
			return;
		
		try {
			Method appTerminated = ubtClass.getMethod("appTerminated");
			appTerminated.invoke(ubtAgent);
			enabled = false;
		} catch (Exception e) {
		}
	}

	private void setGlobalVars(Map<String, Object> keyValuePairs) {
		try {
			Method setGlobalVars = ubtClass.getMethod("setGlobalVars", Map.class);
			setGlobalVars.invoke(ubtAgent, keyValuePairs);
		} catch (Exception e) {
		}
	}

	public void trace(String key, Object value) {
		traceWithExtras(key, value, null);
	}

	/**
	 * keyValuePairs may be null, as trace() passes it.
	 */
	public void traceWithExtras(String key, Object value, Map<String, String> keyValuePairs) {
		LogUtils.debug("enter logtrace method; hasUBTInit = " + enabled + ", class = " + ubtClass + ", object = " + ubtAgent);
		if (!enabled || ubtClass == null || ubtAgent == null) {
			return;
		}

		try {
			Method trace = ubtClass.getMethod("trace", String.class, Object.class, Map.class);
			trace.invoke(ubtAgent, key, value, keyValuePairs);
		} catch (Exception e) {
		}
	}

	public void processUrl(String url) {
		if (!enabled || ubtClass == null || ubtAgent == null) {
			return;
		}

		try {
			Method processURL = ubtClass.getMethod("processURL", String.class);
			processURL.invoke(ubtAgent, url);
		} catch (Exception e) {
		}
	}

}
