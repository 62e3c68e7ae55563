/*
 * Declares the two halves of the chat screen's presenter/view contract. IPresenter gathers the
 * calls that load, page, send, resend, delete and mark messages read, plus event registration.
 * IView gathers the callbacks that redraw the list, title, unread count and read tags. The
 * presenter exposes both an origin message list and a UI message list. sendMessageOnUI returns the
 * ImkitChatMessage that sendMessageToServer takes, so a send can be split into a display step and
 * a network step.
 */
package ctrip.android.imkit.contract;

import android.view.View;

import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.viewmodel.IMLocationParams;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imkit.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 聊天页面对应的 MVP 接口集合.
 */
public interface ChatDetailContact {

    /**
     * Implemented by the chat screen's presenter. loadChatMessages and actionDeleteMessage each
     * have two overloads, so callers pick one by the argument they pass.
     */
    interface IPresenter extends BasePresenter {
        void setPageOnShow(boolean visibility);

        void loadChatMessages();

        void reLoadChatMessages();

        void pullMessages();

        /**
         * This overload takes a message limit. The no-argument loadChatMessages and
         * loadMoreChatMessages take none.
         */
        void loadChatMessages(int limit);

        void checkNewMessages();

        void loadMoreChatMessages();

        void loadUserInfo();

        void checkPreShareMessage();

        void loadGroupChatInfo();

        void getMembersInfo();

        void markAsReadToServer();

        /**
         * The sendReceipt flag is passed through to the implementation. Only the local read state is
         * covered here; the server side is markAsReadToServer.
         */
        void markAsReadLocal(boolean sendReceipt);

        void sendAudioMessage(final float duration, final String path);

        void sendPasteImageMessage(final IMMessage message);

        void sendImageMessage(final ArrayList<ChatImageManager.ChatImageInfo> selectedPath);

        void sendLocationMessage(final IMLocationParams params);

        void sendTextMessage(final String text);

        void sendAtMessage(final String content, Collection<String> bodyGuestIds);

        void sendMessage(final IMMessage message);

        void sendP2PAudioMessage(final String title, final String duration, final VoIPMessageType type);

        void sendOrderMessage(final String title, JSONObject content);

        void sendCustomMessage(final String title, final String action, JSONObject extension);

        void addUICustomMessage(final String title, final String action, final JSONObject extension);

        /**
         * Deletion can be keyed either by a message object or by a message id string.
         */
        void actionDeleteMessage(IMMessage message);

        void actionDeleteMessage(String msgId);

        void sendCustomSysMessage(final ConversationType type, final String targetId, final String title, final String action, String extension, boolean isNotify);

        void addExtendMessages(List<IMMessage> messages);

        void refreshMessages();

        void reSendChatMessages(final IMMessage message);

        void sendTypingMessageToUserId(final String userId, final int type);

        void shareChatMessage(IMMessage message);

        /**
         * Takes a message limit alongside the chat id and conversation type. loadChatMessages(int)
         * takes a limit of its own.
         */
        void initChatInfo(int messageLimit, String chatId, ConversationType type);

        void clean();

        /**
         * Paired with unregisterEvent below.
         */
        void registerEvent();

        void unregisterEvent();

        /**
         * The insertDb and notSend flags are given per call. The returned ImkitChatMessage is the
         * type sendMessageToServer accepts, along with its own notSend flag.
         */
        ImkitChatMessage sendMessageOnUI(final IMMessage message, final boolean insertDb, boolean notSend);

        void sendMessageToServer(final ImkitChatMessage message, boolean notSend);

        void appendReceiveMessage(List<IMMessage> eventMessage);

        /**
         * getOriginMessages and getUIMessages return separate lists of the same element type, so
         * callers must know which list an index refers to.
         */
        List<ImkitChatMessage> getOriginMessages();

        List<ImkitChatMessage> getUIMessages();

        void loadConversationInfo(boolean isNeedRefresh);

        void updateConversationBlockStatus(boolean isBlock);

        void clearUserInfoMap();
    }

    /**
     * Implemented by the chat screen. It receives the presenter's results as ImkitChatMessage
     * lists, IMMessage lists or single values.
     */
    interface IView extends BaseView {

        void scrollToBottom();

        void preSendMessage();

        void showHeadLoading(boolean refreshStatus);

        /**
         * Takes the whole list to display at once. The two flags separately decide whether earlier
         * messages can still be loaded and whether the list jumps to the end.
         */
        void resetAllMessages(List<ImkitChatMessage> messages, boolean needLoadMore, boolean needScrollToBottom);

        /**
         * 首次加载消息
         */
        void onMessageFirstLoad(List<IMMessage> messageList);

        void onMessageReload();

        void refreshTitle(final int totalOrderCount, final String pageTitle);

        void refreshThreadID(String newThreadId);

        void reSendChatMessage(IMMessage message);

        /**
         * Reports one message together with its send outcome as a MessageSendStatus value.
         */
        void messageSent(final IMMessage message, final MessageSendStatus status);

        void showImagesGallery(View anchorView, List<ChatImageManager.ChatImageItem> items, int position);

        void refreshUnreadCount(boolean isShowLaterMsg, int laterMsgCount);

        /**
         * Takes the partner id, message id and read time as separate values, so the read mark of a
         * single message can be updated. needNotify is passed through per call.
         */
        void refreshReadTag(String partnerId, String msgId, long readTime, boolean needNotify);
    }
}
