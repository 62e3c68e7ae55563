/*
 * Empty response for accepting an auto-confirm order; only inherited fields are carried.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class AcceptAutoConfirmOrderResponse extends EbkBaseResponse{
    /**
     * 无字段
     */
}
