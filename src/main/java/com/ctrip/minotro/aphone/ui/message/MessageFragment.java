/*
 * Runs the home screen's message tab: two dismissible banners, one prompting chat setup and one
 * prompting notification permission, and a list of message rows. All row data lives in the view
 * model from getData(). That data is the session list response, from a direct request or the event
 * bus, and the chat list built from the chat SDK's conversations. Every data arrival ends in
 * refreshRows, which rebuilds all the rows from ROW_TYPES and the view model, so the row order
 * stays fixed whichever answer lands first. Row taps are wired on each attached child view and
 * pass the row's bean to MessageHelper.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.notification.EbkNotificationHelper;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.home.fragment.MainBaseFragment;
import com.ctrip.minotro.aphone.ui.im.ImSettingsActivity;
import com.ctrip.minotro.common.model.event.EbkSessionListEvent;
import com.ctrip.minotro.common.model.view.EbkMainMessageViewModel;
import com.ctrip.minotro.common.model.view.bean.MessageBean;
import com.ebkMSK.app.R;

import common.xrecyclerview.XRecyclerView;

import common.android.sender.retrofit2.callback.RetSenderCallback;

import ctrip.android.ebooking.chat.EbkChatConversationHelper;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.ebooking.chat.sender.EbkChatSender;
import ctrip.android.ebooking.chat.sender.GetImSessionListResponseType;
import ctrip.android.ebooking.chat.widget.pullextend.ExtendListHeader;
import ctrip.android.ebooking.chat.widget.pullextend.PullExtendLayout;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页消息 tab：开通 IM 与通知设置的提示，及会话分类列表（客人提问、各业务会话、已完成会话）；
 * 点击一行由 MessageHelper 按类型打开。
 */
@EbkContentViewRes(R.layout.fragment_message)
public class MessageFragment extends MainBaseFragment<EbkMainMessageViewModel> {
    /** Rows in the order they show: guest questions, the chat categories by biz type, then completed chats. */
    static final String[] ROW_TYPES = {MessageBean.TYPE_ASK, "1853", "1854", "1855", "1856", "1857", MessageBean.TYPE_COMPLETED};

    LinearLayout openIMLl;
    TextView gotoOpenIM;
    ImageView openIMClose;
    LinearLayout notifySettingLl;
    TextView gotoNotifySetting;
    ImageView notifySettingClose;
    XRecyclerView messageRV;
    RelativeLayout messageTitleRl;
    ExtendListHeader mPullNewHeader;
    PullExtendLayout mPullExtendLayout;

    /**
     * Created in initViews; until then refreshRows does nothing, and data stored earlier shows
     * through the refreshRows call at the end of initViews.
     */
    private MessageHeadRecyclerAdapter adapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public String getTabTag() {
        return null;
    }

    @Override
    public void onBindHomeActivity(@NonNull HomeActivity homeActivity) {
    }

    /** Each time the tab shows, its rows are built anew, then the host's sessions and conversations are fetched. */
    @Override
    public void lazyLoad() {
        refreshRows();
        loadSessions();
    }

