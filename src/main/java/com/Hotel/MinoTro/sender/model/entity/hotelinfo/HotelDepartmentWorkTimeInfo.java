/*
 * Turns a hotel department's work hours and working days into display text: weekCode is expanded
 * into day names from a string array resource, and the on and off times are joined into a range.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ebkMSK.app.R;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class HotelDepartmentWorkTimeInfo implements Serializable {
    private static final long serialVersionUID = -7477541824928944642L;

    public String workOnTime;
    public String workOffTime;
    public String weekCode;

    /**
     * Returns null for an empty or null weekCode; otherwise it returns the day-unit prefix
     * followed by the named days, each separated by '、'. For weekCode "135" the result is the
     * prefix then weeks[0], weeks[2] and weeks[4] with that mark between them.
     */
    public String changeWeekIntegerToString()
    {
        if( StringUtils.isEmptyOrNull(weekCode) )
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String[] weeks = EbkAppGlobal.getApplicationContext().getResources().getStringArray(R.array.room_price_weeks);
        sb.append(ResourceUtils.getString(EbkAppGlobal.getApplicationContext(), R.string.dayOfWeekUnit_CN));
        // each character of weekCode is a 1-based day index
        String[] weeksCode = weekCode.split("");
        List<Integer> weekCodeList = new LinkedList<>();
        Stream.of(weeksCode).forEach((s -> {
            // Empty pieces from the split are skipped rather than parsed.
            if(StringUtils.isEmptyOrNull(s)) return;
            int week = Integer.parseInt(s);
            weekCodeList.add(week);
            // A character outside 1 to weeks.length, such as 0, causes an index exception, and a
            // non-digit character makes parseInt throw NumberFormatException.
            sb.append(weeks[week - 1]);
            sb.append("、");
        }));
        // Removes the separator after the last day; weekCode is non-empty at this point, so at
        // least one day was appended.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Gives null unless both times are non-empty; otherwise "08:00" and "17:00" become
     * "08:00-17:00".
     */
    public String buildTimeString(){
        if(StringUtils.isEmptyOrNull(workOnTime)|| StringUtils.isEmptyOrNull(workOffTime)
                )
        {
            return null;
        }
        return workOnTime + "-" + workOffTime;
    }
}
