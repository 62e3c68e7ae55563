/*
 * Shows a one-to-one chat on top of BaseChatFragment, supplying the chat id, the CHAT conversation
 * type, a per-instance tag and a page code. When the activity is created, it loads the partner's
 * user info, sets the title from it, wires the settings button to open ChatSettingFragment, and
 * forwards any shared message to the presenter. A ChatUsersSyncFinishEvent with a changed nickname
 * or portrait reloads the messages and the title. Read receipts reach the list adapter only when
 * they belong to this partner.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.NoDoubleClickListener;
import ctrip.android.imkit.viewmodel.events.ChatUsersSyncFinishEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 单聊展示Fragment
 */
public class SingleChatFragment extends BaseChatFragment {

    // 为了保证每个fragment的TAG不相同
    private final long FRAGMENT_ID = System.currentTimeMillis();

    // 设置"更多"按钮
    protected ImageView settingView;

    /**
     * Only the chat id and the message go into the arguments; the overload below also adds
     * chatFrom, chatBizType and chatHomeURL.
     */
    public static SingleChatFragment newInstance(String chatId, IMMessage chatMessage) {
        SingleChatFragment fragment = new SingleChatFragment();
        Bundle args = new Bundle();
        args.putString("chatId", chatId);
        args.putParcelable("chatMessage", chatMessage);
        fragment.setArguments(args);
        return fragment;
    }

    public static SingleChatFragment newInstance(String chatId, IMMessage chatMessage, String chatFrom, String chatHomeURL, String chatBizType) {
        SingleChatFragment fragment = new SingleChatFragment();
        Bundle args = new Bundle();
        args.putString("chatId", chatId);
        args.putParcelable("chatMessage", chatMessage);
        args.putString("chatFrom", chatFrom);
        args.putString("chatBizType", chatBizType);
        args.putString("chatHomeURL", chatHomeURL);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String generateTag() {
        // FRAGMENT_ID is the creation time in milliseconds, so two instances get different tags
        // unless they are created in the same millisecond.
        return getClass().getName() + "_chat_" + FRAGMENT_ID;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // partnerUserInfo is looked up by chatId before the base onActivityCreated runs;
        // updateTitle ignores a null result.
        partnerUserInfo = IMSDK.getService(IMUserService.class).userInfo(chatId);
        super.onActivityCreated(savedInstanceState);
        updateTitle(partnerUserInfo);
        settingView = (ImageView) getView().findViewById(R.id.setting);
        settingView.setImageResource(R.drawable.imkit_single_chat_setting);
        // NoDoubleClickListener guards the settings button. Each accepted click adds a new
        // ChatSettingFragment for chatId and logs an action tagged with ChannelCode "im".
        settingView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ChatSettingFragment fragment = ChatSettingFragment.newInstance(chatId);
                addFragment(fragment);
                logActionForSettingClick();
            }
        });
        // sharedMessage comes from the base class and, when present, is sent through the presenter
        // once setup is done.
        if (sharedMessage != null) {
            mPresenter.shareChatMessage(sharedMessage);
        }
    }

    private void logActionForSettingClick() {
        Map<String, Object> mapTag = new HashMap<>();
        mapTag.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_privatechat_clicksetting", mapTag);
    }

    @Subscribe
    public void onEvent(ChatUsersSyncFinishEvent event) {
        LogUtil.d("refreshTitle", "UserInfoSyncFinish");
        // Events with no user info are dropped.
        if (event == null || event.userInfo == null) {
            return;
        }

        // A refresh follows only when the nickname or the portrait URL differs, ignoring case.
        // When there is no current partnerUserInfo, any event with user info triggers one.
        if (partnerUserInfo != null
                && StringUtil.equalsIgnoreCase(partnerUserInfo.getNick(), event.userInfo.getNick())
                && StringUtil.equalsIgnoreCase(partnerUserInfo.getPortraitUrl(), event.userInfo.getPortraitUrl())) {
            // 数据未变化。无需更新显示
            return;
        }

        LogUtil.d("refreshTitle", "UserInfoSyncFinish refreshtitle");
        // Reloads happen in a fixed order: the presenter's messages first, then the title from the
        // event's user, then the subclass hook.
        mPresenter.reLoadChatMessages();
        updateTitle(event.userInfo);
        reLoadMessages();
    }

    /**
     * 用户信息变化后重新加载消息，子类可重写
     */
    protected void reLoadMessages() {
    }

    @Override
    public String generateChatId() {
        return chatId;
    }

    @Override
    public ConversationType generateConversationType() {
        return ConversationType.CHAT;
    }

    /**
     * 更新title
     *
     * @param user     user
     */

    private void updateTitle(IMUserInfo user) {
        LogUtil.d("refreshTitle", "update title");
        // A null user leaves the title unchanged; otherwise the user's getDisPlayPersonName is
        // shown.
        if (user != null) {
            String userName = user.getDisPlayPersonName();
            updateTitleText(userName);
        }
    }

    @Override
    protected String generatePageCode() {
        return "IM_privatechat";
    }

    @Override
    public void refreshReadTag(String partnerId, String msgId, long readTime, boolean needNotify) {
        // The base class handles every receipt first, whichever partner it is for.
        super.refreshReadTag(partnerId, msgId, readTime, needNotify);
        //仅处理当前会话的已读回执
        if (!TextUtils.isEmpty(partnerId) && partnerId.equalsIgnoreCase(chatId)) {
            // If the adapter does not exist yet, a matching receipt is not applied to the list
            // here.
            if (chatRecyclerAdapter != null) {
                chatRecyclerAdapter.refreshReadTag(msgId, readTime, needNotify);
            }
        }
    }

    @Override
    protected boolean needVoIPEntrance() {
        return false;
    }
}
