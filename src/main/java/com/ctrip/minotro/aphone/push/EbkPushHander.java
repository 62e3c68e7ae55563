package com.ctrip.minotro.aphone.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.request.im.SetNotifyReadRequestType;
import com.android.app.helper.EbkThreadHelper;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.app.notification.EbkNotificationHelper;
import com.android.common.app.rx.bus.EbkEventBus;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.ctrip.minotro.common.model.event.EbkSwitchOrderTabEvent;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.callback.RetSenderCallback;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.ebooking.chat.sender.EbkChatSender;
import ctrip.android.ebooking.chat.sender.GetImSessionListResponseType;
import ctrip.android.ebooking.chat.sender.model.ImSessionInfo;
import ctrip.android.imlib.sdk.constant.ConversationType;

import java.util.Arrays;

import org.json.JSONObject;

public class EbkPushHander {
    public static final String PUSHTYPE_ORDER = "Order";
    public static final String PUSHTYPE_NEW_ORDER = "NewOrder";
    public static final String PUSHTYPE_IMNOTIFY = "ImNotify";
    public static final String PUSHTYPE_IMPUSH = "ImPush";

    public static void handleAutoLogin(Intent intent, Activity context, boolean isColdStartup) {
        if (null == context) return;
        if (null == intent) return;
        Uri data = intent.getData();
        if (null != data) {
            String scheme = data.getScheme();
            String host = data.getHost();

            final String payload = data.getQueryParameter("push_payload_key");
            if (scheme.equalsIgnoreCase("ebkms") && host.equalsIgnoreCase("push")) {
                EbkPushHander.handleBusiness(payload, context,isColdStartup);
            }
        }
    }


    public static void handleBusiness(String msgStr, Activity context, boolean isColdStartup) {
        // A null or blank payload leaves notifications in place and does nothing.
        if (StringUtils.isNullOrWhiteSpace(msgStr)) {
            return;
        }
        // 点击通知， 取消通知
        EbkNotificationHelper.cancelAll();

        // 打开对应的界面,打开界面的方式有多种，
        String pushType = "";
        String hotelId = "";
        String msgId = "";
        String url = "";
        String type = "";
        String imToId = "";
        // All fields are read in one try: if "msg" is absent or not JSON text, the exception is
        // logged and imToId stays empty, while fields read earlier keep their values.
        try {
            JSONObject msgObj = new JSONObject(msgStr);
            type = JSONUtils.getString(msgObj, "type");
            pushType = JSONUtils.getString(msgObj, "pushtype");
            hotelId = JSONUtils.getString(msgObj, "hotel");
            msgId = JSONUtils.getString(msgObj, "notifyid");
            url = JSONUtils.getString(msgObj, "url");
            String msg = JSONUtils.getString(msgObj, "msg");
            JSONObject msgJson = new JSONObject(msg);
            imToId = JSONUtils.getString(msgJson, "from");

        } catch (Exception e) {
            Logger.d(e);
        }
        if (!StringUtils.isEmptyOrNull(msgId)) {
            setPushMessageRead(Integer.valueOf(msgId));
        }
        // Any payload with a notifyid ends in this block, so its pushtype is never dispatched
        // below.
        if (!StringUtils.isEmptyOrNull(msgId)) {
            if (StringUtils.isEmptyOrNull(url)) {
                // With no url, the trends tab opens and an event asks the RN_MOMENTS_TRENDS
                // listener to refresh; an error while building that event is swallowed.
                SchemeFilter.INSTANCE.handleScheme(context, "/tabswitch?currentTab=trends");
                //通知动态页刷新
                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("action", "refresh");
                    CtripEventCenter.getInstance().sendMessage("RN_MOMENTS_TRENDS", eventObject);
                } catch (Exception e) {
                }
            } else {
                SchemeFilter.INSTANCE.handleScheme(context, url);
            }
            return;

        }

        // An unknown or empty pushtype falls to default and nothing opens.
        switch (pushType) {
            case PUSHTYPE_ORDER:
            case PUSHTYPE_NEW_ORDER:
                handleOrderPush(context,hotelId,type);
                break;
            case PUSHTYPE_IMNOTIFY:
            case PUSHTYPE_IMPUSH:
                handleIMOfficePush(context,isColdStartup,imToId);
                break;
            default:
                break;
        }
    }

    private static void handleIMOfficePush(Activity context,boolean isColdStartup,String imToId) {
        // IM pushes open a chat only on cold startup; EbkNotifyEntryActivity passes false, so its
        // entries stop here.
        if (!isColdStartup){
            return;
        }

        getSessionList(context,imToId);
    }

    private static void setPushMessageRead(int msgId) {
        // 更新后台，服务端推送未读状态
        SetNotifyReadRequestType requestType = new SetNotifyReadRequestType();
        // The single id is sent as a one-element list with ispush set; the reply is not used.
        requestType.ids = Arrays.asList(msgId);
        requestType.ispush = true;
        EbkSender.INSTANCE.setNotifyRead(EbkAppGlobal.getApplicationContext(), requestType, new EbkSenderCallback<EbkBaseResponse>() {
            @Override
            public boolean onSuccess(Context context, @NonNull EbkBaseResponse content) {
                return false;
            }
        });
    }

    //跳转会话聊天页
    private static void  getSessionList(Activity context,String imToId){
        // The request starts on an IO thread, the match runs in the callback, and navigation is
        // posted back to the UI thread.
        EbkThreadHelper.runOnIOThread(() ->  EbkChatSender.instance().getImSessionList(FEbkBaseApplicationImpl.mContext,new RetSenderCallback<GetImSessionListResponseType>() {
        @Override
        public boolean onSuccess(Context callbackContext, @NonNull GetImSessionListResponseType response) {
            if (response.getSessionInfos().isEmpty()){
                return false;
            }
            // Example: with session groupIds "a", blank and "b" and imToId "b", the blank entry is
            // dropped and the "b" session is chosen; with no match nothing opens.
            Optional<ImSessionInfo> sessionInfo = Stream.of(response.getSessionInfos())
                .filter(s -> s != null && !StringUtils.isNullOrWhiteSpace(s.groupId))
                .filter(s -> s.groupId.equals(imToId))
                .findFirst();

            if (sessionInfo==null||!sessionInfo.isPresent()){
                return false;
            }
            EbkThreadHelper.runOnUiThread(() -> {
                ImSessionInfo session = sessionInfo.get();
                // The matched groupId is passed both as its own argument and inside the session
                // object.
                EbkChatHelper.startChatDetail(context, imToId,session != null ? session.groupId : null,ConversationType.GROUP_CHAT, session, session.bizType, false, null, null);
            });
            return false;
        }

        @Override
        public boolean onFail(Context context, RetApiException apiException) {
            return true;
        }
    }));
    }

    private static void handleOrderPush(Activity context,String hotelId,String type) {
        handlePushType(type, context);
        // Removing the click JSON from the activity's current intent means a later read of that
        // intent no longer finds it.
        context.getIntent().removeExtra("rush_extra_content_json");
    }

    public static void handlePushType(String pushType, Activity context) {
        // Type "3" skips opening home; any other value, including empty, opens home and posts the
        // order-tab switch event on the UI thread.
        if (!"3".equals(pushType)) {
            EbkActivityFactory.openHomeActivity(context);
            EbkEventBus.postOnUiThread(new EbkSwitchOrderTabEvent());
        }
    }
}
