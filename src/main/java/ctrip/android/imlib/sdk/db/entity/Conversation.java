package ctrip.android.imlib.sdk.db.entity;

/**
 * A stored conversation: partner, type, title, avatar, whether muted, and the time of its last message.
 */
public class Conversation {
    /** row id */
    private Long id;
    /** partner jid (user or group) */
    private String conversationId;
    /** "chat" or "groupchat" */
    private String type;
    /** business type */
    private int bizType;
    /** title */
    private String title;
    /** avatar url */
    private String avatar;
    /** 1 when muted */
    private int isBlock;
    /** time of the last message */
    private long lastActivityTime;

    public Conversation() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public long getLastActivityTime() {
        return lastActivityTime;
    }

    public void setLastActivityTime(long lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

}
