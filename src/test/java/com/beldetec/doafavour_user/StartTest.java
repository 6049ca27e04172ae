package com.beldetec.doafavour_user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beldetec.doafavour_user.ui.MainActivity;
import com.beldetec.doafavour_user.ui.advertisement.GuideActivity;
import com.beldetec.doafavour_user.ui.advertisement.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as Android runs it: BaseApplication and the manifest's launcher, the version check, the 2 s
 * splash, the guide on a first launch, MainActivity and its tabs, Home with the stand-in server's data. The test
 * plays the host only (opens the activities the app asks for, answers the permission dialog as a user granting
 * it, gives the device a position in Beijing, lets time pass) and writes a PNG of each screen to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTestBase {

    private ActivityController<? extends Activity> current;

    @Test
    public void firstLaunchGoesThroughSplashAndGuideToHomeWithTheServersData() throws Exception {
        orderPlacedBySomeone();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        devicePositionInBeijing();

        // Taken before the launch: creating the launcher lets some time pass, and the version check may answer in it.
        long splashStart = SystemClock.uptimeMillis();
        Activity launcher = launch();
        assertTrue(launcher instanceof LauncherActivity);
        screen(launcher, "1-splash");
        Activity guide = follow(launcher);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(SystemClock.uptimeMillis() - splashStart >= 2000);
        assertTrue(launcher.isFinishing());
        screen(guide, "2-guide-first-page");

        // Only the last of the four pages goes on.
        ViewPager pager = guide.findViewById(R.id.id_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pageImage(pager).performClick();
        pass(100);
        assertNull(shadowOf(guide).peekNextStartedActivity());
        pager.setCurrentItem(3);
        pass(1000);
        screen(guide, "3-guide-last-page");
        pageImage(pager).performClick();
        Activity main = follow(guide);
        assertTrue(main instanceof MainActivity);

        // The first launch has no city: the app asks for the location permission; the user grants it.
        grantRequestedPermission(main);
        TextView area = main.findViewById(R.id.area);
        waitUntil(() -> "北京".equals(area.getText().toString()) && UserData.getInstance().getCityId(main) == 1);

        // Home: the server's banner, its latest orders and its businesses.
        ViewGroup banner = main.findViewById(R.id.home_head_banner);
        ViewPager bannerPager = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pageImage(bannerPager) != null && pageImage(bannerPager).getDrawable() != null);
        assertEquals(count(get("adInfo/getAdInfoList"), "\"adId\""), bannerPager.getAdapter().getCount());
        ViewFlipper latest = main.findViewById(R.id.index_top_view_switcher);
        waitUntil(() -> latest.getChildCount() > 0 && shows(latest, "发布了帮忙送订单"));
        screen(main, "4-home");
        View list = main.findViewById(R.id.fragment_main_list);
        list.scrollBy(0, list.getHeight() / 2);
        waitUntil(() -> shows(list, "花语鲜花店") && shows(list, "鲜丰果蔬"));
        screen(main, "5-home-businesses");

        // The four tabs; the order tab wants a login first.
        int[] tabs = {R.id.activity_main_home, R.id.activity_main_order, R.id.activity_main_service, R.id.activity_main_me};
        for (int id : tabs) {
            assertTrue(main.findViewById(id).isShown());
        }
        main.findViewById(R.id.activity_main_service).performClick();
        pass(100);
        screen(main, "6-tab-service");
        main.findViewById(R.id.activity_main_me).performClick();
        pass(100);
        screen(main, "7-tab-me");
        assertNull(shadowOf(main).peekNextStartedActivity());
        main.findViewById(R.id.activity_main_order).performClick();
        pass(100);
        assertTrue(((RadioButton) main.findViewById(R.id.activity_main_home)).isChecked());
        assertEquals("com.beldetec.doafavour_user.ui.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondLaunchGoesStraightToMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        Activity launcher = launch();
        Activity main = follow(launcher);
        assertTrue(main instanceof MainActivity);
        assertTrue(((RadioButton) main.findViewById(R.id.activity_main_home)).isChecked());
    }

    // ---- the host's part ----

    /** Starts the manifest's launcher activity, as the home screen does. */
    private Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup();
            return current.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass until the activity starts another, opens that one and stops (or destroys) the old one. */
    private Activity follow(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        ActivityController<? extends Activity> old = current;
        Activity next = open(shadowOf(from).getNextStartedActivity());
        old.pause().stop();
        if (from.isFinishing()) {
            old.destroy();
        }
        return next;
    }

    /** Answers the app's permission request as a user granting it. */
    private static void grantRequestedPermission(Activity activity) {
        waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The system's permission dialog, which the activity started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private static void devicePositionInBeijing() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static void pass(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    private static void screen(Activity activity, String name) throws Exception {
        pass(1000);
        View decor = activity.getWindow().getDecorView();
        // Drawable state transitions (the radio buttons' animations) get no frames here: show their end state.
        decor.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- reading the screen ----

    /** The image of the pager's current page (null before the pager has laid out its pages). */
    private static ImageView pageImage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (Math.abs(page.getLeft() - pager.getScrollX()) < pager.getWidth() / 2) {
                return page instanceof ImageView ? (ImageView) page : (ImageView) ((ViewGroup) page).getChildAt(0);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return at[1] + view.getHeight() > 0 && at[1] < view.getRootView().getHeight();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    /** Set-up outside the app: another user has placed and paid an order, so Home has a latest order to show. */
    private static void orderPlacedBySomeone() throws Exception {
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000L);
        get("code?type=0&phone=" + phone);
        String token = get("register?phone=" + phone + "&code=" + stubserver.StandInServer.lastCode(phone)
                + "&password=123456&repassword=123456&cityCode=131").replaceAll("(?s).*\"token\":\"([^\"]+)\".*", "$1");
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + "release/helpSend?cityId=1&isPay=1&payType=2&amount=5&beginAddress=x&endAddress=y").openConnection();
        c.setRequestProperty("token", token);
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            assertTrue(s.useDelimiter("\\A").next().contains("\"status\":1"));
        }
    }
}
