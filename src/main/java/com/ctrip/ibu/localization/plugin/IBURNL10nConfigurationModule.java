/*
 * Exposes the SDK's current localization settings to React Native as one map: debug flag, currency
 * name, locale, unit type and temperature type. Both bridge methods build the map through
 * getApplicationInfo. It reads the currency and locale singletons and the preferences stored by
 * I10nStoreManager, so the values reflect the state at call time.
 */
package com.ctrip.ibu.localization.plugin;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.support.I10nStoreManager;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * 为RN提供获取SDK内部l10n模块的能力
 * 1.获取当前币种、语言、单位、温度单位、测试/正式模式
 */
public class IBURNL10nConfigurationModule extends ReactContextBaseJavaModule {

    private ReactContext mReactContext;

    public IBURNL10nConfigurationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    /**
     * The JavaScript caller blocks and receives the map directly as the return value.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetConfigurationInfo(){
        return getApplicationInfo();
    }

    @ReactMethod
    public void getConfigurationInfo(String params, Callback callback){
        // The callback gets two arguments: the result that IBURNPluginManager builds for this
        // method name, then the info map.
        callback.invoke(IBURNPluginManager.buildCallbackResult("getConfigurationInfo"), getApplicationInfo());
    }

    private WritableNativeMap getApplicationInfo(){
        String unitType = "metric";
        String unit = I10nStoreManager.getInstance(Shark.getContext()).getUnitPreference();
        // Stored values are upper-case names. Any value other than the two recognized ones keeps
        // the lower-case default, so an unknown unit reports metric and an unknown temperature
        // reports celsius.
        if("METRIC".equals(unit)){
            unitType="metric";
        }else if("IMPERIAL".equals(unit)){
            unitType = "imperial";
        }
        String temperatureType= "celsius";
        String temperature = I10nStoreManager.getInstance(Shark.getContext()).getTemperaturePreference();
        if("CELSIUS".equals(temperature)){
            temperatureType="celsius";
        }else if("FAHRENHEIT".equals(temperature)){
            temperatureType= "fahreheit";
        }
        WritableNativeMap info = new WritableNativeMap();
        info.putBoolean("isDebug", Shark.getConfig().isDebug());
        info.putString("currency",IBUCurrencyManager.getInstance().getCurrentCurrency().getName());
        info.putString("locale", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        info.putString("unitType",unitType);
        info.putString("temperatureType",temperatureType);
        return info;
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name, not the class name.
        return "IBURNL10nConfigurationPlugin";
    }
}
