// Stand-in for the maker's network-state helper (ctrip.foundation.util.NetworkStateUtil): connectivity,
// network type and carrier from Android's ConnectivityManager/TelephonyManager, plus change listeners.
package ctrip.foundation.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.foundation.FoundationContextHolder;

public class NetworkStateUtil {
    public interface CTNetworkChangeListener {
        void onChange(String networkType, boolean isConnected);
    }

    private static final List<CTNetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static boolean receiverRegistered;

    private static NetworkInfo activeInfo() {
        Context c = FoundationContextHolder.getContext();
        if (c == null) return null;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean checkNetworkState() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "Unknown" or "None". */
    public static String getNetworkTypeInfo() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) return "None";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "Unknown";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "Unknown";
        }
    }

    private static String simOperator() {
        Context c = FoundationContextHolder.getContext();
        if (c == null) return "";
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getCarrierName() {
        Context c = FoundationContextHolder.getContext();
        if (c == null) return "";
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom (by the SIM's MCC+MNC), 0 otherwise. */
    public static int getNetworkProviderIndex() {
        String op = simOperator();
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static synchronized void addNetworkChangeListener(CTNetworkChangeListener listener) {
        if (listener == null) return;
        listeners.add(listener);
        Context c = FoundationContextHolder.getContext();
        if (!receiverRegistered && c != null) {
            receiverRegistered = true;
            c.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String type = getNetworkTypeInfo();
                    boolean connected = checkNetworkState();
                    for (CTNetworkChangeListener l : listeners) l.onChange(type, connected);
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
