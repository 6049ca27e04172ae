package com.beldetec.doafavour_user.util;

/**
 * Number parsing that answers 0 for text that is not a number.
 */
public class NumberUtils {

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
