package com.Hotel.MinoTro.sender.model.entity.settlement;

import java.io.Serializable;

/**
 *
 *酒店银行账户数据结构
 */
public class HotelBankAccountInfo implements Serializable{

    private static final long serialVersionUID = -7753055501097820630L;

    /**
     * Boxed Integer, so a missing account id is null rather than 0.
     */
    public Integer providerBankAccountId;//	number	商家银行标识
    public String accountNo;//	string	银行账号
    public String bankName;//	string	银行名称
    public String cityName;//	string	城市名称
    public String bankCode;//	string	银行代码
    public String accountName;//	string	户头名称
    public String currency;//	string	账户币种
    public String iBANNumber;//	string	IBAN号码
    public String swiftCode;//	string	Swift号码
    public String remark;//	string	备注
    public String bCID;//	string	对公/私E
    /**
     * These flags are described as bool or int but typed String. Their values stay text and must
     * be compared as text, not parsed implicitly.
     */
    public String isCompany;//	bool	  是否是公司账户
    public String isICBC;//	bool	  是否是ICBC的账户
    public String bankAccountStatus;//	int	  盟卡账户状态
    public String isShangHai;
    public String nationality;//	string	  国籍
    public String accountUse;
    public String commissionType;//	string	佣金类型
    public String bankAddress;//	string	银行地址
}
