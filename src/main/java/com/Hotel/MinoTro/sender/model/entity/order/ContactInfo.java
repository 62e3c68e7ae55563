/*
 * Contact details exposed to Gson: a tel value and a telCaptcha value that goes with it.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	private static final long	serialVersionUID	= 1416550515872664355L;

	@Expose
	public String						tel;
	@Expose
	public String						telCaptcha;
}
