/*
 * Request body carrying a code, a phone number and a process type; because the number is held as a
 * long, leading zeros cannot be kept.
 */
package com.Hotel.MinoTro.sender.model.request.main;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

public class UserBindPhoneRequestType extends EbkBaseRequest {
    public String code;
    public long CellPhone;
    public int processType;
}
