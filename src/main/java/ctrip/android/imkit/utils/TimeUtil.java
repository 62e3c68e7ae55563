/*
 * Turns millisecond timestamps and durations into display strings for chat lists, message headers
 * and calls. Day-based checks go through isTheDay, dayBegin and dayEnd, which use a Calendar in
 * the default time zone. buildTimeString(Context, long) buckets the raw elapsed milliseconds. It
 * relies on getXctsMaxValue to set the shared static timeStampWeek before reading it, so the two
 * must run in that order, and concurrent callers share that field. getTalkTime formats durations
 * given in seconds; formatVoIPTime formats durations given in milliseconds.
 */
package ctrip.android.imkit.utils;

import android.content.Context;

import ctrip.android.imkit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
	public static final String DATE_FORMAT_HH_MM = "HH:mm";
	/**
	 * DAY is 86,400,000, which still fits in an int, so none of the three constants needs a long.
	 */
	public static final int HOUR = 1000 * 60 * 60;
	public static final int MINUTE = 1000 * 60;
	public static final int DAY = 1000 * 60 * 60 * 24;
	private static final int mMillsPerSecond = 1000;
	private static final int mMillsPerMin = 60 * 1000;
	private static final int mMillsPerHour = 60 * 60 *1000;

	//周
	private static String currentWeek = "";
	/**
	 * Holds the localized full weekday name of the last timestamp passed to getXctsMaxValue;
	 * buildTimeString prints it as the prefix of its weekday label.
	 */
	private static String timeStampWeek = "";

	/**
	 * 当天返回“HH:mm”，昨天返回“昨天”，否则返回“yyyy-MM-dd HH:mm”
	 */
	public static String buildSimpleTimeString(Context context, long timeStamp) {
		Date time = new Date();
		time.setTime(timeStamp);

		// Going back one day gives the same clock time on the previous day. isTheDay then checks
		// the calendar day containing that instant, using the default zone.
		Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		currentCal.add(Calendar.DAY_OF_YEAR, -1);

		if (isToday(time)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Date date = new Date(timeStamp);
			return simpleDateFormat.format(date);
		} else if (TimeUtil.isTheDay(time, currentCal.getTime())) {
			return context.getString(R.string.last_day);
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			Date date = new Date(timeStamp);
			return simpleDateFormat.format(date);
		}
	}

	/**
	 * 当天返回“HH:mm”，否则返回“yyyy-MM-dd HH:mm”
	 */
	public static String buildSimpleTimeStringForChat(Context context, long timeStamp) {
		// A zero timestamp yields an empty string, while negative values are still formatted.
		// There are only two outcomes: today gives HH:mm, and anything else, including yesterday,
		// gives the full date.
		if(timeStamp == 0) return "";
		Date time = new Date();
		time.setTime(timeStamp);

		Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		currentCal.add(Calendar.DAY_OF_YEAR, -1);

		if (isToday(time)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Date date = new Date(timeStamp);
			return simpleDateFormat.format(date);
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			Date date = new Date(timeStamp);
			return simpleDateFormat.format(date);
		}
	}

	public static String buildTimeString(Context context, long timeStamp) {
		Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		long currentTime = currentCal.getTimeInMillis();

		// Positive for past timestamps. The integer divisions truncate: 90 minutes ago gives
		// minInterval 90 and hourInterval 1, so the result is "1" followed by the hour-ago string.
		long minDistance = currentTime - timeStamp;

		int minInterval = (int)(minDistance / MINUTE);
		int hourInterval = (int)(minDistance / HOUR);
		int dayInterval = (int)(minDistance / DAY);
		// timeInDay is the elapsed time modulo one day, and currentTimeInDay is now modulo one
		// day. The yesterday and weekday tests below compare the two with an 8-hour and a 16-hour
		// offset.
		long timeInDay = minDistance % DAY;
		long currentTimeInDay = currentTime % DAY;
		// Must run before the branches, because it sets timeStampWeek, which the weekday branch
		// prints.
		int xweek = getXctsMaxValue(context, currentTime, timeStamp);

		// 1分钟内，显示“刚刚”
		if (0 <= minInterval && minInterval < 1) {
			return context.getString(R.string.chat_just_now);
		} else if (1 <= minInterval && minInterval < 60) {// 1小时内，显示“xx分钟前”
			return minInterval + context.getString(R.string.chat_minute_ago);
		} else if (hourInterval >= 1 && hourInterval < 24) {// 24小时内，显示“xx小时前”
			return hourInterval + context.getString(R.string.chat_hour_ago);
		} else if (1 == dayInterval && //昨天内，显示“昨天 xx:xx”
				((timeInDay - currentTimeInDay - HOUR * 8 <= 0) || ((timeInDay + HOUR * 16 - currentTimeInDay) <= 0))) {

			// Reached when dayInterval is 1 and an offset test holds. Example: currentTimeInDay of
			// 2 hours and a distance of 30 hours give timeInDay 6 hours; 6 − 2 − 8 = −4 hours ≤ 0,
			// so the label is the last-day string plus HH:mm.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			return context.getString(R.string.chat_last_day) + simpleDateFormat.format(new Date(timeStamp));

		} else if ((xweek > 0)&&(xweek > dayInterval)&&(dayInterval > 1)|| ((xweek > 0) && (1 == dayInterval) //本周
				&& ((timeInDay - currentTimeInDay - HOUR * 8 > 0) || ((timeInDay + HOUR * 16 - currentTimeInDay) > 0))) ||(xweek == dayInterval)  //显示星期
					&& ((timeInDay - currentTimeInDay - HOUR * 8 <= 0) || ((timeInDay + HOUR * 16 - currentTimeInDay) <= 0))) {

			// The condition above parses as three alternatives joined by ||, because && binds
			// tighter: xweek > 0 with 1 < dayInterval < xweek; xweek > 0 with dayInterval 1 and
			// either offset difference positive; or xweek equal to dayInterval with an offset
			// difference ≤ 0.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			return timeStampWeek + simpleDateFormat.format(new Date(timeStamp));
		} else if ((xweek < dayInterval) || ((xweek == dayInterval)&&((timeInDay - currentTimeInDay - HOUR * 8 > 0) || ((timeInDay + HOUR * 16 - currentTimeInDay) > 0)))){ /* 超过本周以前，显示“yyyy-MM-dd HH:mm” */

			// Covers dayInterval beyond xweek, which includes every dayInterval ≥ 2 on Monday or
			// Tuesday, where xweek is -1. It also covers dayInterval equal to xweek when an offset
			// difference is positive.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			return simpleDateFormat.format(new Date(timeStamp));
		}
		// Reached when no branch matches. Example: a timestamp two hours in the future while the
		// current weekday matches the Wednesday string. minDistance is negative, dayInterval
		// truncates to 0 and xweek is 2, so every test fails.
		return null;
	}

	/**
	 * Returns the days since Monday for Wednesday through Sunday (2 to 6). It returns -1 for
	 * Monday, Tuesday, or a weekday name that matches none of the string resources. As a side
	 * effect, both names are formatted with the default zone and locale and stored in the static
	 * fields.
	 */
	public static int getXctsMaxValue (Context context,long currentTime, long timeStamp) {
		Calendar calendar = Calendar.getInstance();
		Calendar calendarTimestamp = Calendar.getInstance();
		calendar.setTimeInMillis(currentTime);
		calendarTimestamp.setTimeInMillis(timeStamp);

		currentWeek = new SimpleDateFormat("EEEE",Locale.getDefault()).format(calendar.getTime());
		timeStampWeek = new SimpleDateFormat("EEEE",Locale.getDefault()).format(calendarTimestamp.getTime());

		if (currentWeek.equals(context.getString(R.string.chat_week_wednesday))) {
			return 2;

		} else if (currentWeek.equals(context.getString(R.string.chat_week_thursday))) {
			return 3;

		} else if (currentWeek.equals(context.getString(R.string.chat_week_friday))){
			return 4;

		} else if (currentWeek.equals(context.getString(R.string.chat_week_saturday))) {
			return 5;

		} else if (currentWeek.equals(context.getString(R.string.chat_week_sunday))) {
			return 6;
		}
		return -1;
	}

	/**
	 * Just support simple use for current check
	 * @param timeStamp
	 * @return "" if time stamp is invalid
	 */
	public static String buildTimeString(long timeStamp){
		// Zero or negative timestamps give "". The checks run in order: another year gives
		// yyyy-MM-dd, today gives HH:mm, yesterday a fixed label, two to six days back the weekday
		// name, and anything older in the same year gives MM-dd.
		if(timeStamp <= 0)
			return "";
		Date time = new Date();
		time.setTime(timeStamp);
		Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		currentCal.add(Calendar.DAY_OF_YEAR, -1);

		if (!isSameYear(time)) {//	当年不显示年份
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date date = new Date(timeStamp);
			return simpleDateFormat.format(date);
		} else if(isToday(time)){	//当天“HH:mm”格式
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Date date = new Date(timeStamp);
			return simpleDateFormat.format(date);
		} else {	//判断当天之前//一周内返回星期几//否则返回日期
			if (isYesterday(time)) {
				return "昨天";
			} else if(isInOneWeek(time)) {
				Calendar instance = Calendar.getInstance();
				instance.setTime(time);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
				return simpleDateFormat.format(instance.getTime());
			} else {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
				Date date = new Date(timeStamp);
				return simpleDateFormat.format(date);
			}
		}
	}

	public static boolean isToday(Date date)
	{
		return isTheDay(date, getNow());
	}

	/**
	 * Shifts the date forward one calendar day and asks whether that lands today; for example,
	 * 23:30 yesterday becomes 23:30 today, which returns true.
	 */
	public static boolean isYesterday(Date date){
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		instance.add(Calendar.DAY_OF_MONTH, 1);
		return isToday(instance.getTime());
	}

	//判断是否在七日内
	public static boolean isInOneWeek(Date date) {
		// The window runs from the start of the day six days ago to the start of today, inclusive,
		// so it excludes all of today except its first millisecond.
		Calendar c = Calendar.getInstance();
		Date nowTime = c.getTime();
		c.add(Calendar.DAY_OF_MONTH, -6);
		Date beforeTime = c.getTime();
		return date.getTime() >= dayBegin(beforeTime).getTime() && date.getTime() <= dayBegin(nowTime).getTime();
	}

	//判断是否在一年内
	public static boolean isInOneYear(Date date){
		// The window runs from the start of the day one year minus one day back up to the start of
		// today, both in the default zone.
		Calendar c = Calendar.getInstance();
		Date nowTime = c.getTime();
		c.add(Calendar.YEAR, -1);
		c.add(Calendar.DAY_OF_MONTH, 1);
		Date beforeTime = c.getTime();
		return date.getTime() >= dayBegin(beforeTime).getTime() && date.getTime() <= dayBegin(nowTime).getTime();
	}

	//判断是否同一年
	public static boolean isSameYear(Date date1) {
		Date sNow = Calendar.getInstance().getTime();
		// Date.getYear returns the year minus 1900 in the default zone, so comparing the two
		// values compares calendar years.
		return sNow.getYear() == date1.getYear();
	}

	public static Date getNow()
	{
		return new Date();
	}

	/**
	 *
	 * @param theDate
	 * @param srcDate
	 * @return true  in scope;  false out of scope
	 */
	public static boolean isTheDay(Date theDate, Date srcDate)
	{
		// Inclusive on both ends, from 00:00:00.000 to 23:59:59.999 of srcDate's day in the
		// default zone.
		return theDate.getTime() >= dayBegin(srcDate).getTime()
				&& theDate.getTime() <= dayEnd(srcDate).getTime();
	}

	public static Date dayBegin(Date date) {
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		instance.set(Calendar.HOUR_OF_DAY, 0);
		instance.set(Calendar.MINUTE, 0);
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND, 0);
		return instance.getTime();
	}

	public static Date dayEnd(Date date) {
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		instance.set(Calendar.HOUR_OF_DAY, 23);
		instance.set(Calendar.MINUTE, 59);
		instance.set(Calendar.SECOND, 59);
		instance.set(Calendar.MILLISECOND, 999);
		return instance.getTime();
	}

	/**
	 * time is in milliseconds: 3,725,000 gives 1 hour, 2 minutes and 5 seconds, shown as
	 * "01:02:05". Hours are not capped at 24.
	 */
	public static String formatVoIPTime(int time){
		StringBuilder s = new StringBuilder();
		int hours = time / mMillsPerHour;
		int minute = (time % mMillsPerHour) / mMillsPerMin;
		int sec = (time % mMillsPerMin) / mMillsPerSecond;
		s.append(fillingText(hours)).append(":")
				.append(fillingText(minute)).append(":")
				.append(fillingText(sec));
		return s.toString();
	}
	private static String fillingText(int time) {
		String timeS = String.valueOf(time);
		// Pads only single digits, so 100 hours prints as "100".
		if (time < 10) {
			timeS = "0" + timeS;
		}
		return timeS;
	}

	/**
	 * 获取通话时间格式
	 */
	public static String getTalkTime(int time) {
		// time is in whole seconds, and hours appear only when non-zero: 125 gives "02:05" and
		// 3725 gives "01:02:05".
		int hours = time / 3600;
		int minute = time % 3600 / 60;
		int seconds = time % 60;

		return hours == 0 ?
				String.format("%02d:%02d", minute, seconds) :
				String.format("%02d:%02d:%02d", hours, minute, seconds);
	}

}
