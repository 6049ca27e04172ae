/*
 * Builds a white search bar from the view_search_header layout and exposes its single text field,
 * so callers can listen to typing, clear the field and read the trimmed query.
 */
package com.beldetec.doafavour_user.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetec.doafavour_user.R;

public class SearchHeaderView extends LinearLayout {

    /**
     * Set once in init(); every public method goes through this field.
     */
    EditText editText;

    public SearchHeaderView(Context context) {
        super(context);
        init();
    }


    private void init() {
        setBackgroundColor(0xFFFFFFFF);//这里代码设置view背景色
        // Converts 10 dp to pixels for the screen's density; for example, a density of 3.0 gives
        // 30 px, and the cast truncates any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());//dp转换px
        // The inflate has to run before the findViewById call below, or editText would stay null
        // and every public method would throw.
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_header, this, true);//从res加载xml
        setPadding(pad, pad, pad, pad);
        editText = findViewById(R.id.view_search_edit);//编辑框的搜索id
    }


    /**
     * The watcher is also told about clear(), because setText("") changes the text like any other
     * edit.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }


    public void clear() {
        editText.setText("");
    }


    public String getSearchText() {
        // For example, "  tea " comes back as "tea", and input made only of spaces comes back as
        // "".
        return editText.getText().toString().trim();//trim()去除开始结尾的空格
    }

}
