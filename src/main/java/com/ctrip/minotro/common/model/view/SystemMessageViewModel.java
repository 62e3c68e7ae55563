package com.ctrip.minotro.common.model.view;

import com.Hotel.MinoTro.sender.model.request.im.GetNotifyRequestType;

/**
 * Builds the system notification list request and fills in the current page from the view model's
 * paging state each time it is fetched.
 */
public class SystemMessageViewModel extends EbkViewModel {

    public final GetNotifyRequestType request = new GetNotifyRequestType();

    public GetNotifyRequestType getRequest() {
        // The same request object is updated in place and returned, so callers share one instance.
        request.query.pageindex = this.pageIdx;
        return request;
    }
}
