// Stand-in for the maker's HTTP settings (ctrip.android.http.HttpConfig): the options the app builds, held
// for whoever reads them (NetworkConfigManager keeps the installed set).
package ctrip.android.http;

import java.util.HashMap;
import java.util.Map;

public class HttpConfig {
    public static class HttpConfigOptions {
        private boolean autoSetCookie;
        private boolean debugMode;
        private final Map<String, String> customerHeader = new HashMap<>();
        private Object urlPolicy;

        public HttpConfigOptions setAutoSetCookie(boolean autoSetCookie) {
            this.autoSetCookie = autoSetCookie;
            return this;
        }

        public HttpConfigOptions setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public HttpConfigOptions setCustomerHeader(Map<String, String> headers) {
            customerHeader.clear();
            if (headers != null) customerHeader.putAll(headers);
            return this;
        }

        /** The app's URL policy object (its own ctrip.android.httpv2.params type). */
        public HttpConfigOptions setUrlPolicy(Object policy) {
            this.urlPolicy = policy;
            return this;
        }

        public boolean isAutoSetCookie() { return autoSetCookie; }
        public boolean isDebugMode() { return debugMode; }
        public Map<String, String> getCustomerHeader() { return new HashMap<>(customerHeader); }
        public Object getUrlPolicy() { return urlPolicy; }
    }
}
