/*
 * Collects device and app facts into a string-keyed map for reports. Static facts such as package,
 * version, OS, root, screen, ABIs, model and brand are gathered once into a lock-guarded cache on
 * first use. collectDeviceInfo copies that cache and adds values read on every call (time zone,
 * locale, process, memory and heap), then the fields and extras from the external callback. init
 * must run before the first base-info request because building the cache reads the stored
 * Application, and the callback must be set before collectDeviceInfo.
 */
package com.ctrip.apm.lib.deviceinfo;

import android.app.Application;
import android.graphics.Point;
import android.os.Build;

import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import com.ctrip.apm.lib.util.DeviceInfoUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DeviceInfoConfig {

    /**
     * Guards the one-time build of baseInfoCache, so concurrent first calls create it only once.
     */
    private static final Object lock = new Object();
    private static Map<String, Object> baseInfoCache;
    private static Application application;
    private static OnGetExternalDeviceInfoCallback externalInfoCallback;
    private static String appId;

    public static void init(Application application, String appId) {

        DeviceInfoConfig.application = application;
        DeviceInfoConfig.appId = appId;
    }

    public static Map<String, Object> getBaseInfo() {
        //消除影响
        return new HashMap<String, Object>(getOrCreateBaseInfo());
    }

    @WorkerThread
    public static Map<String, Object> collectDeviceInfo(Application application) {
        // Copying the cache lets per-call values be added without leaking into later calls;
        // because putAll runs after them, an external key with the same name replaces a base
        // value.
        Map<String, Object> deviceInfo = new HashMap<String, Object>(getOrCreateBaseInfo());
        deviceInfo.put(DeviceInfoKeys.TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        deviceInfo.put(DeviceInfoKeys.DEVICE_LOCALE, String.valueOf(application.getResources().getConfiguration().locale));
        String processName = DeviceInfoUtil.getCurrentProcessName(application);
        deviceInfo.put(DeviceInfoKeys.PROCESS_NAME, processName);

        boolean isMainProcess = DeviceInfoUtil.isSamePackage(application, processName);
        deviceInfo.put(DeviceInfoKeys.IS_MAIN_PROCESS, isMainProcess);
        Pair<String, String> memoryInfo = DeviceInfoUtil.getMemoryInfo(application);
        // A missing memory figure is stored as the text "null", not a null value, so both keys are
        // always present.
        deviceInfo.put(DeviceInfoKeys.RAM, memoryInfo.first != null ? memoryInfo.first : "null");
        deviceInfo.put(DeviceInfoKeys.PSS_RAM, memoryInfo.second != null ? memoryInfo.second : "null");

        //堆内存信息
        deviceInfo.put(DeviceInfoKeys.Heap, DeviceInfoUtil.getAppHeapInfo());

        //然后是额外的动态的信息
        ExternalBaseInfo externalBaseInfo = externalInfoCallback.getExternalBaseInfo();
        // External info is optional: a null result leaves those keys out, while extras is still
        // written even when the callback returns null for it.
        if (externalBaseInfo != null) {
            deviceInfo.putAll(externalBaseInfo.toMap());
        }

        //和自定义参数
        deviceInfo.put("extras", externalInfoCallback.getExtras());

        return deviceInfo;
    }

    public static void setExternalDeviceInfoCallback(OnGetExternalDeviceInfoCallback externalInfoCallback) {
        DeviceInfoConfig.externalInfoCallback = externalInfoCallback;
    }

    public static String getAppId() {
        return appId;
    }

    private static Map<String, Object> getOrCreateBaseInfo() {

        synchronized (lock) {
            // Built once per process; a later init with another Application does not refresh it.
            if (baseInfoCache == null) {
                baseInfoCache = new HashMap<>();
                baseInfoCache.put(DeviceInfoKeys.PLATFORM, "android");
                baseInfoCache.put(DeviceInfoKeys.ANDROID_PACKAGE, application.getPackageName());
                Pair<Long, String> versionInfo = DeviceInfoUtil.getVersionInfo(application);
                if (versionInfo != null) {
                    // Both parts go through String.valueOf, so a null part becomes the text
                    // "null"; with no version info at all, the two keys are absent.
                    baseInfoCache.put(DeviceInfoKeys.APP_VERSION_CODE, String.valueOf(versionInfo.first));
                    baseInfoCache.put(DeviceInfoKeys.APP_VERSION, String.valueOf(versionInfo.second));
                }
                baseInfoCache.put(DeviceInfoKeys.OS_VERSION, Build.VERSION.RELEASE);
                baseInfoCache.put(DeviceInfoKeys.ROOT, DeviceInfoUtil.isRooted());
                Point screenSize = DeviceInfoUtil.getScreenSize(application);
                // Example: a 1080 by 2340 screen is stored as "1080*2340".
                baseInfoCache.put(DeviceInfoKeys.SCREEN, screenSize.x + "*" + screenSize.y);

                // Arrays.toString yields a bracketed, comma-separated list such as "[arm64-v8a,
                // armeabi-v7a]".
                baseInfoCache.put(DeviceInfoKeys.CPU_ABI, Arrays.toString(Build.SUPPORTED_ABIS));
                // Stored as an Integer, unlike the version fields, which are strings.
                baseInfoCache.put(DeviceInfoKeys.SDK_VERSION, Build.VERSION.SDK_INT);
                baseInfoCache.put(DeviceInfoKeys.DEVICE_NAME, Build.DEVICE);
                baseInfoCache.put(DeviceInfoKeys.MODEL, Build.MODEL);
                baseInfoCache.put(DeviceInfoKeys.ROM, Build.BRAND);
            }
            return baseInfoCache;
        }
    }


    /**
     * The keys down to ROM go into the one-time cache; the keys from TIME_ZONE on are added fresh
     * by each collectDeviceInfo call.
     */
    private static class DeviceInfoKeys {

        static final String PLATFORM = "platform";

        static final String ANDROID_PACKAGE = "androidPackage";

        static final String APP_VERSION_CODE = "appVersionCode";
        static final String APP_VERSION = "appVersion";
        static final String OS_VERSION = "osVersion";

        static final String ROOT = "root";

        static final String SCREEN = "screen";

        static final String CPU_ABI = "cpu_abi";
        static final String SDK_VERSION = "sdkVersion";
        static final String DEVICE_NAME = "deviceName";
        static final String MODEL = "model";
        static final String ROM = "rom";


        static final String TIME_ZONE = "timeZone";
        static final String DEVICE_LOCALE = "deviceLocale";
        static final String PROCESS_NAME = "processName";
        static final String IS_MAIN_PROCESS = "isMainProcess";
        static final String RAM = "ram";
        static final String PSS_RAM = "pss";
        static final String Heap = "heap";
    }
}
