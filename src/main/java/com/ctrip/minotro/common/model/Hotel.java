/*
 * Models one hotel in the hotel list, mapped from JSON through the Expose and SerializedName
 * annotations. Identity rests only on HotelCode, read by both equals and hashCode, so two hotels
 * with the same code match whatever their other fields hold. clone returns a field-by-field copy,
 * and getDisplayHotelName picks the English or Chinese name with the Chinese name as fallback.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class Hotel
    extends ObjectCloneable
	implements Serializable, Cloneable {

	private static final long serialVersionUID = -2916782040554354101L;

    @Expose
    @SerializedName("OrderByID")
	public int OrderByID;
	
    /**
     * The JSON key "Hotel" fills HotelCode.
     */
    @Expose
    @SerializedName("Hotel")
	public String HotelCode;

    /**
     * With no SerializedName, the JSON key is the field name itself.
     */
    @Expose
    public String HotelEnName;

    @Expose
    @SerializedName("HotelName")
	public String HotelName;
	
    @Expose
    @SerializedName("HotelBelongTo")
	public String HotelBelongTo;
	
    @Expose
    @SerializedName("HotelBelongToName")
	public String HotelBelongToName;
	
    @Expose
    @SerializedName("UserName")
	public String UserName;
    
    @Expose
    @SerializedName("MasterHotelID")
    public int MasterHotelID;
    
    @Expose
    @SerializedName("HotelCompany")
    public long HotelCompany;

    @Expose
    @SerializedName("Star")
    public int Star;


    @Override
    public Hotel clone() {
        Hotel r = null;

        try {
            // A field-by-field copy is enough because every field is a primitive or an immutable
            // String; on failure null is returned.
            r = (Hotel) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.d(e);
        }

        return r;
    }

    @Override
    public boolean equals(Object o) { // 当前类只考虑 getClass() == o.getClass()
        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        try {
            Hotel target = (Hotel) o;

            // A null HotelCode throws NullPointerException here, which the catch turns into the
            // inherited equals; for example codes "A1" and "A1" give true, "A1" and "B2" give
            // false.
            if (HotelCode.equals(target.HotelCode))
                return true;

        } catch (Exception e) {
            return super.equals(o);
        }

        return false;
    }

    /**
     * 根据语言选择返回酒店名称，所选名称为空则返回中文名称
     */
    public String getDisplayHotelName(boolean useChinese) {
        // For example useChinese false with HotelEnName "  " returns HotelName, since a
        // whitespace-only name counts as empty.
        String displayName = useChinese ? this.HotelName : this.HotelEnName;

        if (StringUtils.isNullOrWhiteSpace(displayName)) {
            displayName = this.HotelName;
        }

        return displayName;
    }

    @Override
    public int hashCode() {
        try {
            // Hashes HotelCode alone, matching equals; if this throws, the inherited hashCode is
            // used instead.
            HashCodeHelper code = HashCodeHelper.getInstance()
                    .appendObj(HotelCode);
            return code.getHashCode();
        } catch (Exception e) {
            return super.hashCode();
        }
    }

    @Override
	public String toString() {
		return "{ OrderByID: " + this.OrderByID + " Hotel: " + this.HotelCode + " MasterHotelID: " + this.MasterHotelID + " HotelName: " + this.HotelName + " HotelBelongTo: " + this.HotelBelongTo + " HotelBelongToName: " + this.HotelBelongToName +  " UserName: " + this.UserName + " HotelCompany: " + this.HotelCompany + "}";
	}

}
