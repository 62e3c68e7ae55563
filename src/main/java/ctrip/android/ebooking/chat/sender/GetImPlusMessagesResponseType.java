/*
 * Carries one page of a conversation's messages as the message service returns them: the response
 * holds a RangeMessage, whose messages list holds ServerMessage entries, each with ids, sender,
 * chat type, a numeric message type, body text and creation time.
 */
package ctrip.android.ebooking.chat.sender;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a conversation's messages.
 */
public class GetImPlusMessagesResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * A newly built response starts with an empty RangeMessage, so this field is not null, but its
     * messages list still starts null.
     */
    public RangeMessage rangeMessage = new RangeMessage();

    public static class RangeMessage implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<ServerMessage> messages;
    }

    /** A message as the message service gives it. */
    public static class ServerMessage implements Serializable {
        private static final long serialVersionUID = 1L;
        public String msgId;
        public String localId;
        public String fromUid;
        public String partnerJid;
        public String chatType;
        public int msgType;
        public String body;
        public long createTime;
        public String threadId;
        public String bizType;
    }
}
