/*
 * Exposes app-level services to React Native pages. Every plugin method except selectTripMedia
 * returns at once when the activity is null. Query methods build a JSONObject, convert it to a map
 * and answer through CRNPluginManager.gotoCallback, using a success map built from callbackId.
 * Action methods such as logout, chooseLanguage and checkUpdate change storage, post bus events or
 * broadcast, and send no answer. When the host is a HomeActivity rather than a CRN activity,
 * getCRNURL and getReactInstanceManager let showIncrementInfo and showDebugMenu reach the current
 * tab fragment by reflection.
 */
package com.ctrip.minotro.crn.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.android.app.permission.PermissionsDispatcher;
import com.android.common.app.notification.EbkNotificationHelper;
import com.android.common.app.rx.bus.EbkEventBus;
import com.android.common.app.rx.bus.EbkRxBus;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.toast.ToastUtils;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.home.event.EbkSetShowMineRedPointEvent;
import com.ctrip.minotro.aphone.ui.home.fragment.MainBaseFragment;
import com.ctrip.minotro.aphone.ui.video.MediaPickerActivity;
import com.ctrip.minotro.aphone.ui.video.MediaProvider;
import com.ctrip.minotro.aphone.ui.video.VideoClipActivity;
import com.ctrip.minotro.aphone.update.UpdateHelper;
import com.ctrip.minotro.common.storage.EbkConfigure;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ebkMSK.app.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.orhanobut.logger.Logger;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.ebooking.chat.EbkChatEventBusHelper;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.ebooking.chat.model.even.EbkChatIMReverseEvent;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.ebooking.crn.plugin.EbkCRNPlugin;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class EbkCRNEventPlugin extends EbkCRNPlugin {
    @CRNPluginMethod("goLogin")
    public void goLogin(Activity activity, String callbackId, ReadableMap paramMap, Callback callback) {
        if (null == activity) return;

        EbkSenderHandler.goToLogin(activity);
    }

    @CRNPluginMethod("getSubEnv")
    public void getSubEnv(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        // Returns the stored custom sub-environment as {subEnv}, falling back to fat2 when none
        // has been saved.
        String subEnv = Storage.readStringFromApp("EbkApp_CustomSubEnv", "fat2");
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            resultJson.put("subEnv", subEnv);
        } catch (Exception e) {
            Logger.d(e);
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson
                .convertJsonToMap(resultJson));
    }

    @CRNPluginMethod("getLanguage")
    public void getLanguage(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;

        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            // Sent as {language}. On any failure JS still gets a success answer carrying an empty
            // object.
            resultJson.put("language", EbkLanguage.getDisplayLocale().getLanguage());
        } catch (Exception e) {
            resultJson = new JSONObject();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson
                .convertJsonToMap(resultJson));
    }

    @CRNPluginMethod("getConfig")
    public void getConfig(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;

        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            // Any exception here, whether from reading key or from the config lookup, is swallowed
            // and JS receives success with an empty object, so a failure looks the same as a
            // missing value.
            resultJson.put("value", Storage.getEbkConfig(paramMap.getString("key")));
        } catch (Exception e) {
            resultJson = new JSONObject();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson
                .convertJsonToMap(resultJson));
    }

    @CRNPluginMethod("changeAcceptReverse")
    public void changeAcceptReverse(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        // Storage is written before the event is posted, and the event itself carries no data.
        EbkChatStorage.setIMReverse(activity, paramMap.getString("acceptReverse"));
        EbkChatEventBusHelper.post(new EbkChatIMReverseEvent());
    }

    @CRNPluginMethod("changeIMMsgVoice")
    public void changeIMMsgVoice(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        // Only persisted: unlike changeAcceptReverse, no event is posted and JS gets no answer.
        EbkChatStorage.setIMMsgVoice(activity, paramMap.getString("IMMsgVoice"));
    }

    @CRNPluginMethod("logout")
    public void logout(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        // Order: the session is cleared first, then ActivityStack.pop is called for HomeActivity,
        // login is opened from the calling activity and chat is logged out. The last line only
        // logs how many activities the stack still holds.
        Storage.logoutAndClearSession(FoundationContextHolder.getApplication());
        ActivityStack.Instance().pop(HomeActivity.class);
        EbkActivityFactory.openLoginActivity(activity);
        EbkChatHelper.logout(null);
        Logger.d(ActivityStack.Instance().all().size());
    }

    @CRNPluginMethod("isUserNotificationEnable")
    public void isUserNotificationEnable(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        // reported to JS as 1 / 0
        final int isopen = EbkNotificationHelper.isNotificationEnabled
                (activity) ? 1 : 0;
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject();
            resultJson.put("isopen", isopen);
        } catch (Exception e) {
            resultJson = new JSONObject();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson
                .convertJsonToMap(resultJson));
    }

    @CRNPluginMethod("openNotificationSetting")
    public void openNotificationSetting(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        EbkNotificationHelper.goToSettings(activity);
    }


    @CRNPluginMethod("getDeviceId")
    public void getDeviceId(final Activity activity, String callbackId, ReadableMap
            paramMap, final Callback callback) {
        if (null == activity) return;
        // Here the object is created outside the try, so a failed put still answers success with
        // an empty object rather than a null map.
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("deviceId", Storage.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson
                .convertJsonToMap(resultJson));
    }

    @CRNPluginMethod("getIMAuth")
    public void getIMAuth(final Activity activity, String callbackId, ReadableMap
            paramMap, final Callback callback) {
        if (null == activity) return;
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("auth", EbkChatStorage.getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson
                .convertJsonToMap(resultJson));
    }


    @CRNPluginMethod("isShowBidding")
    public void isShowBidding(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("isShowBidding", EbkConfigure.INSTANCE.isShowBidding());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson
                .convertJsonToMap(resultJson));
    }

    @CRNPluginMethod("showIncrementInfo")
    public void showIncrementInfo(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        Activity hostActivity = activity;
        CRNURL tempCRNURL;
        // A CRN activity knows its own URL. Otherwise the URL comes from the current HomeActivity
        // tab through getCRNURL, which may return null.
        if (hostActivity instanceof CRNBaseActivity) {
            tempCRNURL = ((CRNBaseActivity) hostActivity).getCRNURL();
        } else {
            tempCRNURL = getCRNURL(activity);
        }
        // URLs starting with http, including https, show the address itself in an alert. Any other
        // non-null CRN URL goes to PackageUtil's package info dialog.
        if (tempCRNURL != null && tempCRNURL.urlStr != null && tempCRNURL.urlStr.startsWith("http")) {

            final String pageUrlStr = tempCRNURL.urlStr;
            // The dialog is built and shown inside runOnUiThread because AlertDialog needs the
            // main thread, and plugin calls can arrive on another thread.
            activity.runOnUiThread(() -> {
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage("直连页面:" + pageUrlStr);
                dialog.setTitle("页面信息");
                dialog.setNegativeButton("Cancel", null);

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            });
        } else if (tempCRNURL != null) {
            final CRNURL urlForDialog = tempCRNURL;
            activity.runOnUiThread(() -> PackageUtil
                    .showPackageInfoForURL(activity, urlForDialog.urlStr));
        } else {
            // Reached only when no URL was found. JS gets no answer on any branch of this method.
            ToastUtils.show(activity, "crnURL 不能为空!");
        }
    }

    /**
     * The method is looked up by name on the tab fragment's runtime class. A non-HomeActivity host
     * leaves the class null. That failure, or a missing public no-arg getCrnUrl, is logged and
     * yields null.
     */
    public CRNURL getCRNURL(Activity activity) {
        Class<? extends MainBaseFragment> tempClass = null;
        MainBaseFragment mainBaseFragment = null;
        if (activity instanceof HomeActivity) {
            mainBaseFragment = ((HomeActivity) activity).getCurrTabFragment();
            tempClass = mainBaseFragment.getClass();
        }
        CRNURL tempCRNURL = null;
        try {
            Method getCRNURLMethod = tempClass.getMethod("getCrnUrl");
            // Invoked on the fragment instance. If the method returns something that is not a
            // CRNURL, the cast throws into the catch and null is returned.
            tempCRNURL = (CRNURL) getCRNURLMethod.invoke(mainBaseFragment);
        } catch (Exception e) {
            Logger.d(e);
        }
        return tempCRNURL;
    }

    /**
     * Works like getCRNURL: it invokes a public no-arg getReactInstanceManager on the current tab
     * fragment's runtime class. A host that is not a HomeActivity leaves the class null, so
     * getMethod throws; the exception is logged and null is returned.
     */
    public ReactInstanceManager getReactInstanceManager(Activity activity) {
        Class<? extends MainBaseFragment> tempClass = null;
        MainBaseFragment mainBaseFragment = null;
        if (activity instanceof HomeActivity) {
            mainBaseFragment = ((HomeActivity) activity).getCurrTabFragment();
            tempClass = mainBaseFragment.getClass();
        }
        ReactInstanceManager tempReactInstanceManager = null;
        try {
            Method getReactInstanceManagerMethod = tempClass.getMethod("getReactInstanceManager");
            tempReactInstanceManager = (ReactInstanceManager) getReactInstanceManagerMethod.invoke(mainBaseFragment);
        } catch (Exception e) {
            Logger.d(e);
        }
        return tempReactInstanceManager;
    }

    @CRNPluginMethod("showDebugMenu")
    public void showDebugMenu(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        CRNURL tempCRNURL;
        ReactInstanceManager reactInstanceManager;
        if (activity instanceof CRNBaseActivity) {
            CRNBaseActivity crnBaseActivity = (CRNBaseActivity) activity;
            reactInstanceManager = crnBaseActivity.getReactInstanceManager();
            tempCRNURL = crnBaseActivity.getCRNURL();
        } else {
            tempCRNURL = getCRNURL(activity);
            reactInstanceManager = getReactInstanceManager(activity);
        }
        // The dev options menu opens only for http URLs that also have an instance manager. If any
        // piece is missing, the call does nothing and sends no answer.
        if (tempCRNURL != null && reactInstanceManager != null && tempCRNURL.urlStr != null && tempCRNURL.urlStr.startsWith("http")) {
            activity.runOnUiThread(() -> reactInstanceManager.showDevOptionsDialog());
        }
    }

    @CRNPluginMethod("checkUpdate")
    public void checkUpdate(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        // Converted to an array because EasyPermissions takes the permission strings as varargs.
        String[] permissions = EbkAppGlobal.getStoragePermissionList().toArray(new String[EbkAppGlobal
                .getStoragePermissionList().size()]);
        // On API levels below M this condition is false, so those devices always go to the
        // requestPermissions branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && EasyPermissions.hasPermissions(activity, permissions)) {
            // A stored apk_isDownloading of true shows a toast instead of starting a second check;
            // otherwise UpdateHelper.check(false) runs.
            if (Storage.readBoolean(activity, "apk_isDownloading", false)) {
                ToastUtils.show(activity, R.string.update_download_in_progress_msg, Toast.LENGTH_LONG);
            } else {
                new UpdateHelper(activity).check(false);
            }
            // Runs whether or not a check started: it posts 10 and false to HomeActivity over
            // EbkRxBus and dismisses the permission settings dialog.
            EbkRxBus.Instance().post(HomeActivity.class, 10, false);
            PermissionsDispatcher.dismissPermissionSettingDialog();
        } else {
            // Request code 409 comes back with the permission result to the activity. This method
            // does not retry the update check after a grant.
            EasyPermissions.requestPermissions(activity, "eBooking民宿版获取读写权限", 409, permissions);
        }
    }

    @CRNPluginMethod("setShowMineRedPoint")
    public void setShowMineRedPoint(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        // getBoolean returns a primitive that is boxed here, so the posted value is never null. JS
        // gets no answer.
        Boolean isShow = paramMap.getBoolean("isShow");
        EbkEventBus.post(new EbkSetShowMineRedPointEvent(isShow));
    }

    @CRNPluginMethod("getNewVersionName")
    public void getNewVersionName(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("newVersionName", Storage.getNewVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson
                .convertJsonToMap(resultJson));
    }

    @CRNPluginMethod("chooseLanguage")
    public void chooseLanguage(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        String languageCode = paramMap.getString("languageCode");
        // The chosen code is written to app storage, chat storage, the application context and the
        // IBU locale manager, and only then are the broadcasts sent, so receivers see the new
        // language.
        Storage.writeStringSync(EbkAppGlobal.getApplicationContext(), "Language_Country_Code", languageCode);
        EbkChatStorage.setLanguageCode(languageCode);
        EbkLanguage.updateContextLanguage(EbkAppGlobal.getApplicationContext(), languageCode);
        // The object held in the static currentLocale field is changed in place and then passed
        // back to setCurrentLocale.
        IBULocale currentLocale = IBULocaleManager.currentLocale;
        currentLocale.setLocale(EbkLanguage.getDisplayLocale().toString());
        IBULocaleManager.getInstance().setCurrentLocale(currentLocale);
        EbkLanguage.saveLanguageSetting(false);

        // Both broadcasts go through LocalBroadcastManager, so only receivers registered in this
        // process get them: first the language update, then the selection.
        Intent intent = new Intent("Action_Update_Language");
        LocalBroadcastManager.getInstance(EbkAppGlobal.getApplicationContext()).sendBroadcast(intent);
        LocalBroadcastManager.getInstance(EbkAppGlobal.getApplicationContext()).sendBroadcast(new Intent
                ("Action_Update_Language_Selected"));
    }


    @CRNPluginMethod("selectTripMedia")
    public void selectTripMedia(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        boolean edit = false;
        // 0: pictures, 1: videos, 2: both
        int type = 0;
        // type comes from a JS array of strings. For example, ["picture","video"] gives 2,
        // ["video"] gives 1, and ["picture"] or an array with neither gives 0. Any parsing error
        // is swallowed and keeps whatever type and edit held at that point.
        try {
            if (paramMap.hasKey("type")) {
                ArrayList<Object> typeList = paramMap.getArray("type").toArrayList();
                ArrayList<String> typeStrings = new ArrayList<>();
                for (Object typeString : typeList) {
                    typeStrings.add(typeString.toString());
                }
                if (typeStrings.size() >= 2 && typeStrings.contains("video") && typeStrings.contains("picture")) {
                    type = 2;
                } else {
                    if (typeStrings.contains("video")) {
                        type = 1;
                    } else if (typeStrings.contains("picture")) {
                        type = 0;
                    }
                }
            }
            if (paramMap.hasKey("edit")) {
                edit = paramMap.getBoolean("edit");
            }
        } catch (Exception e) {
        }
        // Copied into a final local because edit is reassigned above, and the lambda can only
        // capture effectively final variables.
        final boolean finalEdit = edit;
        // The listener is registered before the picker starts, so it is already in place when the
        // picker sends its result under CRN_SELECT_MEDIA_EVENT.
        CtripEventCenter.getInstance().register(activity, "CRN_SELECT_MEDIA_EVENT", (eventKey, eventInfo) -> {
            // A null payload is ignored and the listener stays registered.
            if (null == eventInfo) return;
            // Unregistered on the first non-null result, so later events under this name do not
            // answer this call again.
            CtripEventCenter.getInstance().unregister(activity, "CRN_SELECT_MEDIA_EVENT");
            if (finalEdit) {
                // With edit, the answer waits for the clip screen. A second listener of the same
                // kind is registered before VideoClipActivity starts, and its payload is returned
                // to JS unchanged.
                CtripEventCenter.getInstance().register(activity, "CRN_VIDEO_CLIP_EVENT", (eventKey2, eventInfo2) -> {
                    if (null == eventInfo2) return;
                    CtripEventCenter.getInstance().unregister(activity, "CRN_VIDEO_CLIP_EVENT");
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId),
                            ReactNativeJson.convertJsonToMap(eventInfo2));
                });
                Intent intent = new Intent(activity, VideoClipActivity.class);
                // The picked media is handed to the clip screen as its JSON text.
                intent.putExtra("EXTRA_ANY_DATA", eventInfo.toString());
                activity.startActivity(intent);
            } else {
                try {
                    // Without edit, the payload is parsed as MediaProvider.Media and only its data
                    // field is returned, wrapped in a one-element array as {images:[data]}.
                    MediaProvider.Media media = JSONUtils.fromJson(eventInfo.toString(), MediaProvider.Media.class);
                    JSONObject resultJson = new JSONObject();
                    JSONArray images = new JSONArray();
                    images.put(media.data);
                    resultJson.put("images", images);
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId),
                            ReactNativeJson.convertJsonToMap(resultJson));
                } catch (JSONException e) {
                    // A JSON failure is only printed, and JS then receives no answer.
                    e.printStackTrace();
                }
            }
        });
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        // Both type and edit go to the picker as extras, and edit also steers the listener above
        // through finalEdit.
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_EDIT", edit);
        activity.startActivity(intent);
    }

    @CRNPluginMethod("updateAppWidgets")
    public void updateAppWidgets(final Activity activity, String callbackId, ReadableMap paramMap, final Callback callback) {
        if (null == activity) return;
        // Refreshes the app widgets without answering JS.
        EbkAppGlobal.updateWidget(activity);
    }
}
