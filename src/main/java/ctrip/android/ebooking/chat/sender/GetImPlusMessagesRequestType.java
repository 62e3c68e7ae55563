package ctrip.android.ebooking.chat.sender;

import java.util.List;

/**
 * Asks for a page of a conversation's messages from the message service.
 */
public class GetImPlusMessagesRequestType extends EbkChatBaseRequest {
    private static final long serialVersionUID = 1L;

    public String conversationType;
    public String groupId;
    /** "prev": older than the newest, newest first. */
    public String direction;
    public int pageSize;
    public String serviceType;
    public List<Integer> msgTypes;
    /** 1: only messages shown to users. */
    public int isPresent;
}
