package ctrip.android.ebooking.chat.sender;

/**
 * Changes the nick the host shows to guests in chats.
 */
public class APPChangeMemberInfoToUserCenterRequestType extends EbkChatBaseRequest {
    private static final long serialVersionUID = 1L;

    public String nickname;
}
