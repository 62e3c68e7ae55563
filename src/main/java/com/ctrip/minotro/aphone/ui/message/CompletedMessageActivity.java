/*
 * Lists finished IM conversations in a paged list with pull-to-refresh and load-more. Each page
 * comes from a session history request, and every conversation becomes a row that is shown at
 * once. Two IO-thread lookups then fill in each row, one for its latest message and one for the
 * customer's member info, and each refreshes the adapter on the UI thread. The view model holds
 * the page index and loading flag: a refresh resets the index to 1, a failed request puts the old
 * index back, and hasNextPage uses the last response size to decide whether load-more continues.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.model.entity.im.EbkSessionMessage;
import com.android.app.helper.EbkSharkHelper;
import com.android.app.helper.EbkThreadHelper;
import com.android.app.helper.RecyclerViewHelper;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.ctrip.minotro.common.model.view.CompletedMessageViewModel;
import com.ctrip.minotro.common.model.view.bean.MessageBean;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.callback.RetSenderCallback;
import common.android.sender.retrofit2.model.IRetResponse;
import common.xrecyclerview.XRecyclerView;

import ctrip.android.ebooking.chat.EbkChatConversationHelper;
import ctrip.android.ebooking.chat.EbkChatGroupHelper;
import ctrip.android.ebooking.chat.EbkChatHistoryMessageHelper;
import ctrip.android.ebooking.chat.sender.EbkChatSender;
import ctrip.android.ebooking.chat.sender.GetImPlusMessagesRequestType;
import ctrip.android.ebooking.chat.sender.GetImPlusMessagesResponseType;
import ctrip.android.ebooking.chat.sender.GetImSessionHistoryListResponseType;
import ctrip.android.ebooking.chat.sender.model.ImSessionInfo;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_completed_message)
@EbkUseRxBus
public class CompletedMessageActivity extends EbkBaseActivity<CompletedMessageViewModel> {
    @BindView(R.id.completed_message_list_view)
    XRecyclerView mRecycleView;

    private CompletedMessageRecyclerAdapter adapter;
    /**
     * Number of conversations in the last successful response; it is 0 after an empty one and is
     * read by hasNextPage.
     */
    private int conversationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the view model only when none is present, before the first load reads its page
        // index.
        if (isEmptyData()) {
            setData(new CompletedMessageViewModel());
        }
        setTitle(EbkSharkHelper.getNativeString("key.ebk.native.im.completed_messages", R.string.message_completed_messages));
        loadService(false);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
    }

    @Override
    protected void initViews() {
        super.initViews();

        adapter = new CompletedMessageRecyclerAdapter(this);

        RecyclerViewHelper.initRecyclerView4LinearLayout(this, mRecycleView, true);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    protected void registerListener() {
        super.registerListener();
        // Pull-to-refresh calls loadService with false and load-more with true; that flag decides
        // whether the response handler replaces or appends rows.
        mRecycleView.setPullRefreshListener(this::onPullRefresh);
        mRecycleView.setLoadingMoreListener(this::onLoadMore);
    }

    private void onPullRefresh() {
        loadService(false);
    }

    private void onLoadMore() {
        loadService(true);
    }

    @Override
    public void setPageIndex(boolean isLoadMore) {
        super.setPageIndex(isLoadMore);
        if (!isLoadMore) {
            // A refresh always restarts at page 1; load-more leaves the index to the base class.
            getData().pageIdx = 1;
        }
    }

    @Override
    public void loadService(boolean isLoadMore) {
        // Captured before super.loadService so that onFail can put it back.
        final int previousPageIdx = getData().pageIdx;
        super.loadService(isLoadMore);
        // Only a refresh shows the loading content views; load-more does not.
        setLoadingContentViewsVisibility(!isLoadMore);
        EbkChatSender.instance().getImSessionHistoryList(getApplicationContext(), getData().getGetImSessionHistoryListRequest(), new RetSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleHistoryResponse(context, (GetImSessionHistoryListResponseType) response);
            }

            private boolean handleHistoryResponse(Context context, @NonNull GetImSessionHistoryListResponseType data) {
                // A missing or empty list returns early, so the shown rows stay as they were and
                // conversationCount drops to 0, which ends paging.
                if (data.vendorHistoryConversationInfoList == null || data.vendorHistoryConversationInfoList.size() == 0) {
                    conversationCount = 0;
                    return false;
                }

                conversationCount = data.vendorHistoryConversationInfoList.size();
                List messageBeanList = new ArrayList<>();
                for (GetImSessionHistoryListResponseType.VendorHistoryConversationInfoDto info : data.vendorHistoryConversationInfoList) {
                    // Each row is keyed by bizType as a string and starts with empty chat and
                    // customer objects, so the lookups below have something to write into.
                    MessageBean messageBean = new MessageBean(String.valueOf(info.bizType));
                    messageBean.isEnabled = true;
                    messageBean.sessionMessage = new EbkSessionMessage();
                    messageBean.sessionMessage.sessionInfo = new ImSessionInfo();
                    messageBean.sessionMessage.sessionInfo.groupId = String.valueOf(info.groupId);
                    messageBean.sessionMessage.sessionInfo.sessionId = info.sessionId;
                    messageBean.sessionMessage.sessionInfo.workSheetId = info.worksheetId;
                    messageBean.sessionMessage.sessionInfo.bizType = String.valueOf(info.bizType);
                    messageBean.sessionMessage.sessionInfo.customerUid = info.customerUid;
                    messageBean.sessionMessage.chat = new ChatListModel();
                    messageBean.sessionMessage.customerInfo = new IMGroupMember();

                    // Both lookups run off the UI thread for every row, so a page of 20
                    // conversations starts 40 tasks, and the row is added before either finishes.
                    EbkThreadHelper.runOnIOThread(() -> fetchLatestMessage(info, messageBean));
                    EbkThreadHelper.runOnIOThread(() -> fetchGroupMember(info, messageBean));
                    messageBeanList.add(messageBean);
                }
                // Load-more appends to the rows already shown; a refresh replaces them.
                if (isLoadMore) {
                    adapter.addAll(messageBeanList);
                } else {
                    adapter.setData(messageBeanList);
                }

                return false;
            }

            private void fetchLatestMessage(GetImSessionHistoryListResponseType.VendorHistoryConversationInfoDto info, MessageBean item) {
                // Asks the IM service for the single latest message in the conversation's group.
                IMSDK.getService(IMConversationService.class).latestMessagesInConversation(String.valueOf(info.groupId),
                        1,
                        (code, result, t) -> onLatestMessageFetched(item, code, result, t));
            }

            private void onLatestMessageFetched(MessageBean item, IMResultCallBack.ErrorCode code, List result, Exception t) {
                // Only a successful, non-empty result fills in the preview text and the last
                // activity time, which is taken from the message's received time.
                if (code == IMResultCallBack.ErrorCode.SUCCESS && result != null && result.size() > 0) {
                    item.sessionMessage.chat.setMessage(EbkChatConversationHelper.getMessageContent((IMMessage) result.get(0)));
                    item.sessionMessage.chat.setLastActivityTime(String.valueOf(((IMMessage) result.get(0)).getReceivedTime()));
                }
                // The nick is set only by the member lookup, so the title changes here only if
                // that lookup has already finished; otherwise its own callback sets the title.
                String nick = item.sessionMessage.customerInfo.getNick();
                if (nick != null) {
                    item.title = nick;
                }
                // Adapter updates are posted to the UI thread because this callback may arrive on
                // another thread.
                runOnUiThread(this::notifyAdapterAfterLatest);
            }

            private void notifyAdapterAfterLatest() {
                adapter.notifyDataSetChanged();
            }

            private void fetchGroupMember(GetImSessionHistoryListResponseType.VendorHistoryConversationInfoDto info, MessageBean item) {
                // Looks up the customer's member record in the group by customerUid.
                EbkChatGroupHelper.fetchGroupMember(info.customerUid,
                        String.valueOf(info.groupId),
                        (code, result, t) -> onGroupMemberFetched(item, code, result, t));
            }

            private void onGroupMemberFetched(MessageBean item, IMResultCallBack.ErrorCode code, IMGroupMember result, Exception t) {
                // On failure a fixed nick is used, so the title is always set once this callback
                // runs.
                if (code == IMResultCallBack.ErrorCode.SUCCESS) {
                    item.sessionMessage.customerInfo.setNick(result.getNick());
                    item.sessionMessage.customerInfo.setPortraitUrl(result.getPortraitUrl());
                } else {
                    item.sessionMessage.customerInfo.setNick("示例客人");
                }
                item.title = item.sessionMessage.customerInfo.getNick();
                runOnUiThread(this::notifyAdapterAfterMember);
            }

            private void notifyAdapterAfterMember() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                // Restores the page index from before the failed request, so the next load asks
                // for the page that follows the rows shown.
                getData().setPageIdx(previousPageIdx);
                return super.onFail(context, e);
            }

            @Override
            public boolean onComplete(Context context) {
                super.onComplete(context);
                onLoadComplete();
                return false;
            }
        });
    }

    @Override
    public boolean hasNextPage() {
        // Another page is offered only when rows are shown and the last response held exactly 20
        // conversations: 20 keeps load-more on, while 13 or an empty response ends it.
        getData().hasNextPage = !adapter.isEmpty() && conversationCount == 20;

        return getData().hasNextPage;
    }

    private void onLoadComplete() {
        // Skips view updates once the activity is finishing or destroyed, since the response can
        // arrive after the user has left.
        if (isFinishingOrDestroyed()) {
            return;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        setLoadingContentViewsVisibility(false);
        // Clears the loading flag before the list is told whether more pages exist.
        getData().isLoading = false;
        RecyclerViewHelper.complete(mRecycleView, hasNextPage());
    }

    private void loadImPlusMessages(String groupId, String serviceType, ChatListModel messageListModel) {
        GetImPlusMessagesRequestType request = new GetImPlusMessagesRequestType();
        request.conversationType = "C2B";
        request.groupId = groupId;
        request.direction = "prev";
        request.pageSize = 20;
        request.serviceType = serviceType;
        request.msgTypes = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 1007);
        request.isPresent = 1;

        EbkChatSender.instance().getImPlusMessages(getApplicationContext(), request, new RetSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse response) {
                return handleImPlusMessages(context, (GetImPlusMessagesResponseType) response);
            }

            public boolean handleImPlusMessages(Context context, @NonNull GetImPlusMessagesResponseType result) {
                List msgList = EbkChatHistoryMessageHelper.buildIMMessageFromServerMessages(
                        result.rangeMessage.messages, null, groupId);
                if (msgList == null || msgList.isEmpty()) {
                    return false;
                }
                Collections.sort(msgList);
                messageListModel.setMessage(EbkChatConversationHelper.getMessageContent((IMMessage) msgList.get(msgList.size() - 1)));
                messageListModel.setLastActivityTime(String.valueOf(((IMMessage) msgList.get(msgList.size() - 1)).getReceivedTime()));
                return false;
            }

            @Override
            public boolean onComplete(Context context) {
                return super.onComplete(context);
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                return true;
            }
        });
    }
}
