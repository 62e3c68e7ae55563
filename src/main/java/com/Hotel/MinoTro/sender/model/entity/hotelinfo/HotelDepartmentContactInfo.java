/*
 * A department contact number with an Integer category that getCategory turns into a fixed display
 * label.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import java.io.Serializable;

public class HotelDepartmentContactInfo implements Serializable {
    private static final long serialVersionUID = 4537492103056002118L;

    public Integer category;
    public String contactNo;

    /**
     * Codes 1 to 4 each map to a fixed label; null or any other code, such as 0 or 5, gives an
     * empty string.
     */
    public String getCategory()
    {
        if( category == null )  return "";
        switch(category){
            case 1: return "直线";
            case 2: return "分机";
            case 3: return "转接";
            case 4: return "手机";

            default: return "";
        }
    }
}
