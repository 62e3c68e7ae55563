/*
 * Holds one scanned network's name and BSSID as public fields, set by the constructor unchecked.
 */
package com.ctrip.minotro.aphone.deviceInfo;

import java.io.Serializable;

/**
 * 扫描到的 WiFi：名称与 MAC（BSSID）
 */
public class WifiMacInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ssid;
    public String bssid;

    public WifiMacInfo(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }
}
