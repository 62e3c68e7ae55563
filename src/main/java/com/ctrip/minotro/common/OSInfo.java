/*
 * Reads two device facts, the last known longitude and latitude and the installed packages, and
 * caches each as a JSON string in CacheProvider so that later calls skip the system lookup until
 * the entry expires. The location entry is written with an expiry of 60 and the package list with
 * 60 * 60 * 24. getAppList wraps the package strings in an org.json array. Any exception is
 * logged, and the caller gets whatever fallback value is held at that point.
 */
package com.ctrip.minotro.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.common.utils.EbkLocationUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.CacheProvider;

import java.util.List;

/**
 * 操作系统的相关信息。
 */
public class OSInfo {

    private static final String logTag = "OSInfo";
    private static final String LOCATION_CACHE_KEY = "OS_INFO_CACHE_KEY_LOCATION";
    private static final String INSTALLED_PACKAGES_CACHE_KEY = "OS_INFO_CACHE_KEY_INSTALLED_PACKAGES";

    /**
     * 获取经纬度
     *
     * @return 经纬度
     */
    public static double[] getLocation() {

        // Order is longitude, then latitude. The {0, 0} default is returned when there is no cache
        // entry and no location, or when the cache lookup throws.
        double[] value = new double[]{0d, 0d};

        try {
            double[] cache = JSON.parseObject(CacheProvider.getInstance().getString(LOCATION_CACHE_KEY), double[].class);

            if (cache != null) {
                value = cache;
            } else {
                Location loc = EbkLocationUtils.getLastLocation(EbkAppGlobal.getContext());
                if (loc != null) {
                    value = new double[]{loc.getLongitude(), loc.getLatitude()};
                }

                // The {0, 0} fallback is cached as well, so a missing fix is not looked up again
                // until this entry expires.
                CacheProvider.getInstance().putStringWithExpiry(LOCATION_CACHE_KEY, JSON.toJSONString(value), 60);
            }
        } catch (Exception ex) {
            Log.d(logTag, ex.toString());
        }

        return value;
    }

    /**
     * 获取安装的packages。
     * 以数组的方式返回，每个元素为 包名:应用名
     *
     * @return 包和应用列表
     */
    /**
     * 安装的packages，JSON数组（元素同 getInstalledPackages）
     */
    public static org.json.JSONArray getAppList() {
        // Holds the same "package:label" strings as getInstalledPackages, cache included.
        return new org.json.JSONArray(java.util.Arrays.asList(getInstalledPackages()));
    }

    public static String[] getInstalledPackages() {

        String[] value = new String[0];

        try {

            // A cache hit returns the parsed array at once and skips the rewrite below.
            String[] cache = JSON.parseObject(CacheProvider.getInstance().getString(INSTALLED_PACKAGES_CACHE_KEY), String[].class);
            if (cache != null) {
                return cache;
            }

            PackageManager packageManager = EbkAppGlobal.getApplicationContext().getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            // If loading a label throws partway through the loop, this array is returned with null
            // slots for the unfilled entries, and nothing is cached.
            value = new String[installedPackages.size()];

            for (int i = 0; i < installedPackages.size(); i++) {

                PackageInfo packageInfo = installedPackages.get(i);
                // Each entry is the package name and its label joined by a colon, for example
                // "com.example.app:Example".
                value[i] = String.format("%s:%s" , packageInfo.packageName, packageInfo.applicationInfo.loadLabel(packageManager).toString());
            }

            CacheProvider.getInstance().putStringWithExpiry(INSTALLED_PACKAGES_CACHE_KEY, JSON.toJSONString(value), 60 * 60 * 24);
        } catch (Exception ex) {
            Log.d(logTag, ex.toString());
        }

        return value;
    }
}
