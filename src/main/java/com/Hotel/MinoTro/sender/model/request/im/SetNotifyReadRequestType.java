/*
 * Request that marks notifications as read by their ids, with the notify type preset to 1.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

import java.util.List;

public class SetNotifyReadRequestType  extends EbkBaseRequest {
    public int notifytype;
    public List<Integer> ids;
    public boolean ispush;

    public SetNotifyReadRequestType() {
        // Matches the notify type of 1 that GetNotifyRequestType uses in its query.
        notifytype = 1;
    }
}
