/*
 * Covers how MainActivity settles the user's city: it asks for fine location with request code
 * 1000, reads the "network" fix that locateAt plants in the shadow LocationManager, and stores the
 * city the server matches in UserData. Without a city it shows a dialog leading to
 * CityListActivity. Further tests cover a lookup cut by a pause and then resumed, and picking a
 * city from the list, whose result is passed back to MainActivity by hand with receiveResult.
 * Permissions are granted or denied on the shadow application before the activity's callback is
 * called directly, as Robolectric shows no system prompt.
 */
package com.beldetec.doafavour_user.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** First launch: the city from the location fix, and choosing a city from the list. */
public class LocationCityTest extends AppTestBase {
    /**
     * Robolectric's application for the current test, used for system services, permissions and
     * UserData.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Makes the fix the last known location of the "network" provider; the test delivers no other
     * location updates.
     */
    private void locateAt(double lat, double lng) {
        Location fix = new Location("network");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("network", fix);
    }

    @Test
    public void grantedFixInBeijingStoresTheCityAndLoadsItsFeed() {
        locateAt(39.9087, 116.3975);
        ActivityController<MainActivity> controller = Screens.startMain();
        MainActivity main = controller.get();
        // The progress dialog is already up while the permission answer is pending.
        assertTrue(Screens.waiting());
        // 1000 is MainActivity's request code; the callback two lines down must pass the same code
        // to be handled.
        assertEquals(1000, shadowOf(main).getLastRequestedPermission().requestCode);
        // Granted on the shadow first, so a permission check inside the callback agrees with the
        // result array.
        shadowOf(app).grantPermissions(FINE);
        main.onRequestPermissionsResult(1000, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});

        waitUntil(() -> UserData.getInstance().getCityId(app) == 1 && !Screens.waiting());
        assertEquals("北京", UserData.getInstance().getCity(app));
        assertEquals("北京", Screens.text(main, R.id.area));
        RecyclerView list = main.findViewById(R.id.fragment_main_list);
        assertEquals("花语鲜花店", Screens.rowText(list, 2, R.id.item_service_title));
        // After a successful lookup no city dialog is left over MainActivity.
        assertNull(Screens.alertOver(main));
        Screens.close(controller);
    }

    /** The lookup, cut by a pause before its answer, goes on at resume. */
    @Test
    public void lookupCutByAPauseGoesOnAtResume() {
        locateAt(39.9087, 116.3975);
        // Granted before creation, so no permission request interrupts the start and the lookup
        // begins at once.
        shadowOf(app).grantPermissions(FINE);
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.MAIN_PAGE, 0);
        // Built step by step rather than setup(), so the pause below lands before the lookup's
        // answer.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create().start().resume();
        controller.pause().resume().visible();
        waitUntil(() -> "北京".equals(UserData.getInstance().getCityName(app)) && !Screens.waiting());
        Screens.close(controller);
    }

    /** Denied, no fix, no city near: the wait ends and the city list is offered. */
    @Test
    public void deniedPermissionFailedFixAndUnknownCityLeadToTheCityList() {
        // Three cases, each in a fresh MainActivity, all expected to end at the same city dialog.
        ActivityController<MainActivity> denied = Screens.startMain();
        // Consumes the permission request from the started queue, so the later check on the next
        // started-for-result intent sees CityListActivity.
        shadowOf(denied.get()).getNextStartedActivityForResult(); // the permission request
        shadowOf(app).denyPermissions(FINE);
        denied.get().onRequestPermissionsResult(1000, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertCityDialogLeadsToList(denied);

        shadowOf(app).grantPermissions(FINE);
        // Permission granted but no fix planted in this test.
        assertCityDialogLeadsToList(Screens.startMain()); // no fix at all

        locateAt(45.75, 126.65); // Harbin
        assertCityDialogLeadsToList(Screens.startMain());
        // 0 means no city was stored for the unmatched fix.
        assertEquals(0, UserData.getInstance().getCityId(app));
    }

    /**
     * Waits for the dialog and for the progress dialog to end, checks its message, and requires
     * its positive button to start CityListActivity for a result.
     */
    private void assertCityDialogLeadsToList(ActivityController<MainActivity> main) {
        waitUntil(() -> Screens.alertOver(main.get()) != null && !Screens.waiting());
        AlertDialog dialog = Screens.alertOver(main.get());
        assertEquals("请打开定位功能，否则您将无法获取相应城市的红包礼金", Screens.text(dialog.getWindow().getDecorView(), android.R.id.message));
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(CityListActivity.class.getName(), shadowOf(main.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Screens.close(main);
    }

    @Test
    public void chosenCityIsStoredShownAndReloadsTheFeed() {
        loggedIn();
        ActivityController<MainActivity> controller = Screens.startMain();
        MainActivity main = controller.get();
        TextView area = main.findViewById(R.id.area);
        area.performClick();
        // The city list is started for a result; its intent is kept to build the list screen and
        // to pass the result back.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<CityListActivity> cities = Robolectric.buildActivity(CityListActivity.class, next.intent).setup();
        RecyclerView list = cities.get().findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("上海", Screens.rowText(list, 1, R.id.item_city_name));
        Screens.clickRow(list, 1);
        // The list stores the chosen city in UserData itself and finishes, before MainActivity
        // receives any result.
        assertTrue(cities.get().isFinishing());
        assertEquals(2, UserData.getInstance().getCityId(app));
        assertEquals("上海", UserData.getInstance().getCity(app));

        // Robolectric does not hand the result back by itself, so it is delivered by hand with the
        // list's result intent.
        shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(cities.get()).getResultIntent());
        assertEquals("上海", area.getText().toString());
        RecyclerView feed = main.findViewById(R.id.fragment_main_list);
        waitUntil(() -> !Screens.waiting());
        // Row 2 is the first business of 上海's feed, proving the feed was reloaded for the new
        // city.
        assertEquals("浦江花坊", Screens.rowText(feed, 2, R.id.item_service_title));
        Screens.close(controller);
    }
}
