/*
 * Exercises the place picker LocationActivity and its search screen PoiActivity. open builds a
 * throwaway caller, lets LocationActivity.startResult build the intent and starts the picker from
 * exactly that intent, while nearby waits for the list of places under the map. The tests cover
 * the list following the map, starting from the device's GPS fix, saved addresses from an order
 * posted to the server, and the search round trip. Three of them check the result code 200 and the
 * address and coordinates the picker hands back.
 */
package com.beldetec.doafavour_user.ui.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.SocialTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends SocialTestBase {

    private static LocationActivity open(boolean withPoint) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With a point the picker gets request code 7, the coordinates 39.9087, 116.3975 and the
        // city 北京; without one it gets only the request code.
        if (withPoint) LocationActivity.startResult(caller, 7, 39.9087, 116.3975, "北京");
        else LocationActivity.startResult(caller, 7);
        return Robolectric.buildActivity(LocationActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static String nearby(LocationActivity a, int i) {
        ViewGroup poi = a.findViewById(R.id.location_poi);
        // Rows arrive asynchronously; waiting for more than i children makes getChildAt(i) exist.
        waitUntil(() -> poi.getChildCount() > i);
        return ((TextView) poi.getChildAt(i).findViewById(R.id.item_location_tv)).getText().toString();
    }

    @Test
    public void movingTheMapListsNearbyPlacesAndATapReturnsOne() {
        loggedIn();
        LocationActivity a = open(true);
        assertEquals("北京市东城区东长安街 天安门", nearby(a, 0));
        ((MapView) a.findViewById(R.id.location_mapView)).getMap()
                .setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.2317, 121.4755)));
        // After the map moves to 31.2317, 121.4755 the list refreshes; waiting on the first row's
        // text shows the Beijing rows have been replaced.
        waitUntil(() -> nearby(a, 0).equals("上海市黄浦区人民大道 人民广场"));
        assertEquals(5, ((ViewGroup) a.findViewById(R.id.location_poi)).getChildCount());
        // findViewById returns the first item_location_tv under the list, which is the 人民广场 row.
        a.findViewById(R.id.location_poi).findViewById(R.id.item_location_tv).performClick();
        assertEquals(200, shadowOf(a).getResultCode());
        Intent data = shadowOf(a).getResultIntent();
        // The doubles are concatenated as text, so the address and both coordinates must match
        // exactly as Double.toString prints them.
        assertEquals("上海市黄浦区人民大道 人民广场" + 31.2317 + 121.4755,
                data.getStringExtra("address") + data.getDoubleExtra("lat", 0) + data.getDoubleExtra("lng", 0));
    }

    @Test
    public void withoutAPointTheMapStartsAtTheDevicesPosition() {
        loggedIn();
        // Fine location permission is granted and a GPS fix at 23.1253, 113.27 is simulated before
        // open(false), so the picker has a position to start from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1253);
        fix.setLongitude(113.27);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        LocationActivity a = open(false);
        assertEquals("广州市越秀区北京路 北京路步行街", nearby(a, 0));
    }

    @Test
    public void savedAddressesComeFromTheServer() throws Exception {
        loggedIn();
        // Posts a paid 帮忙送 order from 景山 to 国贸 with URL-encoded names, giving the server addresses
        // to list.
        String order = get("release/helpSend?token=" + token()
                + "&cityId=1&isPay=1&payType=2&amount=10&beginAddress=" + URLEncoder.encode("景山", "UTF-8")
                + "&beginLat=39.9163&beginLng=116.3972&endAddress=" + URLEncoder.encode("国贸", "UTF-8") + "&endLat=39.9097&endLng=116.459");
        assertTrue(order, order.contains("下单成功"));
        LocationActivity a = open(true);
        RecyclerView list = a.findViewById(R.id.location_history);
        // The history list is waited for until it holds 5 items; row 2 shows 景山, and row 3, when
        // tapped, returns 国贸 with its latitude within 1e-4.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("景山", rowText(list, 2, R.id.item_location_tv));
        row(list, 3).performClick();
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals("国贸", shadowOf(a).getResultIntent().getStringExtra("address"));
        assertEquals(39.9097, shadowOf(a).getResultIntent().getDoubleExtra("lat", 0), 1e-4);
    }

    @Test
    public void searchSuggestsInTheCityEmptyKeywordKeepsListChoiceGoesBack() {
        loggedIn();
        LocationActivity a = open(true);
        // Waiting for the first nearby row lets the screen finish loading before the search button
        // is used.
        nearby(a, 0);
        a.findViewById(R.id.head_search_bt).performClick();
        ShadowActivity.IntentForResult poi = shadowOf(a).getNextStartedActivityForResult();
        // The search screen is started for result with code 1000 and the city 北京 that open passed
        // in, which scopes the search.
        assertEquals(1000, poi.requestCode);
        assertEquals("北京", poi.intent.getStringExtra("cityName"));
        PoiActivity p = Robolectric.buildActivity(PoiActivity.class, poi.intent).setup().get();
        RecyclerView list = p.findViewById(R.id.poi_list);
        EditText et = p.findViewById(R.id.search_et);
        et.setText("外滩");
        // 外滩 finds nothing in 北京, while 故宫 finds one place.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        et.setText("故宫");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Clearing empties the box but leaves the last result listed.
        p.findViewById(R.id.search_clear).performClick();
        assertEquals("", et.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("东城区故宫博物院", shadowOf(p).getResultIntent().getStringExtra("address"));

        // Handing PoiActivity's result back makes the picker finish with 200 and the chosen
        // place's latitude 39.9163.
        shadowOf(a).receiveResult(poi.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals(39.9163, shadowOf(a).getResultIntent().getDoubleExtra("lat", 0), 1e-6);
        assertTrue(a.isFinishing());
    }
}