    /** The host's guest sessions (app chat service) and conversations (chat server); the rows follow each answer. */
    void loadSessions() {
        // Skipped when detached; the session request is given the activity as its context.
        if (getActivity() == null) {
            return;
        }
        // the conversations are fetched once the host is signed in to chat: until then the chat server knows no caller
        EbkChatHelper.loginIfNeeded((code, result, e) -> IMSDK.getService(IMConversationService.class).fetchConversationList(0, true,
                (fetched, conversations, error) -> ThreadUtils.runOnUiThread(() -> showConversations(conversations))));
        // Runs alongside the chat login above; the two answers can arrive in either order, and
        // each one ends in refreshRows.
        EbkChatSender.instance().getImSessionList(getActivity(), new RetSenderCallback<GetImSessionListResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull GetImSessionListResponseType response) {
                // Wraps the answer in the same event type the event bus delivers, so both paths go
                // through onSessionList.
                onSessionList(new EbkSessionListEvent(response));
                return false;
            }
        });
    }

    /** Each conversation as the rows show it: title, last message and its time, unread count. */
    void showConversations(List<IMConversation> conversations) {
        // With null conversations, or no view model to hold them, the stored chat list stays as it
        // was.
        if (conversations == null || getData() == null) {
            return;
        }
        IMConversationService service = IMSDK.getService(IMConversationService.class);
        List<ChatListModel> chats = new ArrayList<>();
        for (IMConversation conversation : conversations) {
            ChatListModel chat = new ChatListModel();
            chat.setPartnerId(conversation.getPartnerId());
            chat.setType(conversation.getType());
            chat.setTitle(conversation.getDisplayTitle());
            chat.setAvatarUrl(conversation.getAvatarUrl());
            chat.setBlock(conversation.getIsBlock());
            chat.setBizType(String.valueOf(conversation.getBizType()));
            // The unread count is taken as a return value while the conversation is copied.
            chat.setUnReadCount(service.unReadMessageCountInConversation(conversation.getPartnerId()));
            // The latest message comes back through a callback that fills text and time into the
            // same ChatListModel; if it runs after the refreshRows below, the rows show that text
            // only on the next refresh.
            service.latestMessagesInConversation(conversation.getPartnerId(), 1, (code, messages, e) -> {
                if (messages != null && !messages.isEmpty()) {
                    // Takes the last element of the returned list.
                    IMMessage last = messages.get(messages.size() - 1);
                    chat.setMessage(EbkChatConversationHelper.getMessageContent(last));
                    chat.setLastActivityTime(String.valueOf(last.getReceivedTime()));
                }
            });
            chats.add(chat);
        }
        // The stored chat list is replaced as a whole, not merged.
        getData().setChatListData(chats);
        refreshRows();
    }

    @Override
    protected void initViews(@NonNull View view) {
        super.initViews(view);
        adapter = new MessageHeadRecyclerAdapter(getActivity());
        messageRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageRV.setAdapter(adapter);
        messageRV.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View row) {
                // The position is read at click time, so the listener stays correct after rows are
                // rebound or moved.
                row.setOnClickListener(v -> {
                    int position = messageRV.getChildAdapterPosition(v);
                    // NO_POSITION, returned for a view no longer tied to an adapter item, is
                    // ignored.
                    if (position != RecyclerView.NO_POSITION && getActivity() != null) {
                        MessageHelper.openMessageByType(getActivity(), adapter.getItem(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
                // Cleared on detach so that a detached row holds no listener that captures this
                // fragment.
                row.setOnClickListener(null);
            }
        });
        // Closing a banner only hides it; onResume shows it again while its condition still holds.
        openIMClose.setOnClickListener(v -> openIMLl.setVisibility(View.GONE));
        notifySettingClose.setOnClickListener(v -> notifySettingLl.setVisibility(View.GONE));
        gotoNotifySetting.setOnClickListener(v -> EbkNotificationHelper.goToSettings(getActivity()));
        gotoOpenIM.setOnClickListener(v -> onClickSettings());
        // Builds the rows at once so the list is not empty before the first data arrives; until
        // then the rows have no session message.
        refreshRows();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only notifySettingLl is checked; openIMLl is taken to be set whenever notifySettingLl
        // is.
        if (notifySettingLl != null) {
            notifySettingLl.setVisibility(EbkNotificationHelper.isNotificationEnabled(getActivity()) ? View.GONE : View.VISIBLE);
            // Without a view model the chat banner shows, as it does when permission is missing.
            openIMLl.setVisibility(getData() != null && getData().hasIMPermission() ? View.GONE : View.VISIBLE);
        }
    }

    /** The chat sessions that the session-list poll (EbkJobService) delivers. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSessionList(EbkSessionListEvent event) {
        if (event.sessionListRsp == null || getData() == null) {
            return;
        }
        // The response is replaced while the view model's lock object is held, and only then are
        // the rows rebuilt from it.
        synchronized (getData().lock) {
            getData().sessionListResponseType = event.sessionListRsp;
        }
        refreshRows();
    }

    void refreshRows() {
        // Does nothing before initViews creates the adapter, or when there is no view model.
        if (adapter == null || getData() == null) {
            return;
        }
        List<MessageBean> rows = new ArrayList<>();
        for (String type : ROW_TYPES) {
            MessageBean bean = new MessageBean(type);
            // Every row is enabled, whatever its data.
            bean.isEnabled = true;
            // Only the biz-type rows take session data; the ask row and the completed row are
            // built from their type alone.
            if (!MessageBean.TYPE_ASK.equals(type) && !MessageBean.TYPE_COMPLETED.equals(type)) {
                List<com.Hotel.MinoTro.sender.model.entity.im.EbkSessionMessage> sessions = getData().getSessionMessage(type);
                // The first session of that type is shown; with none, the row keeps a null
                // sessionMessage.
                if (!sessions.isEmpty()) {
                    bean.sessionMessage = sessions.get(0);
                }
            }
            rows.add(bean);
        }
        // The full list is replaced and redrawn each time, so no row from an earlier refresh
        // survives.
        adapter.setData(rows);
        adapter.notifyDataSetChanged();
    }

    void onClickSettings() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), ImSettingsActivity.class).putExtra(EbkAppGlobal.EXTRA_ASYNC_LOADER, true));
        }
    }
}
