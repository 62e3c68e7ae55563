/*
 * Result of a phone-binding request: a success flag, plus a reason text when processing fails.
 */
package com.Hotel.MinoTro.sender.model.response.main;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class UserBindPhoneResponseType extends EbkBaseResponse {
    //处理状态，true：成功处理，false：处理失败
    public boolean processStatus;
    //处理结果：如果处理失败给出失败的原因，失败情形包括但不限于bindedPhone已存在、身份信息验证未通过、bindedPhone无法用短信验证码验证等
    public String processResult;
}
