/*
 * Receives callbacks from the push SDK. On a new token it registers a generated app account with
 * the server and, for one brand value, stores the client id locally. On a message it picks a
 * notification style from the "pushtype" data field. Order pushes post an event so unread order
 * counts reload, play the given sound and use the order channel; instant-messaging types show
 * nothing; any other type gets a plain notification on the im channel. Both notification paths
 * serialize the whole data map to JSON and attach it to a PendingIntent for
 * EbkNotifyEntryActivity, using the click action that activity routes.
 */
package com.ctrip.minotro.aphone.push;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.request.vendor.UpdateAccountMappingClientTokenRequest;
import com.Hotel.MinoTro.sender.model.response.vendor.UpdateAccountMappingClientTokenResponse;
import com.alibaba.fastjson.JSON;
import com.android.common.app.notification.EbkNotificationHelper;
import com.android.common.app.rx.bus.EbkEventBus;
import com.android.common.utils.GUIDUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.EbkMediaPlayerHelper;
import com.ctrip.minotro.common.model.event.EbkMainUnReadInfoEvent;
import com.ctrip.minotro.common.storage.Storage;

import ctrip.android.pushsdkv2.CtripPushMessage;
import ctrip.android.pushsdkv2.receiver.CtripPushMessageReceiver;

public class CtripPushReceiver extends CtripPushMessageReceiver {
    public static final String ACTION_PUSH_TOKEN = "ctrip.android.push.pushsdkv2.TOKEN";//token
    public static final String ACTION_PUSH_RECEIVE_MESSAGE = "ctrip.android.pushsdk.receiver.Message";//透传消息

    public CtripPushReceiver() {
    }

    @Override
    public void onToken(Context context, String clientId, String brand) {
        //appAccount 绑定，和token一样，目前是先app生成一个唯一ID。
        final String id = EbkAppGlobal.generatePushId();
        UpdateAccountMappingClientTokenRequest request =
                new UpdateAccountMappingClientTokenRequest();
        request.appAccount = id;
        request.clientToken = id;
        // Only when brand equals "Brand" is the SDK client id sent; otherwise clientId is left
        // unset on the request.
        if (brand.equals("Brand")) {
            request.clientId = clientId;
        }
        EbkSender
                .INSTANCE
                .updateAccountMappingClientToken(
                        EbkAppGlobal.getApplicationContext(),
                        request,
                        new EbkSenderCallback<UpdateAccountMappingClientTokenResponse>() {
                            @Override
                            public boolean onSuccess(Context context,
                                                     @NonNull UpdateAccountMappingClientTokenResponse content) {
                                // The server reply is not read here.
                                return false;
                            }
                        }
                );

        // The stored push token is the SDK client id, not the generated id, and it is saved only
        // for the same brand value.
        if (brand.equals("Brand")) {
            Storage.setPushToken(EbkAppGlobal.getApplicationContext(), clientId);
        }

    }

    @Override
    public void onMessage(Context context, CtripPushMessage pushMessage) {
        // 后台推送ios aps配置dic
        // "title":  标题
        // "body": 内容
        final String pushType = (String) pushMessage.getData().get("pushtype");
        // 推送的声音
        final String sound = (String) pushMessage.getData().get("sound");
        // 通过推送内容设置推送的通知
        if (!StringUtils.isNullOrWhiteSpace(pushType)) {
            switch (pushType) {
                case EbkPushHander.PUSHTYPE_NEW_ORDER:
                case EbkPushHander.PUSHTYPE_ORDER:
                    sendOrderNotification(pushMessage, sound);
                    break;
                // 聊天消息处理
                case EbkPushHander.PUSHTYPE_IMNOTIFY:
                case EbkPushHander.PUSHTYPE_IMPUSH:
                    // IM push types reach no notification code in this receiver.
                    break;
                default:
                    sendDefaultNotification(pushMessage, sound);
                    break;
            }
        }
    }


    private void sendOrderNotification(CtripPushMessage pushMessage, String sound) {
        final String title = pushMessage.getTitle();
        final String content = pushMessage.getBody();
        final String orderType = (String) pushMessage.getData().get("type");
        final String contentJson = JSON.toJSONString(pushMessage.getData());

        // 更新订单条目
        EbkMainUnReadInfoEvent event = new EbkMainUnReadInfoEvent();
        // Posted before the content check, so unread order counts refresh even when the push has
        // no body to show.
        event.reLoadOrderUnReadInfo = true;
        EbkEventBus.post(event);

        if (!StringUtils.isNullOrWhiteSpace(content)) {
            // Without a notification manager the method stops after the event, skipping both sound
            // and notification.
            if (EbkNotificationHelper.defaultNotificationManager() == null) {
                return;
            }

            // 标题、内容、提示文字
            NotificationCompat.Builder builder = EbkNotificationHelper.defaultNotificationCompatBuilder("ebkms_order_channel_id_new")
                    .setContentTitle((CharSequence) title)
                    .setContentText((CharSequence) content)
                    .setTicker((CharSequence) "订单通知来啦");
            // The sound plays only when a notification is built, just before it is shown.
            EbkMediaPlayerHelper.getInstance().playSound(sound);

            // 设置响应动作和传递参数
            Bundle extra = new Bundle();
            // EbkNotifyEntryActivity.handleCtripPush reads this key back and passes its JSON to
            // EbkPushHander.handleBusiness.
            extra.putString("rush_extra_content_json", contentJson);

            // 自定义Intent
            PendingIntent pendingIntent = EbkNotificationHelper.defaultPendingIntent(EbkNotifyEntryActivity.class, "push_db_action_notification_click", extra, 0);
            builder.setContentIntent(pendingIntent);

            // 发送通知
            EbkNotificationHelper.notify(GUIDUtils.guid(), 1, builder);
        }
    }


    private void sendDefaultNotification(CtripPushMessage pushMessage, String sound) {
        final String title = pushMessage.getTitle();
        final String content = pushMessage.getBody();
        // Unlike order pushes, this path posts no unread event and plays no sound.
        final String contentJson = JSON.toJSONString(pushMessage.getData());

        if (!StringUtils.isNullOrWhiteSpace(content)) {
            if (EbkNotificationHelper.defaultNotificationManager() == null) {
                return;
            }
            // 标题、内容
            NotificationCompat.Builder builder = EbkNotificationHelper.defaultNotificationCompatBuilder("ebkms_im_channel_id")
                    .setContentTitle((CharSequence) title)
                    .setContentText((CharSequence) content);

            // 设置响应动作和传递参数
            Bundle extra = new Bundle();
            extra.putString("rush_extra_content_json", contentJson);

            PendingIntent pendingIntent = EbkNotificationHelper.defaultPendingIntent(EbkNotifyEntryActivity.class, "push_db_action_notification_click", extra, 0);
            builder.setContentIntent(pendingIntent);

            // 发送通知
            EbkNotificationHelper.notify(GUIDUtils.guid(), 1, builder);
        }
    }
}
