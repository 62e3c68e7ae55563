/*
 * Holds paging state for the chat session history list and builds its request.
 */
package com.ctrip.minotro.common.model.view;

import ctrip.android.ebooking.chat.sender.GetImSessionHistoryListRequestType;

public class CompletedMessageViewModel extends EbkViewModel {
    public final GetImSessionHistoryListRequestType req = new GetImSessionHistoryListRequestType();

    public CompletedMessageViewModel() {
        pageIdx = 1;
    }

    /**
     * Copies the current page index, which starts at 1, into the reused request.
     */
    public GetImSessionHistoryListRequestType getGetImSessionHistoryListRequest() {
        req.pageIndex = pageIdx;
        return req;
    }
}
