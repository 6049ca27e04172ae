/*
 * An EditText that drops emoji code points from typed or pasted text and keeps the layout's own
 * filters. Every constructor calls init, which appends the emoji filter after the existing ones.
 * The filter walks each inserted range one code point at a time and asks isEmoji whether to drop
 * each one.
 */
package com.beldetec.doafavour_user.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情符号的输入框. 其他字符(汉字, 字母, 数字, 标点)原样保留.
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 保留 XML 里已有的过滤器(如 maxLength), 再加上表情过滤
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    /**
     * 是否是表情用到的字符: 补充平面的表情区, 杂项符号和装饰符号, 以及拼接用的 ZWJ 和变体选择符.
     */
    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
                || codePoint == 0x200D
                || codePoint == 0x20E3
                || codePoint == 0xFE0F;
    }

    private static class EmojiFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // sb stays null until the first emoji, so text without emoji is never copied and is
            // accepted as it is.
            StringBuilder sb = null;
            int i = start;
            while (i < end) {
                // codePointAt joins a surrogate pair, so an emoji stored as two chars is tested
                // and skipped as one unit.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (sb == null) {
                        // On the first emoji the text before it is copied, and later non-emoji
                        // runs are appended: "ab😀c" becomes "abc".
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(source, i, i + len);
                }
                i += len;
            }
            // null 表示原样接受
            return sb == null ? null : sb.toString();
        }
    }
}
