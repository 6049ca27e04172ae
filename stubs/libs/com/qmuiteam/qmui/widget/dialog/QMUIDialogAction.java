/*
 * Small replacement for QMUI 1.x's QMUIDialogAction (com.qmuiteam.qmui.widget.dialog), as this app
 * uses it: one button of a QMUIDialog (icon, text, kind) and its click listener.
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    /** 危险操作（如删除），按钮文字显示成红色 */
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        /** index：这个按钮在对话框按钮里的序号 */
        void onClick(QMUIDialog dialog, int index);
    }

    final int iconRes;
    final CharSequence text;
    final int prop;
    final ActionListener listener;

    QMUIDialogAction(int iconRes, CharSequence text, int prop, ActionListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }
}
