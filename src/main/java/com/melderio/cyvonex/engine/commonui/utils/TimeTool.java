/*
 * Static helpers that turn epoch-millisecond timestamps into display strings in the device's
 * default time zone. getHintDate compares a timestamp's calendar day with today's and yields a
 * localized today or tomorrow label, which getDateToString, getDateToStringForV2 and
 * getDateWithWeekday show in place of the month and day; getDateToString2 repeats that comparison
 * inline. The display language comes from the shared static LanguageUtil.sLastLanguageType, which
 * is read on each call. Every formatting method except getDateTime catches any exception and
 * returns an empty string.
 */
package com.melderio.cyvonex.engine.commonui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melderio.cyvonex.engine.commonui.R;
import com.melderio.cyvonex.engine.language.LanguageUtil;
import com.melderio.cyvonex.engine.utils.VLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeTool {

	/**
	 * Uses the default locale and time zone, with month and day zero-padded.
	 */
	public static String getDateTime(long timeMillis) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(new Date(timeMillis));
	}

	/**
	 * Returns true for non-positive input and for intervals strictly over 24 hours. It returns
	 * false for future timestamps and for anything up to exactly 24 hours: 25 hours ago gives
	 * 25.0, so true, while exactly 86,400,000 ms ago gives 24.0, so false.
	 */
	public static boolean isMoreThanADayAgo(long curTimeMillis) {
		long timeMillis = System.currentTimeMillis();
		if (curTimeMillis <= 0) {
			return true;
		}
		long intervalMillis = timeMillis - curTimeMillis;
		if (intervalMillis < 0) {
			return false;
		}
		// Dividing as a double means 24 hours plus one millisecond already counts as more than a
		// day.
		long hour = 1000 * 60 * 60;
		if (((intervalMillis * 1.0) / (hour)) <= 24) {
			return false;
		} else {
			return true;
		}
	}

	public static String getTimeFromTimestamp(long timeMillis) {
		try {
			Date date2 = new Date(timeMillis);
			// kk is the 1-24 hour field, so a time just past midnight prints as 24:05 rather than
			// 00:05.
			SimpleDateFormat sdf2 = new SimpleDateFormat("kk:mm");
			return sdf2.format(date2);
		} catch (Exception e) {
		}
		return "";
	}

	public static String getDateToString(Context context, long timestamp) {
		// The language code is read before the locale may be swapped for English. An unsupported
		// language therefore still fails the zh, vi and en checks below: it takes the
		// English-style pattern but appends only the month and the day.
		Locale locale = LanguageUtil.getLocaleFromLanguageId(LanguageUtil.sLastLanguageType);
		String lng = locale.getLanguage();
		if (!(lng.equals("zh") || lng.equals("en") || lng.equals("vi"))) {
			locale = Locale.ENGLISH;
		}
		SimpleDateFormat sdf = null;
		try {
			Date date = new Date(timestamp);
			String strDate = getHintDate(context, timestamp);
			StringBuilder builder = new StringBuilder();
			if (TextUtils.isEmpty(strDate)) {

				if (lng.equals("zh")) {
					sdf = new SimpleDateFormat("kk:mm/M.d/EEEE", locale);
				} else if (lng.equals("vi")) {
					sdf = new SimpleDateFormat("kk:mm/EEE/d/MMM", locale);
				} else {
					sdf = new SimpleDateFormat("kk:mm/MMM/d/EEE.", locale);
				}
				String format = sdf.format(date);

				// The pieces are split on slashes, which relies on the localized names containing
				// none. The second line then reads "M.d EEEE" for zh, "EEE, d MMM" for vi and "MMM
				// d EEE." for en, below a first line holding the time such as 09:05.
				String[] array = format.split("/");
				builder.append(array[0]).append("\n");
				builder.append(array[1]);

				if (lng.equals("vi")) {
					builder.append(", ").append(array[2]).append(" ").append(array[3]);
				} else if (lng.equals("en")) {
					builder.append(" ").append(array[2]).append(" ").append(array[3]);
				} else {
					builder.append(" ").append(array[2]);
				}

			} else {

				if (lng.equals("zh")) {
					sdf = new SimpleDateFormat("kk:mm/EEEE", locale);
				} else if (lng.equals("vi")) {
					sdf = new SimpleDateFormat("kk:mm/EEE", locale);
				} else {
					sdf = new SimpleDateFormat("kk:mm/EEE.", locale);
				}
				String format = sdf.format(date);

				String[] array = format.split("/");
				// With a label, the second line is the label followed by the weekday.
				builder.append(array[0]).append("\n");
				builder.append(strDate).append(" ").append(array[1]);

			}
			VLog.d("TimeTool", "dateTimeStr=" + builder);
			return builder.toString();

		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Applies the same today/tomorrow rule as getHintDate, computed inline, but returns one line.
	 * It uses HH hours (0-23) and shows the full year when no label applies. It uses the selected
	 * locale with no fallback to English for languages other than zh, en and vi.
	 */
	public static String getDateToString2(Context context, long timestamp) {

		try {
			Date date = new Date(timestamp);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault());
			String strCurDate = sdf.format(date);
			String[] array = strCurDate.split("-");
			int yearTemp = Integer.parseInt(array[0]);
			int monthTemp = Integer.parseInt(array[1]);
			int dayTemp = Integer.parseInt(array[2]);

			String strDate = "";
			SimpleDateFormat sdfCurDate = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault());
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String curStrDate = sdfCurDate.format(curDate);
			String[] curArray = curStrDate.split("-");
			int curYearTemp = Integer.parseInt(curArray[0]);
			int curMonthTemp = Integer.parseInt(curArray[1]);
			int curDayTemp = Integer.parseInt(curArray[2]);

			// A timestamp in a past year leaves the label empty.
			if (curYearTemp > yearTemp) {

			} else {
				if (curYearTemp - yearTemp == -1) {
					if (curDayTemp == 31 && curMonthTemp == 12 && monthTemp == 1 && dayTemp == 1) {
						strDate = LanguageUtil.getLanguage(context, R.string.config_tomorrow);
					}

				} else {
					// 本月的当天
					if (curMonthTemp == monthTemp && curDayTemp == dayTemp) {
						strDate = context.getString(R.string.config_today);
					}
					// 本月的明天
					if (curMonthTemp == monthTemp) {
						if (curDayTemp - dayTemp == -1) {
							strDate = context.getString(R.string.config_tomorrow);
						}
					}
				}

			}

			StringBuilder builder = new StringBuilder();
			Locale locale = LanguageUtil.getLocaleFromLanguageId(LanguageUtil.sLastLanguageType);
			String lng = locale.getLanguage();
			if (TextUtils.isEmpty(strDate)) {

				sdf = new SimpleDateFormat("yyyy/MM/dd EEEE HH:mm", locale);
				String format = sdf.format(date);
				builder.append(format);

			} else {
				sdf = new SimpleDateFormat("EEEE HH:mm", locale);
				String format = sdf.format(date);

				builder = new StringBuilder();
				builder.append(strDate).append(" ").append(format);
			}


			return builder.toString();

		} catch (Exception e) {
		}
		return "";
	}


	/**
	 * Splits and chooses languages exactly as getDateToString does, but joins everything on one
	 * line with spaces. In English this gives the time followed by "MMM d EEE."; when a label
	 * applies it gives the time, the label and the weekday.
	 */
	public static String getDateToStringForV2(Context context, long timestamp) {
		Locale locale = LanguageUtil.getLocaleFromLanguageId(LanguageUtil.sLastLanguageType);
		String lng = locale.getLanguage();
		if (!(lng.equals("zh") || lng.equals("en") || lng.equals("vi"))) {
			locale = Locale.ENGLISH;
		}
		SimpleDateFormat sdf = null;
		try {
			Date date = new Date(timestamp);

			String strDate = getHintDate(context, timestamp);
			StringBuilder builder = new StringBuilder();
			if (TextUtils.isEmpty(strDate)) {

				if (lng.equals("zh")) {
					sdf = new SimpleDateFormat("kk:mm/M.d/EEEE", locale);
				} else if (lng.equals("vi")) {
					sdf = new SimpleDateFormat("kk:mm/EEE/d/MMM", locale);
				} else {
					sdf = new SimpleDateFormat("kk:mm/MMM/d/EEE.", locale);
				}
				String format = sdf.format(date);

				String[] array = format.split("/");
				builder.append(array[0]).append(" ")
						.append(array[1]);

				if (lng.equals("vi")) {
					builder.append(", ").append(array[2]).append(" ").append(array[3]);
				} else if (lng.equals("en")) {
					builder.append(" ").append(array[2]).append(" ").append(array[3]);
				} else {
					builder.append(" ").append(array[2]);
				}

			} else {

				if (lng.equals("zh")) {
					sdf = new SimpleDateFormat("kk:mm/EEEE", locale);
				} else if (lng.equals("vi")) {
					sdf = new SimpleDateFormat("kk:mm/EEE", locale);
				} else {
					sdf = new SimpleDateFormat("kk:mm/EEE.", locale);
				}
				String format = sdf.format(date);

				String[] array = format.split("/");

				builder.append(array[0])
						.append(" ")
						.append(strDate)
						.append(" ")
						.append(array[1]);

			}


			VLog.d("TimeTool", "dateTimeStr=" + builder);
			return builder.toString();

		} catch (Exception e) {
		}
		return "";
	}



	/**
	 * Returns "M.d EEEE", or the label plus the full weekday. It uses the selected locale
	 * directly, so languages other than zh, en and vi are not replaced by English here.
	 */
	public static String getDateWithWeekday(Context context, long timestamp) {
		Locale locale = LanguageUtil.getLocaleFromLanguageId(LanguageUtil.sLastLanguageType);
		try {
			Date date = new Date(timestamp);
			String strDate = getHintDate(context, timestamp);
			StringBuilder builder;
			builder = new StringBuilder();
			if (TextUtils.isEmpty(strDate)) {
				SimpleDateFormat sdf = new SimpleDateFormat("M.d EEEE", locale);
				String format = sdf.format(date);
				builder.append(format);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("EEEE", locale);
				String format = sdf.format(date);
				builder.append(strDate).append(" ").append(format);
			}
			return builder.toString();
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 判断是否是今天或者明天的日期
	 *
	 * @return 今天，明天, 或者 不显示
	 */
	private static String getHintDate(Context context, long timestamp) {
		// Calendar fields are parsed from default-locale "yyyy-MM-d" strings; the unpadded day
		// still parses as an int.
		Date date = new Date(timestamp);
		String strDate = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault());
		String strCurDate = sdf.format(date);
		String[] array = strCurDate.split("-");
		int yearTemp = Integer.parseInt(array[0]);
		int monthTemp = Integer.parseInt(array[1]);
		int dayTemp = Integer.parseInt(array[2]);

		SimpleDateFormat sdfCurDate = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault());
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String curStrDate = sdfCurDate.format(curDate);
		String[] curArray = curStrDate.split("-");
		int curYearTemp = Integer.parseInt(curArray[0]);
		int curMonthTemp = Integer.parseInt(curArray[1]);
		int curDayTemp = Integer.parseInt(curArray[2]);

		// Tomorrow across a year boundary is recognized only for month 12 day 31 now and month 1
		// day 1 in the timestamp. Otherwise both checks need the same month, and a day difference
		// of exactly -1 means tomorrow, so the two labels never both apply.
		if (curYearTemp <= yearTemp) {
			if (curYearTemp - yearTemp == -1) {
				// 如果是12月31日+1 就是是明天
				if (curDayTemp == 31 && curMonthTemp == 12 && monthTemp == 1 && dayTemp == 1) {
					strDate = LanguageUtil.getLanguage(context, R.string.config_tomorrow);
				}
			} else {
				// 本月的当天
				if (curMonthTemp == monthTemp && curDayTemp == dayTemp) {
					strDate = context.getString(R.string.config_today);
				}
				// 本月的明天
				if (curMonthTemp == monthTemp) {
					if (curDayTemp - dayTemp == -1) {
						strDate = context.getString(R.string.config_tomorrow);
					}
				}
			}
		}
		return strDate;
	}

}
