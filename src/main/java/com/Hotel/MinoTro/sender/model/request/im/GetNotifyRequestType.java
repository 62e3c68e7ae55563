/*
 * Request for a page of notifications. Its constructor fills a nested query with fixed defaults
 * and reads the user id from storage and the language from the sender handler.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.LanguageType;
import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.ctrip.minotro.common.storage.Storage;

public class GetNotifyRequestType extends EbkBaseRequest{
    public GetNotifyQuery query;

    public GetNotifyRequestType() {
        // GetNotifyQuery is an inner, non-static class, so it can only be created through an
        // instance of this request.
        query = new GetNotifyQuery();
        query.notifytype = 1;
        query.notifykey = Storage.getHuid();
        query.biztype = "";
        // The page size is fixed at 20. pageindex is not assigned, so it starts at 0, and status
        // stays null until the caller sets it.
        query.pagesize = 20;
        query.platform = "app";

        query.language= EbkSenderHandler.getLanguageType();
    }

    public class GetNotifyQuery{
        public int notifytype;
        public String notifykey;
        public String biztype;
        public String platform;
        public int pagesize;
        public int pageindex;
        public LanguageType language;
        public Integer status;
    }
}
