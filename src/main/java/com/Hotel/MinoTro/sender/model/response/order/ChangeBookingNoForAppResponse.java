/*
 * Response to a booking-number change, returning log text in its one Gson-exposed field.
 */
package com.Hotel.MinoTro.sender.model.response.order;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.google.gson.annotations.Expose;

public class ChangeBookingNoForAppResponse extends EbkBaseResponse {
    @Expose
    public String logContents;

	private static final long serialVersionUID = -2827712323767554L;

}
