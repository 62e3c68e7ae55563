/*
 * Holds one page of the host's finished chat sessions as a list of entries, each naming its group,
 * business type, session, work sheet and guest.
 */
package ctrip.android.ebooking.chat.sender;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of finished chat sessions.
 */
public class GetImSessionHistoryListResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 1L;

    public List<VendorHistoryConversationInfoDto> vendorHistoryConversationInfoList;

    public static class VendorHistoryConversationInfoDto implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * A number here, while ImSessionInfo keeps groupId as a String.
         */
        public long groupId;
        public int bizType;
        public String sessionId;
        public String worksheetId;
        public String customerUid;
    }
}
