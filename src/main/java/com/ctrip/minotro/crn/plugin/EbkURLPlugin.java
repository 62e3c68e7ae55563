/*
 * Handles the page's openURL call. A web address is wrapped into the app's ctripebkms
 * web-container scheme, a QR-scan route gets its callback stored for a later reply, and the
 * resulting URL is handed to SchemeFilter for routing.
 */
package com.ctrip.minotro.crn.plugin;

import android.app.Activity;

import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.ctrip.minotro.crn.sender.EbkCRNCallbackHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.ebooking.crn.plugin.EbkCRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EbkURLPlugin extends EbkCRNPlugin {

    @CRNPluginMethod("openURL")
    public void openURL(final Activity activity, final String function, ReadableMap readableMap, final Callback callback) {
        if (activity == null) {
            return;
        }

        String urlStr = readableMap.getString("pageUrl");
        // A null pageUrl ends the call without answering the callback.
        if (urlStr == null) {
            return;
        }
        if (!StringUtils.isEmpty(urlStr) && urlStr.startsWith("http") && !urlStr.contains("ebkAppNoEncode=1")) {
            String result = "";
            try {
                result = URLEncoder.encode(urlStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            urlStr = "ctripebkms://wireless/web/web?url=" + result;//内嵌的 url 编码后作为参数传递
        }

        // The scanner's screen (CRNQRCodeActivity) answers the page through the callback kept under this name;
        // addCRNParams keeps a stored one, so an earlier scan's (already answered) callback is dropped first.
        if (urlStr.contains("/crn/scanQRCode")) {
            EbkCRNCallbackHelper.INSTANCE.cleanCRNParams();
            EbkCRNCallbackHelper.INSTANCE.addCRNParams("QRCodeMainPage", callback, function);
        }
        // For any URL other than the scan route, the callback is never used.
        navigationTo(urlStr, activity);
    }


    public  void navigationTo(String url, Activity activity) {

        SchemeFilter.INSTANCE.handleScheme(activity,url);
    }

}
