/*
 * Runs the chat page of one conversation. onCreate reads the arguments into fields. onCreateView
 * builds the title bar, two hidden notice bars, a reversed message list, the input bar and a
 * gallery overlay in code. onActivityCreated wires the list adapter and the input bar to the
 * presenter and starts the loads. Each send first calls preSendMessage, which scrolls to the
 * newest message, and then goes to the presenter, which reports back through the
 * ChatDetailContact.IView methods. onResume and onPause tell the presenter whether the page shows,
 * and onDestroyView undoes the event registrations and stops this page's audio.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.implus.VoIPMessageType;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.presenter.ChatDetailPresenter;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionChooseImageEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.chat.ChatRecyclerAdapter;
import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The chat page of one conversation: title bar, notice bars, the message list and the input bar, driven by a
 * ChatDetailPresenter. The arguments are "chatId", "chatBizType", "chatTitle", "chatThreadId", "fromBu" and a
 * message to share ("chatMessage"). Subclasses say which conversation and kind it is.
 */
public abstract class BaseChatFragment extends BasePresenterFragment<ChatDetailContact.IPresenter>
        implements ChatDetailContact.IView, IAudioController {
    /**
     * Page size shared by the list adapter and the presenter, which both get it in
     * onActivityCreated.
     */
    protected static final int PAGE_SIZE = 20;

    protected String chatId;
    protected int bizType;
    protected String chatTitle;
    /**
     * Thread id stamped onto outgoing messages; refreshThreadID can replace it.
     */
    protected String customerThreadID;
    protected boolean fromBu;
    protected IMMessage sharedMessage;
    protected IMUserInfo partnerUserInfo;
    protected IMConversation conversationInfo;

    protected TextView titleView;
    protected ImageView ivRing;
    protected View closeCustomer;
    protected View vsChatNotice;
    protected RecyclerView recyclerView;
    protected ChatRecyclerAdapter chatRecyclerAdapter;
    protected ChatMessageInputBar chatMessageInputBar;
    protected GalleryView galleryView;

    /**
     * Serves as the conversation id for the adapter, the presenter and the person page.
     */
    public abstract String generateChatId();

    /**
     * Decides group or single chat: it sets the input bar's group mode, whether user info is
     * loaded, and the person page's source.
     */
    public abstract ConversationType generateConversationType();

    @Override
    protected ChatDetailContact.IPresenter createPresenter() {
        return new ChatDetailPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read into fields before super.onCreate runs; a page without arguments
        // keeps the defaults (bizType 0, fromBu false, the rest null).
        Bundle args = getArguments();
        if (args != null) {
            chatId = args.getString("chatId");
            // The business type may come as an Integer or as text: " 12 " is trimmed and parsed to
            // 12, while "abc" or an empty string leaves bizType at 0, which setMessageParams
            // treats as none.
            Object biz = args.get("chatBizType");
            if (biz instanceof Integer) {
                bizType = (Integer) biz;
            } else if (biz instanceof String && !TextUtils.isEmpty((String) biz)) {
                try {
                    bizType = Integer.parseInt(((String) biz).trim());
                } catch (NumberFormatException ignored) {
                    // not a number: no business type
                }
            }
            chatTitle = args.getString("chatTitle");
            customerThreadID = args.getString("chatThreadId");
            fromBu = args.getBoolean("fromBu", false);
            sharedMessage = args.getParcelable("chatMessage");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        int pad = DensityUtils.dp2px(context, 12);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFFF2F2F2);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(pad, pad, pad, pad);
        titleBar.setBackgroundColor(Color.WHITE);
        TextView back = new TextView(context);
        back.setText("\u2039");
        back.setTextSize(24);
        back.setPadding(0, 0, pad, 0);
        // The back label closes the page through dismissSelf.
        back.setOnClickListener(v -> dismissSelf());
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        // ivRing and closeCustomer start hidden; updateBlockStatus shows the ring for a muted
        // conversation.
        ivRing = new ImageView(context);
        ivRing.setVisibility(View.GONE);
        closeCustomer = new TextView(context);
        ((TextView) closeCustomer).setText("\u2715");
        closeCustomer.setId(R.id.close_customer);
        closeCustomer.setVisibility(View.GONE);
        ImageView setting = new ImageView(context);
        setting.setId(R.id.setting);
        titleBar.addView(back);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(ivRing);
        titleBar.addView(closeCustomer);
        titleBar.addView(setting);
        page.addView(titleBar);

        LinearLayout notice = new LinearLayout(context);
        // Both notice bars and their parts carry ids so they can be found with findViewById; both
        // start GONE.
        notice.setId(R.id.chat_notice_stub);
        notice.setGravity(Gravity.CENTER_VERTICAL);
        notice.setPadding(pad, pad / 2, pad, pad / 2);
        notice.setBackgroundColor(0xFFFFF8E1);
        TextView noticeText = new TextView(context);
        noticeText.setId(R.id.chat_notice_text);
        TextView noticeClose = new TextView(context);
        noticeClose.setId(R.id.chat_group_notice_close);
        noticeClose.setText("\u2715");
        notice.addView(noticeText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        notice.addView(noticeClose);
        notice.setVisibility(View.GONE);
        vsChatNotice = notice;
        page.addView(notice);

        LinearLayout announce = new LinearLayout(context);
        announce.setId(R.id.hotel_announce_stub);
        announce.setPadding(pad, pad / 2, pad, pad / 2);
        TextView announceContent = new TextView(context);
        announceContent.setId(R.id.announce_content);
        ImageView announceClose = new ImageView(context);
        announceClose.setId(R.id.announce_close);
        announce.addView(announceContent, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        announce.addView(announceClose);
        announce.setVisibility(View.GONE);
        page.addView(announce);

        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // the kit keeps its messages newest first (position 0 at the bottom)
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        // Weight 1 with zero height gives the list all the room left between the bars and the
        // input bar.
        page.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        chatMessageInputBar = new ChatMessageInputBar(context);
        page.addView(chatMessageInputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The gallery is added after the page in a FrameLayout, so it draws over the whole page.
        android.widget.FrameLayout root = new android.widget.FrameLayout(context);
        root.addView(page);
        galleryView = new GalleryView(context);
        root.addView(galleryView);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A title from the arguments shows at once; refreshTitle may replace it later.
        if (!TextUtils.isEmpty(chatTitle)) {
            updateTitleText(chatTitle);
        }
        // The adapter gets the page size, the chat id and the presenter. This page acts as its
        // audio controller, and a resend tap goes through reSendChatMessage so the message is
        // stamped again.
        chatRecyclerAdapter = new ChatRecyclerAdapter(PAGE_SIZE, generateChatId(), mPresenter);
        chatRecyclerAdapter.setAudioController(this);
        chatRecyclerAdapter.setOnReSendClickedListener(this::reSendChatMessage);
        recyclerView.setAdapter(chatRecyclerAdapter);

        // The flag is the negation of needVoIPEntrance, so a page that offers calls passes false.
        chatMessageInputBar.initViewData(getChildFragmentManager(), !needVoIPEntrance());
        chatMessageInputBar.setGroupChat(generateConversationType() == ConversationType.GROUP_CHAT);
        // Every kind of send first scrolls to the newest message through preSendMessage, then
        // hands the content to the presenter.
        chatMessageInputBar.setOnSendMessageListener(new ChatMessageInputBar.OnSendMessageListener() {
            @Override
            public void onSendText(String message) {
                sendTextMessage(message);
            }

            @Override
            public void onSendAudio(float seconds, String filePath) {
                preSendMessage();
                mPresenter.sendAudioMessage(seconds, filePath);
            }

            @Override
            public void onSendImage(ArrayList<ChatImageManager.ChatImageInfo> picInfoList) {
                preSendMessage();
                mPresenter.sendImageMessage(picInfoList);
            }

            @Override
            public void onSendAt(String msg, Collection<String> usercodes) {
                preSendMessage();
                mPresenter.sendAtMessage(msg, usercodes);
            }

            @Override
            public void onPasteImage(IMMessage message) {
                preSendMessage();
                mPresenter.sendPasteImageMessage(message);
            }
        });

        // The presenter gets the page size, id and type before it registers for events and starts
        // loading conversation info and messages.
        mPresenter.initChatInfo(PAGE_SIZE, generateChatId(), generateConversationType());
        mPresenter.registerEvent();
        mPresenter.loadConversationInfo(true);
        mPresenter.loadChatMessages();
        // the pages hear the kit's events (member, user and group info) while they show
        EventBusManager.register(this);
        // User info is loaded only for a single chat, not for groups.
        if (generateConversationType() == ConversationType.CHAT) {
            mPresenter.loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Each time the page comes to the front its messages are marked read, both locally and
            // on the server.
            mPresenter.setPageOnShow(true);
            mPresenter.markAsReadLocal(true);
            mPresenter.markAsReadToServer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            // The page stays registered while paused; only the shown flag is cleared.
            mPresenter.setPageOnShow(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the EventBus registration made in onActivityCreated, so each view lifetime
        // registers and unregisters once.
        EventBusManager.unregister(this);
        if (mPresenter != null) {
            mPresenter.unregisterEvent();
            mPresenter.clean();
        }
        // Stops and clears the voice playback owned by this page, the IAudioController handed to
        // the adapter.
        ChatMessageManager.instance().stopAndClearAudio(this, getContext());
        super.onDestroyView();
    }

    // page hooks

    /** Whether the page offers voice calls. */
    protected boolean needVoIPEntrance() {
        return true;
    }

    /** Whether the page offers sending orders. */
    protected boolean needOrderEntrance() {
        return true;
    }

    /** Whether this is a customer-service page. */
    protected boolean isIMPlusPage() {
        return false;
    }

    /** Shows whether the conversation is muted. */
    protected void updateBlockStatus() {
        if (ivRing != null) {
            // The ring shows only when conversation info is loaded and marks the conversation
            // blocked; null info hides it.
            ivRing.setVisibility(conversationInfo != null && conversationInfo.getIsBlock() ? View.VISIBLE : View.GONE);
        }
    }

    /** Starts a voice call in a group chat (pages that offer calls). */
    protected void callOnGroupChat() {
    }

    /** A voice call ended: it is recorded in the chat. */
    protected void onVoIPStatusEvent(ChatVoIPManager.ChatVoIPCallEvent event, VoIPMessageType type, String message) {
        // Without a call type nothing is recorded; the message goes out with an empty second
        // argument.
        if (type != null && mPresenter != null) {
            mPresenter.sendP2PAudioMessage(message, "", type);
        }
    }

    /** A sender's avatar was tapped: the person's page opens. */
    public void onAvatarClick(ImkitChatMessage message, boolean isMine, ImageView imageView) {
        // Tapping one's own avatar does nothing; another sender's page opens with the source
        // "groupchat" or "chat", by conversation type.
        if (message != null && !isMine) {
            gotoPersonDetailPage(message.getSenderJId(), generateChatId(),
                    generateConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : "chat");
        }
    }

    public void updateTitleText(String title) {
        if (titleView != null) {
            // Null becomes an empty title.
            titleView.setText(title == null ? "" : title);
        }
    }

    /** Gives an outgoing message this chat's thread and business type. */
    protected void setMessageParams(IMMessage message) {
        // Null is ignored. An empty thread id or a bizType of 0 leaves that field of the message
        // as it was; bizType 12 is stored as "12".
        if (message == null) {
            return;
        }
        if (!TextUtils.isEmpty(customerThreadID)) {
            message.setThreadId(customerThreadID);
        }
        if (bizType != 0) {
            message.setBizType(String.valueOf(bizType));
        }
    }

    protected void sendTextMessage(String text) {
        preSendMessage();
        mPresenter.sendTextMessage(text);
    }

    /**
     * The picker's pictures (ChatActivity posts their paths) are sent as the input bar sends pictures: each as a
     * thumbnail and a picture of at most 200 KB (the upload's limit), made among the chat's outgoing pictures. A
     * closed screen's page sends nothing.
     */
    @Subscribe
    public void onEvent(ActionChooseImageEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ArrayList<ChatImageManager.ChatImageInfo> pictures = new ArrayList<>();
        // Each chosen path is taken as text and becomes both the original and the native path.
        for (Object path : event.images) {
            ChatImageManager.ChatImageInfo picture = new ChatImageManager.ChatImageInfo();
            picture.originImagePath = picture.nativePath = String.valueOf(path);
            // File names join the current time with the running count, so pictures made in the
            // same millisecond still differ: picture_<time>_0, picture_<time>_1.
            String name = ImageUtil.TEMP_FOLDER + File.separator + "picture_" + System.currentTimeMillis() + "_" + pictures.size();
            picture.thumbnailPath = ImageUtil.createThumbnail(picture.originImagePath, name + "_thumbnail.jpg");
            picture.imagePath = ImageUtil.createUploadImage(picture.originImagePath, name + ".jpg", 200 * 1024);
            pictures.add(picture);
        }
        // All pictures are prepared before one batch goes to the presenter.
        preSendMessage();
        mPresenter.sendImageMessage(pictures);
    }

    // ChatDetailContact.IView

    @Override
    public void scrollToBottom() {
        // Nothing scrolls while the list or adapter is missing or empty; position 0 holds the
        // newest message.
        if (recyclerView != null && chatRecyclerAdapter != null && chatRecyclerAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void preSendMessage() {
        scrollToBottom();
    }

    @Override
    public void showHeadLoading(boolean refreshStatus) {
        if (chatRecyclerAdapter != null) {
            // Head loading shows only once the adapter exists.
            chatRecyclerAdapter.showHeadLoading(refreshStatus);
        }
    }

    @Override
    public void resetAllMessages(List<ImkitChatMessage> messages, boolean needLoadMore, boolean needScrollToBottom) {
        if (chatRecyclerAdapter == null) {
            return;
        }
        // The whole list is replaced; scrolling happens only when the caller asks for it.
        chatRecyclerAdapter.setMessages(messages);
        if (needScrollToBottom) {
            scrollToBottom();
        }
    }

    @Override
    public void onMessageFirstLoad(List<IMMessage> messageList) {
        if (mPresenter != null) {
            // Both a first load and a reload end with the presenter refreshing the messages.
            mPresenter.refreshMessages();
        }
    }

    @Override
    public void onMessageReload() {
        if (mPresenter != null) {
            mPresenter.refreshMessages();
        }
    }

    @Override
    public void refreshTitle(int totalOrderCount, String pageTitle) {
        // An empty title keeps the one shown.
        if (!TextUtils.isEmpty(pageTitle)) {
            updateTitleText(pageTitle);
        }
    }

    @Override
    public void refreshThreadID(String newThreadId) {
        if (!TextUtils.isEmpty(newThreadId)) {
            // An empty id keeps the old one; setMessageParams stamps a new one on later messages.
            customerThreadID = newThreadId;
        }
    }

    @Override
    public void reSendChatMessage(IMMessage message) {
        // Stamped again before resending, so the message carries the current thread id and
        // business type.
        setMessageParams(message);
        mPresenter.reSendChatMessages(message);
    }

    @Override
    public void messageSent(IMMessage message, MessageSendStatus status) {
        // a send reports from the chat library's threads: the list is told on the main thread
        ThreadUtils.runOnUiThread(() -> {
            if (chatRecyclerAdapter != null) {
                // The whole list is redrawn so the message shows its new send state.
                chatRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showImagesGallery(View anchorView, List<ChatImageManager.ChatImageItem> items, int position) {
        // Pictures open in the overlay gallery built in onCreateView.
        ChatImageManager.showImagesGallery(galleryView, anchorView, items, position);
    }

    @Override
    public void refreshUnreadCount(boolean isShowLaterMsg, int laterMsgCount) {
    }

    @Override
    public void refreshReadTag(String partnerId, String msgId, long readTime, boolean needNotify) {
    }
}
