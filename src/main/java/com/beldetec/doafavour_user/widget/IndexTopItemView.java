/*
 * Builds one horizontal row in code, made of a tinted type label, a single-line content text that
 * takes the spare width, and a time text, then fills it from a news item. buildWith maps the
 * numeric order type to its label, hides the label for unknown types, and returns the same view,
 * so one instance shows one item at a time.
 */
package com.beldetec.doafavour_user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetec.doafavour_user.http.bean.index.IndexTopNewsResponse;

/**
 * 首页顶部滚动消息的一行: [订单类型] 消息内容 时间.
 */
public class IndexTopItemView extends LinearLayout {

    private final TextView type;
    private final TextView content;
    private final TextView time;

    public IndexTopItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, 0, pad, 0);

        type = new TextView(context);
        type.setTextSize(11);
        type.setTextColor(0xFFE8453C);
        type.setBackgroundColor(0xFFFDE6E4);
        type.setPadding(dp(4), dp(1), dp(4), dp(1));
        addView(type, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        content = new TextView(context);
        content.setTextSize(13);
        content.setTextColor(0xFF333333);
        content.setSingleLine(true);
        content.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives content whatever space the type and time views leave, and
        // END ellipsizing shortens a long message instead of pushing the time off the row.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = pad;
        lp.rightMargin = pad;
        addView(content, lp);

        time = new TextView(context);
        time.setTextSize(11);
        time.setTextColor(0xFF999999);
        time.setSingleLine(true);
        addView(time, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float v) {
        // applyDimension returns a float that the cast truncates: 8dp at density 1.5 gives 12
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * 用一条消息填充这一行, 返回自身供 ViewFlipper 添加.
     */
    public View buildWith(IndexTopNewsResponse news) {
        //订单类型 0（帮忙送） 1（帮开车） 2（帮忙买） 3（帮帮我） 4（帮送客） 5（众人帮）
        String name;
        switch (news.getOrderType()) {
            case 0:
                name = "帮忙送";
                break;
            case 1:
                name = "帮开车";
                break;
            case 2:
                name = "帮忙买";
                break;
            case 3:
                name = "帮帮我";
                break;
            case 4:
                name = "帮送客";
                break;
            case 5:
                name = "众人帮";
                break;
            default:
                // Codes outside 0–5 leave name null, which clears the label and hides it below.
                name = null;
                break;
        }
        type.setText(name);
        type.setVisibility(name == null ? GONE : VISIBLE);
        content.setText(news.getMsg());
        // The server's ctime text is shown without reformatting.
        time.setText(news.getCtime());
        return this;
    }
}
