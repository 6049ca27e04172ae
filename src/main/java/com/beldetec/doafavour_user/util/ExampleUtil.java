package com.beldetec.doafavour_user.util;

/**
 * JPush tag/alias check.
 */
public class ExampleUtil {

    /**
     * Letters, digits, '_', Chinese characters and @!#$&*+=.| are allowed.
     */
    public static boolean isValidTagAndAlias(String s) {
        return s != null && s.matches("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");
    }
}
