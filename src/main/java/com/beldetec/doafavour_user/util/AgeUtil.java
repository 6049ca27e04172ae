/*
 * Derives a star-sign name and a whole-year age from a Date, each read through the default
 * Calendar.
 */
package com.beldetec.doafavour_user.util;

import java.util.Calendar;
import java.util.Date;

public class AgeUtil {

    /**
     * START_DAYS[m] is the first day of month m that belongs to the next sign. CONSTELLATIONS has
     * thirteen entries, so index month + 1 stays in range for month 11.
     */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 星座 of a birthday.
     */
    public static String getConstellation(Date birthday) {
        Calendar c = Calendar.getInstance();
        c.setTime(birthday);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Example: month 0, day 20 is not below START_DAYS[0] = 20, so the index is 1; month 11,
        // day 25 gives index 12, which repeats the first name.
        return day < START_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }

    /**
     * Whole years since the birthday; 0 for a date in the future.
     */
    public static int getAgeByBirthday(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one while this year's birthday is still ahead: birth at month 4 day 10 and
        // today at month 4 day 9 turn a difference of 24 into 23.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age < 0 ? 0 : age;
    }
}
