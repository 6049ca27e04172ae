/*
 * Validates phone text; matches needs the whole string to fit, so spaces or a country prefix fail.
 */
package com.beldetec.doafavour_user.util;

public class StringUtils {

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
