// Stand-in for the CRN container's page address (ctrip.android.reactnative.CRNURL): the URL string and
// the module and initial page read from its query.
package ctrip.android.reactnative;

import android.net.Uri;

public class CRNURL {
    public String urlStr;

    public CRNURL(String url) {
        this.urlStr = url;
    }

    private String query(String name) {
        if (urlStr == null) return null;
        Uri uri = Uri.parse(urlStr);
        if (uri.isOpaque()) return null;
        for (String n : uri.getQueryParameterNames()) {
            if (n.equalsIgnoreCase(name)) return uri.getQueryParameter(n);
        }
        return null;
    }

    public String getModuleName() {
        return query("CRNModuleName");
    }

    public String getInitialPage() {
        return query("initial_page");
    }

    public String getUrl() {
        return urlStr;
    }

    @Override
    public String toString() {
        return urlStr;
    }
}
