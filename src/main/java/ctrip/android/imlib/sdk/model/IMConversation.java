package ctrip.android.imlib.sdk.model;

/**
 * A conversation as the list shows it: the partner (a user or group id), its type ("chat" or "groupchat"),
 * business type, title, avatar and whether its messages are blocked (no notices).
 */
public class IMConversation {
    private String partnerId;
    private String type;
    private int bizType;
    private String displayTitle;
    private String avatarUrl;
    private boolean isBlock;

    public String getPartnerId() { return partnerId; }
    public void setPartnerId(String partnerId) { this.partnerId = partnerId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getBizType() { return bizType; }
    public void setBizType(int bizType) { this.bizType = bizType; }
    public String getDisplayTitle() { return displayTitle; }
    public void setDisplayTitle(String displayTitle) { this.displayTitle = displayTitle; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public boolean getIsBlock() { return isBlock; }
    public void setIsBlock(boolean isBlock) { this.isBlock = isBlock; }
}
