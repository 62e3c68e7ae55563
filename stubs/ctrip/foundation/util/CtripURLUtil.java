// Stand-in for the maker's URL helper (ctrip.foundation.util.CtripURLUtil): query parameters and
// recognising URLs of CRN (React Native) pages: CRNType=1 in the query, or a path to an "/rn_..." bundle.
package ctrip.foundation.util;

import android.net.Uri;

import java.util.HashMap;

public class CtripURLUtil {
    public static HashMap<String, String> getValueMap(Uri uri) {
        HashMap<String, String> map = new HashMap<>();
        if (uri == null || uri.isOpaque()) return map;
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    public static boolean isCRNURL(String url) {
        if (url == null || url.trim().length() == 0) return false;
        Uri uri = Uri.parse(url.trim());
        if (!uri.isOpaque()) {
            for (String name : uri.getQueryParameterNames()) {
                if ("crntype".equalsIgnoreCase(name) && "1".equals(uri.getQueryParameter(name))) return true;
            }
        }
        String path = uri.getPath();
        return path != null && path.startsWith("/rn_");
    }
}
