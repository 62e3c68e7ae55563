/*
 * Lets React Native pages subscribe to, unsubscribe from and publish named events on the shared
 * CtripEventCenter. Each method converts the incoming ReadableMap to JSON and reads eventName from
 * it. addEventListener registers a callback for the calling activity. sendEvent publishes an
 * eventInfo object under a name. removeEventListener drops the activity's registration for that
 * name. Registered listeners forward each delivered event back to JS through the callback's
 * invokeEvent.
 */
package com.ctrip.minotro.crn.plugin;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import org.json.JSONException;
import org.json.JSONObject;

public class CRNEventPlugin implements CRNPlugin {
    /**
     * Every delivered event reaches JS under this one name, so JS code tells subscriptions apart
     * by the eventName field added to each payload.
     */
    private static final String EVENT_NAME = "crn_inner_event";

    @CRNPluginMethod("addEventListener")
    public void addEventListener(Activity activity, final String callbackId,
                                 ReadableMap paramMap, final Callback callback) {
        final String tempName;
        JSONObject jsonObject = ReactNativeJson
                .convertMapToJson(paramMap);
        // If the params cannot be converted, the call returns silently: nothing is registered and
        // the JS callback is never invoked.
        if (null == jsonObject) {
            return;
        }
        String eventName = null;
        // A missing or non-string eventName is only logged, and eventName stays null for the
        // register call below.
        try {
            eventName = (String) jsonObject.get("eventName");
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        // The name is copied into a final local because eventName is reassigned inside the try,
        // and the anonymous callback can only capture effectively final variables.
        tempName = eventName;
        CtripEventCenter.getInstance().register(activity, eventName,
                new CtripEventCenter.OnInvokeResponseCallback() {

                    @Override
                    public void invokeResponseCallback(String key,
                                                       JSONObject obj) {
                        WritableNativeMap writableMap = null;
                        // A null payload still yields an empty map, so JS is notified even for
                        // events sent without eventInfo.
                        if (null == obj) {
                            writableMap = new WritableNativeMap();
                        } else {
                            writableMap = ReactNativeJson.convertJsonToMap(obj);
                        }
                        if (null != writableMap && null != callback) {
                            // The name is added after conversion, so it overwrites any eventName
                            // key that the sender placed inside eventInfo.
                            writableMap.putString("eventName", tempName);
                            callback.invokeEvent(EVENT_NAME, writableMap);
                        }
                    }
                });
    }

    @CRNPluginMethod("removeEventListener")
    public void removeEventListener(Activity activity, final String callbackId,
                                    ReadableMap paramMap, final Callback callback) {
        JSONObject jsonObject = ReactNativeJson
                .convertMapToJson(paramMap);
        if (null == jsonObject) {
            return;
        }
        String eventName = null;
        try {
            eventName = (String) jsonObject.get("eventName");
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        // Unregistration is keyed by activity and event name only; callbackId and callback are not
        // used here.
        CtripEventCenter.getInstance().unregister(activity, eventName);
    }

    @CRNPluginMethod("sendEvent")
    public void sendEvent(Activity activity, String callbackId,
                          ReadableMap paramMap, Callback callback) {
        JSONObject jsonObject = ReactNativeJson
                .convertMapToJson(paramMap);
        if (null == jsonObject) {
            return;
        }
        String eventName = null;
        try {
            eventName = (String) jsonObject.get("eventName");
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        JSONObject eventInfo = null;
        try {
            // eventInfo must be a nested JSON object. A missing key or any other type leaves it
            // null, and the message is still sent under eventName.
            eventInfo = (JSONObject) jsonObject.get("eventInfo");
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        CtripEventCenter.getInstance()
                .sendMessage(eventName, eventInfo);
    }

    @Override
    public String getPluginName() {
        return "Event";
    }
}
