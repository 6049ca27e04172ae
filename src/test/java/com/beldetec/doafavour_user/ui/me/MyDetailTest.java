/*
 * Reaches MyDetailActivity through the Me tab's logged-in header. The first test shows a profile
 * set directly on the server. The second edits it through PersonMsgActivity with a newly picked
 * and cropped head, then downloads the stored head to compare its bytes with the upload. The third
 * confirms logout, then checks that the token is empty, no screen is started and the Me tab
 * returns to its logged-out view.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.ui.MainActivity;
import com.beldetec.doafavour_user.ui.login.AccountSteps;
import com.beldetec.doafavour_user.ui.login.PersonMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.beldetec.doafavour_user.ui.login.AccountSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My details from the Me tab's header: the server's profile, editing it (with a new head), logging out. */
public class MyDetailTest extends AppTestBase {

    /**
     * me_login is the header shown when logged in; next() returns the detail screen it starts.
     */
    private MyDetailActivity openFromMeTab(ActivityController<MainActivity> main) {
        click(main.get().findViewById(R.id.me_login));
        return next(main.get(), MyDetailActivity.class);
    }

    @Test
    public void myDetailsShowServerProfile() throws Exception {
        // The profile is written on the server before the screen opens, so every field below must
        // come from the server.
        String phone = loggedIn();
        get("user/completeInfo?token=" + UserData.getToken(RuntimeEnvironment.getApplication())
                + "&nickName=" + enc("小李")
                + "&birthDay=2000-01-15&sex=1&signature=" + enc("加油"));
        MyDetailActivity detail = openFromMeTab(AccountSteps.meTab());
        waitUntil(() -> "小李".equals(text(detail, R.id.pm_name_tv)));
        assertEquals(phone, text(detail, R.id.pm_tel_tv));
        assertEquals("2000-01-15", text(detail, R.id.pm_birthday_tv));
        // 2000-01-15 falls in Capricorn (摩羯座), and sex 1 is shown as 男.
        assertEquals("摩羯座", text(detail, R.id.pm_galaxy_tv));
        assertEquals("男", text(detail, R.id.pm_sex_tv));
        assertEquals("加油", text(detail, R.id.pm_sig_tv));
    }

    @Test
    public void editProfileWithNewHead() throws Exception {
        loggedIn();
        ActivityController<MainActivity> main = AccountSteps.meTab();
        MyDetailActivity detail = openFromMeTab(main);
        // Clicking the view with this id starts PersonMsgActivity.
        click(detail.findViewById(23333));
        ActivityController<PersonMsgActivity> screen = Robolectric.buildActivity(PersonMsgActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        // Opened for editing, the screen hides the skip/submit text used after registration.
        assertEquals(View.GONE, screen.get().findViewById(R.id.textView_submit).getVisibility());
        waitUntil(() -> text(screen.get(), R.id.pm_name_tv).length() > 0);
        byte[] image = AccountSteps.pickAndCropHead(screen);
        // The activity is read from the controller only after the head is picked, so it is the
        // current instance.
        PersonMsgActivity edit = screen.get();
        // the re-created screen's profile and the upload have both answered
        waitUntil(() -> RetrofitClient.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // Runs the main-thread work posted by those answers before the head is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView head = edit.findViewById(R.id.pm_head_iv);
        waitUntil(() -> head.getDrawable() != null && head.getDrawable().getClass().getName().startsWith("com.bumptech"));
        type(edit, R.id.pm_name_tv, "新名字");
        click(edit.findViewById(R.id.pm_submit));
        // Success needs both the toast and the screen closing.
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && edit.isFinishing());

        String info = get("user/getUserInfo?token=" + UserData.getToken(edit));
        assertTrue(info, info.contains("\"nickName\":\"新名字\""));
        // Pulls the head URL string out of the profile JSON.
        String headUrl = info.replaceAll("(?s).*\"headUrl\":\"([^\"]+)\".*", "$1");
        try (java.io.InputStream in = new java.net.URL(headUrl).openStream()) {
            java.io.ByteArrayOutputStream kept = new java.io.ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) kept.write(b);
            // The server must store the picked image byte for byte.
            assertArrayEquals(image, kept.toByteArray());
        }
    }

    @Test
    public void logOut() {
        loggedIn();
        ActivityController<MainActivity> main = AccountSteps.meTab();
        MyDetailActivity detail = openFromMeTab(main);
        click(detail.findViewById(R.id.my_detail_exit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms logging out.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(detail.isFinishing());
        assertTrue(UserData.getToken(detail).isEmpty());
        main.pause().resume();
        // There is no event to await when asserting that nothing happens, so one second of
        // wall-clock time is allowed to pass first.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // Without a token no screen may be started, in particular not the login screen that the
        // expired-session path opens.
        assertNull("no login screen pops up", shadowOf(detail.getApplication()).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.me_unlogin).getVisibility());
    }

}
