/*
 * Identifies who sends a request. The constructor fills in the hotel, company, invoker, client IP
 * and language from app storage and the device, and leaves user, operator and supplier for callers
 * to set.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.entity.InvokerTypeEnum;
import com.android.common.utils.NetWorkUtils;
import com.android.common.utils.NumberUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.common.storage.Storage;

import java.io.Serializable;

public class RequestorType implements Serializable {
    private static final long serialVersionUID = 4100153866225792684L;

    public Integer hotelId;
    public Integer hotelCompany;
    public Integer userId;
    public String _operator;// 用户名（勿加密）
    public String invoker;
    public String opClientIp;//客户端IP
    public Integer languageType;
    public Integer supplierId;

    /**
     * Reads app state through the application context at construction. The company value is turned
     * into text and then parsed back into an int. languageType stores the enum ordinal, so
     * reordering that enum changes the value sent.
     */
    public RequestorType() {
        hotelId = Storage.getChooseHotelCodeAsInt(EbkApplicationImpl.getContext());
        hotelCompany = NumberUtils.parseInt(
            "" + Storage.getHotelCompanyFromContext(EbkApplicationImpl.mContext));
        invoker = InvokerTypeEnum.EbkApp.toString();
        opClientIp = NetWorkUtils.getIPAddress(true);
        languageType = EbkSenderHandler.getLanguageType().ordinal();
    }


}
