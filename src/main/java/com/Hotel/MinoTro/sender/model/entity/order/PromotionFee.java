package com.Hotel.MinoTro.sender.model.entity.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Prices are kept as received strings and must be parsed before any arithmetic.
 */
public class PromotionFee implements Serializable {
	@Expose
	public String name;
	@Expose
	public String currency;
	@Expose
	public int type; //添加早餐 0， 后显示 添加早餐  1 后显示内宾
	@Expose
	public String gapPrice; //优惠子单 成本价格差
	@Expose
	public String sellGapPrice; //优惠子单 售卖价格差
}
