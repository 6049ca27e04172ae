package com.beldetec.doafavour_user.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file. init keeps the application context, so reads and writes work
 * even when a caller's own context is gone (a detached fragment's getActivity()).
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "doafavour_user";
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(Context context) {
        Context c = sContext != null ? sContext : context;
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
