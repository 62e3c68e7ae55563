/*
 * Room price for one period. The eta and etd strings bound the period, price and singleMinPrice
 * are BigDecimal, and the breakfast counts are ints. It has no formatting methods, and
 * addBreakfastPrice is a long here.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderRoomPrice implements Serializable {
	private static final long serialVersionUID = 2631639886006256203L;
	
	/**
	 * (eta)
	 */
	public String etaStr;
	/**
	 * etd
	 */
	public String etdStr;
	/**
	 * 房价
	 */
	public BigDecimal price;
	public BigDecimal singleMinPrice;
	/**
	 * currency
	 */
	public String currency;
	/**
	 * breakfast
	 */
	public int breakfast;
	/**
	 * addBreakfast
	 */
	public int addBreakfast;
	/**
	 * addBreakfastPrice
	 */
	public long addBreakfastPrice;
}
