package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.settlement.CtripBankAccountInfo;
import com.Hotel.MinoTro.sender.model.entity.settlement.HotelBankAccountInfo;

/**
 * 结算_快速支付账户信息响应类
 */

public class GetQuickPayBankAccountInfoResponse extends EbkBaseResponse {
    private static final long serialVersionUID = 2589468703795853766L;
    /**  "bankAccountInfo": {
     "accountName": "", //账户名
     "accountNo": "", //银行账号
     "accountType": "", //账户类型（公司 / 个人）
     "bankName": "", //开户行
     "city": "", //城市
     "province": "" //省份
     },
     "encryptedHotelAccountInfo": {
     "partialBankAccountNo": "", //掩码银行账号
     "partialAccountName": "" //掩码开户名
     },
     "ctripBankAccountInfo": {
     "accountName": "", //账户名
     "accountNo": "", //银行账号
     "accountType": "", //账户类型（公司 / 个人）
     "bankName": "", //开户行
     "city": "", //城市
     "province": "" //省份
     },
     "encryptedCtripAccountInfo": {
     "partialBankAccountNo": "", //掩码银行账号
     "partialAccountName": "" //掩码开户名
     }
     "responseStatus":
     */
    public HotelBankAccountInfo bankAccountInfo;
    /**
     * Only the two plain account objects are mapped. The masked encrypted* objects described above
     * have no field in this class.
     */
    public CtripBankAccountInfo ctripBankAccountInfo;
}
