package ctrip.android.ebooking.chat.sender;

/**
 * Asks for a page of the host's finished chat sessions.
 */
public class GetImSessionHistoryListRequestType extends EbkChatBaseRequest {
    private static final long serialVersionUID = 1L;

    public int pageIndex = 1;
    public int pageSize = 20;
}
