/*
 * Holds one entry of an order's operation log. Every field, including the sequence and date, is a
 * string, so ordering and date formatting are left to the code that displays it.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import java.io.Serializable;

public class OrderLogViewModel implements Serializable  {

	
	/**
	 * orderId
	 */
	public String orderId;
	/**
	 * 订单操作序号
	 */
	public  String logSequence;
	
	/**
	 * OrderType
	 */
	public  String orderType;
	/**
	 * OrderDescription
	 */
	public  String orderDescription;
	
	/**
	 * operateDate
	 */
	public  String operateDate;
	
	/**
	 * operateUserName
	 */
	public  String operateUserName;
	
	/**
	 * remarks
	 */
	public  String remarks;
}
