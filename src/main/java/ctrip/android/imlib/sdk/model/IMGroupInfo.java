/*
 * Carries a group's profile as plain getters and setters with no checks or defaults; the strings
 * start as null and the two counts start at 0.
 */
package ctrip.android.imlib.sdk.model;

/**
 * A group chat: id, name, avatar, notice (bulletin), description, type, member count and extra data (JSON text).
 */
public class IMGroupInfo {
    private String groupId;
    private String groupName;
    /**
     * The avatar is kept as text in portraitUri, not as a parsed Uri.
     */
    private String portraitUri;
    /**
     * bulletin holds the notice body, while bulletinTitle holds its heading on its own.
     */
    private String bulletin;
    private String bulletinTitle;
    private String desc;
    private String extend;
    /**
     * groupType and memberCount start at 0 until set, so an unfilled group looks the same as one
     * whose count really is 0.
     */
    private int groupType;
    private int memberCount;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getPortraitUri() { return portraitUri; }
    public void setPortraitUri(String portraitUri) { this.portraitUri = portraitUri; }
    public String getBulletin() { return bulletin; }
    public void setBulletin(String bulletin) { this.bulletin = bulletin; }
    public String getBulletinTitle() { return bulletinTitle; }
    public void setBulletinTitle(String bulletinTitle) { this.bulletinTitle = bulletinTitle; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getExtend() { return extend; }
    /**
     * extend is stored as raw text; nothing here parses it or checks that it is valid JSON.
     */
    public void setExtend(String extend) { this.extend = extend; }
    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
}
