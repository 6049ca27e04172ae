/*
 * Checks that the login, registration and password-reset screens refuse bad input. The
 * AccountSteps helpers drive the screens, StandInServer.lastCode reads the code the server sent to
 * a phone, and direct get calls confirm on the server that a refused step changed nothing. Format
 * and mismatch checks are asserted straight after the click, while refusals that need the server
 * are waited for.
 */
package com.beldetec.doafavour_user.ui.login;

import android.widget.CheckBox;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static com.beldetec.doafavour_user.ui.login.AccountSteps.*;
import static org.junit.Assert.*;

/** Checks the account jobs rest on: phone format, mismatched passwords, wrong code, wrong password. */
public class AccountChecksTest extends AppTestBase {

    /**
     * Builds an 11-digit number: 136 plus eight digits from the clock. A nanoTime/1000 of
     * 1234567890123 leaves 67890123 and so gives 13667890123, and zero-padding keeps the length
     * when the remainder is short.
     */
    private static String freePhone() {
        return String.format("136%08d", System.nanoTime() / 1000 % 100000000L);
    }

    private static RegActivity filledRegistration(String phone, String code, String password, String again) {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.editText_phone, phone);
        type(reg, R.id.editText_code, code);
        type(reg, R.id.reg_pass, password);
        type(reg, R.id.reg_pass_a, again);
        ((CheckBox) reg.findViewById(R.id.reg_agree)).setChecked(true);
        // Toasts are cleared after filling, so the latest toast read later comes only from the
        // submit.
        ShadowToast.reset();
        return reg;
    }

    @Test
    public void phoneFormatIsChecked() {
        // A 10-digit number is refused by the login screen, which stays open.
        LoginActivity login = logIn("1380013800", "123456");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // 23800138000 has 11 digits but starts with 2; requesting a code for it is refused and the
        // code button stays enabled.
        RegActivity reg = filledRegistration("23800138000", "1234", "abc", "abc");
        click(reg.findViewById(R.id.reg_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.findViewById(R.id.reg_code).isEnabled());
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        String phone = freePhone();
        get("code?type=0&phone=" + phone);
        // The real code is used so that only the password mismatch can cause the refusal;
        // afterwards the server still reports the phone as 未注册.
        RegActivity reg = filledRegistration(phone, StandInServer.lastCode(phone), "abc123", "abc124");
        click(reg.findViewById(R.id.button_forget));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(get("login?phone=" + phone).contains("未注册"));

        String user = loggedIn();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.editText_phone, user);
        type(forget, R.id.editText_code, "123456");
        type(forget, R.id.editText_pass, "one111");
        type(forget, R.id.editText_pass_a, "two222");
        click(forget.findViewById(R.id.button_forget));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = freePhone();
        get("code?type=0&phone=" + phone);
        // Picks a code that differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        String wrong = StandInServer.lastCode(phone).equals("000000") ? "111111" : "000000";
        RegActivity reg = filledRegistration(phone, wrong, "abc123", "abc123");
        click(reg.findViewById(R.id.button_forget));
        // This refusal comes from the server, so the toast is waited for.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the failed registration no token is stored and no next screen is started.
        assertTrue(UserData.getToken(reg).isEmpty());
        assertNull(org.robolectric.Shadows.shadowOf(reg).getNextStartedActivity());

        String user = loggedIn();
        // The reset screen is opened with state 1, and a type-1 code is requested for the
        // logged-in user before the wrong code is typed.
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class,
                new android.content.Intent().putExtra("state", 1)).setup().get();
        get("code?type=1&phone=" + user);
        type(forget, R.id.editText_phone, user);
        type(forget, R.id.editText_code, StandInServer.lastCode(user).equals("000000") ? "111111" : "000000");
        type(forget, R.id.editText_pass, "other1");
        type(forget, R.id.editText_pass_a, "other1");
        // Reset again because the earlier registration toast would otherwise satisfy the wait at
        // once.
        ShadowToast.reset();
        click(forget.findViewById(R.id.button_forget));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The server still accepts the old password 123456, so the refused reset changed nothing.
        assertTrue(get("login?phone=" + user + "&password=123456").contains("\"status\":1"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        String phone = loggedIn();
        // The stored user is cleared so the login screen starts without the session that loggedIn
        // created.
        UserData.cleanUser(RuntimeEnvironment.getApplication());
        LoginActivity login = logIn(phone, "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // After the wrong password the token stays empty and the screen stays open.
        assertTrue(UserData.getToken(login).isEmpty());
    }
}
