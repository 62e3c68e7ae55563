/*
 * Builds chat notifications and decides whether an incoming message may raise one.
 * buildNotification sets the ticker, title and text on a NotificationCompat builder. By
 * conversation type, it attaches a PendingIntent from buildChatIntent or buildGroupChatIntent that
 * opens ChatActivity. sendNotification adds blinking-light settings and an optional default sound,
 * then posts through NotificationManager under the caller's id. isAllowNotification is a chain of
 * early returns over the app, login, foreground push settings, the group's push switch, message
 * visibility and the conversation's block flag, in that order.
 */
package ctrip.android.imkit.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.viewmodel.ShowPushConfig;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Notification工具类
 */
public class NotificationUtil {
    /**
     * Opens ChatActivity for a one-to-one conversation with userId. bizType must be a decimal
     * integer string, because Integer.parseInt throws NumberFormatException for null, empty or
     * non-numeric values such as "12a".
     */
    private static PendingIntent buildChatIntent(Context context, String userId,
                                                 String bizType, String orderId,
                                                 String threadId) {
        Intent contentIntent = ChatActivity.BuildIntent(context, userId,
                Integer.parseInt(bizType), ConversationType.CHAT);

        // Request code is always 0. Android hands back the existing PendingIntent when the request
        // code and the intent's action, data and component match, whatever the extras are;
        // FLAG_UPDATE_CURRENT gives it this intent's extras.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }

    /**
     * Works like buildChatIntent, with request code 0 and the same flags, but passes
     * ConversationType.GROUP_CHAT and the group id to ChatActivity.BuildIntent.
     */
    private static PendingIntent buildGroupChatIntent(Context context,
                                                      String groupJid, String bizType, String orderId,
                                                      String threadId) {

        Intent contentIntent = ChatActivity.BuildIntent(context, groupJid,
                Integer.parseInt(bizType), ConversationType.GROUP_CHAT);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }

    /**
     * The partner JID is the target id for both chat and group conversations. Any other
     * conversation type gets a content intent only for group-style system content; otherwise the
     * notification has no tap action, though auto-cancel is still set.
     */
    private static Notification buildNotification(Context context, IMMessage message, String from, String body, String cq) {
        IMMessageContent content = message.getContent();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        String userName = message.getPartnerJId();

        builder.setTicker(body);
        // A null or empty sender name falls back to the chat_ctrip string resource.
        builder.setContentTitle(TextUtils.isEmpty(from) ? context
                .getString(R.string.chat_ctrip) : from);
        builder.setContentText(body);
        builder.setAutoCancel(true);

        if(message.getConversationType() == ConversationType.CHAT)
            builder.setContentIntent(buildChatIntent(context, userName, message.getBizType(), cq,
                    message.getThreadId()));
        else if(message.getConversationType() == ConversationType.GROUP_CHAT){
            builder.setContentIntent(buildGroupChatIntent(context, userName, message.getBizType(), cq,
                    message.getThreadId()));
            message.getSenderJId();
        }else if(content != null){
            // Trace: an IMCustomSysMessage that is not an IMSystemMessage keeps shouldShow true.
            // An IMSystemMessage is narrowed by its type, so MUC_INVITE, MUC_QUIT or MUC_KICK
            // gives true and any other type gives false. Every other content class gives false.
            boolean shouldShow = content instanceof IMSystemMessage || content instanceof IMCustomSysMessage;
            if(content instanceof IMSystemMessage){
                MessageType type = ((IMSystemMessage)content).getType();
                shouldShow = type == MessageType.MUC_INVITE || type == MessageType.MUC_QUIT || type == MessageType.MUC_KICK;
            }
            if(shouldShow){
                builder.setContentIntent(buildGroupChatIntent(context, userName, message.getBizType(), cq,
                        message.getThreadId()));
                message.getSenderJId();
            }
        }
        return builder.build();
    }

    /**
     * Mutates the passed Notification in place: a blue light blinks 1000 ms on and 1000 ms off.
     * The system default notification sound is added only when isNeedSound is true. Posting with
     * an id already in use replaces that notification.
     */
    private static void sendNotification(NotificationManager manager,
                                         int id, Notification notification, boolean isNeedSound) {
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 1000;//ms
        notification.ledOffMS = 1000;//ms
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if (isNeedSound) {
            notification.sound = Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        }
        manager.notify(id, notification);
    }

    public static void notificationChatMessage(Context context, IMMessage message, String from, String body, boolean isNeedSound, String cq){}

    /**
     * 判断是否允许弹出通知
     *
     * @param id           会话或群组ID
     * @param isGroup      是否为群聊
     * @param isSystemMsg  是否为系统消息
     * @param isVisibleMsg 是否需要检查消息可见性
     * @param pushKey      前台时用于判断是否屏蔽推送
     */
    public static boolean isAllowNotification(Context context, String id, boolean isGroup, boolean isSystemMsg, boolean isVisibleMsg, IMMessageContent content,
                                              String pushKey) {
        // Checks stop at the first refusal, so none of the later lookups run outside the main app
        // or when no user is logged in.
        if(!IMSDKConfig.isMainApp())
            return false;

        if (!ChatUserManager.isLogin())
            return false;

        // The pushKey is consulted only while the app is in the foreground; in the background it
        // has no effect.
        if (PackageManagerUtil.isRunningForeground(BaseContextUtil.getApplicationContext())) {
            if (ShowPushConfig.isNoPush(pushKey)) {
                return false;
            }
        }

        // For groups, a stored isPush of 0 blocks the notification, but only when isVisibleMsg is
        // true; with isVisibleMsg false the group switch is never read.
        if (isGroup) {
            if (isVisibleMsg) {
                if (CTChatGroupInfoDbStore.instance().getGroupInfoByGroupId(id)
                        .getIsPush() == 0) {
                    return false;
                }
            }
        }

        // Content that MessageCenter does not count as visible is refused here, before the
        // system-message shortcut below.
        if(isVisibleMsg){
            if(!MessageCenter.isVisibleMessage(content))
                return false;
        }
        // System messages return before the block lookup, so a blocked conversation still allows
        // them.
        if(isSystemMsg){
            return true;
        }

        // A conversation missing from the local store (null) is allowed; only a stored
        // conversation flagged as blocked is refused.
        if (isVisibleMsg) {
            IMConversation cc = CTChatConversationDbStore.instance()
                    .conversationForId(id);
            if (cc != null && cc.getIsBlock()) {
                return false;
            }
        }

        return true;
    }
}
