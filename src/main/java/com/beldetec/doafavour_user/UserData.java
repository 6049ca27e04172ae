package com.beldetec.doafavour_user;

import android.content.Context;

import com.beldetec.doafavour_user.util.SharedPreferencesUtil;

/**
 * The signed-in user and the chosen city, kept in the app's preferences.
 * <p>
 * An empty token means logged out. Two city names are kept apart: "city" is the one chosen from
 * the server's city list (shown on the home page), "cityName" and "cityCode" come from the last
 * location fix (sent on registration).
 */
public class UserData {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CITY_ID = "cityId";
    private static final String KEY_CITY = "city";
    private static final String KEY_CITY_NAME = "cityName";
    private static final String KEY_CITY_CODE = "cityCode";

    private static final UserData INSTANCE = new UserData();

    private UserData() {
    }

    public static UserData getInstance() {
        return INSTANCE;
    }

    /**
     * Never null: "" when logged out.
     */
    public static String getToken(Context context) {
        return SharedPreferencesUtil.getString(context, KEY_TOKEN, "");
    }

    /**
     * @param isLogin true stores the token as the logged-in user's; false logs out
     */
    public void setToken(Context context, String token, boolean isLogin) {
        if (isLogin && token != null) {
            SharedPreferencesUtil.putString(context, KEY_TOKEN, token);
        } else {
            SharedPreferencesUtil.remove(context, KEY_TOKEN);
        }
    }

    /**
     * Logout: forgets the token and the password. The phone stays to pre-fill the login screen.
     */
    public static void cleanUser(Context context) {
        SharedPreferencesUtil.remove(context, KEY_TOKEN);
        SharedPreferencesUtil.remove(context, KEY_PASSWORD);
    }

    public String getPhone(Context context) {
        return SharedPreferencesUtil.getString(context, KEY_PHONE, "");
    }

    public void setPhone(Context context, String phone) {
        SharedPreferencesUtil.putString(context, KEY_PHONE, phone);
    }

    public String getPassword(Context context) {
        return SharedPreferencesUtil.getString(context, KEY_PASSWORD, "");
    }

    public void setPassword(Context context, String password) {
        SharedPreferencesUtil.putString(context, KEY_PASSWORD, password);
    }

    /**
     * 0 = no city chosen yet.
     */
    public int getCityId(Context context) {
        return SharedPreferencesUtil.getInt(context, KEY_CITY_ID, 0);
    }

    public void setCityId(Context context, int cityId) {
        SharedPreferencesUtil.putInt(context, KEY_CITY_ID, cityId);
    }

    public String getCity(Context context) {
        return SharedPreferencesUtil.getString(context, KEY_CITY, null);
    }

    public void setCity(Context context, String city) {
        SharedPreferencesUtil.putString(context, KEY_CITY, city);
    }

    public String getCityName(Context context) {
        return SharedPreferencesUtil.getString(context, KEY_CITY_NAME, null);
    }

    public void setCityName(Context context, String cityName) {
        SharedPreferencesUtil.putString(context, KEY_CITY_NAME, cityName);
    }

    public String getCityCode(Context context) {
        return SharedPreferencesUtil.getString(context, KEY_CITY_CODE, null);
    }

    public void setCityCode(Context context, String cityCode) {
        SharedPreferencesUtil.putString(context, KEY_CITY_CODE, cityCode);
    }
}
