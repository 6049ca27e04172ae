/*
 * Covers both routes into ForgetActivity: forgot password from the login screen, and change
 * password from the Me tab. The screen's title tells the two modes apart. newPassword fills the
 * shared form (phone, server-issued code, new password twice), submits it and waits for that
 * mode's success toast. onlyNewPasswordWorks then shows that the old password, 123456 as set by
 * loggedIn(), gets the wrong-password toast while the new one finishes the login screen.
 */
package com.beldetec.doafavour_user.ui.login;

import android.app.Activity;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static com.beldetec.doafavour_user.ui.login.AccountSteps.*;
import static org.junit.Assert.*;

/** Forgot password (from Login) and change password (from the Me tab): the new password logs in, the old fails. */
public class PasswordTest extends AppTestBase {

    /** Asks for a code, enters it and the new password twice, submits; waits for the toast. */
    private static void newPassword(ForgetActivity forget, String phone, String password, String toast) {
        type(forget, R.id.editText_phone, phone);
        TextView codeButton = forget.findViewById(R.id.text_code);
        click(codeButton);
        // The code button disables itself once the request is under way, so waiting for that
        // ensures the server has issued a code before lastCode reads it.
        waitUntil(() -> !codeButton.isEnabled());
        type(forget, R.id.editText_code, StandInServer.lastCode(phone));
        type(forget, R.id.editText_pass, password);
        type(forget, R.id.editText_pass_a, password);
        click(forget.findViewById(R.id.button_forget));
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // On success the screen must close itself.
        assertTrue(forget.isFinishing());
    }

    /**
     * logIn returns the login activity it drove. Whether that activity is finishing tells success
     * from failure.
     */
    private static void onlyNewPasswordWorks(String phone, String oldPassword, String newPassword) {
        Activity old = logIn(phone, oldPassword);
        // A wrong password keeps the login screen open and shows the wrong-password toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(old.isFinishing());
        assertTrue(logIn(phone, newPassword).isFinishing());
    }

    @Test
    public void forgotPassword() {
        String phone = loggedIn();
        // cleanUser only needs a Context, so an activity that is built but not set up is enough.
        // This logs out locally before the login screen is created.
        UserData.cleanUser(Robolectric.buildActivity(LoginActivity.class).get());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.button_forget));
        ForgetActivity forget = next(login, ForgetActivity.class);
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.textView_title)).getText().toString());
        newPassword(forget, phone, "newpass1", "找回成功");
        onlyNewPasswordWorks(phone, "123456", "newpass1");
    }

    @Test
    public void changePassword() {
        String phone = loggedIn();
        // meTab() opens MainActivity on the Me tab for the logged-in user, where me_xg opens the
        // change-password mode.
        MainActivity main = AccountSteps.meTab().get();
        click(main.findViewById(R.id.me_xg));
        ForgetActivity change = next(main, ForgetActivity.class);
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.textView_title)).getText().toString());
        newPassword(change, phone, "changed2", "修改成功");
        onlyNewPasswordWorks(phone, "123456", "changed2");
    }
}
