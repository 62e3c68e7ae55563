/*
 * Shows a share sheet or goes straight to one channel, records trace events, and sends the
 * prepared content to the chosen third-party or system channel. doCommonShare, doCustomShare and
 * doOneShare all end in startToShare. startToShare stores the chosen type, model, listener and IM
 * id in fields, logs the click, then gives the model a Handler and asks it to format itself for
 * that type. When the model posts a message whose arg1 is one of the three download codes, the
 * handler calls shareFromShareType, which reads those fields and routes to the channel. The static
 * dictionary holds trace parameters shared by all instances; each step adds to it before logging,
 * so values from an earlier share remain until overwritten.
 */
package ctrip.business.share;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.core.content.PermissionChecker;

import ctrip.business.share.qqapi.TencentAuth;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaAuth;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXAuth;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.foundation.util.EncodeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one business code; the stored fields tie a tap in the dialog to the later
 * asynchronous dispatch.
 */
public class CTShare {
    /**
     * Used to pick the matching promotion entry and written into every trace under businessCode.
     */
    private String mBusinessCode;

    private CTShareType mShareType;
    private CTShareResultListener mShareResultListener;
    private CTShareClickListener mShareClickListener;
    private CTShareModel mShareModel;
    private String mClientID;
    /**
     * mCustomType and mCustomLink are filled from the tapped item's tags in doCustomShare;
     * mCustomLink is logged as buCustomUrl and handed to doCustomOnClick. imID is saved by
     * startToShare for the IM list branch.
     */
    private String mCustomType,mCustomLink,mPromoID,imID;

    private Context mContext;
    private CTSharePromoModel mPromoModel;
    private ArrayList<CTShareCustomItem> mCustomItems;

    /**
     * Keys into the static dictionary that is sent with each trace event.
     */
    private final String BUSINESSCODE = "businessCode";
    private final String CLIENTID = "clientId";
    private final String GUID = "s_guid";

