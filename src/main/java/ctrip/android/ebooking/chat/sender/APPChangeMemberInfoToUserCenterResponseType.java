package ctrip.android.ebooking.chat.sender;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer to a nick change (its status only).
 */
public class APPChangeMemberInfoToUserCenterResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 1L;
}
