/*
 * Walks a new user through registration and the first profile screen. It opens the agreement page,
 * requests a code with its 60-second countdown, and registers a fresh phone number. It checks the
 * server's record, then uses the profile screen both to skip and to submit a name, sign, sex and
 * birthday. The derived sign and age are checked, and the server profile must hold every submitted
 * field.
 */
package com.beldetec.doafavour_user.ui.login;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StandInServer;

import static com.beldetec.doafavour_user.ui.login.AccountSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register from the login screen, then complete the profile (state 0). */
public class RegisterTest extends AppTestBase {

    @Test
    public void registerThenCompleteProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.button_reg));
        RegActivity reg = next(login, RegActivity.class);
        click(reg.findViewById(R.id.reg_text));
        RegTextActivity agreement = next(reg, RegTextActivity.class);
        // The agreement is a local asset page, not a server page.
        assertEquals("file:///android_asset/reg.html", shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

        // The phone is 137 plus the last eight digits of the microsecond clock, so reruns register
        // a new number. For example, nanoTime 1234567890123456 becomes 1234567890123 µs, and mod
        // 10^8 that is 67890123, giving 13767890123.
        String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000L);
        type(reg, R.id.editText_phone, phone);
        TextView codeButton = reg.findViewById(R.id.reg_code);
        click(codeButton);
        waitUntil(() -> !codeButton.isEnabled());
        // The label starts at 60 seconds and may already have ticked once by the time it is read,
        // so 59 is accepted too.
        assertTrue(codeButton.getText().toString().matches("(60|59)秒"));
        type(reg, R.id.editText_code, StandInServer.lastCode(phone));
        type(reg, R.id.reg_pass, "abc123");
        type(reg, R.id.reg_pass_a, "abc123");
        ((CheckBox) reg.findViewById(R.id.reg_agree)).setChecked(true);
        // The register screen's submit button uses the id button_forget.
        click(reg.findViewById(R.id.button_forget));
        waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        String token = UserData.getToken(reg);
        assertTrue(get("user/getUserInfo?token=" + token).contains("\"phone\":\"" + phone + "\""));
        // Advancing the main looper by 61 seconds runs the whole countdown, after which the button
        // reads its default label and is enabled again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());

        // next() picks up the profile screen that the register screen started after success.
        PersonMsgActivity profile = next(reg, PersonMsgActivity.class);
        // In this mode the submit text offers to skip, and skipping starts MainActivity.
        assertEquals("跳过", text(profile, R.id.textView_submit));
        click(profile.findViewById(R.id.textView_submit));
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The name field fills once the server profile has loaded, so editing waits for it.
        waitUntil(() -> text(profile, R.id.pm_name_tv).length() > 0);
        type(profile, R.id.pm_name_tv, "小王");
        type(profile, R.id.pm_sig_tv, "你好");
        ((RadioButton) profile.findViewById(R.id.pm_sex_man)).setChecked(true);
        // The month is passed as 5 for May, as the formatted 1990-05-21 shows. May 21 falls in
        // Gemini (双子座).
        AccountSteps.pickBirthday(profile, 1990, 5, 21);
        assertEquals("1990-05-21", text(profile, R.id.pm_birthday_tv));
        assertEquals("双子座", text(profile, R.id.pm_galaxy_tv));
        // The expected age is computed the same way the screen must compute it: whole years from
        // the birthday to today.
        assertEquals(String.valueOf(java.time.Period.between(java.time.LocalDate.of(1990, 5, 21), java.time.LocalDate.now()).getYears()),
                text(profile, R.id.pm_age_tv));
        click(profile.findViewById(R.id.pm_submit));
        waitUntil(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        String info = get("user/getUserInfo?token=" + token);
        // The fields are matched as one substring, so the server's field order matters. sex 1
        // corresponds to the man radio button.
        assertTrue(info, info.contains("\"nickName\":\"小王\",\"phone\":\"" + phone + "\",\"birthDay\":\"1990-05-21\",\"sex\":1,\"signature\":\"你好\""));
    }
}
