/*
 * A department's id and name with its lists of work-time and contact entries, which are read by
 * index through two bounds-checked accessors.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import java.io.Serializable;
import java.util.List;

public class HotelDepartmentInfo implements Serializable {
    private static final long serialVersionUID = 3215565897871805640L;

    public Integer departmentID;
    public String departmentName;

    public List<HotelDepartmentWorkTimeInfo> workTimeInfos;
    public List<HotelDepartmentContactInfo> contactInfos;

    /**
     * Returns null instead of throwing when the list is null or empty or the position is outside 0
     * to size-1; with three entries, positions 0 to 2 return an entry while -1 and 3 return null.
     * getHotelDepartmentContactInfo follows the same rules.
     */
    public HotelDepartmentWorkTimeInfo getHotelDepartmentWorkTimeInfo(int position)
    {
        if( workTimeInfos == null || workTimeInfos.isEmpty() )  return null;
        int size = workTimeInfos.size();
        if( position < 0 || position >= size )   return null;
        return workTimeInfos.get(position);
    }

    public HotelDepartmentContactInfo getHotelDepartmentContactInfo(int position)
    {
        if( contactInfos == null || contactInfos.isEmpty() )  return null;
        int size = contactInfos.size();
        if( position < 0 || position >= size )   return null;
        return contactInfos.get(position);
    }
}
