/*
 * Builds the group settings screen. It reads the group id from the arguments, hands it to
 * GroupChatSettingPresenter, and asks the presenter to reload group info on every resume. The
 * presenter calls back through the contract view methods: showGroupInfo fills the title, name,
 * description, nickname and switches and wires their listeners, showGroupMembers fills the
 * four-column member grid, and refreshDialog shows or hides a loading dialog. The fragment stays
 * registered with EventBus from onCreateView until onDestroyView. During that time, nickname and
 * remark change events trigger another reload, and a member picked from the all-members list opens
 * that person's detail page.
 */
package ctrip.android.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.GroupChatSettingAdapter;
import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.presenter.GroupChatSettingPresenter;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imkit.viewmodel.events.ChooseGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.viewmodel.events.UpdateGroupUserNickEvent;
import ctrip.android.imkit.widget.FullGridLayoutManager;
import ctrip.android.imkit.widget.ImkitSwitch;
import ctrip.android.imkit.widget.LoadingDialogFragment;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class GroupChatSettingFragment extends BasePresenterFragment<GroupChatSettingContract.Presenter> implements GroupChatSettingContract.View {

    /**
     * Request id for the all-members picker; only ChooseGroupMemberEvents carrying it are handled
     * here, which keeps them apart from GroupChatFragment's mention picks.
     */
    public static final String CHOOSE_GROUP_TAG_GROUP_ID = "choose_for_group_setting";
    /**
     * Argument key for the group id, written by newInstance and read in onCreate.
     */
    public static final String BUNDLE_TAG_GROUP_ID = "group_id";
    private RecyclerView mUserInfoRecycler;
    private View mRootView;
    private TextView mSettingTitle;
    private TextView mAllMemberText;
    private TextView mGroupName;
    private TextView mGroupDescription;
    private LinearLayout mNickNameLayout;
    private TextView mNickName;
    private ImkitSwitch mBlock;
    /**
     * Model from the latest showGroupInfo or showGroupMembers call.
     */
    private GroupChatSettingModel model;
    private Button mExit;
    /**
     * Set from the arguments in onCreate and reused for every page opened from this screen.
     */
    @NonNull
    private String groupId;

    private GroupChatSettingAdapter mMembersAdapter;
    private LoadingDialogFragment mDialog;
    private ImkitSwitch mTop;
    protected LinearLayout group_setting_card;

    public static GroupChatSettingFragment newInstance(String chatId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TAG_GROUP_ID, chatId);
        GroupChatSettingFragment instance = new GroupChatSettingFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected GroupChatSettingContract.Presenter createPresenter() {
        return new GroupChatSettingPresenter(this);
    }

    /**
     * The presenter receives the group id here, before onResume triggers loadGroupInfo; without
     * arguments, neither the field nor the presenter gets a group id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString(BUNDLE_TAG_GROUP_ID);
            mPresenter.setGroupId(groupId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the fragment registers for events; this registration pairs with
        // the unregister in onDestroyView.
        mRootView = inflater.inflate(R.layout.imkit_fragment_group_setting, container, false);
        setupGroupMembersView(container.getContext().getApplicationContext());
        EventBusManager.register(this);
        return mRootView;
    }

    @Override
    protected String generatePageCode() {
        return "IM_groupsetting";
    }

    /**
     * Binds all view fields from mRootView, so it must run after inflation. The grid uses
     * FullGridLayoutManager with four columns and an adapter that calls the presenter directly.
     */
    public void setupGroupMembersView(@NonNull final Context context) {
        mRootView.findViewById(R.id.group_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.back(v);
            }
        });

        mUserInfoRecycler = (RecyclerView) mRootView.findViewById(R.id.rv_user_info);
        mSettingTitle = (TextView) mRootView.findViewById(R.id.group_setting_title);
        mAllMemberText = (TextView) mRootView.findViewById(R.id.group_setting_all_text);

        mGroupName = (TextView) mRootView.findViewById(R.id.tv_group_name);
        mGroupDescription = (TextView) mRootView.findViewById(R.id.tv_group_description);
        mNickNameLayout = (LinearLayout) mRootView.findViewById(R.id.group_setting_nick_name_layout);
        mNickName = (TextView) mRootView.findViewById(R.id.tv_my_group_nickname);
        mBlock = (ImkitSwitch) mRootView.findViewById(R.id.sc_message_block);
        mTop = (ImkitSwitch) mRootView.findViewById(R.id.sc_conversation_top);
        mExit = (Button) mRootView.findViewById(R.id.btn_exit_group);
        group_setting_card = (LinearLayout) mRootView.findViewById(R.id.group_setting_card);
        mUserInfoRecycler.setLayoutManager(new FullGridLayoutManager(context, 4));
        mMembersAdapter = new GroupChatSettingAdapter(mPresenter);
        mUserInfoRecycler.setAdapter(mMembersAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the nickname editor or a detail page also
        // refreshes the screen.
        mPresenter.loadGroupInfo();
    }

    @Override
    public void showGroupInfo(final GroupChatSettingModel model) {

        // Skips the update once the fragment has no activity, since the resources and views below
        // need one.
        if (getActivity() == null) {
            return;
        }

        this.model = model;

        // The title is the localized label plus the count in ASCII parentheses; a count of 25
        // gives label(25).
        int memberCount = model.getGroupMemberCount();
        //设置成员数量
        mSettingTitle.setText(getResources().getText(R.string.chat_message_with_count) + "(" + memberCount + ")");

        // The all-members link opens the picker with CHOOSE_GROUP_TAG_GROUP_ID and a title whose
        // count, in full-width parentheses, comes from the model captured in this call. The link
        // shows only above 20 members: 21 shows it, 20 hides it.
        mAllMemberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入所有成员界面
                ChooseGroupMemberFragment chooseGroupMemberFragment = ChooseGroupMemberFragment.newInstance(groupId,
                        getResources().getText(R.string.all_group_members) + "（" + model.getGroupMemberCount() + "）",
                        CHOOSE_GROUP_TAG_GROUP_ID);

                addFragment(chooseGroupMemberFragment);
                logActionForAllMembersClick();
            }
        });

        //成员数量大于20 显示所有成员
        mAllMemberText.setVisibility(model.getGroupMemberCount() > 20 ? View.VISIBLE : View.GONE);

        //设置群聊名字
        mGroupName.setText(StringUtil.isEmpty(model.getGroupName()) ? mPresenter.getEncryptUid(model.getGroupId()) : model.getGroupName());

        //设置群聊描述
        mGroupDescription.setText(model.getGroupDescription());

        //设置群内昵称
        mNickNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转修改群内昵称
                mPresenter.jumpChangeNickPage(v, model.getGroupNickName(), model.getUserId());
                logActionForChangeNickClick();
            }
        });
        // An empty nickname falls back to the presenter's getEncryptUid of the user id, just as an
        // empty group name falls back to it for the group id.
        mNickName.setText(StringUtil.isEmpty(model.getGroupNickName()) ? mPresenter.getEncryptUid(model.getUserId()) : model.getGroupNickName());

        //消息免打扰设置
        mBlock.setChecked(model.isMessageBlock());
        // A Boolean true tag on the switch makes this listener return early. The tag is set to
        // true before messageBlockChanged, so later changes, including one made through
        // setBlockChecked, are not forwarded while the tag stays true.
        mBlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView == null || buttonView.getTag() != null &&
                        buttonView.getTag() instanceof Boolean && (boolean) buttonView.getTag()) {
                    return;
                }
                mBlock.setTag(true);
                //设置群聊消息屏蔽
                mPresenter.messageBlockChanged(buttonView, isChecked);

            }
        });

        //消息置顶设置，只对主App生效
        if (IMSDKConfig.isMainApp()) {
            // In the main app, the pin switch stores each change in the model and notifies the
            // presenter.
            mTop.setChecked(model.isTop());
            mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setTop(isChecked);
                    mPresenter.topBlockChanged(buttonView, isChecked);
                }
            });

        } else {
            // Outside the main app, the pin switch, its label and its divider are all hidden.
            mTop.setVisibility(View.GONE);
            mRootView.findViewById(R.id.sc_conversation_top_text).setVisibility(View.GONE);
            mRootView.findViewById(R.id.chat_setting_divider1).setVisibility(View.GONE);
        }

        //退出
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit goes through exitGroup, which passes the clicked view to the presenter.
                exitGroup(v);
            }
        });

    }


    @Override
    public void showGroupMembers(GroupChatSettingModel model) {

        // Needs a context for the resources; without one the update is skipped. Otherwise it
        // replaces the grid data and refreshes the title count in the same label(count) form.
        if (getContext() == null) {
            return;
        }

        this.model = model;
        mMembersAdapter.updateNews(model.getGroupMembers());

        //设置成员数量
        mSettingTitle.setText(getResources().getText(R.string.chat_message_with_count) + "(" + model.getGroupMemberCount() + ")");

    }


    @Override
    public void jumpChangeNickPage(String oldNickName, String userId) {
        // The editor gets a reference back to this screen through setGroupSettingObj before it is
        // pushed.
        EditNickNameFragment editNickNameFragment = EditNickNameFragment.newInstance(groupId, oldNickName, userId);
        editNickNameFragment.setGroupSettingObj(GroupChatSettingFragment.this);
        addFragment(editNickNameFragment);
    }

    /**
     * 从所有成员中选中成员后，进入个人详情页
     */
    @Subscribe
    public void onEvent(ChooseGroupMemberEvent event) {
        // Only picks from the all-members list opened here are handled; each one opens the picked
        // user's detail page in this group with source groupchat.
        if (!TextUtils.equals(event.requestId, CHOOSE_GROUP_TAG_GROUP_ID)) {
            return;
        }
        if (event.member == null) {
            return;
        }
        gotoPersonDetailPage(event.member.getUserId(), groupId, "groupchat");

    }

    /**
     * 修改群内昵称后，刷新群信息
     * @param events
     */
    @Subscribe
    public void onEvent(UpdateGroupUserNickEvent events) {
// Every nickname update event reloads group info, without checking which group it was for.
mPresenter.loadGroupInfo();
    }

    /**
     * 个人备注变化事件，刷新群信息
     */
    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        // A non-null remark change event reloads group info.
        if (event == null) {
            return;
        }
        mPresenter.loadGroupInfo();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBusManager.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the soft keyboard on every visibility change, using mExit as the view whose window
        // token is used.
        InputMethodUtils.hideSoftKeyboard(mExit);
    }

    @Override
    public void back() {
        // Called by the presenter and closes this screen.
        dismissSelf();
    }

    /**
     * Empty text is ignored, so the shown nickname is never blanked.
     */
    public void updateNickName(String nick) {
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        mNickName.setText(nick);
    }

    @Override
    public void refreshDialog(boolean loading) {
        // The dialog is created once, made non-cancelable and reused; hiding is a no-op when it
        // was never created.
        if (loading) {
            if (getContext() == null) {
                return;
            }

            if (mDialog == null) {
                mDialog = new LoadingDialogFragment(getContext());
                mDialog.setCancelable(false);
            }
            mDialog.show();
        } else {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void memberAvatarClick(ChatSettingViewModel model) {
        // Opens the tapped member's detail page with source groupchat, then writes a debug log and
        // logs the click.
        gotoPersonDetailPage(model.getUserId(), groupId, "groupchat");
        LogUtil.d("IM_Sam", "onAvatarEvent avaterClick");
        logActionForAvatarClick();
    }

    /**
     * Each click logger sends one fixed code with ChannelCode set to im.
     */
    private void logActionForAvatarClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickavatar", map);
    }

    private void logActionForAllMembersClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickallmember", map);
    }

    private void logActionForChangeNickClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelCode", "im");
        CtripActionLogUtil.logCode("im_groupsetting_clickmodifynickname", map);
    }

    @Override
    public void setBlockChecked(boolean checked) {
        // Sets the switch without touching its tag, so the listener's tag check decides whether
        // this change is forwarded.
        mBlock.setChecked(checked);
    }


    public void exitGroup(View view) {
        // Delegates to the presenter, passing the clicked view.
        mPresenter.exitGroup(view);
    }

}
