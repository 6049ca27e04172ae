package com.beldetec.doafavour_user.util;

import android.content.Context;

import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.ui.login.LoginActivity;

public class LoginUtils {

    /**
     * Same rule as BaseActivity2.isLogin: an empty token opens the login screen and answers false.
     */
    public static boolean isLogin(Context context) {
        if (UserData.getToken(context).isEmpty()) {
            LoginActivity.start(context);
            return false;
        }
        return true;
    }
}
