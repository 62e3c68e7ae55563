/*
 * Shows a group conversation on top of BaseChatFragment. On activity creation it reads the cached
 * group record for chatId, wires @-mention selection and avatar long-press mentions into the input
 * bar, opens the settings screen from the toolbar icon, and asks the presenter to load group info
 * and members. Results arrive as EventBus events: a LoadGroupInfoEvent for this chatId replaces
 * groupInfo, logs the outcome and shows the bulletin bar, while a ChooseGroupMemberEvent tagged
 * with CHOOSE_MEMBER_REQUEST_ID completes the pending mention through the stored callback. The
 * notice bar, its close button and the bulletin dialog all read groupInfo, so they use whichever
 * record was stored last; subclasses hook in through needChooseAction, chooseMember and
 * groupInfoLoad.
 */
package ctrip.android.imkit.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnChooseCallback;
import ctrip.android.imkit.manager.ChatGroupManager;
import ctrip.android.imkit.utils.NoDoubleClickListener;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupInfoEvent;
import ctrip.android.imkit.viewmodel.events.LoadMemberInfoEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatFragment extends BaseChatFragment implements View.OnClickListener {

    /**
     * Callback of the mention request waiting on the member picker; it is stored only when
     * chooseMember declines the request, and onEvent(ChooseGroupMemberEvent) reads it.
     */
    private OnChooseCallback chooseCallback;
    /**
     * Request id passed to the member picker and matched in onEvent, so picks made with any other
     * id, such as the settings screen's own id, are ignored here.
     */
    public static final String CHOOSE_MEMBER_REQUEST_ID = "group_chat_request_id";
    protected ImageView settingView;
    /**
     * Latest group record: first the database copy read in onActivityCreated, then replaced by
     * each accepted LoadGroupInfoEvent for this chat.
     */
    protected IMGroupInfo groupInfo;
    /**
     * Creation time in milliseconds, appended to the tag in generateTag so instances created at
     * different milliseconds get distinct tags.
     */
    private final long FRAGMENT_ID = System.currentTimeMillis();
    private TextView tvNoticeText;
    private View vClose;
    protected LinearLayout chatExtendLinear;

    /**
     * Wraps a caller-built bundle as the fragment arguments without adding any keys.
     */
    public static GroupChatFragment newInstance(Bundle args) {
        GroupChatFragment fragment = new GroupChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Get group chat fragment instance
     *
     * @param chatId  chat id
     * @param message shared message.If message is not null ,the group chat will show this message after chat room was opened.
     * @return group chat fragment
     */
    public static GroupChatFragment newInstance(String chatId, IMMessage message) {
        // Stores only chatId and the shared message; chatFrom, chatBizType, chatHomeURL and fromBu
        // are left unset in this overload.
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putParcelable("chatMessage", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Get group chat fragment instance
     *
     * @param chatId      chat id
     * @param message     shared message.If message is not null ,the group chat will show this message after chat room was opened.
     * @param chatFrom    who start this chat page
     * @param chatHomeURL the url of chat room related item
     * @param chatBizType the biz type of chat room related item
     * @return group chat fragment
     */
    public static GroupChatFragment newInstance(String chatId, IMMessage message, String chatFrom,
                                                String chatHomeURL, int chatBizType) {
        // Delegates to the full overload with fromBU set to false.
        return newInstance(chatId, message, chatFrom, chatHomeURL, chatBizType, false);
    }

    /**
     * Get group chat fragment instance
     *
     * @param chatId      chat id
     * @param message     shared message.If message is not null ,the group chat will show this message after chat room was opened.
     * @param chatFrom    who start this chat page
     * @param chatHomeURL the url of chat room related item
     * @param chatBizType the biz type of chat room related item
     * @param fromBU      from BU or not
     * @return group chat fragment
     */
    public static GroupChatFragment newInstance(String chatId, IMMessage message, String chatFrom,
                                                String chatHomeURL, int chatBizType, boolean fromBU) {
        // Every argument goes into the bundle under fixed keys, the same chatId and chatMessage
        // keys the shorter overloads use.
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putParcelable("chatMessage", message);
        bundle.putString("chatFrom", chatFrom);
        bundle.putInt("chatBizType", chatBizType);
        bundle.putString("chatHomeURL", chatHomeURL);
        bundle.putBoolean("fromBu", fromBU);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String generatePageCode() {
        // Page code for this screen, distinct from the settings screen's IM_groupsetting.
        return "IM_groupchat";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Seeds groupInfo from the local group table so the bulletin dialog and close button have
        // cached data before LoadGroupInfoEvent arrives.
        groupInfo = CTChatGroupInfoDbStore.instance().recordForGroupId(chatId);

        chatMessageInputBar.setOnChooseAtRequest(new ChatMessageInputBar.OnChooseAtRequest() {


            @Override
            public void onStartChoose(OnChooseCallback callback) {

                // A subclass may handle the choice itself by returning true from chooseMember;
                // otherwise the callback is kept and the member picker is pushed, and the pick
                // returns through onEvent(ChooseGroupMemberEvent).
                if (!chooseMember(callback)) {
                    GroupChatFragment.this.chooseCallback = callback;
                    // choose group members
                    ChooseGroupMemberFragment fragment = ChooseGroupMemberFragment.newInstance(chatId, "选择你要@的人",
                            CHOOSE_MEMBER_REQUEST_ID);
                    addFragment(fragment);
                }
            }
        });

        chatRecyclerAdapter.setOnAvatarLongClickedListener(new OnAvatarLongClickedListener() {
            @Override
            public void onAvatarLongClicked(final String senderId, IMMessage chatMessage) {
                // Long-press mentions follow the same switch as the @ picker; when
                // needChooseAction is false the press does nothing.
                if (!needChooseAction()) {
                    return;
                }
                String myJId = IMSDK.getService(IMLoginService.class).currentAccount();
                //if current user's avatar was long clicked ,do nothing;
                if (chatMessage == null) {
                    return;
                }
                // Messages without a sender id, or sent by the current account (compared ignoring
                // case), are not turned into mentions; long-pressing your own avatar adds nothing.
                if (TextUtils.isEmpty(chatMessage.getSenderJId()) || chatMessage.getSenderJId().equalsIgnoreCase(myJId)) {
                    return;
                }
                // Inserts an @ mention built from the message's sender id and the senderId
                // supplied by the adapter.
                chatMessageInputBar.addAtText(chatMessage.getSenderJId(), senderId);
            }
        });

        // The setting icon comes from the base layout; here it gets the group icon and, through
        // NoDoubleClickListener, opens GroupChatSettingFragment for this chatId and logs the
        // click.
        settingView = (ImageView) getView().findViewById(R.id.setting);
        settingView.setImageResource(R.drawable.imkit_group_icon);
        settingView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                GroupChatSettingFragment fragment =
                        GroupChatSettingFragment.newInstance(chatId);
                addFragment(fragment);
                logActionForGroupSettingClick();
            }
        });

        // Tells the input bar whether @ selection is enabled, using the same overridable flag as
        // the long-press handler.
        chatMessageInputBar.needChooseAction(needChooseAction());

        // Asks the presenter for group details, which are answered by onEvent(LoadGroupInfoEvent),
        // and for member info; a shared message passed at creation is then handed to the presenter
        // to share in this chat.
        mPresenter.loadGroupChatInfo();
        mPresenter.getMembersInfo();
        if (sharedMessage != null) {
            mPresenter.shareChatMessage(sharedMessage);
        }

        chatExtendLinear = (LinearLayout) getView().findViewById(R.id.chat_extend_notice);

    }

    /**
     * Hook for subclasses; returning false disables both the @ picker in the input bar and avatar
     * long-press mentions.
     */
    protected boolean needChooseAction() {
        return true;
    }

    /**
     * called when choose group member
     *
     * @param event choose member action event
     */
    @Subscribe
    public void onEvent(ChooseGroupMemberEvent event) {
        // Events with no pending callback or with another request id are dropped. A successful
        // pick for a different group is also dropped and leaves the callback pending, while a
        // cancel is forwarded with no group check.
        if (chooseCallback == null) {
            return;
        }
        if (!TextUtils.equals(event.requestId, CHOOSE_MEMBER_REQUEST_ID)) {
            return;
        }
        if (event.success) {
            //ignore members chosen for another group
            if (!StringUtil.equalsIgnoreCase(event.member.getGroupId(), chatId)) {
                return;
            }
            chooseCallback.onChooseSuccess(event.member);
        } else {
            chooseCallback.onChooseCancel();
        }
    }

    /**
     * Subscribed but empty, so member info events are received and ignored here.
     */
    @Subscribe
    public void onMemberInfo(LoadMemberInfoEvent event) {

    }


    /**
     * Sets the title from the group name, then shows the notice bar only when ChatGroupManager
     * says this bulletin should be shown for the group and the bulletin text is non-empty. The bar
     * shows the bulletin title after a fixed prefix, and taps on the bar and its close button both
     * go to onClick.
     */
    private void setupNoticeBar(IMGroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }

        updateTitleText(groupInfo.getGroupName());

        if (!ChatGroupManager.instance().needShowGroupNotice(groupInfo.getGroupId(), groupInfo.getBulletin())) {
            return;
        }
        String noticeTitle = groupInfo.getBulletinTitle();

        if (TextUtils.isEmpty(groupInfo.getBulletin())) {
            return;
        }

        // vsChatNotice comes from the base class; the close button and text view are looked up
        // only after it is made visible.
        vsChatNotice.setVisibility(View.VISIBLE);

        vClose = $(getView(), R.id.chat_group_notice_close);
        tvNoticeText = ($(getView(), R.id.chat_notice_text));

        tvNoticeText.setText("公告: " + noticeTitle);
        vsChatNotice.setOnClickListener(this);
        vClose.setOnClickListener(this);
    }


    /**
     * called when group info have loaded
     *
     * @param event load group info event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadGroupInfoEvent event) {
        // A failed load is logged as a failure and changes nothing. A success with null info or
        // with another group id (compared ignoring case) is ignored without logging.
        if (!event.success) {
            logActionForGroup(false);
            return;
        }
        if (event.groupInfo == null) {
            return;
        }
        if (!StringUtil.equalsIgnoreCase(event.groupInfo.getGroupId(), chatId)) {
            return;
        }
        logActionForGroup(event.success);
        // groupInfo is replaced before the notice bar and the groupInfoLoad hook read it.
        groupInfo = event.groupInfo;
        setupNoticeBar(groupInfo);
        groupInfoLoad();
    }

    /**
     * Empty hook, called after each accepted LoadGroupInfoEvent once groupInfo and the notice bar
     * are updated.
     */
    protected void groupInfoLoad() {

    }

    @Override
    public String generateChatId() {
        return chatId;
    }

    @Override
    public ConversationType generateConversationType() {
        return ConversationType.GROUP_CHAT;
    }


    @Override
    public void onClick(View v) {
        // Tapping the bar opens the full bulletin dialog and logs the click; tapping close hides
        // the bar and passes this group's bulletin to saveGroupNotice with the flag true.
        int id = v.getId();
        if (id == R.id.chat_notice_stub) {
            showNoticeDialog();
            logActionForGroupNoticeClick();
        } else if (id == R.id.chat_group_notice_close) {
            vsChatNotice.setVisibility(View.GONE);
            ChatGroupManager.instance().saveGroupNotice(groupInfo.getGroupId(), groupInfo.getBulletin(), true);
        }

    }

    /**
     * show group notice dialog
     */
    public void showNoticeDialog() {

        // The dialog is shown before its window content is set, and the views are then looked up
        // in that window. The text comes from the current groupInfo, and URLUtils handles http and
        // tel links in the bulletin body.
        AlertDialog myDialog = new AlertDialog.Builder(getActivity()).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.getWindow().setContentView(R.layout.chat_group_bulletin);

        TextView txtNoticeContent = (TextView) myDialog.getWindow().findViewById(R.id.chat_group_notice_rl_text);
        txtNoticeContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        txtNoticeContent.setText(groupInfo.getBulletin());
        TextView txtNoticeTitle = (TextView) myDialog.getWindow().findViewById(R.id.chat_notice_time_text);
        txtNoticeTitle.setText(groupInfo.getBulletinTitle());
        URLUtils.changeHttpOrTelURLView(txtNoticeContent, groupInfo.getBulletin());

        // The custom close view dismisses the dialog; a touch outside also cancels it.
        myDialog.getWindow().findViewById(R.id.chat_group_notice_rl_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

    }

    @Override
    public String generateTag() {
        // Example: an instance created at 1000 ms gets
        // ctrip.android.imkit.fragment.GroupChatFragment_group_chat_1000, and a subclass gets its
        // own class name in front.
        return getClass().getName() + "_group_chat_" + FRAGMENT_ID;
    }


    /**
     * Returns false here, so the built-in picker is used; a subclass returns true after handling
     * the choice itself with the given callback.
     */
    public boolean chooseMember(OnChooseCallback chooseCallback) {
        return false;
    }


    /**
     * Logs two codes per call, one for the detail fetch and one for the announcement, both success
     * or both failed depending on the flag, each with ChannelCode im.
     */
    private void logActionForGroup(boolean success) {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        if (success) {
            CtripActionLogUtil.logCode("im_groupchat_getdetail_success", map);
        } else {
            CtripActionLogUtil.logCode("im_groupchat_getdetail_failed", map);
        }
        if (success) {
            CtripActionLogUtil.logCode("im_groupchat_announcement_success", map);
        } else {
            CtripActionLogUtil.logCode("im_groupchat_announcement_failed", map);
        }
    }

    /**
     * Each click logger sends one fixed code with ChannelCode set to im.
     */
    private void logActionForGroupNoticeClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupchat_clickannouncement", map);
    }

    private void logActionForGroupSettingClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupchat_clicksetting", map);
    }

    private void logActionForGroupToolsClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupchat_clicktools", map);
    }
}
