package com.beldetec.doafavour_user.util;

import android.content.Context;

/**
 * A short toast. Nothing is shown for an empty message or a missing context (a detached
 * fragment's getActivity()).
 */
public class Toast {

    public static void show(Context context, String msg) {
        if (context == null || msg == null || msg.isEmpty()) {
            return;
        }
        android.widget.Toast.makeText(context.getApplicationContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
