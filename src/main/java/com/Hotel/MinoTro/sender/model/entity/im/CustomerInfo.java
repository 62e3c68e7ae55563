/*
 * Serializable holder for a chat customer's uid, nickname and avatar value.
 */
package com.Hotel.MinoTro.sender.model.entity.im;

import java.io.Serializable;

public class CustomerInfo implements Serializable{

	private static final long serialVersionUID = 4998223738539766513L;
	public String uid;
	public String nickName;
	public String avatar;

}
