/*
 * Date helpers over java.util.Calendar: shared format patterns, clearing the time of day, month
 * and day differences, same-day and earlier-day tests, and zero-padded digit strings. The
 * comparison methods read YEAR, MONTH and DAY_OF_YEAR through Calendar.get and ignore the time of
 * day. Null arguments give 0, false or "" in every method except getCalendarDayMinus.
 */
package ctrip.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日历的常用方法集合
 * 
 */
public class CtripCalendarUtil {

	/**
	 * Gives the same eight-digit form that calendar2yyyyMMdd builds by hand.
	 */
	public static final SimpleDateFormat YYYYMMDD_DATE_FORMATE_1 = new SimpleDateFormat(
			"yyyyMMdd");
	
	public static final SimpleDateFormat YYYYMMDD_DATE_FORMATE = new SimpleDateFormat(
			"yyyy年MM月dd日");

	public static final SimpleDateFormat YYYYMM_DATE_FORMATE = new SimpleDateFormat(
			"yyyy年MM月");

	public static final SimpleDateFormat YYYYMM_DATE_FORMATE_2 = new SimpleDateFormat(
			"yyyyMM");
	
	public static final SimpleDateFormat MM_DATE_FORMATE = new SimpleDateFormat(
			"MM月");
	
	/**
	 * 将时间的 小时、分钟、秒、毫秒 都置0
	 * 
	 * @param calendar
	 */
	public static void setCalendarTimtTo0(Calendar calendar) {
		// Changes the calendar in place and keeps its date; a null argument is ignored.
		if (calendar != null) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);  
			calendar.set(Calendar.MINUTE, 0);
		}
		return;
	}

	/**
	 * 计算calendar1和calendar2相差几个月
	 * 
	 * @param calendar1
	 * @param calendar2
	 * @return
	 */
	public static int getCalendarMonthMinus(Calendar calendar1,
			Calendar calendar2) {
		int result = 0;

		if (calendar1 != null && calendar2 != null) {
			// Days are ignored and the sign is dropped. Example: MONTH index 10 in year Y against
			// index 1 in year Y+1 gives 1*12 + 1 - 10 = 3, in either argument order.
			result = ((calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR)) * 12
					+ calendar2.get(Calendar.MONTH) - calendar1
					.get(Calendar.MONTH));
			result = Math.abs(result);
		}

		return result;
	}

	/**
	 * 计算两个时间的对象 之前相差几天，yyyymmdd为基准，不精确到小时
	 * 
	 * @param calendar1
	 * @param calendar2
	 * @return
	 */
	public static int getCalendarDayMinus(Calendar calendar1, Calendar calendar2) {
		int result = 0;

		// Both dates are rebuilt at midnight in the default time zone. The result is signed,
		// positive when calendar2 is later. The quotient is rounded to the nearest day.
		Calendar tempCalendar1 = Calendar.getInstance();
		tempCalendar1.set(calendar1.get(Calendar.YEAR),
				calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE), 0,
				0, 0);
		Calendar tempCalendar2 = Calendar.getInstance();
		tempCalendar2.set(calendar2.get(Calendar.YEAR),
				calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DATE), 0,
				0, 0);

		long startMsecond = tempCalendar1.getTimeInMillis();
		long endMsecond = tempCalendar2.getTimeInMillis();
		long dayMsecond = 1000 * 60 * 60 * 24;

		// Example: day 1 and day 3 of one month differ by 172,800,000 ms, and 172,800,000 /
		// 86,400,000 = 2. Rounding also absorbs days of 23 or 25 hours, such as 23/24 ≈ 0.96 → 1.
		result = (int) Math.round((double) (endMsecond - startMsecond) / dayMsecond);

		return result;
	}

	/**
	 * 返回calendar1和calendar2是否为同一天
	 * 
	 * @param calendar1
	 * @param calendar2
	 * @return
	 */
	public static boolean calendarsIsSameDay(Calendar calendar1,
			Calendar calendar2) {
		boolean result = false;

		if (calendar1 != null && calendar2 != null) {
			// Each calendar's fields are read in its own time zone. Two nulls give false.
			result = calendar1.get(Calendar.YEAR) == calendar2
					.get(Calendar.YEAR)
					&& calendar1.get(Calendar.DAY_OF_YEAR) == calendar2
							.get(Calendar.DAY_OF_YEAR);
		}
		return result;
	}

	/**
	 * True only when calendar1's day is strictly earlier: an earlier year, or the same year with a
	 * smaller DAY_OF_YEAR. The same day, a later day or a null argument gives false.
	 */
	public static boolean dayBeforeOtherByDay(Calendar calendar1,
			Calendar calendar2) {
		boolean result = false;

		if (calendar1 != null && calendar2 != null) {
			if (calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)) {
				result = true;
			} else if (calendar2.get(Calendar.YEAR) < calendar1
					.get(Calendar.YEAR)) {
				result = false;
			} else {
				if (calendar1.get(Calendar.DAY_OF_YEAR) < calendar2
						.get(Calendar.DAY_OF_YEAR)) {
					result = true;
				}
			}
		}

		return result;
	}
	
	/**
	 * calendar转化成yyyymmdd的字符串
	 * @param calendar
	 * @return
	 */
	public static String calendar2yyyyMMdd(Calendar calendar) {
		if (calendar == null) {
			return "";
		}
		// The int year concatenates as text only because tranInt returns a String. MONTH is
		// zero-based, so index 2 with day 5 gives a suffix of "0305".
		return calendar.get(Calendar.YEAR) + tranInt(calendar.get(Calendar.MONTH)+1) 
				+ tranInt(calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * calendar转化成yyyymm的字符串
	 * @param calendar
	 * @return
	 */
	public static String calendar2yyyyMM(Calendar calendar) {
		if (calendar == null) {
			return "";
		}
		return calendar.get(Calendar.YEAR) + tranInt(calendar.get(Calendar.MONTH)+1);
	}

	/**
	 * Pads 0 to 9 with a leading zero, so 3 becomes "03" and 12 stays "12".
	 */
	private static String tranInt(int i) {
		return i>9?""+i:("0"+i);
	}

}
