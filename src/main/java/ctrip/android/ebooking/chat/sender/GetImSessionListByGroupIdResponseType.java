/*
 * Wraps the one session found for a group id; getSessionInfos hands back that single
 * ImSessionInfo, or null when the answer carried none.
 */
package ctrip.android.ebooking.chat.sender;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import ctrip.android.ebooking.chat.sender.model.ImSessionInfo;

/**
 * The session of one group (conversation).
 */
public class GetImSessionListByGroupIdResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 1L;

    public ImSessionInfo sessionInfo;

    public ImSessionInfo getSessionInfos() {
        return sessionInfo;
    }
}
