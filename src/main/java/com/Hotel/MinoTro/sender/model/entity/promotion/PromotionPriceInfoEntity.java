/*
 * Carries a room's promotion discount type, discount value, cost and price as strings, and every
 * field is marked for Gson exposure.
 */
package com.Hotel.MinoTro.sender.model.entity.promotion;

import com.google.gson.annotations.Expose;

/***
 *  EBK-限时促销,房型促销价格信息
 */
public class PromotionPriceInfoEntity{

    //0 百分比折扣 1 固定值折扣
    @Expose
    public String discountType;
    @Expose
    public String discountValue;
    @Expose
    public String cost;
    @Expose
    public String price;


}
