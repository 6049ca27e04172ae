/*
 * Drives login end to end through Robolectric against the test server. The first test takes an
 * account from loggedIn() and fills its profile on the server. It then clears the user locally,
 * logs back in from the Me tab's logged-out view, and checks the new token, what a fresh login
 * screen keeps, the push alias and the refreshed Me header. The second test plants a token the
 * server never issued and expects the detail screen to start LoginActivity as a new task.
 */
package com.beldetec.doafavour_user.ui.login;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.ui.MainActivity;
import com.beldetec.doafavour_user.ui.me.MyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static com.beldetec.doafavour_user.ui.login.AccountSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in from the Me tab; an expired session opens the login screen. */
public class LoginTest extends AppTestBase {

    @Test
    public void logInFromMeTab() throws Exception {
        // loggedIn() yields the account's phone. The profile is completed on the server first, so
        // after login the Me header has a name, a signature and a head to show.
        String phone = loggedIn();
        get("user/completeInfo?token=" + UserData.getToken(RuntimeEnvironment.getApplication()) + "&nickName=" + enc("阿明")
                + "&signature=" + enc("早上好") + "&headUrl=images/ad_1.png");
        // Only the local user is cleared, so the Me tab shows its logged-out view while the server
        // account and its password stay usable.
        UserData.cleanUser(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = AccountSteps.meTab();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_unlogin).getVisibility());

        click(main.get().findViewById(R.id.me_unlogin));
        LoginActivity login = next(main.get(), LoginActivity.class);
        type(login, R.id.editText_phone, phone);
        type(login, R.id.editText_password, "123456");
        click(login.findViewById(R.id.button_login));
        // A successful login finishes the screen, so waiting for isFinishing is the signal that
        // the token has been stored.
        waitUntil(login::isFinishing);
        String token = UserData.getToken(login);
        assertTrue(get("user/getUserInfo?token=" + token).contains(phone));
        // the password is neither kept nor filled in again; the phone is
        assertEquals("", UserData.getInstance().getPassword(login));
        // A fresh login screen shows what was kept from the last login: the phone but no password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, text(again, R.id.editText_phone));
        assertEquals("", text(again, R.id.editText_password));
        // The push alias must equal the session token.
        assertEquals(token, JPushInterface.lastAlias);

        // The Me tab shows the logged-in view only after a pause/resume cycle. The name arrives
        // asynchronously, hence the waitUntil.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_login).getVisibility());
        waitUntil(() -> "阿明".equals(text(main.get(), R.id.me_name)));
        assertEquals("早上好", text(main.get(), R.id.me_sig));
        ImageView head = main.get().findViewById(R.id.me_head);
        // The head counts as loaded only once the ImageView holds a drawable whose class comes
        // from the com.bumptech image library.
        waitUntil(() -> head.getDrawable() != null && head.getDrawable().getClass().getName().startsWith("com.bumptech"));
    }

    @Test
    public void expiredSessionOpensLogin() {
        loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        // Only the local token changes, so the detail screen's request carries a token the server
        // has never issued.
        UserData.getInstance().setToken(app, "expired", true);
        Robolectric.buildActivity(MyDetailActivity.class).setup();
        // The login screen is started after an asynchronous response, so the test polls for a
        // started activity instead of checking at once.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The start is seen on the application rather than on an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK for such starts.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(Robolectric.buildActivity(LoginActivity.class, intent).setup().get());
    }
}
