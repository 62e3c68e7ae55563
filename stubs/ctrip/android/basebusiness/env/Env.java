// Stand-in for the maker's network-environment holder (ctrip.android.basebusiness.env.Env): stores the
// chosen environment and persists it in SharedPreferences.
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

public class Env {
    public enum eNetworkEnvType { PRD, FAT, UAT, BAOLEI }

    private static final String SP_NAME = "ctrip_network_env";
    private static final String KEY = "network_env";
    private static eNetworkEnvType current;

    public static synchronized void saveNetworkEnv(eNetworkEnvType type) {
        current = type == null ? eNetworkEnvType.PRD : type;
        SharedPreferences sp = prefs();
        if (sp != null) sp.edit().putString(KEY, current.name()).apply();
    }

    public static synchronized eNetworkEnvType getNetworkEnvType() {
        if (current == null) {
            SharedPreferences sp = prefs();
            String stored = sp == null ? null : sp.getString(KEY, null);
            current = eNetworkEnvType.PRD;
            if (stored != null) {
                try {
                    current = eNetworkEnvType.valueOf(stored);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return current;
    }

    private static SharedPreferences prefs() {
        Context c = FoundationContextHolder.getContext();
        return c == null ? null : c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isProductEnv() { return getNetworkEnvType() == eNetworkEnvType.PRD; }
    public static boolean isTestEnv() { return !isProductEnv(); }
    public static boolean isFAT() { return getNetworkEnvType() == eNetworkEnvType.FAT; }
    public static boolean isUAT() { return getNetworkEnvType() == eNetworkEnvType.UAT; }
    public static boolean isBaolei() { return getNetworkEnvType() == eNetworkEnvType.BAOLEI; }
}
