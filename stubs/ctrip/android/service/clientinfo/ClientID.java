// Stand-in for the maker's client-id store (ctrip.android.service.clientinfo.ClientID): keeps the id the
// server issued in SharedPreferences. Empty until one is saved.
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

public class ClientID {
    private static final String SP_NAME = "ctrip_client_id";
    private static final String KEY = "client_id";
    private static volatile String cached;

    public static String getClientID() {
        if (cached == null) {
            Context c = FoundationContextHolder.getContext();
            if (c == null) return "";
            cached = c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY, "");
        }
        return cached;
    }

    public static void saveClientID(String clientID) {
        cached = clientID == null ? "" : clientID;
        Context c = FoundationContextHolder.getContext();
        if (c != null) {
            SharedPreferences sp = c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sp.edit().putString(KEY, cached).apply();
        }
    }
}
