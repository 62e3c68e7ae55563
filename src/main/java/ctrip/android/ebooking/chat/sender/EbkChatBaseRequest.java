package ctrip.android.ebooking.chat.sender;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import ctrip.android.ebooking.chat.sender.model.RequestHeadType;

/**
 * Base of the chat module's requests: an app request that also carries the chat head (uid, auth, huid,
 * language, app version).
 */
public class EbkChatBaseRequest extends EbkBaseRequest {
    private static final long serialVersionUID = 1L;

    public RequestHeadType headInfo = RequestHeadType.current();
}
