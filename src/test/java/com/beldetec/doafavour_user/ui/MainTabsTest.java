/*
 * Exercises MainActivity's bottom tabs: switching between Home and Me, shortcuts that open
 * LoginActivity when nobody is logged in, the Service tab's questions leading to TextActivity,
 * fragment reuse after re-creation, and the back-twice exit timing. Tests that need no login only
 * store a city id in UserData. Screens.tap runs the main looper after each click so posted click
 * work and fragment transactions finish before checks.
 */
package com.beldetec.doafavour_user.ui;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.ui.advertisement.TextActivity;
import com.beldetec.doafavour_user.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The tabs, their login checks, the Service tab's questions, re-creation, and exit. */
public class MainTabsTest extends AppTestBase {

    @Test
    public void tabsSwitchAndShortcutsNeedingALoginAskForIt() {
        UserData.getInstance().setCityId(RuntimeEnvironment.getApplication(), 1); // a city, no login
        ActivityController<MainActivity> controller = Screens.startMain();
        MainActivity main = controller.get();
        RadioButton home = main.findViewById(R.id.activity_main_home);

        // Without a login the Order tab starts LoginActivity instead of switching, so Home stays
        // checked.
        main.findViewById(R.id.activity_main_order).performClick();
        Screens.next(main, LoginActivity.class);
        assertTrue(home.isChecked());

        main.findViewById(R.id.activity_main_me).performClick();
        // The Me fragment's views exist only once the tab has been shown, hence the poll.
        waitUntil(() -> main.findViewById(R.id.me_all_order) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_TAG_ME).isVisible());
        // Screens.tap rather than performClick, since the click's work finishes in a posted task.
        Screens.tap(main.findViewById(R.id.me_all_order));
        Screens.next(main, LoginActivity.class);

        home.performClick();
        // Fragment show and hide run as a posted transaction; idling makes the visibility checks
        // reflect the switch.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_TAG_HOME).isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_TAG_ME).isVisible());
        Screens.close(controller);
    }

    @Test
    public void serviceTabListsTheServersQuestionsAndATapShowsTheAnswer() {
        loggedIn();
        ActivityController<MainActivity> controller = Screens.startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.activity_main_service).performClick();
        waitUntil(() -> main.findViewById(R.id.service_l) != null);
        RecyclerView list = main.findViewById(R.id.service_l);
        // Seven rows in all, four of them the server's questions.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 1 + 4 + 1);
        assertEquals("订单可以取消吗？", Screens.rowText(list, 3, R.id.item_main_ser_tv));
        Screens.clickRow(list, 3);
        TextActivity text = Screens.open(TextActivity.class, Screens.next(main, TextActivity.class));
        // The answer text arrives after the screen opens; the title and the fixed "问题详情" heading
        // are then checked.
        waitUntil(() -> Screens.text(text, R.id.text).startsWith("待抢单的订单可随时取消"));
        assertEquals("订单可以取消吗？", Screens.text(text, R.id.title));
        assertEquals("问题详情", Screens.text(text, R.id.textView_title));
        Screens.close(controller);
    }

    /** Re-created on the Me tab (as after a process restore): the restored fragments are reused, not added again. */
    @Test
    public void recreatedScreenKeepsOneFragmentPerTab() {
        UserData.getInstance().setCityId(RuntimeEnvironment.getApplication(), 1);
        ActivityController<MainActivity> controller = Screens.startMain();
        Screens.tap(controller.get().findViewById(R.id.activity_main_me));
        // Destroys and re-creates the activity with its saved state, so the fragment manager
        // restores the existing fragments.
        controller.recreate();
        // Restored fragment transactions run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        // Exactly one of each: adding new tab fragments on top of the restored ones would make
        // this count 2.
        assertEquals(1, fragments.stream().filter(f -> f instanceof HomeFragment).count());
        assertEquals(1, fragments.stream().filter(f -> f instanceof MeFragment).count());
        // The re-created screen keeps the Me tab it was left on.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_TAG_ME).isVisible());
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_TAG_HOME).isVisible());
        Screens.tap(controller.get().findViewById(R.id.activity_main_home));
        Screens.close(controller);
    }

    /** Back after 2 s only warns again. */
    @Test
    public void backTwiceWithinTwoSecondsExits() {
        loggedIn();
        ActivityController<MainActivity> controller = Screens.startMain();
        MainActivity main = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the 2 s window, so the next press counts as a first press again and only
        // warns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // This press is within 2 s of the previous one, so the activity finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        Screens.close(controller);
    }
}
