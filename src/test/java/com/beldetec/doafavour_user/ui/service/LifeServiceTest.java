/*
 * Walks from the life service tiles to a business list and then to a business's detail screen,
 * using the Screens helpers to open activities, click rows and read texts. The first test depends
 * on the logged-in city for the list contents, and checks that a search with no match empties the
 * list and that cancelling restores it. The second opens a detail by liveId without logging in and
 * checks each field, the banner pages, the tags, the web content and the dial intent.
 */
package com.beldetec.doafavour_user.ui.service;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.OrderTabTest;
import com.beldetec.doafavour_user.ui.Screens;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Life services to their business lists (paging, search) and a business's details. */
public class LifeServiceTest extends AppTestBase {

    @Test
    public void lifeServiceTileListsItsBusinessesWithSearch() throws Exception {
        loggedIn(); // city 北京
        LifeServiceActivity life = Screens.open(LifeServiceActivity.class, null);
        RecyclerView tiles = life.findViewById(R.id.life_service_list);
        // All twelve tiles are present at once, with no waiting.
        assertEquals(12, tiles.getAdapter().getItemCount());
        Screens.clickRow(tiles, 1); // 家政保洁
        Intent start = shadowOf(life).getNextStartedActivity();
        assertEquals("家政保洁", start.getStringExtra("name"));

        ServiceListActivity services = Screens.open(ServiceListActivity.class, start);
        RecyclerView list = services.findViewById(R.id.service_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3); // refresh header, 洁净家政, footer
        OrderTabTest.refreshOffline((XRecyclerView) list);
        assertEquals("家政保洁", Screens.text(services, R.id.textView_title));
        // Row 1 is the first business, after the refresh header at 0.
        assertEquals("洁净家政", Screens.rowText(list, 1, R.id.item_service_title));

        EditText search = services.findViewById(R.id.search_et);
        search.setText("没有的店");
        // Fires the field's editor action as the keyboard's send key would, which starts the
        // search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // With no match, only the header and footer remain.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        Screens.tap(services.findViewById(R.id.search_cancel));
        // Cancelling restores the unfiltered list of three items.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        Screens.clickRow(list, 1);
        Intent detail = Screens.next(services, ServiceDetailActivity.class);
        // The business in row 1 carries liveId 4, and the default 0 would mean the extra is
        // missing.
        assertEquals(4, detail.getIntExtra("liveId", 0));
    }

    @Test
    public void businessDetailsShowPicturesTagsScopeAndDialTheContact() {
        ServiceDetailActivity detail = Screens.open(ServiceDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class).putExtra("liveId", 1));
        // Waits on the name because the details arrive asynchronously, and the other fields are
        // read only after it.
        waitUntil(() -> Screens.text(detail, R.id.service_detail_name).equals("花语鲜花店"));
        // pages counts the banner's pictures; two are expected, and two tags as well.
        assertEquals(2, Screens.pages(detail, R.id.service_detail_banner));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.service_detail_tab)).getChildCount());
        assertEquals("鲜花预订、花篮、同城配送", Screens.text(detail, R.id.ser_detail_content));
        assertEquals("08:00-21:00", Screens.text(detail, R.id.ser_detail_time));
        assertEquals("朝阳区、东城区", Screens.text(detail, R.id.ser_detail_area));
        WebView web = detail.findViewById(R.id.ser_detail_web);
        // The description is loaded as HTML data rather than from a url, so the shadow's last
        // loadDataWithBaseURL is checked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("十年老店"));

        // The contact row starts a dial intent directly, with no confirmation dialog.
        detail.findViewById(R.id.ser_detail_phone_p).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65000001", dial.getDataString());
    }
}
