/*
 * Pairs the presenter and the view of a group chat's settings page. The page reports user actions
 * to the Presenter: the switches, a nickname change, leaving the group and member taps. The
 * Presenter answers through the View with the group info, the member list, a loading dialog,
 * navigation and the block switch state.
 */
package ctrip.android.imkit.contract;

import android.widget.CompoundButton;

import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;

/**
 * The settings page of a group chat.
 */
public interface GroupChatSettingContract {

    interface Presenter extends BasePresenter {
        void setGroupId(String groupId);

        void loadGroupInfo();

        void back(android.view.View view);

        /** The id to show for a user with no name. */
        String getEncryptUid(String uid);

        void jumpChangeNickPage(android.view.View view, String oldNickName, String userId);

        /**
         * Called with the switch and its new state when the message block switch changes.
         */
        void messageBlockChanged(CompoundButton button, boolean isChecked);

        void topBlockChanged(CompoundButton button, boolean isChecked);

        void exitGroup(android.view.View view);

        void memberAvatarClick(ChatSettingViewModel member);
    }

    interface View extends BaseView {
        void showGroupInfo(GroupChatSettingModel model);

        void showGroupMembers(GroupChatSettingModel model);

        void jumpChangeNickPage(String oldNickName, String userId);

        void back();

        void refreshDialog(boolean loading);

        void memberAvatarClick(ChatSettingViewModel model);

        void setBlockChecked(boolean checked);
    }
}
