/*
 * Receives callbacks from the WeChat open SDK. On creation, and on each new intent, the activity
 * passes the intent to the shared IWXAPI from CTShareUtil, which then calls onReq or onResp here.
 * onReq looks for an app-extend payload in a show-message request and then closes. onResp treats a
 * send-message response that carries a transaction as a finished share. It reports that share to
 * the static listener on WXBaseEntryActivity, or shows a toast when none is set, and the activity
 * closes on every path.
 */
package com.Hotel.MinoTro.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.common.photo.utils.StringUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.business.share.CTShare;
import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.wxapi.WXBaseEntryActivity;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String LOG_TAG = "WXEntryActivity";

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The intent must reach the SDK here, or neither onReq nor onResp is ever called.
        CTShareUtil.getInstance().getIWXAPI().handleIntent(getIntent(), this);

    }

    @Override

    protected void onResume() {

        super.onResume();

    }

    @Override

    public void onReq(BaseReq req) {

        LogUtil.d(LOG_TAG, "req msg");

        // Only show-message requests are inspected; any other type goes straight to finish().
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {

            ShowMessageFromWX.Req wxreq = (ShowMessageFromWX.Req) req;

            WXMediaMessage msg = wxreq.message;

            if (msg != null) {

                WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

                if (obj != null) {

                    String appdata = obj.extInfo;

                }

            }

        }

        // Closes after every request, whatever its type or payload.
        finish();

    }

    @Override

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent delivered to a running instance is routed to the SDK the same way as in
        // onCreate.
        CTShareUtil.getInstance().getIWXAPI().handleIntent(intent, this);

    }

    @Override

    public void onResp(BaseResp baseResp) {

        // Only a send-message response with a non-empty transaction counts here. Any other
        // response is not reported, and the activity closes all the same.
        boolean isShareSuccess = baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX
                && !StringUtil.emptyOrNull(baseResp.transaction);
        if (isShareSuccess) {
            // The listener and share type are static, so the listener path runs only if they were
            // set before this response arrived.
            if (WXBaseEntryActivity.shareResultListener != null) {

                weixinShareCallBackHandle(WXBaseEntryActivity.shareResultListener, WXBaseEntryActivity.shareTypeEnum,
                        baseResp);
            } else {
                showShareToast();
            }

            finish();
        } else {
            baseResp.getType();
            finish();
        }
    }

    private void showShareToast() {
        CommonUtil.showToast("已分享");
    }

    public void weixinShareCallBackHandle(CTShare.CTShareResultListener resultListener, CTShare.CTShareType shareTypeEnum, BaseResp resp) {

        // The result is always reported as CTShareResultNone with this fixed text, whatever the
        // response contains.
        String errStr = "分享结果未知";
        LogUtil.d("CTShareTrace", "weixinShareCallBackHandle : " + CTShare.dictionary.toString());
        CTLocLogUtil.logTrace("c_share_result_unknown", CTShare.dictionary);
        resultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultNone, shareTypeEnum, errStr);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
