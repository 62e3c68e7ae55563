/*
 * Handles openURL calls from React Native. A URL recognised as a CRN URL goes to the Bus action
 * that starts a CRN container. Any other URL starting with http is encoded, wrapped in the app's
 * web scheme URL and routed through SchemeFilter. All other URLs are ignored, and the JS callback
 * is never invoked.
 */
package com.ctrip.minotro.crn.plugin;

import android.app.Activity;

import com.android.common.utils.StringUtils;
import com.android.common.utils.http.URLEncodedUtils;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.bus.Bus;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.foundation.util.CtripURLUtil;

public class CRNURLPlugin implements CRNPlugin {


    @CRNPluginMethod("openURL")
    public void openURL(Activity activity, String callbackId, ReadableMap paramMap,
                        Callback callback) {
        String urlString = CRNPluginManager.checkValidString(
                paramMap, "url");
        // title defaults to empty when the key is absent.
        String title = "";
        if (paramMap.hasKey("title")) {
            title = paramMap.getString("title");
        }
        // A blank or missing url ends the call here, before any routing.
        if (StringUtils.isNullOrWhiteSpace(urlString)) {
            return;
        }
        if (CtripURLUtil.isCRNURL(urlString)) {
            Bus.callData(activity, "reactnative/START_CRN_CONTAINER", urlString,
                    null);
        } else {
            // toLowerCase makes the prefix check case-insensitive, and https also matches.
            // Non-http URLs, and calls without an activity, are dropped; the CRN branch above has
            // no such activity check.
            if (urlString.toLowerCase().startsWith("http") && (null != activity)) {
                openWebActivity(activity, urlString, title);
            }
        }
    }

    private void openWebActivity(Activity activity, String url, String title) {
        // The whole URL is encoded so that its own query string survives as the value of the url
        // parameter. The title argument is not passed on.
        url = URLEncodedUtils.encode(url);
        url = "ctripebkms://wireless/web/web?url=" + url;
        SchemeFilter.INSTANCE.handleScheme(activity, url);
    }

    @Override
    public String getPluginName() {
        return "URL";
    }
}
