/*
 * Density conversion and screen width, read from the display metrics.
 */
package com.beldetec.doafavour_user.util;

import android.content.Context;

public class UiUtils {

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, which
        // becomes 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
