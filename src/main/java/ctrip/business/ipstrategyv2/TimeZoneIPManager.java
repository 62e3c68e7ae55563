package ctrip.business.ipstrategyv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class TimeZoneIPManager {
    private static final String KEY_TIMEZONE_MAP = "KEY_TIMEZONE_MAP";
    private static final String KEY_ISP_MAP = "KEY_ISP_MAP";

    private Map<String, List<String>> currentTimeZoneMap = new ConcurrentHashMap<>();
    private Map<String, List<String>> currentISPMap = new ConcurrentHashMap<>();
    private Set<String> usedErrorIPs = new HashSet<>();

    private SharedPreferences userdIPSSP = FoundationContextHolder.getContext().getSharedPreferences("timezone_sotp_sp", Context.MODE_PRIVATE);

    private static class InstanceHolder {
        public static final TimeZoneIPManager instance = new TimeZoneIPManager();
    }

    public static TimeZoneIPManager INSTANCE() {
        return InstanceHolder.instance;
    }


    /**
     * Keys are full time-zone IDs or a bare region prefix such as "America" or "Europe", which is
     * the fallback when the full ID has no entry. Each list is in preference order, because
     * filterIP takes the first entry not reported as failing.
     */
    private TimeZoneIPManager() {
        // 初始化时区IP列表
        currentTimeZoneMap.put("Asia/Taipei", Arrays.asList("203.0.113.1", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia/Hong_Kong", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("Europe/Berlin", Arrays.asList("eu-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia/Manila", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("Australia/Melbourne", Arrays.asList("apac-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia/Bangkok", Arrays.asList("203.0.113.2", "apac-gateway.example"));
        currentTimeZoneMap.put("America", Arrays.asList("203.0.113.1", "ca-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("Europe/London", Arrays.asList("203.0.113.3", "eu-gateway.example"));
        currentTimeZoneMap.put("Asia/Kuala_Lumpur", Arrays.asList("apac-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("US", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia/Seoul", Arrays.asList("203.0.113.1", "203.0.113.4"));
        currentTimeZoneMap.put("Australia/Sydney", Arrays.asList("apac-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia/Tokyo", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia/Ho_Chi_Minh", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("Europe", Arrays.asList("203.0.113.2", "eu-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia/Macau", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("Africa", Arrays.asList("203.0.113.3", "overseas-gateway.example"));
        currentTimeZoneMap.put("America/New_York", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("America/Toronto", Arrays.asList("ca-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia/Singapore", Arrays.asList("203.0.113.2", "apac-gateway.example"));
        currentTimeZoneMap.put("America/Los_Angeles", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("Pacific", Arrays.asList("203.0.113.2", "overseas-gateway.example"));
        currentTimeZoneMap.put("Asia", Arrays.asList("apac-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("Europe/Paris", Arrays.asList("eu-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("America/Vancouver", Arrays.asList("ca-gateway.example", "overseas-gateway.example"));
        currentTimeZoneMap.put("Australia", Arrays.asList("apac-gateway.example", "overseas-gateway.example"));

        // 初始化ISP IP列表
        currentISPMap.put("ChinaUnicom", Arrays.asList("203.0.113.5", "203.0.113.4"));
        currentISPMap.put("ChinaTelcom", Arrays.asList("203.0.113.6", "203.0.113.7"));
        currentISPMap.put("ChinaMobile", Arrays.asList("203.0.113.8", "203.0.113.9"));

        //上次用户更新并且保存的数据，优先使用
        String saveTimeZoneStr = userdIPSSP.getString(KEY_TIMEZONE_MAP, "");
        String saveISPStr = userdIPSSP.getString(KEY_ISP_MAP, "");
        Map<String, List<String>> oldTimeZoneMap = null;
        Map<String, List<String>> oldISPMap = null;
        // A saved table replaces the built-in one only if it parses to a non-empty map. Otherwise
        // the defaults above stay in use.
        if (!TextUtils.isEmpty(saveTimeZoneStr)) {
            oldTimeZoneMap = JSON.parseObject(saveTimeZoneStr, new TypeReference<Map<String, List<String>>>() {
            });
        }
        if (!TextUtils.isEmpty(saveISPStr)) {
            oldISPMap = JSON.parseObject(saveISPStr, new TypeReference<Map<String, List<String>>>() {
            });
        }
        // isSave is false because this data was just read from storage.
        updateTimeZoneAndIPS(oldTimeZoneMap, oldISPMap, false);
    }

    /**
     * 更新时区和ISP列表
     *
     * @param currentTimeZoneMap
     * @param currentISPMap
     * @param isSave 更新后是否保存
     */
    public void updateTimeZoneAndIPS(final Map<String, List<String>> currentTimeZoneMap, final Map<String, List<String>> currentISPMap, boolean isSave) {
        // A null or empty map leaves that table as it is, so an empty update never wipes the
        // endpoints. The two tables are replaced independently.
        if (currentTimeZoneMap != null && !currentTimeZoneMap.isEmpty()) {
            this.currentTimeZoneMap.clear();
            this.currentTimeZoneMap.putAll(currentTimeZoneMap);
        }
        if (currentISPMap != null && !currentISPMap.isEmpty()) {
            this.currentISPMap.clear();
            this.currentISPMap.putAll(currentISPMap);
        }

        // The parameters shadow the fields, so what gets saved is what was passed in, even a map
        // that was empty and therefore not applied. The write runs on a background thread.
        if (isSave) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences.Editor editor = userdIPSSP.edit();
                    editor.putString(KEY_TIMEZONE_MAP, JSON.toJSONString(currentTimeZoneMap));
                    editor.putString(KEY_ISP_MAP, JSON.toJSONString(currentISPMap));
                    editor.apply();
                }
            });
        }
    }

    /**
     * 根据当前时区获取一个可用的IP
     *
     * @return
     */
    public String getIPByCurrentTimeZone() {
        // The exact ID is tried first. On a miss, the text before the first "/" is tried, e.g.
        // "America/Chicago" falls back to "America". IDs without "/" get no fallback.
        List<String> ips = currentTimeZoneMap.get(TimeZone.getDefault().getID());
        if (ips == null) {
            String timeZoneId = TimeZone.getDefault().getID();
            if (!TextUtils.isEmpty(timeZoneId) && timeZoneId.contains("/")) {
                String[] tmps = timeZoneId.split("/");
                if (tmps != null && tmps.length > 1) {
                    ips = currentTimeZoneMap.get(tmps[0]);
                }
            }
        }

        // With no match the list is empty and the result is "".
        if (ips == null || ips.isEmpty()) {
            ips = new ArrayList<>();
        }
        if (!ips.contains("overseas-gateway.example")) {
            ips.contains("overseas-gateway.example");
        }

        // The result is the first entry not reported through reportIPError, or "" if every entry
        // was reported.
        return filterIP(ips);
    }

    /**
     * 获取国内电信的IP
     *
     * @return
     */
    public String getIPChinaTelecom() {
        // "ChinaTelcom" must match the key spelling used in the built-in table and in any saved or
        // pushed table.
        return filterIP(currentISPMap.get("ChinaTelcom"));
    }

    /**
     * 根据当前运营商获取一个可用的IP
     *
     * @return
     */
    public String getIPByCurrentCarrier() {
        // Carrier indexes other than 1 to 3 leave the key empty. No table entry has that key, so
        // the result is "".
        String key = "";
        int carrierIndex = NetworkStateUtil.getNetworkProviderIndex();
        if (carrierIndex == 1) {
            key = "ChinaMobile";
        } else if (carrierIndex == 2) {
            key = "ChinaUnicom";
        } else if (carrierIndex == 3) {
            key = "ChinaTelcom";
        }
        return filterIP(currentISPMap.get(key));
    }

    /**
     * The result is the first element not in usedErrorIPs. It is "" for a null list, an empty
     * list, or a list whose elements have all been reported.
     */
    private String filterIP(List<String> ipList) {
        if (ipList == null) {
            return "";
        }

        String result = "";
        for (String ip : ipList) {
            //被使用且被认为出错的IP，跳过
            if (usedErrorIPs.contains(ip)) {
                continue;
            }

            result = ip;
            break;
        }

        return result;
    }

    /**
     * 当前IP出错，报告后可以跳过相同的地址
     *
     * @param usedErrorIP
     */
    public void reportIPError(String usedErrorIP) {
        // A reported entry stays skipped until resetErrorIPS. Once every entry of a list is
        // reported, lookups on that list return "".
        usedErrorIPs.add(usedErrorIP);
    }



    /**
     * 清除IP的错误记录
     */
    public void resetErrorIPS() {
        usedErrorIPs.clear();
    }

}
