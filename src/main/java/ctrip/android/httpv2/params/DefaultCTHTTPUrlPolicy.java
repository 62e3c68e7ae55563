package ctrip.android.httpv2.params;

/**
 * Where SOA requests given as a path are sent. Subclasses may override getBaseUrl, e.g. to use a
 * test server in non-release packages.
 */
public class DefaultCTHTTPUrlPolicy {
    // The app's SOA server; the system property ebk.send.api.host (the setting EbkSendConstantValues
    // reads) points it at another, e.g. the local replacement.
    public static final String DEFAULT_BASE_URL = System.getProperty("ebk.send.api.host", "https://api.example/restapi/soa2/");

    /**
     * The base URL; the offline-cache flag selects nothing different here.
     */
    public String getBaseUrl(boolean isOfflineCache) {
        return DEFAULT_BASE_URL;
    }

}
