/*
 * Handles broadcast intents that carry an IMMessage as a Parcelable under the "message" extra, for
 * one-to-one and group chats alike. onReceive first lets custom system messages and custom
 * messages post EventBus events, and a "CBZ02" system action consumes the message outright. Audio
 * messages then have their file preloaded, and plain system messages stop there. Unread messages
 * are rebroadcast to the message box through notifyMessageBox and, when NotificationUtil allows
 * it, shown as a local notification titled with the partner's display name or the group name. Any
 * exception on this path is caught and printed, so a bad message never escapes the receiver.
 */
package ctrip.android.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ctrip.android.imkit.implus.CtripFileDownload;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.NotificationUtil;
import ctrip.android.imkit.utils.PackageManagerUtil;
import ctrip.android.imkit.viewmodel.events.ForwardCustomEvent;
import ctrip.android.imkit.viewmodel.events.TransferCustomEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 消息接收器（点对点，群聊通用）
 */

public class MessageReceiver extends BroadcastReceiver {

    public final static int NOTIFYCATION_LATEST_TYPE = 11;


    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            try {
                // Without a message under this key nothing happens, not even the message-box
                // broadcast.
                IMMessage msg = intent.getParcelableExtra("message");
                if (msg == null) {
                    return;
                }

                IMMessageContent msgContent = msg.getContent();
                if (msgContent instanceof IMCustomSysMessage) {
                    // Only the "CBZ02" action makes actionCustomSystemMessage return true and end
                    // here; every other custom system action posts its event and falls through to
                    // the remaining checks.
                    boolean hasProcessed = actionCustomSystemMessage(context, msg, (IMCustomSysMessage) msgContent);
                    if (hasProcessed) {
                        //消息已经被处理
                        return;
                    }
                } else if (msgContent instanceof IMCustomMessage) {
                    //自定义非系统消息
                    actionCustomMessage(msg, (IMCustomMessage) msgContent);
                }

                // The audio preload runs before the system-message check and regardless of read
                // status, so the file is fetched even when no notification follows.
                if (msgContent instanceof IMAudioMessage) {
                    CtripFileDownload.preLoadAudioFile(msg, true, (IMAudioMessage) msgContent);
                }

                /*
                    系统消息不需要处理
                 */
                if (msgContent instanceof IMSystemMessage) {
                    return;
                }

                // Only UNREAD messages produce the message-box broadcast and a notification;
                // messages already read end here.
                if (msg.getReceivedStatus() == MessageReceivedStatus.UNREAD) {
                    //发送消息提醒
                    String chatJID = msg.getPartnerJId();
                    String rName;

                    /**
                     * 通知消息盒子更新
                     * */
                    notifyMessageBox(context, intent);

                    // notifyMessageBox has already run, so the returns below only suppress the
                    // notification, never the message-box update.
                    if (msg.getConversationType() == ConversationType.CHAT) {
                        /*不允许通知时不显示通知栏*/
                        if (!NotificationUtil.isAllowNotification(context, chatJID, false, false, true, msg.getContent(), msg.getBizType())) {
                            return;
                        }
                        // The title falls back in two steps: the user's display name, and if that
                        // is null or empty, the partner JID passed through StringUtil.encryptUID.
                        rName = "";
                        IMUserInfo userInfo = IMSDK.getService(IMUserService.class).userInfo(chatJID);
                        if (userInfo != null) {
                            rName = userInfo.getDisPlayPersonName();
                        }
                        if (TextUtils.isEmpty(rName)) {
                            rName = StringUtil.encryptUID(chatJID);
                        }
                    } else if (msg.getConversationType() == ConversationType.GROUP_CHAT) {
                        /*不允许通知时不显示通知栏*/
                        if (!NotificationUtil.isAllowNotification(context, chatJID, true, msg.getContent() instanceof IMRemindMessage ? ChatMessageHandlerUtil.isAtMe(msg) : false, true, msg.getContent(), msg.getBizType())) {
                            // The fourth argument is ChatMessageHandlerUtil.isAtMe only for
                            // IMRemindMessage content; every other group message passes false.
                            return;
                        }
                        IMGroupInfo groupInfo = IMSDK.getService(IMGroupService.class).groupInfoById(chatJID);
                        if (groupInfo != null) {
                            rName = groupInfo.getGroupName();
                        } else {
                            // When the group is not found locally the title stays null and is
                            // passed on that way.
                            rName = null;
                        }
                    } else {
                        // Other conversation types skip both the name lookup and the permission
                        // check, and are logged below under the private-chat code.
                        rName = null;
                    }

                    if (msg.getConversationType() == ConversationType.GROUP_CHAT) {
                        CtripActionLogUtil.logCode("im_groupchat_localpush");
                    } else {
                        CtripActionLogUtil.logCode("im_privatechat_localpush");
                    }
                    // Besides the message and title, the notification gets the checked message
                    // type, whether the app runs in the foreground, and the source tag
                    // "onlinepush".
                    NotificationUtil.notificationChatMessage(context,
                            msg,
                            rName,
                            ChatMessageHandlerUtil.checkMessageType(msg),
                            PackageManagerUtil.isRunningForeground(context), "onlinepush");
                }
            } catch (Exception e) {
                // Any failure in lookup or notifying is printed and dropped, so the broadcast
                // returns normally.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only for "CBZ02", telling onReceive the message is fully handled; "NBZ10" and
     * "NBZ12" post a ForwardCustomEvent and "NBZ25" to "NBZ27" a TransferCustomEvent, each
     * carrying the action and the message, and then return false so normal handling continues.
     * Null content and unknown actions also return false.
     */
    private boolean actionCustomSystemMessage(final Context context, final IMMessage msg, IMCustomSysMessage msgContent) {
        if (msgContent == null) {
            return false;
        }
        String action = msgContent.getAction();
        if (TextUtils.equals(action, "CBZ02")) {
            //voip消息
            LogUtil.e("-----from voip custom system message");
            return true;
        } else if(TextUtils.equals(action, "NBZ10")) {
            LogUtil.e("-----from AIChat false custom system message");
            EventBusManager.post(new ForwardCustomEvent(msgContent.getAction(), msg));
            return false;
        } else if (TextUtils.equals(action, "NBZ12")) {
            LogUtil.e("-----from AIChat true custom system message");
            EventBusManager.post(new ForwardCustomEvent(msgContent.getAction(), msg));
            return false;
        } else if (TextUtils.equals(action, "NBZ25")) {
            // 转人工开始
            LogUtil.e("-----from transfer start custom system message");
            EventBusManager.post(new TransferCustomEvent(msgContent.getAction(), msg));
            return false;
        } else if (TextUtils.equals(action, "NBZ26")) {
            // 转人工取消
            LogUtil.e("-----from transfer cancel custom system message");
            EventBusManager.post(new TransferCustomEvent(msgContent.getAction(), msg));
            return false;
        } else if (TextUtils.equals(action, "NBZ27")) {
            // 转人工结果
            LogUtil.e("-----from transfer result custom system message");
            EventBusManager.post(new TransferCustomEvent(msgContent.getAction(), msg));
            return false;
        }
        return false;
    }

    /**
     * Reads the "action" field from the message's JSON content; malformed JSON leaves the action
     * empty, so only well-formed content whose action is "CBZ19" posts a ForwardCustomEvent.
     * Unlike the system variant, it never stops onReceive.
     */
    private void actionCustomMessage(IMMessage msg, IMCustomMessage msgContent) {
        if (msgContent == null) {
            return;
        }
        String action = "";
        try {
            action = new JSONObject(msgContent.getContent()).optString("action", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.equals("CBZ19", action)) {
            EventBusManager.post(new ForwardCustomEvent(action, msg));
        }
    }

    /**
     * 将收到的消息转发广播给消息盒子
     * @param context
     * @param intent
     */
    public static void notifyMessageBox(Context context, Intent intent) {
        // setPackage limits delivery of this broadcast to receivers in the app's own package, and
        // putExtras copies every extra of the incoming intent, the message included.
        Intent broadIntent = new Intent("com.ctrip.im.message.rec");
        broadIntent.setPackage(context.getPackageName());
        broadIntent.putExtras(intent.getExtras());
        context.sendBroadcast(broadIntent);
    }
}
