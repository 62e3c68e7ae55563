/*
 * React Native native module that exposes app build data and session data from the logged-in hotel
 * user to JavaScript. getConstants supplies build and config values. getValues gathers
 * request-header fields from a new EbkBaseRequest together with Storage and helper values into a
 * JSONObject, then converts it to a WritableNativeMap. JavaScript reads that map either
 * synchronously or through a callback. functionHasRegister uses reflection to check whether any
 * CRN plugin declares an annotated method with a given name.
 */
package com.ctrip.minotro.crn.nativeModule;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.NetWorkUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper;
import com.ctrip.minotro.common.OSInfo;
import com.ctrip.minotro.common.model.view.EbkMainMessageViewModel;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.crn.sender.EbkCRNCommonConfig;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.orhanobut.logger.Logger;

import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppDataModule extends ReactContextBaseJavaModule {

    /**
     * Returned by getName. This is the name under which JavaScript finds the module.
     */
    public String NATIVE_MODULE_NAME = "AppDataModule";

    public AppDataModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NATIVE_MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("isDebugPackage", false);
        constants.put("versionName", "1.0.1");
        constants.put("versionCode", 2);
        constants.put("appId",EbkCRNCommonConfig.APP_ID);
        constants.put("CRN_APP_VERSION", EbkCRNCommonConfig.VERSION_NAME);
        constants.put("CRN_INNER_VERSION", EbkCRNCommonConfig.INNER_VERSION);
        constants.put("mac", NetWorkUtils.getMacAddress(FEbkBaseApplicationImpl.mContext, "mac-adds"));
        // android来源是2
        constants.put("sourceType","2");
        return constants;
    }

    /**
     * Runs getValues on the JavaScript caller's thread and returns the map directly, so the caller
     * waits while every storage read completes.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetNativeValues() {
        return getValues();
    }

    @ReactMethod
    public void getNativeValues(Callback callback) {
        callback.invoke(getValues());
    }

    @ReactMethod
    public void functionHasRegister(ReadableMap readableMap,Callback callback){
        // If the key is absent, getString yields null and the equals call below throws.
        String functionName = readableMap.getString("functionName");
        List<CRNPlugin> plugins = CRNProvider.providePlugins();
        boolean isHasRegist = false;
        for (CRNPlugin plugin : plugins) {
            // getDeclaredMethods lists only methods declared on the plugin's own class, so
            // annotated methods inherited from a superclass are not matched.
            Method[] methods = plugin.getClass().getDeclaredMethods();
            if (methods == null) continue;
            for (Method method : methods) {
                CRNPluginMethod annotation = method.getAnnotation(CRNPluginMethod.class);
                if (annotation == null) continue;
                // Matches on the Java method name only, not on anything in the annotation. The
                // first match ends both loops.
                if (functionName.equals(method.getName())) {
                    isHasRegist = true;
                    break;
                }
            }
            if (isHasRegist) break;
        }
        // Reports false when there are no plugins or no method matches.
        callback.invoke(isHasRegist);
    }

    public WritableNativeMap getValues() {
        JSONObject json = null;
        try {
            json = new JSONObject();

            // Request fields are copied one by one. invokerType and langType are sent as enum
            // constant names.
            EbkBaseRequest request = new EbkBaseRequest(true);
            json.put("token", request.token);
            json.put("invokerType", request.invokerType.name());
            json.put("deviceType", request.deviceType);
            json.put("clientIP", request.clientIP);
            json.put("langType", request.langType.name());
            json.put("deviceId", request.deviceId);
            json.put("ctripClientId", request.ctripClientId);
            json.put("appVersion", request.appVersion);
            json.put("appVersionBuild", request.appVersionBuild);
            json.put("appProductModel", request.appProductModel);
            json.put("appSdkVersion", request.appSdkVersion);
            json.put("appChannel", request.appChannel);
            json.put("appTimeZone", request.appTimeZone);
            json.put("longitude", request.longitude);
            json.put("latitude", request.latitude);

            json.put("masterHotelId", Storage.getMasterHotelId(EbkAppGlobal.getApplicationContext()));
            json.put("cityId", Storage.getStoredValue("Hotel_City"));
            // The hotel id list is serialized to a JSON string, so JavaScript receives a string
            // rather than an array.
            json.put("hotelIDs", JSONUtils.toJson(Storage.getHotelIds(EbkAppGlobal.getApplicationContext())));
            json.put("isOverSea", EbkHotelInfoHelper.isOverseasHotel());
            // True only when the hotel is neither overseas nor in Hong Kong, Macao or Taiwan.
            json.put("isMainland", !EbkHotelInfoHelper.isOverseasHotel() && !EbkHotelInfoHelper.isHongKongOrMacaoOrTaiwan()
            );
            json.put("isVirtualGroupUser", Storage.isVirtualGroupUser(EbkAppGlobal.getApplicationContext()));
            json.put("isProviderGroupUser", Storage.isProviderGroupUser(EbkAppGlobal.getApplicationContext()));
            json.put("hotelName", Storage.getHotelName(EbkApplicationImpl.getContext()));
            json.put("userType", Storage.getUserType(EbkApplicationImpl.getContext()));
            json.put("hotelId", Storage.getHotelId(EbkApplicationImpl.getContext()));
            // The company id is converted to a string before it is stored.
            json.put("hotelCompanyId", String.valueOf(Storage.getHotelCompanyId(EbkAppGlobal.getApplicationContext())));
            json.put("loginName", Storage.getLoginName(EbkAppGlobal.getApplicationContext()));
            json.put("userName", Storage.getUserName(EbkAppGlobal.getApplicationContext()));
            json.put("isEBK", true);
            json.put("country", Storage.getCountry());

            // All three conditions must hold for the IM entry to be shown.
            json.put("isShowIM",  EbkChatStorage.getOrderWhitelistingStatus()
                            && EbkMainMessageViewModel.isShowImViews()
                            && !EbkHotelInfoHelper.isOverseasHotel());
            json.put("auth", EbkChatStorage.getAuth());
            json.put("hotelBelongToName",Storage.getHotelBelongToName(EbkAppGlobal.getApplicationContext()));
            json.put("huid",Storage.getHuid());
            json.put("hotelStaffUid",Storage.getHotelStaffUid());
            json.put("hotelStaffNickName",EbkChatStorage.getHotelStaffName());
            json.put("clientToken", EbkAppGlobal.generatePushId());
            json.put("clientId", Storage.getClientId(EbkAppGlobal.getApplicationContext()));
            json.put("appList", OSInfo.getAppList());

            // Throws if the stored config is not a JSON object. The catch then ends filling, and
            // mobileConfigData is left out.
            JSONObject storageConfig = new JSONObject(Storage.getStoredConfig("EbkConfig"));

            // If the stored config is {"configContent":{"a":1}}, only the inner text {"a":1} is
            // sent. Without a configContent object, the whole stored string is sent.
            if(storageConfig.optJSONObject("configContent") != null){
                json.put("mobileConfigData",storageConfig.optJSONObject("configContent").toString());
            }else {
                json.put("mobileConfigData", Storage.getStoredConfig("EbkConfig"));
            }

        } catch (Exception e) {
            // Any exception stops filling, so the map keeps only the keys added before the
            // failure.
            Logger.d(e);
        }

        // json is built before anything in the try can throw, so this converts whatever was
        // collected, even after a failure.
        return ReactNativeJson.convertJsonToMap(json);
    }
}
