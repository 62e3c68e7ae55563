/*
 * Empty response for confirming an order another way; all fields are inherited.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class ConfirmOrderOtherWayResponse extends EbkBaseResponse{
    /**
     * 无字段
     */
}
