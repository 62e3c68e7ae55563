package ctrip.android.ebooking.chat.sender;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import ctrip.android.ebooking.chat.sender.model.ImSessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's open chat sessions.
 */
public class GetImSessionListResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 1L;

    public List<ImSessionInfo> sessionInfos;

    /** All sessions (an empty list when none). */
    public List<ImSessionInfo> getSessionInfos() {
        return sessionInfos == null ? new ArrayList<ImSessionInfo>() : sessionInfos;
    }

    /** A new list of the sessions of one business type. */
    public List<ImSessionInfo> getSessionList(String bizType) {
        List<ImSessionInfo> list = new ArrayList<>();
        for (ImSessionInfo info : getSessionInfos()) {
            if (info != null && bizType != null && bizType.equals(info.bizType)) {
                list.add(info);
            }
        }
        return list;
    }
}
