package com.beldetec.doafavour_user.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number and time text. Times picked in the app are written as "yyyy-MM-dd HH:mm" (service times,
 * sent as beginTime/endTime) and "yyyy-MM-dd" (birthday). Server times are read in any of the
 * forms in PATTERNS or as milliseconds.
 */
public class FormatUtils {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    /**
     * A coordinate as plain decimal text with 6 places, e.g. "31.234567" (no exponent, no locale).
     */
    public static String formatCoordinate(double d) {
        return new BigDecimal(d).setScale(6, RoundingMode.HALF_UP).toPlainString();
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * 服务时间, e.g. "2018-06-04 10:00"
     */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", new Date(time));
    }

    /**
     * 生日, e.g. "1990-05-01"
     */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", new Date(time));
    }

    /**
     * The birthday the server sends; the current date when it can't be read.
     */
    public static Date getDate(String birthDay) {
        Date date = parse(birthDay);
        return date != null ? date : new Date();
    }

    /**
     * A server time as "yyyy-MM-dd HH:mm"; text that isn't a time is shown as it is.
     */
    public static String formatServerTime(String ctime) {
        Date date = parse(ctime);
        if (date == null) {
            return ctime == null ? "" : ctime;
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * A server time relative to now: 刚刚, n分钟前, n小时前, then "yyyy-MM-dd HH:mm".
     */
    public static String formatTimeAgo(String ctime) {
        Date date = parse(ctime);
        if (date == null) {
            return ctime == null ? "" : ctime;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes >= 0 && minutes < 1) {
            return "刚刚";
        } else if (minutes >= 1 && minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes >= 60 && minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * Reads a server time; null when the text is none of the known forms.
     */
    static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String s = text.trim();
        if (s.matches("\\d{10,}")) {
            return new Date(Long.parseLong(s));
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
