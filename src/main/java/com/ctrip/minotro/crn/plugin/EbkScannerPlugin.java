/*
 * Bridges the page's openCardScan call to the scanner, set up for ID cards only and with no
 * confirmation screen. An ID-card result is turned into JSON under "cardInfo" and returned as a
 * success. Cancel and error come back as failed maps with "scan cancel" or "scan error". If no
 * activity is given, the call returns without ever calling the callback.
 */
package com.ctrip.minotro.crn.plugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.orhanobut.logger.Logger;

import ctrip.android.ebooking.crn.plugin.EbkCRNPlugin;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.view.scan.CTScanIDCardResultModel;
import ctrip.android.view.scan.CTScanParamsModel;
import ctrip.android.view.scan.CTScanPassportResultModel;
import ctrip.android.view.scan.CTScanResultCallback;
import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.CTScanner;
import ctrip.crn.utils.ReactNativeJson;

public class EbkScannerPlugin extends EbkCRNPlugin {

    @CRNPluginMethod("openCardScan")
    public void openCardScan(final Activity activity, final String function, ReadableMap readableMap,final Callback callback) {
        // The callback is not called on this path, so the page gets no answer when there is no
        // activity.
        if(activity==null){
            return;
        }
        CTScanner scanner = new CTScanner(activity);
        CTScanParamsModel scanParamsModel=new CTScanParamsModel();
        scanParamsModel.setBizCode("ebk");//业务标识
        scanParamsModel.setDefaultCardType(CTScanParamsModel.CTScanCardType.IDCARD);//默认证件类型
        scanParamsModel.setScannerUI(CTScanParamsModel.CTScannerUI.IDCARD_ONLY);//扫描页面UI，仅身份证
        scanParamsModel.setShouldShowConfirmView(false);//扫描完后不显示确认信息页面
        scanner.scanFromCamera(scanParamsModel, new CTScanResultCallback() {
            @Override
            public void onComplete(CTScanResultModel ctScanResultModel) {//扫描成功
                // Only the ID-card branch sends a reply through the callback; the other branches
                // send nothing.
                if (ctScanResultModel instanceof CTScanIDCardResultModel) {
                    CTScanIDCardResultModel data=(CTScanIDCardResultModel) ctScanResultModel;
                    JSONObject result = null;
                    try {
                        result=new JSONObject();
                        // fastjson's JSON.toJSON turns the result bean into a JSONObject keyed by
                        // its properties. If this throws, result is already an empty object and is
                        // still sent below, so the page then gets a success without cardInfo.
                        result.put("cardInfo", (JSONObject)JSON.toJSON(data));
                    } catch (Exception e) {
                        Logger.d(e);
                    }
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), ReactNativeJson.convertJsonToMap(result));
                } else if (ctScanResultModel instanceof CTScanPassportResultModel) {
                    CTScanPassportResultModel data=(CTScanPassportResultModel) ctScanResultModel;
                }
            }
            @Override
            public void onCancel() {
                // Cancel and error are the only paths that use failed maps; the message text is
                // the only thing that tells them apart.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "scan cancel"), null);
            }

            @Override
            public void onError() {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "scan error"), null);
            }
        });
    }

}
