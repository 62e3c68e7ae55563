/*
 * Exposes a React Native bridge plugin named "Image". Its selectImages call reads a photo limit
 * and a compress flag from the page's arguments, asks for camera permission, then opens the image
 * picker. When the picker returns file paths, handlerPicInfoList reads each file, Base64-encodes
 * it, and packs the encodings and paths into one JSON object for the page's callback. Every
 * outcome, including cancel and permission denial, is reported with a success map, and only a
 * completed pick carries data.
 */
package com.ctrip.minotro.crn.plugin;

import android.app.Activity;
import android.util.Base64;

import com.android.app.helper.EbkFileProviderHelper;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.ImagePickerHelper;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.callback.ImagePickerCallback;
import com.android.common.photo.utils.FileUtil;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkPermissionHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EbkImagePickerPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Image";
    }

    @CRNPluginMethod("selectImages")
    public void selectImages(final Activity activity, final String function, ReadableMap readableMap, final Callback callback) {

        // These defaults apply only when the page passes no argument map: up to 9 images and a
        // compress value of 0. When a map is passed, maxPhotoCount is read without a hasKey check,
        // unlike compress.
        int maxSelectCount = 9;
        int compress = 0;
        if (readableMap != null) {
            maxSelectCount = readableMap.getInt("maxPhotoCount");
            ReadableMap meta = readableMap.getMap("meta");
            // compress is optional: it is read only when meta exists and holds the key, and
            // otherwise stays 0.
            if (meta != null && meta.hasKey("compress")) {
                compress = meta.getInt("compress");
            }
        }
        final int ACTIVITY_RESULT_TAG = 1066;
        // Final copies let the anonymous callbacks below capture the values worked out above.
        final int finalMaxSelectCount = maxSelectCount;
        final int finalCompress = compress;
        EbkPermissionHelper.getInstance().checkCameraPermission(activity, new EbkPermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionsGranted() {

                // The FileProvider authority is resolved from the application context and passed
                // to the picker with the limit, compress value and request code.
                String authority = EbkFileProviderHelper.getAuthority(activity.getApplicationContext());
                final ImagePickerHelper pickerHelper = new ImagePickerHelper("selectImage");
                //选择相片
                pickerHelper.selectPicture(activity, finalMaxSelectCount, finalCompress, authority, ACTIVITY_RESULT_TAG, new ImagePickerCallback() {
                    @Override
                    public void onPickSuccess(ArrayList<String> arrayList) {
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(handlerPicInfoList(arrayList)));
                        // The helper is cleaned only after the callback has been sent, on both
                        // success and cancel. The denial branch never creates a helper, so it has
                        // nothing to clean.
                        pickerHelper.clean();
                    }

                    @Override
                    public void onPickCancel() {
                        // A cancel is reported as success with no payload, so the page tells it
                        // apart from a pick only by the missing data.
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), null);
                        pickerHelper.clean();
                    }
                });
            }

            @Override
            public void onPermissionsDenied() {
                // A denial answers the page exactly like a cancel: a success map with no data.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), null);
            }
        });
    }

    /**
     * Builds {"photoList": [...], "imagePathList": [...]}. Every path goes into imagePathList, but
     * a file whose bytes come back null, or whose encoding is empty, is left out of photoList. The
     * two arrays can therefore differ in length and their indexes need not match. For example,
     * paths a and b with b unreadable give imagePathList [a, b] and photoList [base64 of a].
     */
    private JSONObject handlerPicInfoList(ArrayList<String> arrayList){
        JSONArray base64ImgArr = new JSONArray();
        JSONArray pathArr = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            String strPath = arrayList.get(i);
            pathArr.put(strPath);
            byte[] result = FileUtil.readBinaryFromFile(strPath);
            String base64Info = null;
            try {
                if (result != null) {
                    // NO_WRAP keeps each encoding on a single line, with no line breaks inserted.
                    base64Info = Base64.encodeToString(result, Base64.NO_WRAP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmptyOrNull(base64Info)) {
                base64ImgArr.put(base64Info);
            }
        }

        // A failed put is only printed, so the caller can get an object that lacks one or both
        // keys.
        JSONObject result = new JSONObject();
        try {
            result.put("photoList", base64ImgArr);
            result.put("imagePathList", pathArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @CRNPluginMethod("previewImages")
    public void previewImages(Activity activity, String function, ReadableMap readableMap, Callback callback) {

    }
}
