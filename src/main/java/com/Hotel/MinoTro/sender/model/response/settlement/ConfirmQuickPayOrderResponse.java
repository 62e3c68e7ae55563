/*
 * A response to a quick-pay order confirmation with no fields of its own. Its only behaviour is a
 * fallback error message.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

public class ConfirmQuickPayOrderResponse extends EbkBaseResponse {

    private static final long serialVersionUID = 8950640427054510316L;

    @Override
    public String getErrorMessage() {
        // A null or whitespace base message becomes the quickPay_BillConfirm_Failed resource
        // string. A non-blank one is passed back as is.
        String msg = super.getErrorMessage();
        if (StringUtils.isNullOrWhiteSpace(msg)) {
            msg = ResourceUtils.getString(EbkAppGlobal.getApplicationContext(),R.string.quickPay_BillConfirm_Failed);
        }
        return msg;
    }
}
