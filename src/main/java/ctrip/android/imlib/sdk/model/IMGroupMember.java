/*
 * Holds one member's record in a group as settable fields and picks the name to show for them. The
 * member's own fields and an optional ContactInfo, the host's contact entry, feed
 * getDisPlayPersonName, which walks a fixed fallback order. Every other member is a plain getter
 * or setter with no checks.
 */
package ctrip.android.imlib.sdk.model;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;

/**
 * A member of a group chat: who, their nick in the group, role (1 owner, 2 admin, 3/5 agents...), join time,
 * kick state and personal settings for the group.
 */
public class IMGroupMember {
    private String groupId;
    private String userId;
    private String userName;
    private String nick;
    private String portraitUrl;
    private String extend;
    private String chatBackGround;
    /**
     * showMemberName, isTop, kickState and msgBlock are ints, not booleans. This class gives no
     * meaning to their values and leaves them at 0 until set.
     */
    private int showMemberName;
    private int isTop;
    private int kickState;
    private int msgBlock;
    private long userJoinTime;
    private int userRole;
    private int userWeight;
    /**
     * contactInfo may stay null; getDisPlayPersonName checks it before each of its two uses.
     */
    private ContactInfo contactInfo;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getPortraitUrl() { return portraitUrl; }
    public void setPortraitUrl(String portraitUrl) { this.portraitUrl = portraitUrl; }
    public String getExtend() { return extend; }
    public void setExtend(String extend) { this.extend = extend; }
    public String getChatBackGround() { return chatBackGround; }
    public void setChatBackGround(String chatBackGround) { this.chatBackGround = chatBackGround; }
    public int getShowMemberName() { return showMemberName; }
    public void setShowMemberName(int showMemberName) { this.showMemberName = showMemberName; }
    public int getIsTop() { return isTop; }
    public void setIsTop(int isTop) { this.isTop = isTop; }
    public int getKickState() { return kickState; }
    public void setKickState(int kickState) { this.kickState = kickState; }
    public int getMsgBlock() { return msgBlock; }
    public void setMsgBlock(int msgBlock) { this.msgBlock = msgBlock; }
    public long getUserJoinTime() { return userJoinTime; }
    public void setUserJoinTime(long userJoinTime) { this.userJoinTime = userJoinTime; }
    public int getUserRole() { return userRole; }
    public void setUserRole(int userRole) { this.userRole = userRole; }
    public int getUserWeight() { return userWeight; }
    public void setUserWeight(int userWeight) { this.userWeight = userWeight; }
    public ContactInfo getContactInfo() { return contactInfo; }
    public void setContactInfo(ContactInfo contactInfo) { this.contactInfo = contactInfo; }

    /** The name to show: the host's memo name, else the nick in the group, else the user name, else the id. */
    public String getDisPlayPersonName() {
        // The memo name wins over everything else, so a name the host set shows even when the
        // member has a nick in the group.
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getMemoName())) {
            return contactInfo.getMemoName();
        }
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        // The contact's nick comes only after the member's own nick and user name, which is the
        // reverse of IMUserInfo, where it beats the nick. Example: nick empty, userName "Ann" and
        // contact nick "Annie" gives "Ann".
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getNickName())) {
            return contactInfo.getNickName();
        }
        // Last resort: userId is returned as it is, even when null or empty, so a caller gets null
        // if every field is unset.
        return userId;
    }
}
