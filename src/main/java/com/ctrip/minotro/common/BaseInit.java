/*
 * Wires the app's shared libraries together at startup. init2 is the entry point and runs one
 * private step each for the foundation library, network, event bus, card scanner, CRN, UI watching
 * and crash reporting, in that fixed order. Several steps hand a library an anonymous provider or
 * config object whose methods are called back later, so values such as the static userId are read
 * at call time, not at init. initUBT and buildUBTGlobalVars are public and not called from init2,
 * so callers run them on their own.
 */
package com.ctrip.minotro.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ctrip.minotro.UIWatchInit;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.crn.nativeModule.AppDataModule;
import com.ctrip.minotro.crn.plugin.CRNEventPlugin;
import com.ctrip.minotro.crn.plugin.CRNURLPlugin;
import com.ctrip.minotro.crn.plugin.EbkCRNEventPlugin;
import com.ctrip.minotro.crn.plugin.EbkImagePickerPlugin;
import com.ctrip.minotro.crn.plugin.EbkScannerPlugin;
import com.ctrip.minotro.crn.plugin.EbkURLPlugin;
import com.ctrip.minotro.crn.sender.EbkCRNCommonConfig;
import com.ctrip.minotro.crn.widget.Overflow.RNViewOverflowManager;
import com.ctrip.minotro.crn.widget.picker.EbkPickerViewPackage;
import com.ctrip.ibu.localization.plugin.IBURNL10nReactPackage;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ebkMSK.app.R;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.BusManager;
import ctrip.android.component.CtripActivityShadow;
import ctrip.android.component.CtripSwithBarManager;
import ctrip.android.component.picker.DateTimePickerManager;
import ctrip.android.config.CtripConfig;
import ctrip.android.crash.CrashContextProvider;
import ctrip.android.crash.CtripCrashConfig;
import ctrip.android.crash.CtripCrashManager;
import ctrip.android.crnmap.CRNMapModule;
import ctrip.android.crnmap.CRNMapPopupViewManager;
import ctrip.android.crnmap.CRNMapProxyViewManager;
import ctrip.android.crnmap.CRNMapProxyViewStyleHelperPlugin;
import ctrip.android.crnmap.CRNMapV3StyleHelperPlugin;
import ctrip.android.crnmap.CRNMapViewV3Manager;
import ctrip.android.crnmap.CRNMapViewV3BizTypePlugin;
import ctrip.android.crnmap.airMap.CRNMapMarkerCardViewManager;
import ctrip.android.crnmap.airMap.CRNMapMarkerIconViewManager;
import ctrip.android.crnmap.airMap.CRNMapNavBarTitleViewManager;
import ctrip.android.crnmap.airMap.CRNMapToolBarViewManager;
import ctrip.android.crnmap.airMap.mapview.AirMapBlueManager;
import ctrip.android.crnmap.airMap.mapview.AirMapCalloutManager;
import ctrip.android.crnmap.airMap.mapview.AirMapCircleManager;
import ctrip.android.crnmap.airMap.mapview.AirMapDarkManager;
import ctrip.android.crnmap.airMap.mapview.AirMapLiteManager;
import ctrip.android.crnmap.airMap.mapview.AirMapManager;
import ctrip.android.crnmap.airMap.mapview.AirMapMarkerManager;
import ctrip.android.crnmap.airMap.mapview.AirMapPolygonManager;
import ctrip.android.crnmap.airMap.mapview.AirMapPolylineManager;
import ctrip.android.crnmap.airMap.mapview.AirMapUrlTileManager;
import ctrip.android.crnmap.airMap.mapview.AirMapWhiteManager;
import ctrip.android.crnmap.airMap.mapview.MapImageOverlayManager;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.minotro.crn.CRNMaskViewHelper;
import ctrip.android.minotro.crn.CommonSchemaHandler;
import ctrip.android.minotro.crn.bus.BusInit;
import ctrip.android.ebooking.crn.plugin.CRNCalendarPlugin;
import ctrip.android.ebooking.crn.plugin.CRNSharePlugin;
import ctrip.android.ebooking.crn.plugin.EbkCRNPlugin;
import ctrip.android.ebooking.crn.plugin.EbkCRNToastPlugin;
import ctrip.android.login.User;
import ctrip.android.reactnative.CRNActivityShadow;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNFragmentShadow;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.IPageManager;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.packages.CRNApplicationEnv;
import ctrip.android.reactnative.packages.CRNChannelEnv;
import ctrip.android.reactnative.packages.CRNDeviceEnv;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.util.AppInfoUtil;
import ctrip.android.view.scan.CTScanParamsModel;
import ctrip.android.view.scan.ScanConfig;
import ctrip.android.view.scan.activity.ScanNoFrameActivity;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseInit {

    /**
     * User id reported to the foundation library through the provider's getUserId, which reads
     * this field on every call. Assigning it later changes what is reported without running init
     * again. It starts as an empty string, not null.
     */
    public static String userId = "";

    /**
     * Runs the startup steps in the order listed. Each step configures one library and returns
     * nothing. UBT setup is not part of this sequence.
     */
    public static void init2(Context context) {
        EncodeUtil.setInfo(false, context);
        LogUtil.setxlgEnable(false);
        initFoundation(context);
        initNetwork();
        initBus();
        initScan();
        initCRN(context);
        initUIWatch();
        initCrash(context);
    }

    /**
     * Sets the activity shadow class and the common schema handler. It then initialises the
     * foundation library with the app id, package name, version codes, system code and source id
     * from EbkCRNCommonConfig, plus a provider the library queries for identity values.
     */
    private static void initFoundation(Context context) {
        CtripBaseActivity.setActivityShadowClz(CtripActivityShadow.class);
        CtripSchemaUtil.addSchemaHandler(new CommonSchemaHandler());
        // The package name comes from EbkApplicationImpl's context, not from the context argument.
        // In the provider, device id, locale, both push tokens and SAuth return null. Client id,
        // user id and auth are looked up on each call.
        FoundationLibConfig.init(context, EbkCRNCommonConfig.APP_ID, EbkApplicationImpl.getContext().getPackageName(), EbkCRNCommonConfig.VERSION_NAME, EbkCRNCommonConfig.INNER_VERSION, EbkCRNCommonConfig.SYSTEMCODE, "Ctrip", EbkCRNCommonConfig.SOURCEID, new BaseInfoProvider() {
            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public String getLocale() {
                return null;
            }

            @Override
            public String getClientID() {
                return ClientID.getClientID();
            }

            @Override
            public String getPushToken() {
                return null;
            }

            @Override
            public String getFcmPushToken() {
                return null;
            }

            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getUserAuth() {
                // Auth is read from the chat storage on every call, so it reflects whatever that
                // storage holds when the library asks.
                return EbkChatStorage.getAuth();
            }

            @Override
            public String getUserSAuth() {
                return null;
            }
        });
    }

    /**
     * Delegates to NetworkInit, which builds both the SOTP and HTTP options.
     */
    private static void initNetwork() {
        NetworkInit.init3();
    }

    private static void initBus() {
        BusManager.init(new BusInit());
    }

    /**
     * Gives CRNConfig three callback objects: a context config, a UI config and a router config.
     * The context config supplies the application, current activity, extra plugins, native
     * modules, view managers and packages. The UI config supplies layouts, loading texts and the
     * mask view. Afterwards the core plugins are registered.
     */
    private static void initCRN(Context context) {
        CRNConfig.init(new CRNConfig.CRNContextConfig() {
            @Override
            public boolean hasResumedActivity() {
                return false;
            }

            @Override
            public Application getApplication() {
                return (Application) EbkApplicationImpl.getContext();
            }

            @Override
            public Activity getCurrentActivity() {
                // The current activity is the top of ActivityStack at the moment of the call, so
                // it can differ from one call to the next.
                return ActivityStack.Instance().curr();
            }

            @Override
            public CRNChannelEnv.ChannelInfo getChannelInfo() {
                return new CRNChannelEnv.ChannelInfo();
            }

            @Override
            public String renderABType() {
                return "";
            }

            @Override
            public void logMarketPagePerformance(String pageName, String pageType, Map<String, String> extend) {

            }

            @Override
            public String getSubEnv() {
                return "";
            }

            @Override
            public boolean syncLoadScript() {
                return false;
            }

            @Override
            public List<CRNPlugin> getExtCRNPlugins() {
                // Each call builds a new fixed-size list of new plugin instances. These are
                // separate from the core plugins registered at the end of initCRN.
                return Arrays.asList(new EbkCRNPlugin(), new EbkCRNEventPlugin(), new EbkCRNToastPlugin(), new CRNCalendarPlugin(), new CRNEventPlugin(), new EbkImagePickerPlugin(), new EbkScannerPlugin(), new CRNSharePlugin(), new EbkURLPlugin(), new CRNURLPlugin(), new CRNMapV3StyleHelperPlugin(), new CRNMapProxyViewStyleHelperPlugin(), new CRNMapViewV3BizTypePlugin());
            }

            @Override
            public List<NativeModule> getExtNativeModules(ReactApplicationContext reactApplicationContext) {
                // Casting the first element to NativeModule makes Arrays.asList infer
                // List<NativeModule>. Without the cast, the inferred type would not match the
                // declared return type. Every module is bound to the given
                // ReactApplicationContext.
                return Arrays.asList((NativeModule) new CRNMapModule(reactApplicationContext), new CRNApplicationEnv(reactApplicationContext), new CRNDeviceEnv(reactApplicationContext), new AppDataModule(reactApplicationContext));
            }

            @Override
            public List<ViewManager> getExtViewManagers(ReactApplicationContext reactApplicationContext) {
                // The same cast fixes the list type to ViewManager. Only the managers constructed
                // with reactApplicationContext receive it; the others are built with no arguments,
                // and all are new on each call.
                return Arrays.asList((ViewManager)
                        new DateTimePickerManager(),
                        new RNViewOverflowManager(),
                        new CtripSwithBarManager(),
                        new CRNMapViewV3Manager(),
                        new CRNMapPopupViewManager(),
                        new CRNMapProxyViewManager(),
                        new AirMapCalloutManager(),
                        new AirMapMarkerManager(),
                        new AirMapPolylineManager(reactApplicationContext),
                        new AirMapPolygonManager(reactApplicationContext),
                        new AirMapCircleManager(reactApplicationContext),
                        new AirMapBlueManager(reactApplicationContext),
                        new AirMapDarkManager(reactApplicationContext),
                        new AirMapWhiteManager(reactApplicationContext),
                        new AirMapManager(reactApplicationContext),
                        new AirMapLiteManager(reactApplicationContext),
                        new AirMapUrlTileManager(reactApplicationContext),
                        new MapImageOverlayManager(),
                        new CRNMapMarkerCardViewManager(),
                        new CRNMapMarkerIconViewManager(),
                        new CRNMapNavBarTitleViewManager(),
                        new CRNMapToolBarViewManager()
                );
            }

            @Override
            public List<ReactPackage> getExtReactPackages() {
                return Arrays.asList(new EbkPickerViewPackage(), new IBURNL10nReactPackage());
            }

            @Override
            public boolean ignoreSoLibLoadFailed() {
                return false;
            }

            @Override
            public void checkToSetCookie() {

            }

            @Override
            public Map<String, String> getDeviceInfo() {
                return null;
            }

            @Override
            public boolean needHookResource() {
                return true;
            }

            @Override
            public boolean needClearViewsWhenDestory() {
                return false;
            }

            @Override
            public CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig() {
                return null;
            }

            @Override
            public CRNActivityShadow getCRNActivityShadow() {
                return null;
            }

            @Override
            public CRNFragmentShadow getCRNFragmentShadow() {
                return null;
            }
        }, new CRNConfig.CRNUIConfig() {
            @Override
            public int getCRNLoadingViewResId() {
                // Layout ids handed to CRN for its loading view, activity screen and fragment
                // screen.
                return R.layout.crn_loading_view_layout;
            }

            @Override
            public int getCRNActivityLayoutResId() {
                return R.layout.rn_activity_common;
            }

            @Override
            public int getCRNFragmentLayoutResId() {
                return R.layout.crn_fragment_layout;
            }

            @Override
            public String getLoadingText() {
                // The loading, failure, retry and permission texts are hard-coded strings, not
                // resources, so they do not change with the device locale.
                return "正在加载中";
            }

            @Override
            public String getLoadingFailedText() {
                return "加载失败";
            }

            @Override
            public String getRetryText() {
                return "重试";
            }

            @Override
            public String getToastPermissionMsg() {
                return "您已关闭了System_Alert_window访问权限，为了保证功能的正常使用，请前往系统设置页面开启";
            }

            @Override
            public void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams progressParams, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback) {
                // Mask display is delegated to CRNMaskViewHelper with all three arguments.
                CRNMaskViewHelper.showMaskView(activity, progressParams, onMaskBackCallback);
            }

            @Override
            public void hideMaskView(Activity activity, String extensionId, ReadableMap extensionData, Callback callback) {
                // Only the activity is passed on. extensionId, extensionData and callback are not
                // used here.
                CRNMaskViewHelper.hideMaskView(activity);
            }

            // Iconic loading, icon views, error display and clearMaskAndDialogs are left empty, so
            // calls to them do nothing.
            @Override
            public void showIconicLoadingV2(Activity activity, CRNLoadingPlugin.ProgressParams progressParams, CRNLoadingPlugin.OnMaskBackCallback onMaskBackCallback) {

            }

            @Override
            public void hideIconicLoadingV2(Activity activity, String extensionId, ReadableMap extensionData, Callback callback) {

            }

            @Override
            public void showIconView(Activity activity, String extensionId, ReadableMap extensionData, Callback callback) {

            }

            @Override
            public void hideIconView(Activity activity, String extensionId, ReadableMap extensionData, Callback callback) {

            }

            @Override
            public void onShowError(Context context) {

            }

            @Override
            public void clearMaskAndDialogs(Activity context) {

            }
        }, new CRNConfig.CRNRouterConfig() {
            // Router hooks: profile handling, page logging and home navigation do nothing, and
            // openUrl returns false for every url.
            @Override
            public void handleCRNProfile(Activity activity) {

            }

            @Override
            public void logCRNPage(String pageInfo) {

            }

            @Override
            public void gotoHome(Activity context) {
            }

            @Override
            public boolean openUrl(Context context, String url, String baseUrl) {
                return false;
            }

            @Override
            public IPageManager getPageManager() {
                // A new page manager is returned on each call, and its popPageWithCallback does
                // nothing.
                return new IPageManager() {
                    @Override
                    public void popPageWithCallback(ctrip.android.basebusiness.activity.ActivityStack.ActivityProxy activityProxy, String callbackId, JSONObject result) {
                    }
                };
            }
        });

        CRNInstanceManager.isReactInstanceReady(null);
        ResourceDrawableIdHelper.setCRNLocalSourceHandler(null);
        CRNInstanceManager.hasCRNPage(null);

        // Registers the plugins CRNProvider supplies, after CRNConfig.init has received the three
        // configs above.
        CRNPluginManager.get().registCorePulgins(CRNProvider.providePlugins());
    }

    /**
     * Passes the application held by FoundationContextHolder, not the context given to init2.
     */
    private static void initUIWatch() {
        UIWatchInit.init(FoundationContextHolder.getApplication());
    }

    /**
     * Starts the UBT agent with the UBT app id and the client id, choosing DEV in test
     * environments and PRD otherwise. Global variables are built and set only when context is
     * non-null. Any exception is caught and printed, so a UBT failure does not reach the caller.
     */
    public static void initUBT(Context context) {
        try {
            String cid = ClientID.getClientID();
            Environment ubtEnv = Env.isTestEnv() ? Environment.DEV : Environment.PRD;
            UBTMobileAgent.getInstance().init(context, EbkCRNCommonConfig.UBT_APP_ID, cid, true, ubtEnv);
            if (context != null) {
                HashMap<String, Object> ubtGlobalVars = buildUBTGlobalVars(context);
                UBTMobileAgent.getInstance().setGlobalVars(ubtGlobalVars);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the map passed to UBT's setGlobalVars. Most values are read at call time from
     * AppInfoConfig, Build, DeviceUtil and NetworkStateUtil, so the map is a snapshot, and calling
     * again refreshes it.
     */
    public static HashMap<String, Object> buildUBTGlobalVars(Context context) {
        HashMap<String, Object> globalVars = new HashMap<>();
        // logtime is the current time from DateUtil in yyyy-MM-dd HH:mm:ss form. It uses a new
        // formatter on each call, with the default time zone.
        globalVars.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(new Date(DateUtil.getCurrentCalendar().getTimeInMillis())));
        if (context != null) {
            // sourceID is the only field that depends on context being non-null; context is not
            // used anywhere else in this method.
            globalVars.put("sourceID", AppInfoConfig.getSourceId()); // 根据context
        }
        globalVars.put("systemCode", AppInfoConfig.getSystemCode());
        globalVars.put("UID", AppInfoConfig.getUserId());
        globalVars.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
        globalVars.put("os", "Android");
        globalVars.put("osVersion", Build.VERSION.RELEASE);
        globalVars.put("deviceType", Build.MODEL);
        globalVars.put("deviceName", Build.USER);
        globalVars.put("imsi", DeviceUtil.getTelePhoneIMSI());
        globalVars.put("androidID", DeviceUtil.getAndroidID());
        globalVars.put("serialNum", Build.SERIAL);
        // isEmulator is added only when true. On a device that is not detected as an emulator, the
        // key is absent rather than false.
        if (DeviceUtil.isEmulator()) {
            globalVars.put("isEmulator", true);
        }

        // Screen size comes from the application's display metrics, not from the context argument.
        // Width and height are added only when the result has exactly two elements, with index 0
        // as width and index 1 as height.
        int screen[] = DeviceUtil.getScreenSize(FoundationContextHolder
                .getApplication().getResources().getDisplayMetrics());
        if (screen != null && screen.length == 2) {
            globalVars.put("screenWidth", screen[0]);
            globalVars.put("screenHeight", screen[1]);
        }

        globalVars.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        globalVars.put("carrier", NetworkStateUtil.getCarrierName());
        // The location fields are fixed to Unknown.
        globalVars.put("country", "Unknown");
        globalVars.put("province", "Unknown");
        globalVars.put("city", "Unknown");
        return globalVars;
    }

    /**
     * Registers a scan handler with ScanConfig. Each scan request is forwarded to startCardScan
     * with its activity, manager id and parameter model.
     */
    private static void initScan() {
        ScanConfig.config((activity, scanManagerID, scanParamsModel) -> {
            startCardScan(activity, scanManagerID, scanParamsModel);
        });
    }


    /**
     * Logs an o_card_scanner trace with the business code, then opens ScanNoFrameActivity from the
     * given activity with the request passed as intent extras.
     */
    private static void startCardScan(Activity activity, String scanManagerID, CTScanParamsModel paramModel) {
        CTScanParamsModel.CTScannerUI scannerUI = paramModel.getScannerUI();
        // A model that gives no scanner UI falls back to IDCARD_ONLY.
        if (scannerUI == null) {
            scannerUI = CTScanParamsModel.CTScannerUI.IDCARD_ONLY;
        }

        if (paramModel == null) {
            paramModel = new CTScanParamsModel();
        }
        HashMap map = new HashMap();
        map.put("BizCode", paramModel.getBizCode());
        LogUtil.logTrace("o_card_scanner", map);
        Intent intent = new Intent(activity, ScanNoFrameActivity.class);
        // CommonPassengerCardScan is true for every scan started here.
        intent.putExtra("CommonPassengerCardScan", true);
        intent.putExtra("ScanManagerID", scanManagerID);
        intent.putExtra("BusinessCode", paramModel.getBizCode());
        // The card type is sent as its value and the scanner UI as its enum name, so these extras
        // hold plain values rather than enum objects.
        intent.putExtra("DefaultCardType", paramModel.getDefaultCardType().getValue());
        intent.putExtra("ScannerUI", scannerUI.name());
        intent.putExtra("NeedImgSelect", paramModel.isNeedImgSelect());
        intent.putExtra("ShouldShowConfirmView", paramModel.isShouldShowConfirmView());
        activity.startActivity(intent);
    }

    /**
     * Starts crash reporting with an app id chosen by Env.isProductEnv and a fixed
     * CtripCrashConfig. The crash manager queries the provider for user, client, source id and
     * foreground state, and the provider always reports crash collection as open.
     */
    private static void initCrash(Context context) {
        CtripCrashManager.init(context, Env.isProductEnv() ? "52192000" : "52191000", new CtripCrashConfig(20, 300000L, true, 4, 0L), new CrashContextProvider() {
            @Override
            public String getUserId() {
                // The user id here comes from User.getUserID, not from the static userId field
                // used by the foundation provider.
                return User.getUserID();
            }

            @Override
            public String getClientID() {
                return ClientID.getClientID();
            }

            @Override
            public String getSourceId() {
                return CtripConfig.SOURCEID;
            }

            @Override
            public boolean isAppOnForeground() {
                return AppInfoUtil.isAppOnForeground();
            }

            @Override
            public boolean isCrashOpen() {
                return true;
            }
        });
    }

}
