/*
 * Request that switches the IM account on or off, carrying the single flag passed to the
 * constructor.
 */
package com.Hotel.MinoTro.sender.model.request.im;

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest;

/**
 * 开关IM帐号
 */
public class CreateIMAccountRequestType extends EbkBaseRequest{
	private static final long serialVersionUID = 3499474260931834118L;

	public boolean isEnable;

	public CreateIMAccountRequestType(boolean isEnable) {
		this.isEnable = isEnable;
	}
}
