/*
 * One day's price and cost, with getDisplayDate building the label shown for that day.
 */
package com.Hotel.MinoTro.sender.model.entity.settlement;

import com.android.common.utils.StringUtils;
import com.android.common.utils.time.TimeUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class DailyPrice implements Serializable {
    private static final long serialVersionUID = -4781684937077453171L;

    public String date;
    public String dateStr;
    public String week;
    public BigDecimal price;
    public BigDecimal cost;

    /**
     * Prefers the preformatted dateStr, and converts the raw date through TimeUtils only when
     * dateStr is null or blank. A non-blank week is appended in parentheses, so dateStr "D" with
     * week "W" gives "D(W)", and a blank week leaves the date alone.
     */
    public String getDisplayDate() {
        String displayDate;
        if (!StringUtils.isNullOrWhiteSpace(dateStr)) {
            displayDate = dateStr;
            if (!StringUtils.isNullOrWhiteSpace(week)) {
                displayDate += "(" + week + ")";
            }
        } else {
            if (!StringUtils.isNullOrWhiteSpace(week))
                displayDate = TimeUtils.convertGMTDateFromDate(date) + "(" + week + ")";
            else
                displayDate = TimeUtils.convertGMTDateFromDate(date);
        }

        return displayDate;
    }
}
