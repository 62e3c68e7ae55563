/*
 * Notify-time update result; hasNextDay is a String here, unlike the Boolean in
 * GetNotifyTimeResponseType.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class SetNotifyTimeResponseType extends EbkBaseResponse {

    public String today;
    public String nextday;
    public String hasNextDay;

}
