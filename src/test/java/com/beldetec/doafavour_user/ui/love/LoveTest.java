/*
 * Opens the charity list, waits for the server's three projects, and checks that an offline
 * refresh leaves the rows in place. It then opens the first project from its row's intent and
 * checks the page's title, its two banner pictures and its HTML text.
 */
package com.beldetec.doafavour_user.ui.love;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.OrderTabTest;
import com.beldetec.doafavour_user.ui.Screens;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Charity: the server's projects and a project's page. */
public class LoveTest extends AppTestBase {

    @Test
    public void charityListOpensAProjectWithItsPicturesAndText() throws Exception {
        LoveListActivity loves = Screens.open(LoveListActivity.class, null);
        RecyclerView list = loves.findViewById(R.id.list);
        // The adapter counts one extra row before and one after the three projects, so projects
        // sit at positions 1 to 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 3 + 1);
        OrderTabTest.refreshOffline((XRecyclerView) list);
        // After the offline refresh the second project must still be at position 2.
        assertEquals("关爱独居老人", Screens.rowText(list, 2, R.id.title));
        // Position 1 is the first project; its started intent is reused to build the project
        // screen.
        Screens.clickRow(list, 1);
        Intent start = shadowOf(loves).getNextStartedActivity();

        LoveActivity love = Screens.open(LoveActivity.class, start);
        waitUntil(() -> Screens.text(love, R.id.textView_title).equals("为山区孩子送冬衣"));
        assertEquals(2, Screens.pages(love, R.id.service_detail_banner));
        WebView web = love.findViewById(R.id.ad_web);
        // The text is loaded as HTML data with a base URL, not from a URL, so the loaded data
        // itself is searched.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("募集冬衣和文具"));
    }
}
