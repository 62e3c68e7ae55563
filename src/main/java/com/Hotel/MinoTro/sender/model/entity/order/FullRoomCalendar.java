/*
 * Gson-exposed entry for one day: the day as a string and a canClose flag for it.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FullRoomCalendar implements Serializable {
	private static final long	serialVersionUID	= -4710785773383160727L;
	@Expose
	public String						day;
	@Expose
	public boolean						canClose;
}
