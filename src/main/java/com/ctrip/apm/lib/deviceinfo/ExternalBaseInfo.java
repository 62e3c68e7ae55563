/*
 * Carries host-supplied identifiers and the app locale, which DeviceInfoConfig merges into
 * collected device info through toMap.
 */
package com.ctrip.apm.lib.deviceinfo;

import java.util.HashMap;
import java.util.Map;

public class ExternalBaseInfo {
    //构建ID
    public String buildId;

    //页面ID
    public String pageId;

    //用户ID
    public String uid;
    //设备ID
    public String deviceId;
    //客户端代码标识
    public String clientCode;
    //应用语言
    public String appLocale;

    /**
     * 收集公共字段信息
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("buildId", buildId);
        map.put("pageId", pageId);
        // Written under the key "uID", not the field name; null fields are still put, so all six
        // keys are always present.
        map.put("uID", uid);
        map.put("deviceId", deviceId);
        map.put("clientCode", clientCode);
        map.put("appLocale", appLocale);
        return map;
    }
}
