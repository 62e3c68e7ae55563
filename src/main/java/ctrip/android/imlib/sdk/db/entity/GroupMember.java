/*
 * Plain mutable holder for one member of a group chat: the group id, the member's user id and
 * names, avatar, several int flags for display, pinning, mute and removal state, join time, role
 * and sort weight. It can also carry the host's ContactInfo for the member, which the field
 * comment marks as not stored in the member's row. Setters take values as given with no checks or
 * conversion.
 */
package ctrip.android.imlib.sdk.db.entity;

/**
 * A stored member of a group chat.
 */
public class GroupMember {
    /** row id */
    private Long id;
    /** group id */
    private String conversationID;
    /** user id, lower case */
    private String userId;
    /** user name */
    private String userName;
    /** nick in the group */
    private String nickName;
    /** avatar url */
    private String userAvatar;
    /** extra data */
    private String extend;
    /** chat background */
    private String chatBg;
    /** whether member names are shown */
    private int isShowName;
    /** whether the group is pinned */
    private int isTop;
    /** 1 in the group, 2 removed */
    private int kickState;
    /** whether the group is muted */
    private int shield;
    /** join time */
    private long userJoinTime;
    /** role */
    private int userRole;
    /** sort weight */
    private int userWeight;
    /** the host's contact card of this member (not stored in this row) */
    private ContactInfo contactInfo;

    /**
     * Fields start at Java defaults: strings and contactInfo null, ints and userJoinTime 0, id
     * null.
     */
    public GroupMember() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    /**
     * Per the field comment this is kept lower case, but setUserId does no conversion, so the
     * caller must pass the lower-case form.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getChatBg() {
        return chatBg;
    }

    public void setChatBg(String chatBg) {
        this.chatBg = chatBg;
    }

    public int getIsShowName() {
        return isShowName;
    }

    public void setIsShowName(int isShowName) {
        this.isShowName = isShowName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /**
     * Per the field comment, 1 means still in the group and 2 removed. A new object holds 0 until
     * set.
     */
    public int getKickState() {
        return kickState;
    }

    public void setKickState(int kickState) {
        this.kickState = kickState;
    }

    /**
     * Int flag for whether the group is muted for this member; any int is stored as given.
     */
    public int getShield() {
        return shield;
    }

    public void setShield(int shield) {
        this.shield = shield;
    }

    /**
     * Join time as a long, 0 until set; its unit is not fixed here.
     */
    public long getUserJoinTime() {
        return userJoinTime;
    }

    public void setUserJoinTime(long userJoinTime) {
        this.userJoinTime = userJoinTime;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Sort weight used to order members; stored as given.
     */
    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    /**
     * Returns the same ContactInfo object that was set, not a copy, so changes made through it are
     * seen here too. Null until setContactInfo is called.
     */
    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

}
