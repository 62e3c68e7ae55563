// Stands in for the APM library's common part of its reports (outside code): the app, the page
// and the device info a report was taken with.
package com.ctrip.apm.lib.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BaseInfo {
    @Expose
    @SerializedName("appId")
    public String appId;

    @Expose
    @SerializedName("pageName")
    public String pageName;

    /** device info as collected (DeviceInfoConfig) */
    @Expose
    @SerializedName("deviceInfo")
    public Map<String, Object> deviceInfo;

    /** the common fields read back by reports (clientCode, deviceId) */
    @Expose
    @SerializedName("baseInfo")
    public Map<String, Object> baseInfo;

    @Override
    public String toString() {
        return "BaseInfo{appId='" + appId + "', pageName='" + pageName + "'}";
    }
}
