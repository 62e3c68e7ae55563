// Stand-in for the CRN container's configuration (ctrip.android.reactnative.CRNConfig): holds the three configs the app installs.
package ctrip.android.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;
import java.util.Map;

import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.packages.CRNChannelEnv;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;

public class CRNConfig {
    public interface CRNContextConfig {
        boolean hasResumedActivity();
        Application getApplication();
        Activity getCurrentActivity();
        CRNChannelEnv.ChannelInfo getChannelInfo();
        String renderABType();
        void logMarketPagePerformance(String pageName, String pageType, Map<String, String> extend);
        String getSubEnv();
        boolean syncLoadScript();
        List<CRNPlugin> getExtCRNPlugins();
        List<NativeModule> getExtNativeModules(ReactApplicationContext reactApplicationContext);
        List<ViewManager> getExtViewManagers(ReactApplicationContext reactApplicationContext);
        List<ReactPackage> getExtReactPackages();
        boolean ignoreSoLibLoadFailed();
        void checkToSetCookie();
        Map<String, String> getDeviceInfo();
        boolean needHookResource();
        boolean needClearViewsWhenDestory();
        CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig();
        CRNActivityShadow getCRNActivityShadow();
        CRNFragmentShadow getCRNFragmentShadow();
    }

    public interface CRNUIConfig {
        int getCRNLoadingViewResId();
        int getCRNActivityLayoutResId();
        int getCRNFragmentLayoutResId();
        String getLoadingText();
        String getLoadingFailedText();
        String getRetryText();
        String getToastPermissionMsg();
        void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams progressParams, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback);
        void hideMaskView(Activity activity, String extensionId, ReadableMap extensionData, Callback callback);
        void showIconicLoadingV2(Activity activity, CRNLoadingPlugin.ProgressParams progressParams, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback);
        void hideIconicLoadingV2(Activity activity, String extensionId, ReadableMap extensionData, Callback callback);
        void showIconView(Activity activity, String extensionId, ReadableMap extensionData, Callback callback);
        void hideIconView(Activity activity, String extensionId, ReadableMap extensionData, Callback callback);
        void onShowError(Context context);
        void clearMaskAndDialogs(Activity context);
    }

    public interface CRNRouterConfig {
        void handleCRNProfile(Activity activity);
        void logCRNPage(String pageInfo);
        void gotoHome(Activity context);
        boolean openUrl(Context context, String url, String baseUrl);
        IPageManager getPageManager();
    }

    private static CRNContextConfig contextConfig;
    private static CRNUIConfig uiConfig;
    private static CRNRouterConfig routerConfig;

    public static void init(CRNContextConfig context, CRNUIConfig ui, CRNRouterConfig router) {
        contextConfig = context;
        uiConfig = ui;
        routerConfig = router;
    }

    public static CRNContextConfig getContextConfig() { return contextConfig; }
    public static CRNUIConfig getUiConfig() { return uiConfig; }
    public static CRNRouterConfig getRouterConfig() { return routerConfig; }
}
