package ctrip.android.imlib.sdk.utils;

import java.util.Calendar;

/**
 * Dates for chat messages.
 */
public class ChatDateUtil {
    /** Now, as the time stamp of a message made on this device. */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }
}
