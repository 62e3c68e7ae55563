/*
 * Drives the group settings page: it reads group data from the SDK and the local store, turns it
 * into one GroupChatSettingModel, and sends changes (mute, pin, leave) to the chat server.
 * setGroupId must come first, since every call reads the stored group id. buildModel runs on
 * whatever thread the SDK callback uses. Each view update from a callback is posted through
 * ThreadUtils.runOnUiThread. Simple clicks are forwarded straight to the view.
 */
package ctrip.android.imkit.presenter;

import android.widget.CompoundButton;

import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a group's settings (info, the host's nick, mute state, members) and changes them on the chat server.
 */
public class GroupChatSettingPresenter extends BasePresenter<GroupChatSettingContract.View> implements GroupChatSettingContract.Presenter {
    /**
     * Timeout handed to each server post made here.
     */
    private static final int TIMEOUT = 15000;
    private String groupId;

    public GroupChatSettingPresenter(GroupChatSettingContract.View view) {
        super(view);
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Merges three sources: the signed-in account, the fetched group info and member list (either
     * may be null), and the locally stored conversation. The stored conversation supplies the mute
     * flag, which is false when none is stored.
     */
    private GroupChatSettingModel buildModel(IMGroupInfo info, List<IMGroupMember> members) {
        String me = IMSDK.getService(IMLoginService.class).currentAccount();
        GroupChatSettingModel model = new GroupChatSettingModel();
        model.setGroupId(groupId);
        model.setUserId(me);
        if (info != null) {
            model.setGroupName(info.getGroupName());
            model.setGroupDescription(info.getDesc());
        }
        IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(groupId);
        model.setMessageBlock(conversation != null && conversation.getIsBlock());
        List<ChatSettingViewModel> rows = new ArrayList<>();
        if (members != null) {
            for (IMGroupMember member : members) {
                // The host's own member row supplies the nick, matched ignoring case, and the host
                // still stays in the member list.
                if (member.getUserId() != null && member.getUserId().equalsIgnoreCase(me)) {
                    model.setGroupNickName(member.getNick());
                }
                ChatSettingViewModel row = new ChatSettingViewModel(member.getUserId(), member.getPortraitUrl(), member.getDisPlayPersonName());
                row.setUserRole(member.getUserRole());
                rows.add(row);
            }
        }
        model.setGroupMembers(rows);
        // The server's member count wins when it is positive; otherwise the rows are counted, so
        // info reporting 0 with 5 fetched members gives 5.
        model.setGroupMemberCount(info != null && info.getMemberCount() > 0 ? info.getMemberCount() : rows.size());
        return model;
    }

    @Override
    public void loadGroupInfo() {
        IMSDK.getService(IMGroupService.class).fetchGroupInfo(groupId, new IMResultCallBack<IMGroupInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, final IMGroupInfo info, Exception exception) {
                // Members are fetched after the info call returns, whatever its error code. A
                // failed info fetch therefore still shows members, with a null info that leaves
                // out the name and description.
                IMSDK.getService(IMGroupService.class).fetchGroupActiveMembers(groupId, -1, new IMResultCallBack<ArrayList<IMGroupMember>>() {
                    @Override
                    public void onResult(ErrorCode code, ArrayList<IMGroupMember> members, Exception e) {
                        final GroupChatSettingModel model = buildModel(info, members);
                        ThreadUtils.runOnUiThread(() -> {
                            mView.showGroupInfo(model);
                            mView.showGroupMembers(model);
                        });
                    }
                });
            }
        });
    }

    @Override
    public void back(android.view.View view) {
        mView.back();
    }

    @Override
    public String getEncryptUid(String uid) {
        return Utils.encryptUID(uid);
    }

    @Override
    public void jumpChangeNickPage(android.view.View view, String oldNickName, String userId) {
        mView.jumpChangeNickPage(oldNickName, userId);
    }

    @Override
    public void messageBlockChanged(final CompoundButton button, final boolean isChecked) {
        // Shows the waiting dialog; it is hidden again on every outcome.
        mView.refreshDialog(true);
        // The SDK receives the inverse of the switch's checked state.
        IMSDK.getService(IMConversationService.class).muteConversation(groupId, groupId, !isChecked, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                ThreadUtils.runOnUiThread(() -> {
                    mView.refreshDialog(false);
                    if (errorCode != ErrorCode.SUCCESS) {
                        // On failure the switch is set back to its state before the tap.
                        mView.setBlockChecked(!isChecked);
                    }
                    // The tag is reset to false after every result, success or failure.
                    if (button != null) {
                        button.setTag(false);
                    }
                });
            }
        });
    }

    @Override
    public void topBlockChanged(CompoundButton button, boolean isChecked) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("isTop", isChecked);
        // No callback is passed, so the outcome is never reported and the switch is not reverted
        // on failure.
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getSetMyNickNameInGroupUrl(), params, null, TIMEOUT);
    }

    @Override
    public void exitGroup(android.view.View view) {
        mView.refreshDialog(true);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        IMHttpClientManager.instance().asyncPostRequest(IMUrlConfig.getQuitGroupUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    // On success the local conversation is deleted before the UI step, so the page
                    // closes with the conversation already gone from the store.
                    IMSDK.getService(IMConversationService.class).deleteLocalConversation(groupId, true);
                }
                ThreadUtils.runOnUiThread(() -> {
                    mView.refreshDialog(false);
                    // The dialog is hidden either way; the page closes only on success.
                    if (errorCode == ErrorCode.SUCCESS) {
                        mView.back();
                    }
                });
            }
        }, TIMEOUT);
    }

    @Override
    public void memberAvatarClick(ChatSettingViewModel member) {
        mView.memberAvatarClick(member);
    }
}
