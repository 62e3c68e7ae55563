/*
 * Credit-order confirmation response whose success check simply defers to the base response.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class ConfirmCreditOrderResponse extends EbkBaseResponse {

    @Override
    public boolean isSuccessful() {
        return super.isSuccessful();
    }

}
