package ctrip.android.ebooking.chat.sender;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

/**
 * Answer to a contact-guest request: a code (e.g. 1001/2000 chat ready, 2002 chat exists, 2007 confirm),
 * the chat's group id and a message to show.
 */
public class PostImContactGuestV2ResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 1L;

    public String code = "";
    public String groupId;
    public String msg;
}
