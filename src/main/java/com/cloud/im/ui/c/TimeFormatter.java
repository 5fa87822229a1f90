/*
 * Turns message timestamps into short display strings chosen by how far back they lie: "just now"
 * or a clock time for today, "yesterday", a weekday within the week, and otherwise an M/d/yy date.
 * It also tells whether two timestamps fall within 30 seconds of each other.
 */
package com.cloud.im.ui.c;

import android.content.Context;

import com.cloud.im.ui.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeFormatter {
	/**
	 * 30秒内的信息，视作“几乎同时”发送（或接收）的。
	 * */
	private final static long FEW_TIME = 1000L * 30;

	/**
	 * 格式化给定时间戳为易读的文本日期.
	 *
	 * @param context  Context
	 * @param timeMillis 待格式化的时间戳(毫秒)
	 * @return 格式化后的文本形式日期
	 * */
	public static String formatTime(Context context, long timeMillis) {
		return formatDateAuto(context, new Date(timeMillis), true);
	}

	/**
	 * 获取指定时间的格式化字符串：今天显示“刚刚”或时间，昨天显示“昨天”，
	 * 一周内显示星期，其余显示日期.
	 *
	 * @param context  Context
	 * @param gmtDate  时间
	 * @param needTime 是否需要显示时间
	 * @return 格式化后的时间串，格式将因时间而异
	 */
	public static String formatDateAuto(Context context, Date gmtDate, boolean needTime) {

		// Stays empty if anything below throws, so callers get "" rather than an exception.
		String time = "";

		try {
			// 当前时间
			GregorianCalendar cal_now = new GregorianCalendar();
			cal_now.setTime(new Date());
			int nowYear = cal_now.get(Calendar.YEAR);
			int nowMonth = cal_now.get(Calendar.MONTH) + 1;
			int nowDay = cal_now.get(Calendar.DAY_OF_MONTH);

			// 要显示时间的时间
			GregorianCalendar cal_time = new GregorianCalendar();
			cal_time.setTime(gmtDate);
			int timeYear = cal_time.get(Calendar.YEAR);
			int timeMonth = cal_time.get(Calendar.MONTH) + 1;
			int timeDay = cal_time.get(Calendar.DAY_OF_MONTH);


			// Appended only to the yesterday, weekday and date forms; today's form always shows
			// HH:mm whatever needTime says.
			String timeString = (needTime ? (" " + formatDate(gmtDate, "HH:mm")) : "");

			if (nowYear == timeYear) {
				// 当前年内的时间

				long timeDiff = cal_now.getTimeInMillis() - cal_time.getTimeInMillis();
				boolean isToday = true;

				if (nowMonth != timeMonth || nowDay != timeDay) {
					// 当前年内中的其它日期时间

					isToday = false;

					// 昨天
					GregorianCalendar yesterday = new GregorianCalendar();
					yesterday.add(Calendar.DAY_OF_MONTH, -1);

					// 前天
					GregorianCalendar beforeyes = new GregorianCalendar();
					beforeyes.add(Calendar.DAY_OF_MONTH, -2);


					// Month and day are compared with yesterday's, which also covers the first day
					// of a month.
					if (timeMonth == (yesterday.get(Calendar.MONTH) + 1) && timeDay == yesterday.get(Calendar.DAY_OF_MONTH)) {
						// 昨天
						time = context.getString(ResourceIds.StringRes.yesterday) + timeString;
					} else {
						// 一周内
						if (timeDiff / (1000L * 3600 * 24) < 7) {
							// This branch runs when fewer than seven whole 24-hour periods have
							// passed. A gap of 4 days 23 hours counts as 4, so a date up to about
							// a week back shows its weekday name.
							String week[] = new String[]{context.getString(ResourceIds.StringRes.date_sunday),
									context.getString(ResourceIds.StringRes.date_monday),
									context.getString(ResourceIds.StringRes.date_tuesday),
									context.getString(ResourceIds.StringRes.date_wednesday),
									context.getString(ResourceIds.StringRes.date_thursday),
									context.getString(ResourceIds.StringRes.date_friday),
									context.getString(ResourceIds.StringRes.date_saturday)
							};
							int dayWeek = cal_time.get(Calendar.DAY_OF_WEEK);
							// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus
							// one into the Sunday-first array.
							time = week[dayWeek - 1] + timeString;
						} else {
							time = formatDate(gmtDate, "M/d/yy")+ timeString;
						}
					}
				}

				if (isToday) {
					// 当前时间内

					// 1分钟内的，返回“刚刚”
					if (timeDiff < 60000L) {
						// A time later today gives a negative difference and also shows "just
						// now".
						time = context.getString(ResourceIds.StringRes.just_now);
					}
					// 非1分钟内的，返回时间
					else {
						// -- 在当前年内的话，而且如果是同一天就就直接如：
						// 10:30这种形式显示

						time = formatDate(gmtDate, "HH:mm");
					}
				}
			} else {
				// 不是当前年的时间，显示日期

				time = formatDate(gmtDate, "M/d/yy") + timeString;
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("【DEBUG-getTimeStringAutoShort】计算出错：" + e.getMessage()
					+ " 【NO】");
		}

		return time;
	}



	/**
	 * 格式化指定的日期为字串.
	 * 
	 * @param val     要格式化的日期
	 * @param pattern 格式化匹配
	 * @return 格式后的日期字串
	 */
	public static String formatDate(Date val, String pattern) {

		try {
			SimpleDateFormat sdfFormat = new SimpleDateFormat(pattern);
			// Formats in the device's current time zone.
			sdfFormat.setTimeZone(TimeZone.getDefault());
			return sdfFormat.format(val);
		} catch (Exception ex) {
			return "";
		}
	}


	/**
	 * 判断两个时间戳（毫秒）之间是否相距很近（30秒）.
	 *
	 * @param time1 时间戳1:毫秒
	 * @param time2 时间戳2:毫秒
	 * @return 如果相距很近（指30秒之内），返回true，否则返回false.
	 */
	public static boolean isRecent(long time1, long time2) {
		// Uses the signed difference: time1=50000 and time2=30000 give 20000, so true. Any time1
		// earlier than time2 is also true.
		return (time1 - time2 < FEW_TIME);
	}

}
