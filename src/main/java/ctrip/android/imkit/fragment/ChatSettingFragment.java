/*
 * Builds a settings page for one chat entirely in code: a back control, a row showing the chat id
 * that opens the partner's detail page, and a mute switch. The chat id comes from the arguments
 * set by newInstance. It is read in onCreate, before onCreateView uses it for the label, the
 * conversation lookup and the mute call.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.contract.BasePresenter;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.widget.ImkitSwitch;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMConversation;

/**
 * Settings of a single chat: the partner's page, and muting the conversation (no notices).
 */
public class ChatSettingFragment extends BasePresenterFragment<BasePresenter> {
    private String chatId;

    public static ChatSettingFragment newInstance(String chatId) {
        ChatSettingFragment fragment = new ChatSettingFragment();
        Bundle args = new Bundle();
        args.putString("chatId", chatId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter() {
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when no arguments were set, and that null is then passed on to the label, the
        // lookup and the mute call.
        chatId = getArguments() != null ? getArguments().getString("chatId") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        int pad = DensityUtils.dp2px(context, 16);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFFF2F2F2);
        // Clickable so touches on empty areas are consumed by the page itself.
        page.setClickable(true);

        TextView back = new TextView(context);
        back.setText("\u2039");
        back.setTextSize(24);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> dismissSelf());
        page.addView(back);

        TextView person = new TextView(context);
        person.setText(chatId);
        person.setPadding(pad, pad, pad, pad);
        person.setBackgroundColor(Color.WHITE);
        person.setOnClickListener(v -> gotoPersonDetailPage(chatId, null, "chat"));
        page.addView(person);

        LinearLayout muteRow = new LinearLayout(context);
        muteRow.setGravity(Gravity.CENTER_VERTICAL);
        muteRow.setPadding(pad, pad, pad, pad);
        muteRow.setBackgroundColor(Color.WHITE);
        TextView muteText = new TextView(context);
        muteText.setText("消息免打扰");
        final ImkitSwitch mute = new ImkitSwitch(context);
        // Reads the conversation once, when the view is built; a missing conversation leaves the
        // switch off.
        IMConversation conversation = IMSDK.getService(IMConversationService.class).converstaionInfo(chatId, false);
        mute.setChecked(conversation != null && conversation.getIsBlock());
        // Each toggle sends the chat id as both of the first two arguments, plus the negated
        // checked state. The callback is null, so nothing here reacts to the outcome.
        mute.setOnCheckedChangeListener((button, checked) ->
                IMSDK.getService(IMConversationService.class).muteConversation(chatId, chatId, !checked, null));
        // Zero width with weight 1 lets the label take the remaining width and pushes the switch
        // to the right edge.
        muteRow.addView(muteText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        muteRow.addView(mute);
        page.addView(muteRow);
        return page;
    }

    @Override
    protected String generatePageCode() {
        return "IM_privatechat_setting";
    }
}
