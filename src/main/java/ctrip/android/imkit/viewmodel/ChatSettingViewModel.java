/*
 * Holds the user and conversation settings that one chat-settings view reads and edits: identity,
 * avatar, nickname, block and pin flags, business type, role and leader status. Identity fields
 * come from the constructor. Leader, pin and role start at false or 0 until their setters run.
 */
package ctrip.android.imkit.viewmodel;

public final class ChatSettingViewModel {
    private String userId;
    private String userAvatar;
    private String userNickName;
    private boolean isLeader;
    private boolean isMessageBlock;
    private int bizType;
    private boolean isTop;
    private int userRole;

    /**
     * Delegates with messages not blocked and bizType 0.
     */
    public ChatSettingViewModel(String userId, String userAvatar, String userNickName) {
        this(userId, userAvatar, userNickName, false, 0);
    }

    /**
     * isLeader, isTop and userRole are not set here and keep their defaults of false and 0.
     */
    public ChatSettingViewModel(String userId, String userAvatar, String userNickName, boolean isMessageBlock, int bizType) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userNickName = userNickName;
        this.isMessageBlock = isMessageBlock;
        this.bizType = bizType;
    }

    public void setLeader(boolean isLeader) {
        this.isLeader = isLeader;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNickName() {
        return userNickName;
    }

    /**
     * Reports the isMessageBlock flag that the constructor or setMessageBlock set.
     */
    public boolean getMessageBlock() {
        return isMessageBlock;
    }

    public void setMessageBlock(boolean messageBlock) {
        isMessageBlock = messageBlock;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * userId is mutable after construction, so callers must not cache it as a fixed key for this
     * instance.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
