/*
 * Tests how the app sets its push alias: after a login through LoginActivity the recorded alias
 * equals the new token with the single tag "user", and BaseApplication.setAlias skips empty or
 * rejected strings while passing others on unchanged.
 */
package com.beldetec.doafavour_user;

import android.widget.EditText;

import com.beldetec.doafavour_user.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The push alias: set at login to the user's token with the tag "user"; invalid aliases are skipped. */
public class PushAliasTest extends AppTestBase {

    @Before
    public void noAliasYet() {
        // The push library keeps the last alias and tags in static fields; clearing them makes
        // each test start with nothing recorded.
        JPushInterface.lastAlias = null;
        JPushInterface.lastTags = null;
    }

    @Test
    public void loginSetsTokenAsPushAliasWithUserTag() {
        String phone = loggedIn();
        String oldToken = UserData.getToken(RuntimeEnvironment.getApplication());
        // Emptying the stored token means any token read after the click can only come from the
        // login, and it must differ from the one registration gave.
        UserData.getInstance().setToken(RuntimeEnvironment.getApplication(), "", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.editText_password)).setText("123456");
        login.findViewById(R.id.button_login).performClick();
        waitUntil(() -> JPushInterface.lastAlias != null);

        String token = UserData.getToken(RuntimeEnvironment.getApplication());
        assertNotEquals(oldToken, token);
        assertEquals(token, JPushInterface.lastAlias);
        assertEquals(Collections.singleton("user"), JPushInterface.lastTags);
    }

    @Test
    public void emptyOrInvalidAliasIsSkippedValidOneIsSet() {
        // None of these three may reach the push library, so lastAlias must stay null.
        BaseApplication.setAlias("");
        BaseApplication.setAlias("ab-12");
        BaseApplication.setAlias("user 12");
        assertNull(JPushInterface.lastAlias);

        // Chinese letters, an underscore, @ and dots are accepted, and the alias arrives exactly
        // as given.
        BaseApplication.setAlias("用户_12@a.b");
        assertEquals("用户_12@a.b", JPushInterface.lastAlias);
        assertEquals(Collections.singleton("user"), JPushInterface.lastTags);
    }
}
