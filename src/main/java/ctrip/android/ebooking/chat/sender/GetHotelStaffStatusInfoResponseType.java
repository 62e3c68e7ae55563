package ctrip.android.ebooking.chat.sender;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

import java.io.Serializable;

/**
 * The host's chat account: uid, nick shown to guests and online status.
 */
public class GetHotelStaffStatusInfoResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 1L;

    public HotelStaffStatusInfo hotelStaffStatusInfo;

    public static class HotelStaffStatusInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String uid;
        public String nickName;
        public String status;
    }
}
