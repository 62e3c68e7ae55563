/*
 * Request body for accepting an auto-confirmed order. The constructor takes the form id and fills
 * in the current user's huid and account name from Storage.
 */
package com.Hotel.MinoTro.sender.model.request.order;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;
import com.android.common.utils.NumberUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

public class AcceptAutoConfirmOrderRequest extends EbkBaseRequest {
    public Long formid;
    public Integer huid;
    public String username;

    public AcceptAutoConfirmOrderRequest(Long formid) {
        this.formid = formid;
        // Parses the stored huid string into an Integer, passing null as the fallback value.
        this.huid = NumberUtils.parseInteger(Storage.getHuid(),null);
        this.username = Storage.getUserAccount(EbkAppGlobal.getApplicationContext());
    }
}
