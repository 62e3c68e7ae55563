package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.settlement.AccountInfo;
import com.Hotel.MinoTro.sender.model.entity.settlement.BatchInvoiceDto;
import com.Hotel.MinoTro.sender.model.entity.settlement.InvoiceInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 结算_快速支付发票信息响应类
 */

public class GetQuickPayInvoiceInfoResponse extends EbkBaseResponse {
    /**
     * Fields mirror the JSON outline above. The booleans default to false when not set. Per that
     * outline, ctripToHotelInvoiceInfo is not returned when no invoice is issued to the hotel, so
     * expect null then. hotelToCtripInvoiceAmount is a BigDecimal, so fractional amounts keep
     * their exact decimal digits. Each batchInvoices entry carries either prepaid or pay-at-hotel
     * invoice data, chosen by its isPrepay flag. The partial* values are already masked by the
     * server.
     */
    private static final long serialVersionUID = 2599566017005549192L;
    /**
     * "responseStatus":
     "hotelToCtripIsNeedInvoice":true/false//酒店是否给携程开发票，
     "ctripToHotelIsNeedInvoice":true/false//携程是否给酒店开发票，
     "ctripAccInfo":{}//携程方账户开票信息
     "partialAccHotelName": "", //掩码携程公司抬头
     "partialAccCityName": "", //掩码开票快递地址
     "partialAccCompanyTaxNumber": "", //掩码携程公司税号
     "partialAccCompanyTelNumber": "", //掩码携程公司电话
     "partialAccBankName": "", //掩码携程公司开户行
     "partialAccBankAccountNo": "", //掩码携程公司银行帐号
     "partialAccExpressName": "", //掩码收件人姓名
     "partialAccExpressMobile": "", //掩码收件人手机
     "partialAccZipCode": "", //掩码邮政编码
     "hotelAccInfo":{}//酒店方账户开票信息：
     "partialAccHotelName": "", //掩码携程公司抬头
     "partialAccCityName": "", //掩码开票快递地址
     "partialAccCompanyTaxNumber": "", //掩码携程公司税号
     "partialAccCompanyTelNumber": "", //掩码携程公司电话
     "partialAccBankName": "", //掩码携程公司开户行
     "partialAccBankAccountNo": "", //掩码携程公司银行帐号
     "partialAccExpressName": "", //掩码收件人姓名
     "partialAccExpressMobile": "", //掩码收件人手机
     "partialAccZipCode": "", //掩码邮政编码
     "batchInvoices":[] //批次开票信息
     "batchId"//批次Id
     *    "batchName": "", //批次名称
     *    "orderAmount": "", //应付金额（预付的间夜单价或提现金额，总额，单位：CNY）
     *    "isPrepay"://预付
     *    "partialHotelToCtripPPInvoiceInfo":{}//预付发票信息
     *    "invoiceTypeName": "", //发票类型（普票，专票等）
     *    "invoiceRateName": "", //发票税率（不含税、3% 、6%、10%）
     *    "partialInvoiceEmailAddress": "", //地址（无纸化发票）
     *    "partialInvoiceHotelsName": "", //名称
     *    "partialInvoiceTaxNo": "", //单位税务号
     *    "partialInvoiceCityName": "", //快递地址
     *    "partialInvoicePhoneNo": "", //电话
     *    "partialInvoiceBankAccountNo": "", //银行账号
     *    "partialInvoiceBankName": "", //开户行
     *    "partialInvoiceExpressName": "", //收件人姓名
     *    "partialInvoiceExpressMobile": "", //收件人手机
     *    "partialInvoiceZipCode": "" //邮政编码
     *    "isPrepay"://现付
     *    "partialHotelToCtripFGInvoiceInfo":{}
     *    "invoiceTypeName": "", //发票类型（普票，专票等）
     *    "invoiceRateName": "", //发票税率（不含税、3% 、6%、10%）
     *    "partialHotelToCtripFGInvoiceAmount": "", //间夜金额
     *    "partialInvoiceEmailAddress": "", //地址（无纸化发票）
     *    "partialInvoiceHotelsName": "", //名称
     *    "partialInvoiceTaxNo": "", //单位税务号
     *    "partialInvoiceCityName": "", //快递地址
     *    "partialInvoicePhoneNo": "", //电话
     *    "partialInvoiceBankAccountNo": "", //银行账号
     *    "partialInvoiceBankName": "", //开户行
     *    "partialInvoiceExpressName": "", //收件人姓名
     *    "partialInvoiceExpressMobile": "", //收件人手机
     *    "partialInvoiceZipCode": "" //邮政编码
     "ctripToHotelInvoiceInfo"
     ----------不需要携程给酒店开发票，不需要返回
     *    "invoiceTypeName": "", //发票类型（企业版专用）（普票，专票等）
     *    "invoiceRateName": "", //发票税率（不含税、3% 、6%、10%）
     *    "partialCtripToHotelInvoiceEmailAddress": "", //地址（无纸化发票）
     *    "partialCtripToHotelInvoiceCompanyName": "", //名称）
     *    "partialCtripToHotelInvoiceTaxNumber": "", //单位税务号）
     *    "partialCtripToHotelInvoiceCompanyAddress": "", //快递地址）
     *    "partialCtripToHotelInvoicePhoneNumber": "", //电话）
     *    "partialCtripToHotelInvoiceBankAccountNo": "", //银行账号）
     *    "partialCtripToHotelInvoiceBankName": "", //开户行）
     *    "partialCtripToHotelInvoiceRecipientsName": "", //收件人姓名）
     *    "partialCtripToHotelInvoiceRecipientsPhoneNumber": "", //收件人手机）
     *    "partialCtripToHotelInvoiceZipCode": "" //邮政编码）
     "hotelToCtripInvoiceAmount"酒店给携程开发票金额
     "hotelToCtripInvoicePPInfo":{}//预付发票信息
     "invoiceTypeName": "", //发票类型（普票，专票等）
     *    "invoiceRateName": "", //发票税率（不含税、3% 、6%、10%）
     *    "partialInvoiceEmailAddress": "", //地址（无纸化发票）
     *    "partialInvoiceHotelsName": "", //名称）
     *    "partialInvoiceTaxNo": "", //单位税务号）
     *    "partialInvoiceCityName": "", //快递地址）
     *    "partialInvoicePhoneNo": "", //电话）
     *    "partialInvoiceBankAccountNo": "", //银行账号）
     *    "partialInvoiceBankName": "", //开户行）
     *    "partialInvoiceExpressName": "", //收件人姓名）
     *    "partialInvoiceExpressMobile": "", //收件人手机）
     *    "partialInvoiceZipCode": "" //邮政编码）
     *
     */

    //酒店是否给携程开发票
    public boolean hotelToCtripIsNeedInvoice;
    // 携程是否给酒店开发票
    public boolean ctripToHotelIsNeedInvoice;
    // 携程方账户开票信息
    public AccountInfo ctripAccInfo;
    // 酒店方账户开票信息
    public AccountInfo hotelAccInfo;
    // 批次开票信息
    public List<BatchInvoiceDto> batchInvoices;
    // 携程给酒店开发票信息
    public InvoiceInfo ctripToHotelInvoiceInfo;
    // 酒店给携程开发票金额）(FG)
    public BigDecimal hotelToCtripInvoiceAmount;
    // 预付发票信息
    public InvoiceInfo hotelToCtripInvoicePPInfo;
}
