package ctrip.android.ebooking.chat.sender.model;

import java.io.Serializable;

/**
 * A chat session of the host with a guest: the group (conversation) id, the guest's uid, the business
 * type, the session and work sheet ids, and its state tag.
 */
public class ImSessionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String groupId;
    public String customerUid;
    public String bizType;
    public String sessionId;
    public String workSheetId;
    public TagEnum tag = TagEnum.Default;
}
