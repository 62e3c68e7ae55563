/*
 * Holds a hotel's ID, account status and bank account details. Both the ID and the status are
 * strings, so status codes arrive as text, e.g. "2".
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.settlement.HotelBankAccountInfo;

/**
 * 酒店银行账户信息
 */
public class GetBankAccountInfoResponse extends EbkBaseResponse {

    private static final long serialVersionUID = -6094365939168237756L;
    public String hotelID;

    /*
    1	账户未设置
    2	账户待审核
    3	账户审核不通过
    4	账户待首次审核
     */
    public String bankAccountStatus;
    public HotelBankAccountInfo hotelBankAccountInfo;
}
