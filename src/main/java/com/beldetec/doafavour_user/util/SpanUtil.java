/*
 * Styles one TextView's text as two spans, each with its own size and colour.
 */
package com.beldetec.doafavour_user.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpanUtil {

    /**
     * Shows a + b in one TextView, each part with its own size (dp) and colour (a colour resource).
     */
    public static void setTwoPartText(String a, String b, int sizeA, int sizeB, int colorA, int colorB, TextView tv, Context context) {
        SpannableString text = new SpannableString(a + b);
        // The split index is a's length, so a covers [0, end) and b covers [end, length); for a =
        // "¥" and b = "12.00", end is 1.
        int end = a.length();
        // The true flag makes sizeA count in dp rather than pixels; the colour arguments are
        // resource ids resolved through ContextCompat.
        text.setSpan(new AbsoluteSizeSpan(sizeA, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorA)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(sizeB, true), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorB)), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
    }
}
