// Stand-in for the maker's remote-config client (ctrip.android.service.mobileconfig.CtripMobileConfigManager):
// configs by category held in memory (set with putMobileConfig). sendGetMobileConfigs marks them ready;
// requests made before that wait until then.
package ctrip.android.service.mobileconfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtripMobileConfigManager {
    public static class CtripMobileConfigModel {
        public String configCategory;
        public String configContent;
    }

    public interface AsyncCtripMobileConfigCallBack {
        void getCtripMobileConfigModel(CtripMobileConfigModel model);
    }

    public interface MobileConfigsCallBack {
        void onResult(boolean success);
    }

    private static final Map<String, CtripMobileConfigModel> CONFIGS = new HashMap<>();
    private static final List<Object[]> WAITING = new ArrayList<>();
    private static boolean ready;

    public static synchronized void putMobileConfig(String category, String content) {
        CtripMobileConfigModel m = new CtripMobileConfigModel();
        m.configCategory = category;
        m.configContent = content;
        CONFIGS.put(category, m);
    }

    public static void sendGetMobileConfigs(MobileConfigsCallBack callback) {
        List<Object[]> waiting;
        synchronized (CtripMobileConfigManager.class) {
            ready = true;
            waiting = new ArrayList<>(WAITING);
            WAITING.clear();
        }
        for (Object[] w : waiting) {
            ((AsyncCtripMobileConfigCallBack) w[1]).getCtripMobileConfigModel(get((String) w[0]));
        }
        if (callback != null) callback.onResult(true);
    }

    private static synchronized CtripMobileConfigModel get(String category) {
        return CONFIGS.get(category);
    }

    public static void getMobileConfigModelByCategoryWhenReady(String category, AsyncCtripMobileConfigCallBack callback) {
        if (callback == null) return;
        synchronized (CtripMobileConfigManager.class) {
            if (!ready) {
                WAITING.add(new Object[]{category, callback});
                return;
            }
        }
        callback.getCtripMobileConfigModel(get(category));
    }
}
