/*
 * Formats Unix times in seconds as dates and turns the gap between two such times into a relative
 * phrase.
 */
package weldanor.nynews.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeToStr {

	/**
	 * @param unixSeconds
	 *            seconds since 1970 as text, e.g. "1400000000"
	 * @return the date and time, e.g. "2014-05-14 00:53"
	 */
	public static String getTimeToStr(String unixSeconds) {
		// Input is seconds, so it is scaled to milliseconds for Date. For example, "1400000000"
		// becomes 1400000000000. Text that is not a number throws NumberFormatException.
		long millis = Long.parseLong(unixSeconds.trim()) * 1000L;
		// A new formatter per call avoids sharing a SimpleDateFormat between threads. It uses the
		// device's default time zone, so the text depends on where it runs.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/**
	 * @return today's date, e.g. "2014-05-14"
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * @return now in seconds since 1970, as text
	 */
	public static String getCurrentTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000L);
	}

	/**
	 * @param now
	 *            seconds since 1970 as text
	 * @param then
	 *            seconds since 1970 as text
	 * @return how long before now then was: "刚刚" under a minute, then "5分钟前", "3小时前",
	 *         "2天前"; from 30 days on, the date as getTimeToStr gives it
	 */
	public static String getDistance(String now, String then) {
		// A then later than now gives a negative distance, which falls into the first case.
		long distance = Long.parseLong(now.trim()) - Long.parseLong(then.trim());
		if (distance < 60) {
			return "刚刚";
		}
		if (distance < 60 * 60) {
			// Integer division rounds down: 3599 seconds gives 59 minutes, and 3600 moves on to
			// hours.
			return distance / 60 + "分钟前";
		}
		if (distance < 24 * 60 * 60) {
			return distance / (60 * 60) + "小时前";
		}
		// 30 days is 2592000 seconds. At that value and beyond, the absolute date of then is shown
		// instead of a count.
		if (distance < 30 * 24 * 60 * 60) {
			return distance / (24 * 60 * 60) + "天前";
		}
		return getTimeToStr(then);
	}
}
