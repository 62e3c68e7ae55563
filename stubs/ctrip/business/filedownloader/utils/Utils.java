// Stand-in for the maker's downloader helpers (ctrip.business.filedownloader.utils.Utils).
package ctrip.business.filedownloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class Utils {
    public static boolean isWifiConnect(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Tags for download metrics: the URL and whether the download is wifi-only. */
    public static Map<String, String> getActionLogExtraMap(boolean wifiOnly, String url) {
        Map<String, String> m = new HashMap<>();
        m.put("url", url);
        m.put("wifiOnly", String.valueOf(wifiOnly));
        return m;
    }
}
