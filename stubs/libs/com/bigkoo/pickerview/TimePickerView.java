/*
 * Small replacement for Android-PickerView 2.x's TimePickerView (com.bigkoo.pickerview) with only
 * the API this app calls: a dialog at the bottom of the screen with a title, number wheels for
 * year, month, day (and hour, minute for Type.ALL), and the buttons "取消" and "确定". "确定" hands
 * the chosen time (seconds 0) to the OnTimeSelectListener and closes the dialog.
 * setRangeMinute is this app's own addition to the library (HelpBuyActivity): see its comment.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * The picker is an ordinary Dialog holding platform NumberPicker wheels, unlike the library, which
 * draws its own wheel views and adds its picker view over the activity's content view.
 */
public class TimePickerView {

    /**
     * Only these two layouts exist here, while the library's Type also has others, such as
     * HOURS_MINS.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private int startYear = 1900;
    private int endYear = 2100;
    private int minHours = -1;
    private int minMinutes;
    private Date time;
    private String title;
    private OnTimeSelectListener listener;

    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;
    private Calendar earliest;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * 最早可选时间 = 打开选择器时的当前时间 + hours 小时 + minutes 分钟（向上取整到分钟）；
     * 转轮转到更早的时间时会退回到这个时间。HelpBuyActivity 用 (0, 40)：下单时间至少在 40 分钟之后。
     */
    public void setRangeMinute(int hours, int minutes) {
        minHours = hours;
        minMinutes = minutes;
    }

    public void setTime(Date date) {
        time = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(12);

        Calendar c = Calendar.getInstance();
        if (time != null) {
            c.setTime(time);
        }
        if (minHours >= 0) {
            earliest = Calendar.getInstance();
            earliest.add(Calendar.HOUR_OF_DAY, minHours);
            earliest.add(Calendar.MINUTE, minMinutes);
            if (earliest.get(Calendar.SECOND) > 0 || earliest.get(Calendar.MILLISECOND) > 0) {
                earliest.add(Calendar.MINUTE, 1);
            }
            earliest.set(Calendar.SECOND, 0);
            earliest.set(Calendar.MILLISECOND, 0);
            if (c.before(earliest)) {
                c = (Calendar) earliest.clone();
            }
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button("取消");
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setText(title);
        TextView submit = button("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(pad, pad, pad, pad);
        int y = Math.min(Math.max(c.get(Calendar.YEAR), startYear), endYear);
        year = wheel(wheels, startYear, endYear, y, "年");
        month = wheel(wheels, 1, 12, c.get(Calendar.MONTH) + 1, "月");
        day = wheel(wheels, 1, 31, c.get(Calendar.DAY_OF_MONTH), "日");
        if (type == Type.ALL) {
            hour = wheel(wheels, 0, 23, c.get(Calendar.HOUR_OF_DAY), "时");
            minute = wheel(wheels, 0, 59, c.get(Calendar.MINUTE), "分");
        }
        root.addView(wheels);
        fixDays();

        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fixDays();
                keepAfterEarliest();
            }
        };
        year.setOnValueChangedListener(change);
        month.setOnValueChangedListener(change);
        day.setOnValueChangedListener(change);
        if (hour != null) {
            hour.setOnValueChangedListener(change);
            minute.setOnValueChangedListener(change);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(selected().getTime());
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(0xFF057DFF);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        return tv;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setPadding(dp(2), 0, dp(6), 0);
        parent.addView(label);
        return picker;
    }

    /** 日的上限跟着年月变 */
    private void fixDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void keepAfterEarliest() {
        if (earliest == null || !selected().before(earliest)) {
            return;
        }
        year.setValue(earliest.get(Calendar.YEAR));
        month.setValue(earliest.get(Calendar.MONTH) + 1);
        fixDays();
        day.setValue(earliest.get(Calendar.DAY_OF_MONTH));
        if (hour != null) {
            hour.setValue(earliest.get(Calendar.HOUR_OF_DAY));
            minute.setValue(earliest.get(Calendar.MINUTE));
        }
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue(), 0);
        return c;
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
