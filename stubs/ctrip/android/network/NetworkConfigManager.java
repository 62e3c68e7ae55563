// Stand-in for the maker's network set-up (ctrip.android.network.NetworkConfigManager): keeps the SOTP and
// HTTP options the app installs at start-up, and sets up the HTTP client (CTHTTPClient) that sends with them.
package ctrip.android.network;

import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.params.DefaultCTHTTPParamsPolicy;

public class NetworkConfigManager {
    public static class SOTPConfigOption {
        private Object clientIDProvider;

        /** The app's client-id provider (its own ctrip.business.comm type). */
        public void setClientIDProvider(Object provider) {
            this.clientIDProvider = provider;
        }

        public Object getClientIDProvider() {
            return clientIDProvider;
        }
    }

    private static final NetworkConfigManager INSTANCE = new NetworkConfigManager();
    private volatile SOTPConfigOption sotpConfigOption;
    private volatile HttpConfig.HttpConfigOptions httpConfigOptions;

    public static NetworkConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(SOTPConfigOption sotpOption, HttpConfig.HttpConfigOptions httpOptions) {
        this.sotpConfigOption = sotpOption;
        this.httpConfigOptions = httpOptions;
        CTHTTPClient.getInstance().init(new DefaultCTHTTPParamsPolicy(), null);
    }

    public SOTPConfigOption getSOTPConfigOption() { return sotpConfigOption; }
    public HttpConfig.HttpConfigOptions getHttpConfigOptions() { return httpConfigOptions; }
}
