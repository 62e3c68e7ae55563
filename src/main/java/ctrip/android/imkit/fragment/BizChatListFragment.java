/*
 * Shows the conversation list fetched from the IM SDK as one text row per conversation and opens
 * the chat detail page for a tapped row. Each resume refetches the list. The callback switches to
 * the UI thread and rebuilds both the conversations list and the adapter rows in the same order,
 * so a row's position indexes its conversation.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.contract.BasePresenter;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of conversations (from the chat server, newest first); a tap opens the chat.
 */
public class BizChatListFragment extends BasePresenterFragment<BasePresenter> {
    /**
     * Kept in step with the adapter's rows; the click listener reads it by row position.
     */
    private final List<IMConversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                ChatDetailStartManager.instance(getContext()).gotoChatDetail(conversations.get(position), new ChatDetailStartManager.StartOption()));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a chat refreshes the list. The result is still
        // shown when the error code is not SUCCESS, after a toast.
        IMSDK.getService(IMConversationService.class).fetchConversationList(0, true, new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(ErrorCode errorCode, final List<IMConversation> result, Exception exception) {
                ThreadUtils.runOnUiThread(() -> {
                    if (errorCode != ErrorCode.SUCCESS) {
                        ChatCommonUtil.showToast("加载未成功，请稍后再试");
                    }
                    show(result);
                });
            }
        });
    }

    private void show(List<IMConversation> result) {
        conversations.clear();
        // A null result leaves the list empty rather than keeping the old rows.
        if (result != null) {
            conversations.addAll(result);
        }
        // Guards against a result arriving before onCreateView has built the adapter;
        // conversations is still updated in that case.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (IMConversation conversation : conversations) {
            // Falls back to the partner id when the display title is null or empty.
            adapter.add(TextUtils.isEmpty(conversation.getDisplayTitle()) ? conversation.getPartnerId() : conversation.getDisplayTitle());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String generatePageCode() {
        return "IM_chatlist";
    }
}
