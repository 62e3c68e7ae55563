/*
 * Keeps custom HTTP and SOTP header maps for network debugging, backed by a private
 * SharedPreferences file reached through a lazily created shared instance. Each getter returns its
 * cached map and, when that map is null or empty, rebuilds it by parsing a stored string of the
 * form "key^value|key^value". Setters replace the cached map directly without writing it back to
 * storage. saveHeaderInfoToSP stores each entry under its own preference key, so writing
 * HTTPHeaderInfo and SOTPHeaderInfo keys there is what later getters read.
 */
package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.Map;

public class CustomerHeaderManager {
    public static final String NetworkDebugSPNAME = "network_customer_header_config";
    public static final String HTTPHeaderInfoSPKey = "HTTPHeaderInfo";
    public static final String SOTPHeaderInfoSPKey = "SOTPHeaderInfo";
    public static final String LocationSPKey = "Location";
    public static final String CloseTag = "关闭堡垒测试";

    private Map<String, String> targetHttpHeaderMap = new HashMap<String, String>();
    private Map<String, String> targetSotpHeaderMap = new HashMap<String, String>();


    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private volatile static CustomerHeaderManager instance = null;

    public static CustomerHeaderManager getInstance() {
        if (instance == null) {
            synchronized (CustomerHeaderManager.class) {
                if (instance == null) {
                    instance = new CustomerHeaderManager();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getTargetHttpHeaderMap() {
        // An empty map counts as not loaded, so setting an empty map makes the next call reread
        // storage.
        if (targetHttpHeaderMap == null || targetHttpHeaderMap.isEmpty()) {
            targetHttpHeaderMap = formatHeaderMap(getCustomerHeaderSP().getString(HTTPHeaderInfoSPKey, ""));
        }
        return targetHttpHeaderMap;
    }

    public void setTargetHttpHeaderMap(Map<String, String> targetHttpHeaderMap) {
        this.targetHttpHeaderMap = targetHttpHeaderMap;
    }

    public Map<String, String> getTargetSotpHeaderMap() {
        if (targetSotpHeaderMap == null || targetSotpHeaderMap.isEmpty()) {
            targetSotpHeaderMap = formatHeaderMap(getCustomerHeaderSP().getString(SOTPHeaderInfoSPKey, ""));
        }
        return targetSotpHeaderMap;
    }

    public void setTargetSotpHeaderMap(Map<String, String> targetSotpHeaderMap) {
        this.targetSotpHeaderMap = targetSotpHeaderMap;
    }

    /**
     * Entries split on "|" and then "^"; "a^1| b ^ 2 |c^x^y" gives {a=1, b=2}, and "c^x^y" is
     * dropped because it has three parts.
     */
    private Map<String, String> formatHeaderMap(String headerInfo) {
        Map<String, String> headerMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(headerInfo)) {
            String[] keyValues = headerInfo.split("\\|");
            for (int i = 0; i < keyValues.length; i++) {
                String[] keyValue = keyValues[i].split("\\^");
                // String.split drops trailing empty strings, so "a^" yields one part and is
                // skipped, as is any entry with no "^".
                if (keyValue == null || keyValue.length != 2) {
                    continue;
                }
                headerMap.put(keyValue[0].trim(), keyValue[1].trim());
            }
        }
        return headerMap;
    }


    public SharedPreferences getCustomerHeaderSP() {
        return FoundationContextHolder.getContext().getSharedPreferences(NetworkDebugSPNAME, Context.MODE_PRIVATE);
    }

    /**
     * A null or empty map writes nothing; commit writes synchronously, so values are readable as
     * soon as this returns.
     */
    public void saveHeaderInfoToSP(Map<String, String> customerHeaderMaps) {
        if (customerHeaderMaps == null || customerHeaderMaps.isEmpty()) return;
        SharedPreferences sharedPreferences = getCustomerHeaderSP();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for (Map.Entry<String, String> entry : customerHeaderMaps.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.commit();
        }
    }

}
