/*
 * Helpers for the chat UI: masking user ids, choosing a display name, picking a thread link,
 * resolving image-message URLs, checking the network, appending a query parameter and debouncing
 * clicks. Image URL resolution asks the login service for the current account, so a message's
 * local files are used only when the current user sent it. The thumbnail resolver falls back to
 * the full-image resolver, so both share the same sender rule. Click debouncing keeps one static
 * timestamp shared by every caller in the process.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.File;

public class Utils {
    /**
     * Time of the last accepted click in epoch milliseconds; it starts at 0, so the first check
     * always passes.
     */
    private static long lastClickTime;

    /**
     * Masks the middle of an id and returns null or empty input unchanged; "ab" becomes "a*".
     */
    public static String encryptUID(String uid){
        if(!TextUtils.isEmpty(uid)){
            if(uid.length()==1){
                return uid;
            }else if(uid.length()==2){
                return uid.charAt(0)+"*";
            }else{
                // For length 3 and up, the first third stays visible and about a third plus one is
                // starred; "abcdefg" gives l=2 and s=min(3,5)=3, so "ab***fg".
                int l = uid.length()/3;
                StringBuffer sb = new StringBuffer();
                sb.append(uid.subSequence(0,l));
                int s = Math.min(l+1,uid.length()-l);
                for(int i=0;i<s;i++){
                    sb.append('*');
                }
                // When the stars reach the end, nothing trails; length 3 gives l=1, s=2, so "abc"
                // becomes "a**".
                if(l+s==uid.length()){
                    return sb.toString();
                }else{
                    sb.append(uid.subSequence(l +s,uid.length()));
                    return sb.toString();
                }
            }
        }else{
            return uid;
        }
    }

    /**
     * Falls back to this class's masking, not the StringUtil one used by getShowName.
     */
    public static String getUserName(String userId,String userAndNick){
        return StringUtil.isEmpty(userAndNick)?encryptUID(userId):userAndNick;
    }

    /**
     * 检查网络是否可用，不可用则tosat提示
     */
    public static void checkNetworkAndToast(Context context){
        NetworkConnectReceiver.NetworkStatus status = NetworkConnectReceiver.getNetworkStatus(context);
        if(status== NetworkConnectReceiver.NetworkStatus.NOT_CONNECTED){
            ChatCommonUtil.showToast("网络连接已关闭，请打开移动数据或Wi-Fi来访问数据 ");
        }
    }

    /**
     * Checks the native link, then the hybrid link, then the H5 link, and returns the first
     * non-empty one, or null when all are empty.
     */
    public static String getThreadUrl(IMThreadInfo groupInfo){
        if(groupInfo==null){
            return null;
        }
        if(!TextUtils.isEmpty(groupInfo.getNativeLink())){
            return groupInfo.getNativeLink();
        }
        if(!TextUtils.isEmpty(groupInfo.getHybridLink())){
            return groupInfo.getHybridLink();
        }
        if(!TextUtils.isEmpty(groupInfo.getH5Link())){
            return groupInfo.getH5Link();
        }
        return null;
    }

    /**
     * The local file is used only for messages whose sender matches the logged-in account,
     * ignoring case, and only if it still exists on disk; otherwise the remote URL is returned.
     */
    public static String getImageMessageUrl(String localUrl,String remoteUrl,String msgFromUid) {
        String currentId = IMSDK.getService(IMLoginService.class).currentAccount();
        if(!TextUtils.isEmpty(msgFromUid)&&msgFromUid.equalsIgnoreCase(currentId)){
            if (StringUtil.isEmpty(localUrl)) {
                return remoteUrl;
            }
            File file = new File(localUrl);
            if (file.exists()) {
                return "file://" + localUrl;
            } else {
                return remoteUrl;
            }
        }else{
            return remoteUrl;
        }
    }

    /**
     * Tries the sender's own local thumbnail first, then the image loader's disk cache by key, and
     * finally defers to getImageMessageUrl.
     */
    public static String getImageMessageThumbUrl(String localThumbUrl,String imageKey, String localUrl,String remoteUrl,String msgFromUid){
        String currentId = IMSDK.getService(IMLoginService.class).currentAccount();
        if(!TextUtils.isEmpty(localThumbUrl)&&!TextUtils.isEmpty(msgFromUid)&&msgFromUid.equalsIgnoreCase(currentId)){
            File file = new File(localThumbUrl);
            if (file.exists()) {
                return "file://" + localThumbUrl;
            }
        }
        // The disk cache is read only after the loader reports it is initialised, so calling this
        // before setup simply skips this step.
        if(!TextUtils.isEmpty(imageKey)&&ImageLoader.getInstance().isInited()){
            File file = ImageLoader.getInstance().getDiskCache().get(imageKey);
            if(file!=null&&file.exists()){
                return "file://" + file.getAbsolutePath();
            }
        }
        return getImageMessageUrl(localUrl,remoteUrl,msgFromUid);
    }

    public static boolean isNetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseContextUtil.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()){
            return true;
        }
        return false;
    }

    public static String getSystemBrand(){
        return Build.BRAND;
    }

    /**
     * The first non-empty name wins in the order auto, modified, then server nick; only when all
     * are empty is the masked uid shown.
     */
    public static String getShowName(String autoNick,String modifyNick,String serverNick,String uid){
        if(!TextUtils.isEmpty(autoNick)){
            return autoNick;
        }
        if(!TextUtils.isEmpty(modifyNick)){
            return modifyNick;
        }
        if(!TextUtils.isEmpty(serverNick)){
            return serverNick;
        }
        return StringUtil.encryptUID(uid);
    }

    /**
     * Accepts a click only if more than 800 ms have passed since the last accepted one; rejected
     * clicks do not move the timestamp.
     */
    public static boolean checkClickValidate(){
        long nowTime = System.currentTimeMillis();
        // abs also accepts a click when the wall clock has moved backwards by more than 800 ms.
        if (Math.abs(nowTime - lastClickTime) > 800) {
            lastClickTime = nowTime;
            return true;
        }
        return false;
    }

    public static String urlAppendParam(String rawUrl, String paramStr) {
        if (TextUtils.isEmpty(rawUrl) || TextUtils.isEmpty(paramStr)) {
            return rawUrl;
        }
        // Uses "&" if the URL already has a query; "a?x=1" with "y=2" gives "a?x=1&y=2", while "a"
        // gives "a?y=2".
        return (rawUrl + (rawUrl.contains("?") ? "&" : "?")) + paramStr;
    }

    /**
     * A null context falls back to the application context, so callers without an activity can
     * still read resources.
     */
    public static String getStringRes(Context context, @StringRes int res) {
        if(context == null) {
            context = BaseContextUtil.getApplicationContext();
        }
        return context.getString(res);
    }
}
