/*
 * Turns a share request into a card chat message and sends it to a conversation, either at once or
 * after a short delay on the main thread. handleShareBus opens the share page when no partner id
 * is given; otherwise it builds the message with buildCTChatMessage and passes it to
 * shareToConversation. A delayed send parks the message in the static preShareMessage and posts
 * scheduleShare. When getPreShareMessage is later called, it cancels that send and returns the
 * message if it matches the partner and the current account; if not, it sends the message right
 * away. getLatestConversationOnJson separately lists recent conversations as JSON.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imkit.fragment.ShareListFragment;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActionManager {
    private LoadingDialogFragment mDialog;
    /**
     * Main-thread handler shared by postShare and cancelShare, so the same runnable can be posted
     * and removed; both recreate it if it has been set to null.
     */
    public static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * When it fires, sends whatever message is pending, or nothing if none is. It clears
     * preShareMessage before sending.
     */
    private static Runnable scheduleShare = new Runnable() {
        @Override
        public void run() {
            if (preShareMessage == null)
                return;
            ImkitChatMessage message = preShareMessage;
            // Clearing before the send means a later getPreShareMessage finds nothing pending and
            // cannot hand out a message that is already being sent.
            preShareMessage = null;
            ChatMessageManager.instance().doShareMessage(message, null, true);
        }
    };
    /**
     * Message waiting for a delayed send: set by shareToConversation, read and cleared by
     * scheduleShare, and read by getPreShareMessage. Being static, it holds only one pending share
     * at a time, and a newer share replaces it.
     */
    public static ImkitChatMessage preShareMessage = null;

    /**
     * args[0] must be a ChatShareModel and args[2], when present, the partner id; with fewer than
     * three args the partner id is empty and the share page opens. A bad cast or empty args
     * throws, and the error is only logged in test builds.
     */
    public static void handleShareBus(Context context, Object... args) {
        try {
            ChatShareModel shareModel = (ChatShareModel) args[0];
            String partnerId = args.length >= 3 ? (String) args[2] : "";

            // The share is dropped unless both the title and the webpage URL are non-empty.
            if (shareModel != null && !TextUtils.isEmpty(shareModel.getTitle()) && !TextUtils.isEmpty(shareModel.getWebpageUrl())) {
                if (TextUtils.isEmpty(partnerId)) {//无目标人时出会话选择页，反之直接分享到指定人
                    ChatActivity.startSharePage(context, shareModel);
                } else {
                    IMConversation conversation = IMSDK.getService(IMConversationService.class).converstaionInfo(partnerId, true);
                    ImkitChatMessage message = buildCTChatMessage(ShareListFragment.ShareType.SHARE,
                            conversation, null, shareModel);
                    // Passing isOpenDetail as true both opens the partner's chat page and makes
                    // the send wait 1500 ms.
                    shareToConversation(context, conversation, message, null, true, false);
                }
            }
        } catch (Exception e) {
            if (IMSDK.isTest())
                LogUtil.e("chat_test", "chatBusObject = " + e.getMessage());
        }
    }

    /**
     * For SHARE, a new card message is built from shareModel and replaces oldMessage; for other
     * types oldMessage is used as given. In both cases the result gets the thread id of the
     * conversation's newest stored message, the conversation's biz type as text, and a chat type.
     * Returns null for SHARE without a shareModel.
     */
    public static ImkitChatMessage buildCTChatMessage(ShareListFragment.ShareType type, IMConversation conversation,
                                                      ImkitChatMessage oldMessage, ChatShareModel shareModel) {
        // Any type other than groupchat, compared case-insensitively, ends up as CHAT.
        ConversationType cType = ConversationType.CHAT;
        if ("groupchat".equalsIgnoreCase(conversation.getType()))
            cType = ConversationType.GROUP_CHAT;
        else if ("chat".equalsIgnoreCase(conversation.getType()))
            cType = ConversationType.CHAT;

        if (type == ShareListFragment.ShareType.SHARE) {
            if (shareModel == null) return null;
            try {
                oldMessage = ImkitChatMessage.parse(
                        MessageBuilder.creatCardMessageWithImageUrl(
                                cType,
                                conversation.getPartnerId(),
                                shareModel.getTitle(),
								shareModel.getMessage(),
                                shareModel.getImageUrl(),
                                shareModel.getWebpageUrl()
                        ));
                // 非网络地址的图片按base64处理
                if (!URLUtils.isNetUrl(shareModel.getImageUrl())) {
                    ((IMCardMessage) oldMessage.getContent()).setImageBase64(shareModel.getImageUrl());
                }
            } catch (MessageBuilderException e) {
                // When building fails, oldMessage keeps the caller's value, which may be null, and
                // that value is what gets decorated and returned.
                e.printStackTrace();
            }
        }

        // With no stored message the thread id stays empty; otherwise the card carries the same
        // thread id as the conversation's last message.
        IMMessage latestMessage = CTChatMessageDbStore.instance().latestMessageForConversation(conversation.getPartnerId());
        String threadId = "";
        if (latestMessage != null) {
            threadId = latestMessage.getThreadId();
        }
        if (oldMessage != null) {
            oldMessage.setThreadId(threadId);
            // The biz type is stored as text, so a biz type of 1 becomes "1".
            oldMessage.setBizType(conversation.getBizType() + "");
            oldMessage.setConversationType(cType);
        }
        return oldMessage;
    }

    /**
     * Returns up to limit recent conversations, each with conversationId, avatarUrl and
     * displayTitle. The array is empty when the SDK is not initialised, nobody is logged in, or no
     * conversations are stored.
     */
    public static JSONArray getLatestConversationOnJson(int limit) {
        JSONArray array = new JSONArray();
        if (IMSDK.isInited() && IMSDK.getService(IMLoginService.class).isLogined()) {
            List<IMConversation> sendMessages = CTChatConversationDbStore.instance().getLatestConversationsWithLimit(null, limit, true);
            if (sendMessages != null && sendMessages.size() > 0) {
                for (IMConversation imConversation : sendMessages) {
                    if (sendMessages != null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("conversationId", imConversation.getPartnerId());
                            json.put("avatarUrl", imConversation.getAvatarUrl());
                            // A conversation without a display title falls back to
                            // StringUtil.encryptUID of its partner id.
                            json.put("displayTitle", TextUtils.isEmpty(imConversation.getDisplayTitle()) ? StringUtil.encryptUID(imConversation.getPartnerId()) : imConversation.getDisplayTitle());
                            array.put(json);
                        } catch (JSONException e) {
                            // A JSON error skips only that conversation; the others are still
                            // added.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return array;
    }

    /**
     * Resets cmessage, which must not be null, into a new outgoing message to this partner:
     * placeholder ids, SEND direction, SENDING status, the current time, and the current account
     * and user as sender. Afterwards the detail page opens or a success toast shows, and a given
     * fragment is closed.
     */
    public static void shareToConversation(Context context, IMConversation conversation,
                                           ImkitChatMessage cmessage, ShareListFragment fragment,
                                           boolean isOpenDetail, boolean isDelay) {
        cmessage.setPartnerJId(conversation.getPartnerId());
        cmessage.setMessageId("-1");
        cmessage.setLocalId("");
        cmessage.setId("");
        cmessage.setConversationType(cmessage.getConversationType());
        cmessage.setMessageDirection(MessageDirection.SEND);
        cmessage.setSenderJId(IMSDK.getService(IMLoginService.class).currentAccount());
        cmessage.setSendStatus(MessageSendStatus.SENDING);
        cmessage.setSentTime(ChatDateUtil.getCurrentCalendar().getTimeInMillis());
        cmessage.setUserInfo(ChatMessageManager.getMe());
        if (isOpenDetail || isDelay) {
            // 进入详情页或需要延时的时候，延时发送
            preShareMessage = cmessage;
            // Because the detail page opens right after this, it can claim the message through
            // getPreShareMessage within the 1500 ms window before the runnable sends it.
            postShare(true);
        } else {
            ChatMessageManager.instance().doShareMessage(cmessage, null, isOpenDetail);
        }

        if (isOpenDetail) {
            ChatDetailStartManager.instance(context).gotoChatDetail(conversation, new ChatDetailStartManager.StartOption());
        } else {
            // The toast is shown straight away, before the send has finished.
            Toast.makeText(context, Utils.getStringRes(context, R.string.imkit_send_success), Toast.LENGTH_SHORT).show();
        }
        if (fragment != null) {
            fragment.back(true);
        }
    }

    /**
     * Removing any queued scheduleShare first leaves at most one run pending. With delay true it
     * waits 1500 ms, during which cancelShare can stop it; with false it runs on the next pass of
     * the main loop.
     */
    public static void postShare(boolean delay) {
        if(sHandler == null){
            sHandler = new Handler(Looper.getMainLooper());
        }

        if (scheduleShare == null)
            return;
        sHandler.removeCallbacks(scheduleShare);
        if (delay) {//延时发送，期间可取消
            sHandler.postDelayed(scheduleShare, 1500);
        } else {
            sHandler.post(scheduleShare);
        }
    }

    /**
     * Only the queued runnable is removed; preShareMessage stays set.
     */
    public static void cancelShare() {
        if(sHandler == null){
            sHandler = new Handler(Looper.getMainLooper());
        }

        if (scheduleShare == null)
            return;
        sHandler.removeCallbacks(scheduleShare);
    }

    /**
     * Returns the pending message only if it has both a partner id and a sender id, its partner
     * equals partnerId ignoring case, and its sender is the current account. In that case it stays
     * in preShareMessage with no send queued. Every other case queues an immediate send and
     * returns null.
     */
    public static ImkitChatMessage getPreShareMessage(String partnerId) {
        cancelShare();
        if (preShareMessage == null)
            return null;

        // 会话对象和发送者都存在
        if (!TextUtils.isEmpty(preShareMessage.getPartnerJId()) && !TextUtils.isEmpty(preShareMessage.getSenderJId())) {
            if (!preShareMessage.getPartnerJId().equalsIgnoreCase(partnerId)) {
                postShare(false);
                return null;
            }
            // 发送者需为当前登录账号
            if (!preShareMessage.getSenderJId().equalsIgnoreCase(IMSDK.getService(IMLoginService.class).currentAccount())) {
                postShare(false);
                return null;
            }
            return preShareMessage;
        } else {
            postShare(false);
            return null;
        }
    }

}
