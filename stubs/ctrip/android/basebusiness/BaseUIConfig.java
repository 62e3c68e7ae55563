// Stand-in for the maker's base-UI configuration (ctrip.android.basebusiness.BaseUIConfig): the page-logging
// and business hooks base screens call. The log hook defaults to the analytics stand-in; the business hook
// (service dispatch) must be installed by the app, and until then dispatch requests are only logged.
package ctrip.android.basebusiness;

import android.util.Log;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

public class BaseUIConfig {
    public interface BaseUILogConfig {
        void logCode(String code);

        int createPageviewIdentify();

        void logPage(String pageId, Map<String, Object> extraParams, Map<String, String> pageParams);

        void logTrace(String key, Object params, Map<String, String> pageParams);

        /** The page again, without page parameters (e.g. when a hidden page shows again). */
        default void logPage(String pageId, Map<String, Object> extraParams) {
            logPage(pageId, extraParams, null);
        }
    }

    public interface BaseUIBusinessConfig {
        Map<String, Object> getConstantCode();

        /** Sends the pending service request of the exchange model for the given fragment/activity. */
        void getTargetNow(Object businessExchangeModel, Object fragment, Object activity);
    }

    private static volatile BaseUILogConfig logConfig = new BaseUILogConfig() {
        @Override
        public void logCode(String code) {
            UBTMobileAgent.getInstance().sendEvent(code, "control", "click", null);
        }

        @Override
        public int createPageviewIdentify() {
            return UBTMobileAgent.getInstance().createPageviewIdentify();
        }

        @Override
        public void logPage(String pageId, Map<String, Object> extraParams, Map<String, String> pageParams) {
            UBTMobileAgent.getInstance().startPageView(pageId, extraParams, pageParams);
        }

        @Override
        public void logTrace(String key, Object params, Map<String, String> pageParams) {
            UBTMobileAgent.getInstance().trace(key, params, pageParams);
        }
    };

    private static volatile BaseUIBusinessConfig businessConfig = new BaseUIBusinessConfig() {
        private final Map<String, Object> constants = new HashMap<>();

        @Override
        public Map<String, Object> getConstantCode() {
            return constants;
        }

        @Override
        public void getTargetNow(Object businessExchangeModel, Object fragment, Object activity) {
            Log.w("BaseUIConfig", "no business config installed; request not sent: " + businessExchangeModel);
        }
    };

    public static BaseUILogConfig getBaseUILogConfig() { return logConfig; }
    public static void setBaseUILogConfig(BaseUILogConfig c) { if (c != null) logConfig = c; }
    public static BaseUIBusinessConfig getBaseUIBusinessConfig() { return businessConfig; }
    public static void setBaseUIBusinessConfig(BaseUIBusinessConfig c) { if (c != null) businessConfig = c; }
}
