package ctrip.android.minotro.crn.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.minotro.crn.CtripSchemaURL;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

public class IntentUriHandlerActivity extends CtripBaseActivity {
    private static final String TAG = "IntentUriActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "IntentUriHandlerActivity onCreate");
        super.onCreate(savedInstanceState);
        Intent ebkIntent = getIntent();

        // Without an intent or a data URI there is nothing to route, so the activity closes at
        // once.
        if (ebkIntent == null) {
            finish();
            return;
        }

        Uri uri = ebkIntent.getData();

        if (uri == null) {
            finish();
            return;
        }

        Log.e(TAG, "IntentUriHandlerActivity catch url = " + uri.toString());

        HashMap<String, String> pageValueMap;

        String url = uri.toString();
        boolean canHandleURL = false;

        pageValueMap = CtripURLUtil.getValueMap(uri);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        pageValueMap.put("adUrl",url);
        boolean isCRNPage = CtripURLUtil.isCRNURL(url);
        if (isCRNPage) {
            // CRN URLs take priority over the scheme checks; the bus result is not read, so
            // canHandleURL stays false here.
            Bus.callData(this, "reactnative/START_CRN_CONTAINER",url);
        } else {
            if ("ctripebkms".equals(scheme) && "wireless".equals(host)) {

                //兼容从URL调用+号的情况
                if (url.contains("+")) {
                    // Every plus sign in the whole URL is replaced, including any inside parameter
                    // values, e.g. "...?url=X+type=1" becomes "...?url=X&type=1".
                    url = url.replaceAll("\\+", "&");
                }

                Uri redirectUri = Uri.parse(url);
                pageValueMap = CtripURLUtil.getValueMap(redirectUri);
                pageValueMap.put("adUrl",url);

                CtripSchemaURL ctripSchemaURL = new CtripSchemaURL(redirectUri);
                String formatedPageName = ctripSchemaURL.getFormatedPageName();
                String formatedUrl = ctripSchemaURL.getFormatedURL();
                // A link with no page segment leaves both values null and is reported as not
                // handled.
                if (StringUtil.emptyOrNull(formatedUrl) || StringUtil.emptyOrNull(formatedPageName)) {
                    canHandleURL = false;
                } else {
                    LogUtil.e("jump url=="+formatedUrl);
                    // Only the page "h5", in any letter case, is handled; other pages leave
                    // canHandleURL false.
                    if ("h5".equalsIgnoreCase(formatedPageName)) {
                        canHandleURL = openCtripEncodedUri(redirectUri,this);
                    }
                }
            } else if (url.toLowerCase().startsWith("ctrip://")) {
                // TODO 二方 URL 处理
            } else if (url.toLowerCase().startsWith("http")) {
                // TODO H5 URL 处理
            } else if (url.toLowerCase().startsWith("/")) {
                // TODO 处理可能存在的相对 URL
            }
        }
        Log.e(TAG, "canHandleURL :" + canHandleURL);
        finish();
    }

    // 私有方法，CtripEncodedUri协议解析
    private static boolean openCtripEncodedUri(Uri uri, Activity parentVC) {
        if (uri == null || parentVC == null) {
            return false;
        }
        // Debug handling applies when xlog logging is on and either the environment is not
        // production or the package is not the MCD package.
        boolean debug = (LogUtil.xlgEnabled() && (!Env.isProductEnv()||!ctrip.android.basebusiness.env.Package.isMCDPackage()));

        if (debug) {
            // 调试包中把 URL 里被替换成 + 的参数分隔符还原为 &
            String uri1 = uri.toString();
            if (!TextUtils.isEmpty(uri1)) {
                int type1 = uri1.indexOf("+type");
                // The four known keys are restored only when "+type" occurs after index 0.
                if (type1 > 0) {
                    String tempUrl = uri1.replace("+url=", "&url=");
                    tempUrl = tempUrl.replace("+type=", "&type=");
                    tempUrl = tempUrl.replace("+needguid=", "&needguid=");
                    tempUrl = tempUrl.replace("+GUID=", "&GUID=");
                    uri = Uri.parse(tempUrl);
                }
            }
        }
        Pair<String, String> map = null;
        // Both values are raw, still-encoded substrings of the query.
        String encodeUrl = getQueryParameter("url", uri);
        String type = getQueryParameter("type", uri);
        boolean decodeSuccess = true;
        // If either parameter is missing or empty nothing is decoded, map stays null, and the
        // method returns true.
        if (!TextUtils.isEmpty(encodeUrl) && !TextUtils.isEmpty(type)) {
            try {
                // Invalid Base64 makes decode throw, which sets decodeSuccess to false.
                byte[] bytes = Base64.decode(encodeUrl, Base64.DEFAULT);
                if (bytes != null) {
                    String decodeUrl = new String(bytes, "UTF-8");
                    map = new Pair<>(decodeUrl, type);
                }
            } catch (Throwable e) {
                decodeSuccess = false;
            }
        }

        // A type with non-digit characters skips the range check, and the method returns
        // decodeSuccess.
        if (map != null && TextUtils.isDigitsOnly(map.second)) {
            Log.e(TAG, "final url : " + map.first);
            Log.e(TAG, "type : " + map.second);
            int typeValue;
            try {
                // Digits alone can still overflow int, e.g. "99999999999", which makes parsing
                // fail and returns false.
                typeValue = Integer.parseInt(map.second);
            } catch (NumberFormatException e) {
                return false;
            }
            // Types 1 to 5 are accepted; any other number returns false.
            switch (typeValue) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    return false;
            }
        }

        return decodeSuccess;
    }

    /**
     * Scans the encoded query pair by pair and returns the value without decoding it: null when
     * there is no query or no matching key, and "" when the key has no '='.
     */
    private static String getQueryParameter(String param, Uri uri) {
        String query = uri.getEncodedQuery();

        if (query == null) {
            return null;
        }
        // The key is encoded so that it compares against the still-encoded query text.
        String key = Uri.encode(param, null) ;
        int start = 0 ;
        int length = query.length() ;

        do {
            int nextAmpersand = query.indexOf('&', start) ;
            int end = nextAmpersand != -1 ? nextAmpersand : length ;

            int separator = query.indexOf('=', start) ;
            // An '=' after this pair's end belongs to a later pair, so the key runs to the end of
            // this pair. Example: "url=aGk=&type=1" gives start 0, end 8, separator 3, value
            // "aGk=", which keeps the Base64 padding.
            if (separator > end || separator == -1) {
                separator = end ;
            }

            // Checking the length as well as the region means "urlx=..." does not match the key
            // "url".
            if (separator - start == key.length()
                    && query.regionMatches(start, key, 0, key.length())) {
                if (separator == end) {
                    return "" ;
                } else {
                    String encodeValue = query.substring(separator + 1, end) ;
                    return encodeValue ;
                }
            }

            if (nextAmpersand != -1) {
                start = nextAmpersand + 1 ;
            } else {
                break ;
            }
        } while (true) ;
        return null ;
    }
}
