/*
 * Describes one add-on attached to an order and renders it as a single display line. The fields
 * carry Gson's @Expose, so a Gson built to read only exposed fields fills all of them. getDesc
 * calls getUnitTypeDesc, getOptionalNameDesc and getTotalPriceDesc in turn. It joins the non-blank
 * pieces with single spaces, so a missing unit label or name drops out without leaving a double
 * space. The price piece is always appended. The caller chooses the language with a flag; it is
 * not read from the context.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import android.content.Context;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.model.EbkOrderFactory;
import com.android.common.utils.StringUtils;
import com.ebkMSK.app.R;
import com.google.gson.annotations.Expose;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class OptionalItem implements Serializable {
	private static final long serialVersionUID = -7637644424233004809L;
	@Expose
	public String optionalName; //附加项名称
	@Expose
	public String optionalNameEN; //Add-on English name
	@Expose
	public String optionalDesc; //附加项描述
	@Expose
	public String optionalDescEN; //Add-on English description
	@Expose
	public String totalPrice; //总价
	@Expose
	public String totalOriPrice; //原订单总价
	@Expose
	public String totalOriCost; //原订单总成本
	@Expose
	public String currency; //货币
	@Expose
	public int quantity; //数量
	@Expose
	public int refereceBY; //关联类型
	@Expose
	public int unitType; //单位
	@Expose
	public String unitName; //单位中文
	@Expose
	public String unitNameEN; //Unit English name
	@Expose
	public String customerRemark; //客人备注信息

	/**
	 * Uses unitType as an index into the given label array. When the caller passes null or an
	 * empty array, it falls back to the OrderDetail_AddOptionals_UnitType string-array resource,
	 * so callers rendering many items can load the array once and pass it in. A negative or
	 * too-large index returns "", and so does any exception, which is logged.
	 */
	public String getUnitTypeDesc(@NonNull Context context, String[] unitTypes){
		try {
			if (unitTypes == null || unitTypes.length <= 0){
				unitTypes = context.getResources()
						.getStringArray(R.array.OrderDetail_AddOptionals_UnitType);
			}
			if (this.unitType >= 0 && this.unitType < unitTypes.length){
				return unitTypes[this.unitType];
			}
			return "";
		} catch (Exception e){
			Logger.d(e);
			return "";
		}
	}

	/**
	 * Joins name, count and unit with no separators; for example, name "Bed", quantity 2 and unit
	 * "张" give "Bed2张". A zero or negative quantity, or a blank name in the chosen language, gives
	 * "".
	 */
	public String getOptionalNameDesc(boolean isZHCN){
		if (quantity <= 0){
			return "";
		}
		if (isZHCN){
			if (StringUtils.isNullOrWhiteSpace(optionalName)){
				return "";
			}
			return optionalName + quantity + unitName;
		}else{
			if (StringUtils.isNullOrWhiteSpace(optionalNameEN)){
				return "";
			}
			return optionalNameEN + quantity + unitNameEN;
		}

	}

	/**
	 * Puts the currency symbol from EbkOrderFactory directly in front of the price text, then
	 * inserts both into the orderDetail_TotalAmount_arg format string.
	 */
	public String getTotalPriceDesc(@NonNull Context context){
		return context.getString(R.string.orderDetail_TotalAmount_arg,

				EbkOrderFactory.getCurrency(currency) + StringUtils.changeNull(totalPrice));
	}

	/**
	 * For example, an empty unit label, name part "Bed2张" and price text P give "Bed2张 P".
	 */
	public String getDesc(@NonNull Context context, boolean isZHCN, String[] unitTypes){
		String unitTypeDesc = getUnitTypeDesc(context, unitTypes);
		String optionalNameDesc = getOptionalNameDesc(isZHCN);
		String totalPriceDesc = getTotalPriceDesc(context);

		return unitTypeDesc
				+ (StringUtils.isNullOrWhiteSpace(unitTypeDesc) ? "" : " ")
				+ optionalNameDesc
				+ (StringUtils.isNullOrWhiteSpace(optionalNameDesc) ? "" : " ")
				+ totalPriceDesc;
	}
}
