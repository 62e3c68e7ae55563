// Stand-in for the share module's senders (ctrip.business.share.util.CTShareUtil): WeChat through the WeChat SDK
// (a web page message), e-mail, SMS and "more" through system intents, copy to the clipboard, the built picture in
// a dialog. QQ, Qzone and Weibo are host apps without their SDKs here: the share is handed to the app's package by
// a send intent when it is installed, else reported as failed.
package ctrip.business.share.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareImageDialog;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXAuth;
import ctrip.foundation.FoundationContextHolder;

public class CTShareUtil {
    private static final String PKG_WECHAT = "com.tencent.mm";
    private static final String PKG_QQ = "com.tencent.mobileqq";
    private static final String PKG_WEIBO = "com.sina.weibo";

    private static final CTShareUtil INSTANCE = new CTShareUtil();
    private IWXAPI iwxapi;

    public static CTShareUtil getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return FoundationContextHolder.getContext();
    }

    public synchronized IWXAPI getIWXAPI() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context(), WXAuth.APP_ID, true);
            iwxapi.registerApp(WXAuth.APP_ID);
        }
        return iwxapi;
    }

    /** Whether the button of a share type is shown: app targets need their app installed. */
    public boolean isShowShareBtWithShareType(CTShare.CTShareType type) {
        if (type == null) return false;
        switch (type) {
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
                return isInstalled(PKG_WECHAT);
            case CTShareTypeQQ:
            case CTShareTypeQQZone:
                return isInstalled(PKG_QQ);
            case CTShareTypeSinaWeibo:
                return isInstalled(PKG_WEIBO);
            default:
                return true;
        }
    }

    private static boolean isInstalled(String pkg) {
        try {
            context().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public void shareToWeiXin(CTShareModel model, boolean toTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = model.getWebpageUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = model.getTitle();
        msg.description = model.getMessage();
        if (model.getBitmap() != null) msg.setThumbImage(model.getBitmap());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getIWXAPI().sendReq(req);
    }

    public void shareToQQ(CTShareModel model) {
        sendToApp(PKG_QQ, model, true);
    }

    public void shareToQzone(CTShareModel model) {
        // In this stub a Qzone share goes to the QQ app exactly as a QQ share does, as a
        // plain-text send intent with no Qzone target of its own.
        sendToApp(PKG_QQ, model, true);
    }

    public void shareToSinaWB(CTShareModel model) {
        sendToApp(PKG_WEIBO, model, false);
    }

    private void sendToApp(String pkg, CTShareModel model, boolean tencent) {
        if (!isInstalled(pkg)) {
            if (tencent) TencentEntryActivity.reportResult(CTShare.CTShareResult.CTShareResultFail, "未安装");
            else WBSinaEntryActivity.reportResult(CTShare.CTShareResult.CTShareResultFail, "未安装");
            return;
        }
        Intent intent = textIntent(model.getTitle(), text(model));
        intent.setPackage(pkg);
        start(intent);
    }

    public void shareToClipboard(CTShareModel model) {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("share", model.getWebpageUrl() != null ? model.getWebpageUrl() : text(model)));
            CTUtil.showToast(context(), "已复制到剪贴板");
        }
    }

    public void shareToEmail(CTShareModel model) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text(model));
        start(intent);
    }

    public void shareToSMS(CTShareModel model) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text(model));
        start(intent);
    }

    public void shareInfoToMore(String title, String message) {
        start(Intent.createChooser(textIntent(title, message), title));
    }

    /** Shows the model's picture in CTShareImageDialog; the context must be an Activity. */
    public void shareToCreateImage(Context context, CTShareModel model) {
        new CTShareImageDialog(context, model.getBitmap()).show();
    }

    private static String text(CTShareModel model) {
        StringBuilder sb = new StringBuilder();
        if (model.getMessage() != null) sb.append(model.getMessage());
        if (model.getWebpageUrl() != null) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(model.getWebpageUrl());
        }
        return sb.toString();
    }

    private static Intent textIntent(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (RuntimeException e) {
            CTUtil.showToast(context(), "无法分享");
        }
    }
}
