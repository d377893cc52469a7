/*
 * Static helpers that compare millisecond timestamps with the current time and format them as
 * text. Comparisons use Calendar in the default time zone and locale. The formatters use
 * SimpleDateFormat with the default locale, so results depend on device settings.
 * millionSeconds2StringColon turns a duration into an hours:minutes:seconds string.
 */
package com.selvaRel.continuedialer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {

  /**
   * This is 86,400,000 ms, and the int product fits before it is widened to long.
   */
  private static final long ONE_DAY = 24 * 3600 * 1000;
  private static final long CHAT_TIME_SPAN = 3 * 60 * 1000;

  // 判断两个时间的间隔是否不超过一天
  public static boolean isSameDay(long date0, long date1) {
    // A second time of zero counts as unset, so it never matches.
    if (date1 == 0)
      return false;

    // Either order: times one day and 1 ms apart give false.
    return (Math.abs(date0 - date1) <= ONE_DAY);
  }

  // 判断是否是当天
  public static boolean isToday(long date) {
    Calendar thisTime = Calendar.getInstance();
    thisTime.setTimeInMillis(System.currentTimeMillis());
    Calendar timeof = Calendar.getInstance();
    timeof.setTimeInMillis(date);

    int years = timeof.get(Calendar.YEAR);
    // Both the year and the day of year must match, so the same day in another year gives false.
    if (years == thisTime.get(Calendar.YEAR)) {
      int day = timeof.get(Calendar.DAY_OF_YEAR) - thisTime.get(Calendar.DAY_OF_YEAR);
      if (day == 0) {
        return true;
      } else {
        return false;
      }
    }

    return false;
  }

  // 判断是否是昨天
  public static boolean isYesterday(long date) {
    Calendar thisTime = Calendar.getInstance();
    thisTime.setTimeInMillis(System.currentTimeMillis());
    // Yesterday's date, so 31 Dec checked on 1 Jan is found too.
    thisTime.add(Calendar.DAY_OF_YEAR, -1);
    Calendar timeOf = Calendar.getInstance();
    timeOf.setTimeInMillis(date);

    int years = timeOf.get(Calendar.YEAR);
    if (years == thisTime.get(Calendar.YEAR)) {
      int day = timeOf.get(Calendar.DAY_OF_YEAR) - thisTime.get(Calendar.DAY_OF_YEAR);
      if (day == 0) {
        return true;
      } else {
        return false;
      }
    }
    return false;
  }

  // 判断是否与今天同周
  public static boolean isSameWeekWithToday(long time) {
    Calendar thisTime = Calendar.getInstance();
    Calendar targetTime = Calendar.getInstance();
    thisTime.setTimeInMillis(System.currentTimeMillis());
    targetTime.setTimeInMillis(time);

    int thisWeek = thisTime.get(Calendar.WEEK_OF_YEAR);
    int targetWeek = targetTime.get(Calendar.WEEK_OF_YEAR);

    // Times of one week are less than 8 days apart; the same week number in another year is not.
    // Week limits follow the default locale's first day of week.
    if (thisWeek == targetWeek && Math.abs(thisTime.getTimeInMillis() - time) < 8 * ONE_DAY)
      return true;

    return false;
  }

  public static boolean isNotSameAmPm(long time) {
    Calendar calendar = Calendar.getInstance();

    calendar.setTimeInMillis(time);
    int amPmTime = calendar.get(Calendar.AM_PM);

    calendar.setTimeInMillis(System.currentTimeMillis());
    int thisAmpmTime = calendar.get(Calendar.AM_PM);

    // True when the time and now fall in different halves of the day, whatever the date.
    return (amPmTime != thisAmpmTime);
  }

  public static String getTimeStringDetail(long time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    return sdf.format(time);
  }

  public static String getSimpleTimeStringDetail(long time) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(time);
  }

  // 时间格式成hh：MM
  public static String getHourAndMinute(long time, boolean withAmPm) {
    SimpleDateFormat sdf = null;
    if (withAmPm) {
      // HH keeps the 24-hour clock, so the AM/PM marker comes before a 24-hour time.
      sdf = new SimpleDateFormat("a HH:mm");
    } else {
      sdf = new SimpleDateFormat("HH:mm");
    }
    return sdf.format(time);
  }

  // 时间格式成周＋hh：MM
  public static String getWeekHourAndMinute(long time) {
    // EEEE gives the full weekday name in the default locale.
    SimpleDateFormat s = new SimpleDateFormat("EEEE HH:mm");
    return s.format(time);
  }

  // 时间格式成周
  public static String getSimpleWeek(long time) {
    SimpleDateFormat s = new SimpleDateFormat("EEEE");
    return s.format(time);
  }

  // 毫秒转 :作为分割的时间格式
  public static String millionSeconds2StringColon(long time) {
    long hour = 0, minute = 0, second = 0;
    // Zero or negative durations print as all zeros.
    if (time <= 0) {
      return "00:00:00";
    } else {
      long ss = time / 1000;
      if (ss > 0) {
        // For 3,725,000 ms, ss is 3725, hour is 1, minute is (3725 - 3600) / 60 = 2 and second is
        // 5, giving 01:02:05.
        hour = ss / 60 / 60;
        minute = (ss - hour * 60 * 60) / 60;
        second = ss % 60;
      } else {
        // A positive time under one second is shown as 00:00:01 rather than zero.
        second = 1;
      }
      // %02d sets only a minimum width, so 100 or more hours prints every digit.
      return String.format("%1$02d:%2$02d:%3$02d", hour, minute, second);
    }
  }
}