    private final String SHARETYPE = "shareType";
    private final String SHARETITLE = "shareTitle";
    private final String SHAREMESSAGE = "shareMessage";
    private final String SHAREIMAGEURL = "shareImageUrl";
    private final String BUCUSTOMURL = "buCustomUrl";
    private final String URL = "shareWebpageUrl";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds CTShare, so the
     * constructor must run on a thread with a Looper, normally the main thread; shareFromShareType
     * then runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only arg1 is read: success, failure and no-download all go on to share, so a failed
            // download still shares with whatever the model holds; any other arg1 is ignored.
            switch (msg.arg1) {
                case DOWNLOAD_SUCCESS:
                case DOWNLOAD_FAIL:
                case DOWNLOAD_NOT: {
                    shareFromShareType();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Codes expected in msg.arg1 of the message the share model posts to mHandler.
     */
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_FAIL = 2;
    public static final int DOWNLOAD_NOT = 3;
    /**
     * Static, so every CTShare instance writes to and logs the same map, and keys from an earlier
     * share stay until replaced.
     */
    public static HashMap<String, Object> dictionary = new HashMap<>();
    /**
     * getPromoModel runs last because it filters promotions by mBusinessCode, which must already
     * be assigned.
     */
    public CTShare(Context context, String businessCode) {
        mContext = context;
        mBusinessCode = businessCode;

        checkShareInit();
        CTUtil.mkShareDir(context);
        set3rdData();
        mPromoModel = getPromoModel();
    }

    /**
     * Only shows a toast when no config source is registered; the constructor still continues to
     * the following steps.
     */
    private void checkShareInit() {
        if(CTShareConfig.getInstance().getShareConfigSource() == null){
            CTUtil.showToast(mContext,"分享未初始化");
            return;
        }
    }
    /**
     * Copies app keys from the manifest meta-data into static fields of the auth classes, so the
     * last constructed instance sets them for all. The WeChat id is stored Base64-encoded and
     * passed through EncodeUtil.Decode; the other values are read as-is. Only a missing package is
     * caught.
     */
    private void set3rdData() {
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            WXAuth.APP_ID = new String(EncodeUtil.Decode(Base64.decode(appInfo.metaData.getString("WX_APP_ID"),Base64.NO_WRAP)));

            TencentAuth.QQ_APP_ID = appInfo.metaData.getString("QQ_APP_ID");
            TencentAuth.QQ_APP_KEY = appInfo.metaData.getString("QQ_APP_KEY");

            WBSinaAuth.CONSUMER_KEY = appInfo.metaData.getString("XLWB_APP_ID");
            WBSinaAuth.REDIRECTURL = appInfo.metaData.getString("XLWB_APP_REDIRECT_URL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry in the config's Prolist whose business code list contains
     * mBusinessCode. For example, if only the second entry lists this code, the first is skipped
     * and the second is returned. It yields null when there is no JSON, the list is empty, nothing
     * matches, or any required key is missing, because the JSONException leaves model unset.
     */
    public CTSharePromoModel getPromoModel() {
        CTSharePromoModel model = null;
        try {
            JSONObject promoJson = CTShareConfig.getInstance().getShareConfigSource().getPromoFromMobileConfig();
            if (promoJson == null) return model;
            JSONArray jsonArray = promoJson.optJSONArray("Prolist");
            if (jsonArray == null || jsonArray.length() <= 0) {
                return model;
            }

             for (int i = 0; i < jsonArray.length(); i++) {
                 JSONObject arr = jsonArray.getJSONObject(i);
                 CTSharePromoModel tModel = new CTSharePromoModel();
                 tModel.bizCodeList = tModel.getBizCodesList(arr.getString("businesscode"));

                 if (tModel.bizCodeList.contains(mBusinessCode)) {
                     tModel.promoID =  arr.getString("proId");
                     tModel.shareLayerImg =  arr.getString("SharelayerImg");
                     tModel.shareBoxImg =  arr.getString("ShareboxImg");
                     tModel.shareBoxNote =  arr.getString("ShareboxNote");
                     model = tModel;
                     break;
                 }

            }
        } catch (JSONException e) {

        }
        return model;
    }

    /**
     * Shows the full sheet with type mask 0 and one model for every channel. It resets the static
     * CTShareView.shareTypes so a mask left by an earlier custom share does not carry over.
     */
    public void doCommonShare(final CTShareModel model, final CTShareResultListener resultListener) {
        CTShareView.shareTypes = 0;
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());

        CTLocLogUtil.logTrace("c_share_init", dictionary);
        openShareWindow(new ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(View view) {
                // A view without a type tag becomes CTShareTypeNone, which falls through to the
                // default branch of shareFromShareType and only notifies the click listener.
                CTShareType shareType = view.getTag(R.id.share_type) != null ?
                        (CTShareType) view.getTag(R.id.share_type) : CTShareType.CTShareTypeNone;

                String imID = view.getTag(R.id.share_im_id) != null ? (String) view.getTag(R.id.share_im_id) : "";
                startToShare(shareType, model, resultListener,imID);
            }
        }, model, resultListener,0);
    }

    /**
     * Skips the dialog and shares directly. The empty imID means the "more" override in
     * startToShare never applies, and CTShareView.shareTypes is left unchanged.
     */
    public void doOneShare(final CTShareModel model,final CTShareType shareType,final CTShareResultListener resultListener) {

        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());

        CTLocLogUtil.logTrace("c_share_init_one", dictionary);
        startToShare(shareType, model, resultListener,"");
    }

    /**
     * Same as the three-argument form with mask 0, so no custom items are shown.
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener) {
        doCustomShare(dataSourceListener,resultListener,0);
    }

    /**
     * shareTypes is a bit mask built from CTShareType values. The model is requested from
     * dataSourceListener only after a tap, with the chosen type, so each channel can get its own
     * content. A null model is passed to openShareWindow, so a cancel here logs no GUID.
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener,int shareTypes) {

        CTShareView.shareTypes = shareTypes;
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());

        CTLocLogUtil.logTrace("c_share_init", dictionary);
        openShareWindow(new ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(View view) {
                CTShareType shareType = view.getTag(R.id.share_type) != null ?
                        (CTShareType) view.getTag(R.id.share_type) : CTShareType.CTShareTypeNone;
                String imID = view.getTag(R.id.share_im_id) != null ? (String) view.getTag(R.id.share_im_id) : "";
                // The promo box and content tags of the tapped item become mCustomType and
                // mCustomLink; the link is used later when the type is CTShareTypeCustom.
                mCustomType = view.getTag(R.id.promo_box_img) != null ? (String)view.getTag(R.id.promo_box_img) : "";
                mCustomLink = view.getTag(R.id.promo_content_html) != null ? (String)view.getTag(R.id.promo_content_html) : "";

                startToShare(shareType, dataSourceListener.getShareModel(shareType), resultListener, imID);
            }
        }, null, resultListener,shareTypes);
    }

    /**
     * Does nothing, and calls no listener, unless the context is an Activity, because it needs the
     * Activity's FragmentManager.
     */
    private void openShareWindow(final ShareItemButtonSelectedListener onItemSelectedListener,
                                 final CTShareModel model,
                                 final CTShareResultListener resultListener,
                                 int shareTypes) {
        if (mContext == null || !(mContext instanceof Activity)) {
            return;
        }
        final CTShareDialog shareDialog = new CTShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("shareTypes", shareTypes);
        // mPromoModel may be null when no promotion matched this business code.
        bundle.putSerializable("promoModel",mPromoModel);
        // custom items are only passed when the custom share bit is set
        if ((shareTypes & 0x2000) == 0x2000 && mCustomItems != null && mCustomItems.size() > 0) {
            // For example, mask 0x2001 ANDed with 0x2000 gives 0x2000, so the items are kept,
            // while 0x0001 gives 0 and they are dropped.
            bundle.putSerializable("customItems", mCustomItems);
        }
        shareDialog.setArguments(bundle);
        // Logs a cancel trace and reports CTShareResultCancel; resultListener is used without a
        // null check, so callers must pass one.
        shareDialog.setShareCancelButtonClickedListener(new ShareCancelButtonClickedListener() {
            @Override
            public void onCancelButtonClicked() {
                dictionary.put(SHARETYPE, CTShareType.CTShareTypeCancel);
                if (model != null) {
                    dictionary.put(GUID, model.getGuid());
                }

                CTLocLogUtil.logTrace("c_share_operation_click", dictionary);

                resultListener.onShareResultBlock(CTShareResult.CTShareResultCancel, CTShareType.CTShareTypeCancel, "收起浮层");
            }
        });
        // Runs the caller's handler before dismissing, so the tapped view's tags are read while
        // the dialog is still attached.
        shareDialog.setShareItemButtonSelectedListener(new ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(View view) {
                onItemSelectedListener.onItemButtonSelected(view);
                shareDialog.dismiss();
            }
        });

        // Removes any dialog already tagged ShareDialog in the same transaction, so only one sheet
        // is shown; show() commits the transaction.
        FragmentTransaction mFragTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
        Fragment fragment = ((Activity) mContext).getFragmentManager().findFragmentByTag("ShareDialog");
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }
        shareDialog.show(mFragTransaction, "ShareDialog");
    }

    /**
     * Returns with a toast and no result callback when the type or model is null, or when the
     * storage permission is not granted. checkSelfPermission returns 0 only when granted.
     */
    private void startToShare(final CTShareType shareType, final CTShareModel shareModel, final CTShareResultListener resultListener, String imID) {
        Log.d("CTShare", "startToShare: "+ shareModel);
        if (shareType == null || shareModel == null) {
            CTUtil.showToast(mContext, "内容为空，分享失败");
            return;
        }
        if (PermissionChecker.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            CTUtil.showToast(mContext, "请到设置->应用->权限中打开SD卡读写权限！");
            return;
        }

        dictionary.put(SHARETYPE, shareType);
        // The IM "more" entry is logged as CTShareTypeIMMore in place of the enum value.
        if ("more".equals(imID)){
            dictionary.put(SHARETYPE, "CTShareTypeIMMore");
        }
        dictionary.put(SHARETITLE, shareModel.getTitle());
        dictionary.put(SHAREMESSAGE, shareModel.getMessage());
        dictionary.put(SHAREIMAGEURL, shareModel.getImageUrl());
        dictionary.put(URL, shareModel.getWebpageUrl());
        dictionary.put(GUID, shareModel.getGuid());

        dictionary.put("miniProgramId", shareModel.getMiniProgramID());
        dictionary.put("miniProgramPath", shareModel.getMiniProgramPath());

        // mCustomLink keeps the value from the last custom tap, or null if there was none, even
        // for common or single shares.
        dictionary.put(BUCUSTOMURL, mCustomLink);

        CTLocLogUtil.logTrace("c_share_operation_click" ,dictionary);

        // These fields must be set before formatWithShareType, since the model may post to
        // mHandler, and shareFromShareType reads them. A second share started before that message
        // arrives overwrites them.
        mShareType = shareType;
        mShareModel = shareModel;
        mShareResultListener = resultListener;
        this.imID = imID;
        mShareModel.setHandler(mHandler);
        mShareModel.formatWithShareType(mContext, mShareType);
    }

    /**
     * For most channels the type and listener are put into static fields of the entry activity
     * before the share starts, because those activities report the result later through the
     * statics. OSMore and Copy never call the result listener here.
     */
    private void shareFromShareType() {

        CTShareConfig.IShareConfigSource configSource = CTShareConfig.getInstance().getShareConfigSource();
        switch (mShareType) {
            // Reports success as soon as doCustomOnClick returns, without waiting on any outcome
            // from it.
            case CTShareTypeCustom: {
                configSource.doCustomOnClick(mContext, mCustomLink);
                mShareResultListener.onShareResultBlock(CTShareResult.CTShareResultSuccess, CTShareType.CTShareTypeCustom, "");
                break;
            }
            case CTShareTypeBuildPic: {
                // The image dialog reports through these static fields once the generated picture
                // is shared.
                CTShareImageDialog.shareTypeEnum = mShareType;
                CTShareImageDialog.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToCreateImage(mContext, mShareModel);
                break;
            }
            case CTShareTypeOSMore: {
                CTShareUtil.getInstance().shareInfoToMore(mShareModel.getTitle(), mShareModel.getMessage());
                break;
            }
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
                WXBaseEntryActivity.shareTypeEnum = mShareType;
                WXBaseEntryActivity.shareResultListener = mShareResultListener;
                WXBaseEntryActivity.isShowResultToast = mShareModel.isShowResultToast();
                // The boolean selects the WeChat moments target; it is true only for
                // CTShareTypeWeixinCircle.
                CTShareUtil.getInstance().shareToWeiXin(mShareModel, (mShareType == CTShareType.CTShareTypeWeixinCircle));
                break;
            case CTShareTypeSinaWeibo: {
                WBSinaEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToSinaWB(mShareModel);
                break;
            }
            case CTShareTypeQQ: {
                TencentEntryActivity.shareTypeEnum = mShareType;
                TencentEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToQQ(mShareModel);
                break;
            }
            case CTShareTypeQQZone: {
                TencentEntryActivity.shareTypeEnum = mShareType;
                TencentEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToQzone(mShareModel);
                break;
            }
            case CTShareTypeCopy: {
                CTShareUtil.getInstance().shareToClipboard(mShareModel);
                break;
            }
            // IMFriend passes an empty IM id to doIMOnClick, while IMDetail passes the id stored
            // from the tapped item. In both, toasts and traces appear only when the model's toast
            // flag is on, and success shows no toast. The result listener is always called, with
            // cusListEntityID as the message.
            case CTShareTypeIMFriend: {
                configSource.doIMOnClick(mContext, mShareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult shareResult, String cusListEntityID) {
                        if (mShareModel.isShowResultToast()){
                            switch (shareResult){
                                case CTShareResultSuccess:
                                    CTLocLogUtil.logTrace("c_share_special_im_success", dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(mContext,"分享未成功");
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(mContext,"分享已取消");
                                    CTLocLogUtil.logTrace("c_share_special_im_cancel", dictionary);
                                    break;
                                default:
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                            }
                        }

                        mShareResultListener.onShareResultBlock(shareResult, CTShareType.CTShareTypeIMFriend, cusListEntityID);
                    }
                },"");
                break;
            }
            case CTShareTypeIMDetail: {
                configSource.doIMOnClick(mContext, mShareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult shareResult, String cusListEntityID) {
                        if (mShareModel.isShowResultToast()){
                            switch (shareResult){
                                case CTShareResultSuccess:
                                    CTLocLogUtil.logTrace("c_share_special_im_success", dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(mContext,"分享未成功");
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(mContext,"分享已取消");
                                    CTLocLogUtil.logTrace("c_share_special_im_cancel", dictionary);
                                    break;
                                default:
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                            }
                        }
                        mShareResultListener.onShareResultBlock(shareResult, CTShareType.CTShareTypeIMDetail, cusListEntityID);
                    }
                },imID);
                break;
            }
            // Email and SMS follow the same pattern: the static fields on their entry activities
            // carry the listener to where the system app's result comes back.
            case CTShareTypeEmail: {
                EmailEntryActivity.shareTypeEnum = mShareType;
                EmailEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToEmail(mShareModel);
                break;
            }
            case CTShareTypeSMS: {
                SMSEntryActivity.shareTypeEnum = mShareType;
                SMSEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToSMS(mShareModel);
                break;
            }
            default:
                break;
        }

        // Runs after the channel dispatch for every type, including unhandled ones, so callers can
        // track which channel was tapped.
        if (mShareClickListener != null) {
            mShareClickListener.doClick(mShareType);
        }
    }

    /**
     * The client id is logged as clientId by every entry point; it stays null until set.
     */
    public void setClientID(String clientID) {
        this.mClientID = clientID;
    }

    public String getClientID() {
        return mClientID;
    }

    /**
     * 设置分享回掉
     * @param shareClickListener
     */
    public void setShareClickListener(CTShareClickListener shareClickListener) {
        this.mShareClickListener = shareClickListener;
    }

    /**
     * Items are shown only when the shareTypes mask passed to doCustomShare contains the 0x2000
     * bit.
     */
    public void setCustomShare(ArrayList<CTShareCustomItem> list) {
        mCustomItems = list;
    }

    /**
     * 判断 第三方是否安装
     * @param shareType
     * @return
     */
    public boolean isThirdAppInstallWithShareType(CTShareType shareType){
        return CTShareUtil.getInstance().isShowShareBtWithShareType(shareType);
    }

    /**
     * Each type carries a trace name and a distinct single-bit value (None is 0), so types can be
     * ORed into the shareTypes mask. For example, WeixinFriend | QQ = 0x0001 | 0x0008 = 0x0009.
     */
    public enum CTShareType {
        CTShareTypeNone("None", 0x0000),                              /* 空 */
        CTShareTypeCustom("CustomList", 0x2000),               /* 自定义 */
        CTShareTypeBuildPic("BigImg", 0x1000),                    /* 图片分享 */
        CTShareTypeWeixinFriend("WeixinFriend", 0x0001),              /* 微信好友 */
        CTShareTypeWeixinCircle("WeixinCircle", 0x0002),              /* 微信朋友圈 */
        CTShareTypeQQ("QQ", 0x0008),                       /* QQ好友 */
        CTShareTypeQQZone("QQZone", 0x0010),                        /* QQ空间 */
        CTShareTypeSinaWeibo("SinaWeibo", 0x0004),                   /* 新浪微博 */
        CTShareTypeIMFriend("IM", 0x0400),                            /* IM分享 */
        CTShareTypeEmail("Email", 0x0040),                           /* 邮件 */
        CTShareTypeSMS("SMS", 0x0020),                             /* 短信 */
        CTShareTypeCopy("Copy", 0x0080),                            /*复制url到剪切板 */
        CTShareTypeOSMore("OSMore", 0x0100),                                   /* 更多 */
        CTShareTypeCancel("Cancel", 0x0200),                                 /* 取消 */
        CTShareTypeIMDetail("IMList", 0x0800),                                   /* 分享到IM列表 */
        ;
        private String name;
        private int value;
        CTShareType(String name,int value) {
            this.name = name;
            this.value = value;
        }

        public int getValue() {
            return value;
        }
        public String getName() {
            return name;
        }

        /**
         * Case-insensitive match on the trace name: "im" gives CTShareTypeIMFriend and "IMList"
         * gives CTShareTypeIMDetail. A null or unknown name matches nothing and returns
         * CTShareTypeNone.
         */
        public static CTShareType getShareTypeByName(String name) {
            CTShareType[] types = CTShareType.values();
            for (CTShareType type : types){
                if (type.getName().equalsIgnoreCase(name)) return type;
            }
            return CTShareTypeNone;
        }

    }

    /**
     * Numeric codes attached to each result reported through CTShareResultListener.
     */
    public enum CTShareResult {
        CTShareResultNone(0x00),                      /* 未知 */
        CTShareResultSuccess(0x01),                   /* 成功 */
        CTShareResultFail(0x02),                      /* 失败 */
        CTShareResultParamError(0x03),                /* 参数错误 */
        CTShareResultCancel(0x04),                    /* 取消 */
        ;

        private int value;

        CTShareResult(int value ) { this.value = value; }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Called after a tap with the chosen type; returning null makes startToShare show a toast and
     * stop without a result callback.
     */
    public interface CTShareDataSourceListener {
        /**
         * 外部设置分享模型
         * @param shareType 分享类型
         * @return 外部分享模型
         */
        CTShareModel getShareModel(CTShareType shareType);
    }

    /**
     * Called from the cancel button, the custom and IM branches, and the entry activities that
     * receive this listener through their static fields.
     */
    public interface CTShareResultListener {
        /**
         * 得到分享结果
         * @param shareResult 返回结果
         *  :CTShareResultSuccess成功
         *  :CTShareResultFail失败
         *  :CTShareResultParamError参数错误
         *  :CTShareResultCancel取消
         * @param shareType 分享类型
         * @param message 分享结果信息
         */
        void onShareResultBlock(CTShareResult shareResult, CTShareType shareType, String message);
    }

    /**
     * Set through setShareClickListener and called at the end of every dispatch in
     * shareFromShareType.
     */
    public interface CTShareClickListener {
        /**
         * 由外部设置點擊渠道回調
         * @param shareType 分享类型
         */
        void doClick(CTShareType shareType);
    }

    /**
     * Receives the tapped item view; its tags carry the share type, IM id and promo values.
     */
    public interface ShareItemButtonSelectedListener {
        void onItemButtonSelected(View view);
    }

    /**
     * Triggered by the dialog's cancel button; openShareWindow turns it into a logged cancel
     * result.
     */
    public interface ShareCancelButtonClickedListener {
        void onCancelButtonClicked();
    }

}
