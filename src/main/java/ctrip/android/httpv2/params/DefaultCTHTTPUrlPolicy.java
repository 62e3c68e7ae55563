package ctrip.android.httpv2.params;

/**
 * Where SOA requests given as a path are sent. Subclasses may override getBaseUrl, e.g. to use a
 * test server in non-release packages.
 */
public class DefaultCTHTTPUrlPolicy {
    // The app's SOA server (its local replacement in this build).
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/restapi/soa2/";

    /**
     * The base URL; the offline-cache flag selects nothing different here.
     */
    public String getBaseUrl(boolean isOfflineCache) {
        return DEFAULT_BASE_URL;
    }

}
