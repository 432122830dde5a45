/*
 * Formats, parses and does arithmetic on dates through SimpleDateFormat and Calendar in the
 * default time zone and locale. Each call builds its own formatter or Calendar, so no mutable
 * state is shared between threads.
 */
package com.fenrovex.rentcarall.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期公共方法
 */
public class DateUtil {

    /**
     * Text of Date.toString(), tried after the DateStyle patterns when no style is given.
     */
    private static final String DATE_TO_STRING_PATTERN = "EEE MMM dd HH:mm:ss zzz yyyy";

    /**
     * Indexed by getWeekIndex's 1 to 7, with Monday at 1. Index 0 also holds Sunday's name, so
     * both 0 and 7 give Sunday.
     */
    private static final String[] WEEK_CHINESE = {"日", "一", "二", "三", "四", "五", "六", "日"};

    /**
     * 日期转字符串，date 为空时返回 null
     */
    public static String DateToString(Date date, DateStyle dateStyle) {
        if (date == null || dateStyle == null) {
            return null;
        }
        return new SimpleDateFormat(dateStyle.getValue(), Locale.getDefault()).format(date);
    }

    /**
     * 字符串转日期，月、日、时、分可不补0（如 "2024-3-5 9:7:00"）；无法解析时返回 null
     */
    public static Date StringToDate(String date, DateStyle dateStyle) {
        if (TextUtils.isEmpty(date) || dateStyle == null) {
            return null;
        }
        try {
            // This formatter stays lenient and reads only a prefix. With YYYY_MM_DD, a text that
            // also carries a time still parses, and the time is ignored.
            return new SimpleDateFormat(dateStyle.getValue(), Locale.getDefault()).parse(date.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 字符串转日期，自动识别格式（各 DateStyle 及 Date.toString() 的格式）；无法解析时返回 null
     */
    public static Date StringToDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String text = date.trim();
        // Each style here is non-lenient and must consume the whole text. A bare "09:07" fails the
        // three longer patterns and matches HH_MM, giving 09:07 on the epoch day.
        for (DateStyle style : DateStyle.values()) {
            Date d = parseWhole(text, new SimpleDateFormat(style.getValue(), Locale.getDefault()));
            if (d != null) {
                return d;
            }
        }
        // Uses Locale.US because Date.toString() writes English day and month names whatever the
        // default locale is.
        return parseWhole(text, new SimpleDateFormat(DATE_TO_STRING_PATTERN, Locale.US));
    }

    /**
     * A pattern counts only when it reads the whole text, so "yyyy-MM-dd" does not take the date
     * part of a longer text.
     */
    private static Date parseWhole(String text, SimpleDateFormat format) {
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date d = format.parse(text, position);
        // parse returns null on failure instead of throwing. The index check rejects a match that
        // stops before the end of the text.
        if (d != null && position.getIndex() == text.length()) {
            return d;
        }
        return null;
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Every helper below goes through this method, so a null date throws NullPointerException
        // here.
        calendar.setTime(date);
        return calendar;
    }

    public static int getYear(Date date) {
        return toCalendar(date).get(Calendar.YEAR);
    }

    /**
     * 月份，1-12
     */
    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, hence the +1.
        return toCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return toCalendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return toCalendar(date).get(Calendar.MINUTE);
    }

    public static Date addMinute(Date date, int minutes) {
        Calendar calendar = toCalendar(date);
        // Calendar.add carries into larger fields: 23:50 plus 20 minutes gives 00:10 on the next
        // day. Negative amounts go backwards.
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    public static Date addDay(Date date, int days) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 星期序号：周一为1 ... 周日为7
     */
    public static int getWeekIndex(Date date) {
        int dayOfWeek = toCalendar(date).get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday maps to 7 and the other
        // days shift down by one, so Monday's 2 becomes 1.
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    /**
     * 星期序号的中文名称（1 "一" ... 7 "日"，0 也为 "日"）
     */
    public static String getWeekChinese(int weekIndex) {
        if (weekIndex < 0 || weekIndex >= WEEK_CHINESE.length) {
            return "";
        }
        return WEEK_CHINESE[weekIndex];
    }

    /**
     * 两个时间相差的分钟数（date 减 beginDate）
     */
    public static long getIntervalMinutes(Date date, Date beginDate) {
        // Integer division truncates toward zero: 90 seconds gives 1, and minus 90 seconds gives
        // -1.
        return (date.getTime() - beginDate.getTime()) / (60 * 1000);
    }

    /**
     * 当天的 23:59:59
     */
    public static Date getDayEndTime(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // Milliseconds are zeroed, so a time such as 23:59:59.500 on the same day is later than
        // the returned value.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
