package ctrip.android.ebooking.chat.sender;

/**
 * The host asks to chat with a guest (e.g. about a review); startChatNow opens it at once.
 */
public class PostImContactGuestV2RequestType extends EbkChatBaseRequest {
    private static final long serialVersionUID = 1L;

    public String customerUid;
    public String hotelStaffUid;
    public String hotelStaffNickName;
    public boolean startChatNow;
}
