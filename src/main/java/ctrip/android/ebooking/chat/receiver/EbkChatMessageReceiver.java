/*
 * A broadcast receiver that turns an incoming chat message into a system notice. It drops system
 * messages, anything that is not received and unread, and everything while the host's chat push
 * setting is off. Group chats are titled with the group name when the SDK knows the group;
 * otherwise the app's label is used. The tap intent comes from EbkChatHelper.chatIntent, so a tap
 * opens the same chat screen the app opens itself.
 */
package ctrip.android.ebooking.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ctrip.android.ebooking.chat.EbkChatConversationHelper;
import ctrip.android.ebooking.chat.notification.EbkChatNotificationHelper;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;

/**
 * Receives the chat SDK's new-message broadcasts while the home screen is up, and shows a notice for an
 * unread message from someone else when the host has chat notices on; tapping it opens the chat.
 */
public class EbkChatMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Only the Parcelable extra under "message" is read; an intent without it is ignored.
        IMMessage message = intent.getParcelableExtra("message");
        if (message == null || message.getContent() instanceof IMSystemMessage) {
            return;
        }
        if (message.getMessageDirection() != MessageDirection.RECEIVE
                || message.getReceivedStatus() != MessageReceivedStatus.UNREAD) {
            return;
        }
        if (!EbkChatStorage.isImMessagePush()) {
            return;
        }
        String conversationId = message.getPartnerJId();
        String title = null;
        // The group name is looked up only for group chats with the SDK started, so single chats
        // always get the app label.
        if (message.getConversationType() == ConversationType.GROUP_CHAT && IMSDK.isInited()) {
            IMGroupInfo group = IMSDK.getService(IMGroupService.class).groupInfoById(conversationId);
            if (group != null) {
                title = group.getGroupName();
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        int bizType = 0;
        try {
            // A missing or non-numeric business type becomes 0, e.g. "12" gives 12, while "12a"
            // and " 12" give 0 because nothing is trimmed here.
            bizType = TextUtils.isEmpty(message.getBizType()) ? 0 : Integer.parseInt(message.getBizType());
        } catch (NumberFormatException ignored) {
            // no business type
        }
        // The application context is not an Activity, so chatIntent adds FLAG_ACTIVITY_NEW_TASK,
        // which a start from a notice needs; a null conversation type opens a group chat.
        Intent tap = EbkChatHelper.chatIntent(context.getApplicationContext(), conversationId, bizType,
                message.getConversationType() == null ? ConversationType.GROUP_CHAT : message.getConversationType());
        EbkChatNotificationHelper.notify(conversationId, title, EbkChatConversationHelper.getMessageContent(message), tap);
    }
}
