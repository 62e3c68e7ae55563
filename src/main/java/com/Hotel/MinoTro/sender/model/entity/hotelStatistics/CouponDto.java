package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.ebkMSK.app.R;

import common.android.sender.retrofit2.lang.RetGMTCalendar;

import java.io.Serializable;

/**
 * Holds one coupon together with its account, sub-account type, state, expiry and discount. The
 * two getters turn the enums into Chinese display labels, and getCouponState also picks a drawable
 * into statusTagStyle for the status tag.
 */
public class CouponDto implements Serializable {

    private static final long serialVersionUID = -6272205487903950358L;

    /**
     * 优惠券编码(Hcs)
     */
    public long couponId;
    /**
     * 主账号ID
     */
    public long accountId;
    /**
     * 子账号ID
     */
    public int masterHotelId;
    /**
     * 子账号类型：-1:合同 0:CPC：聚焦点位 1:CPC：智能出价 2：自助发券
     */
    public SubAccountTypeDtoEnum subAccountType;
    /**
     * 充值明细ID
     */
    public long accountRechargeDetailId;
    /**
     * 优惠券名称
     */
    public String couponName;
    /**
     * 优惠券状态：未使用,已使用,已过期
     */
    public CouponStateDtoEnum couponState;
    /**
     * 券UU码（用于客户识别）
     */
    public String couponDesc;
    /**
     * 是否临期
     */
    public boolean nearExpiryDate;
    /**
     * 过期时间
     */
    public RetGMTCalendar expiryDate;
    /**
     * 满减券
     */
    public CouponDiscountDto couponDiscount;
    /**
     * tid
     */
    public int couponActivityId;

    /**
     * Written only as a side effect of getCouponState, so read it after calling that method; until
     * then it stays 0.
     */
    public int statusTagStyle;

    /**
     * Maps AD, ZTC and CYDJ to their labels. It returns an empty string when the type is null or
     * any other constant.
     */
    public String getSubAccountType() {
        if (subAccountType != null) {
            switch (subAccountType) {
                case AD:
                    return "金字塔";
                case ZTC:
                    return "直通车";
                case CYDJ:
                    return "自助发券";
            }
        }
        return "";
    }

    /**
     * Near expiry takes priority over the stored state. For example, couponState Used with
     * nearExpiryDate true returns "快到期" with the modify background. Used and Expired share the
     * invalid background.
     */
    public String getCouponState() {
        if (couponState != null) {
            // Checked only after the null test, so a coupon with no state shows "" even when it is
            // near expiry.
            if (nearExpiryDate) {
                statusTagStyle = R.drawable.tag_order_type_modify_bg;
                return "快到期";
            }
            switch (couponState) {
                case Unused:
                    statusTagStyle = R.drawable.tag_order_type_new_bg;
                    return  "未使用";
                case Used:
                    statusTagStyle = R.drawable.tag_order_type_invalid_bg;
                    return "已使用";
                case Expired:
                    statusTagStyle = R.drawable.tag_order_type_invalid_bg;
                    return "已过期";
            }
        }
        // statusTagStyle is left unchanged on this path.
        return "";
    }

}
