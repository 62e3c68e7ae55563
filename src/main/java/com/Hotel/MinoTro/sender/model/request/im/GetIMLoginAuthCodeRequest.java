/*
 * Request for the IM account's login auth code, with no fields beyond those of the base request.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

/**
 * 获取IM帐号的登录认证码
 */
public class GetIMLoginAuthCodeRequest extends EbkBaseRequest{
	private static final long serialVersionUID = 6963472278102274824L;
}
