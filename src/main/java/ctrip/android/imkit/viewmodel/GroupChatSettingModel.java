/*
 * Mutable holder for what a group settings screen binds: the group's id, name and description, a
 * user id and that user's nick in the group, two switches for mute and pin, and the member list.
 * Each field has a getter and setter that store and return it as is, with no checks and no
 * conversion.
 */
package ctrip.android.imkit.viewmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the group settings page shows: the group, the host's nick in it, its mute and pin state, and its members.
 */
public class GroupChatSettingModel {
    private String groupId;
    private String groupName;
    private String groupDescription;
    private String userId;
    private String groupNickName;
    private boolean messageBlock;
    private boolean top;
    /**
     * Stored apart from groupMembers and never computed from it. Setting one does not update the
     * other, so the count can differ from the list's size.
     */
    private int groupMemberCount;
    /**
     * Starts as an empty list, so reading the members before any set gives an empty list rather
     * than null.
     */
    private List<ChatSettingViewModel> groupMembers = new ArrayList<>();

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupDescription() { return groupDescription; }
    public void setGroupDescription(String groupDescription) { this.groupDescription = groupDescription; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getGroupNickName() { return groupNickName; }
    public void setGroupNickName(String groupNickName) { this.groupNickName = groupNickName; }
    public boolean isMessageBlock() { return messageBlock; }
    public void setMessageBlock(boolean messageBlock) { this.messageBlock = messageBlock; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public int getGroupMemberCount() { return groupMemberCount; }
    public void setGroupMemberCount(int groupMemberCount) { this.groupMemberCount = groupMemberCount; }
    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model.
     */
    public List<ChatSettingViewModel> getGroupMembers() { return groupMembers; }
    /**
     * Replaces the reference. Passing null makes the getter return null.
     */
    public void setGroupMembers(List<ChatSettingViewModel> groupMembers) { this.groupMembers = groupMembers; }
}
