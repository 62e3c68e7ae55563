// Stand-in for the map module's navigation helper (ctrip.android.map.util.MapNavigationUtil): offers the installed
// map apps (Baidu, Amap, and Google unless shielded) through the caller's dialog and opens the chosen one at the
// destination with a geo: intent. The map apps are hosts.
package ctrip.android.map.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import ctrip.android.map.model.CtripLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapNavigationUtil {
    public static final int NormalNav = 0;
    public static final int OverseaNav = 1;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface CTMapAlertDialogProxy {
        void showDialog(Context context, String[] items, OnItemSelectedListener listener);
    }

    private static final String PKG_BAIDU = "com.baidu.BaiduMap";
    private static final String PKG_AMAP = "com.autonavi.minimap";
    private static final String PKG_GOOGLE = "com.google.android.apps.maps";

    private final Context context;
    private final Map<String, String> language = new HashMap<>();
    private CTMapAlertDialogProxy dialogProxy;

    private MapNavigationUtil(Context context) {
        this.context = context;
    }

    public static MapNavigationUtil getInstance(Context context) {
        return new MapNavigationUtil(context);
    }

    public void initLanguage(Map<String, String> languageMap, CTMapAlertDialogProxy proxy) {
        if (languageMap != null) language.putAll(languageMap);
        this.dialogProxy = proxy;
    }

    /**
     * baiduParam holds the destination ("mGeoLatStr"/"mGeoLongStr"). Oversea navigation offers Google only.
     */
    public void popMapNavigationDialog(Bundle googleParam, String googleName, Bundle baiduParam, String name,
                                       int shieldOption, CtripLatLng.CTLatLngType latLngType, String mode) {
        final double lat = baiduParam.getDouble("mGeoLatStr");
        final double lng = baiduParam.getDouble("mGeoLongStr");
        final List<String> packages = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        if (shieldOption != OverseaNav) {
            addIfInstalled(PKG_BAIDU, text("key_hotel_map_baidu_name", "Baidu"), packages, names);
            addIfInstalled(PKG_AMAP, text("key_hotel_map_gaode_name", "Amap"), packages, names);
        }
        addIfInstalled(PKG_GOOGLE, text("key_hotel_map_google_name", "Google"), packages, names);
        if (packages.isEmpty()) {
            String tip = shieldOption == OverseaNav ? text("key_hotel_map_no_google_map_tip", "No Google Maps")
                    : text("key_hotel_map_no_map_tip", "No map app");
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            return;
        }
        final String label = name == null ? "" : name;
        OnItemSelectedListener open = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < 0 || position >= packages.size()) return;
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(label) + ")"));
                intent.setPackage(packages.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        if (dialogProxy != null) {
            dialogProxy.showDialog(context, names.toArray(new String[0]), open);
        } else {
            open.onItemSelected(0);
        }
    }

    private String text(String key, String fallback) {
        String value = language.get(key);
        return value != null ? value : fallback;
    }

    private void addIfInstalled(String pkg, String label, List<String> packages, List<String> names) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            packages.add(pkg);
            names.add(label);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
    }
}
