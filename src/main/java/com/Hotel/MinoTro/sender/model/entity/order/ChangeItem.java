/*
 * One changed field, given as a name with its before and after values, all marked for Gson
 * serialization.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ChangeItem implements Serializable {
	private static final long	serialVersionUID	= -8797766543884756153L;
	@Expose
	public String						name;
	@Expose
	public String						before;
	@Expose
	public String						after;

}
