/*
 * Carries one connected WiFi's name, signal and BSSID as public fields set by the constructor,
 * with no checks.
 */
package com.ctrip.minotro.aphone.deviceInfo;

import java.io.Serializable;

/**
 * 当前连接的 WiFi：名称、信号强度（dBm）与 MAC（BSSID）
 */
public class ConnectWifiInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ssid;
    public int rssi;
    public String bssid;

    public ConnectWifiInfo(String ssid, int rssi, String bssid) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.bssid = bssid;
    }
}
