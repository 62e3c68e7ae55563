// Stand-in for the maker's clock helper (ctrip.foundation.util.CtripTime): the device's current time.
package ctrip.foundation.util;

import java.util.Calendar;

public class CtripTime {
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }
}
