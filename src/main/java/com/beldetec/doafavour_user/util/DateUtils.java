package com.beldetec.doafavour_user.util;

import java.util.Date;

public class DateUtils {

    /**
     * Reads a server time (see FormatUtils). Never null: unreadable text gives the epoch, so a time check
     * against it counts as long past.
     */
    public static Date stringToDate(String text) {
        Date date = FormatUtils.parse(text);
        return date != null ? date : new Date(0);
    }
}
