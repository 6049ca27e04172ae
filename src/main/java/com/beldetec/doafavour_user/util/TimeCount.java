/*
 * Disables a TextView and counts down 60 seconds on it, one second at a time, then restores the
 * label and re-enables it.
 */
package com.beldetec.doafavour_user.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount {
    public static void count(final TextView tv) {
        tv.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 45300 ms left shows as 45 followed by
                // the seconds suffix.
                tv.setText((int) millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv.setText("获取验证码");
                tv.setEnabled(true);
            }
        }.start();
    }
}
