/*
 * Notify-time response: today and next-day texts, a switch flag and a next-day flag; both flags
 * may be null.
 */
package com.Hotel.MinoTro.sender.model.response.orderSetting;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class GetNotifyTimeResponseType extends EbkBaseResponse {

    public String today;
    public String nextday;
    public Boolean notifySwitch;
    public Boolean hasNextDay;

}
