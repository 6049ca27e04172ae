package com.beldetec.doafavour_user.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.advertisement.AdActivity;
import com.beldetec.doafavour_user.ui.service.ServiceDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's feed: banner, latest-orders ticker, categories, the paged business list. */
public class HomeFeedTest extends AppTestBase {

    @Test
    public void feedShowsTheCitysBusinessesByCategoryAndOpensThem() {
        loggedIn(); // city 北京
        ActivityController<MainActivity> controller = Screens.startMain();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.fragment_main_list);
        // Both the banner's adapter and the end of the progress dialog are awaited before anything
        // is counted.
        waitUntil(() -> Screens.banner(main).getAdapter() != null && !Screens.waiting());
        assertEquals(4, Screens.banner(main).getAdapter().getCount());
        // refresh header, head, 北京's 4 recommended (21), footer
        assertEquals(7, list.getAdapter().getItemCount());
        // Position 2 is the first business: 0 is the refresh header and 1 the head.
        assertEquals("花语鲜花店", Screens.rowText(list, 2, R.id.item_service_title));

        View snacks = main.findViewById(R.id.home_live_xc); // 小吃 (16), in the list's head
        list.scrollBy(0, 100000); // load more: page 2 is empty, the rows stay
        waitUntil(() -> !Screens.waiting());
        // Still 7 = 1 + 1 + 4 + 1: the empty page 2 neither adds rows nor clears the first page.
        assertEquals(7, list.getAdapter().getItemCount());

        snacks.performClick();
        // 4 = refresh header, head, one business, footer, so the 小吃 category holds a single
        // business.
        waitUntil(() -> !Screens.waiting() && list.getAdapter().getItemCount() == 4);
        assertEquals("老北京小吃", Screens.rowText(list, 2, R.id.item_service_title));
        Screens.clickRow(list, 2);
        Intent detail = Screens.next(main, ServiceDetailActivity.class);
        // The default 0 makes a missing "liveId" extra fail rather than pass.
        assertEquals(6, detail.getIntExtra("liveId", 0));

        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).setRefreshing(true); // pull: back to 推荐
        // Back to 7 rows means the 推荐 category's four businesses are shown again.
        waitUntil(() -> !Screens.waiting() && list.getAdapter().getItemCount() == 7);

        // The ticker lives in the list's head, so the list goes back to the top until that view is
        // found.
        list.scrollToPosition(0);
        waitUntil(() -> main.findViewById(R.id.index_top_view_switcher) != null);
        main.findViewById(R.id.index_top_view_switcher).performClick();
        Screens.next(main, OrderHistoryActivity.class);
        Screens.close(controller);
    }

    /** Kind 1 opens the ad's page, kind 3 the business named by the content, kind 2 the link. */
    @Test
    public void bannerTapActsOnTheAdsKind() {
        loggedIn();
        ActivityController<MainActivity> controller = Screens.startMain();
        MainActivity main = controller.get();
        ViewPager banner = Screens.banner(main);
        waitUntil(() -> banner.getAdapter() != null);

        // Page 0 is the kind-1 ad, so the tap must start AdActivity.
        tapPage(banner, 0);
        AdActivity adActivity = Screens.open(AdActivity.class, Screens.next(main, AdActivity.class));
        WebView web = adActivity.findViewById(R.id.ad_web);
        // AdActivity fills the WebView with loadDataWithBaseURL only after the ad's answer
        // arrives, hence the poll.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即得新人红包"));
        // The base URL is the server's base with "api/" removed, e.g. ".../api/" becomes ".../",
        // so relative paths in the ad's HTML resolve from the server root.
        assertEquals(server.baseUrl().replace("api/", ""), shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);

        tapPage(banner, 1);
        Intent business = Screens.next(main, ServiceDetailActivity.class);
        assertEquals(1, business.getIntExtra("liveId", 0));

        tapPage(banner, 3);
        // A link tap starts a plain ACTION_VIEW intent with no component, so Screens.next, which
        // checks the class, cannot be used.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/summer", link.getDataString());
        Screens.close(controller);
    }

    /**
     * smoothScroll false makes the pager jump, so its scroll offset equals the page's left edge
     * once laid out.
     */
    private static void tapPage(ViewPager banner, int position) {
        banner.setCurrentItem(position, false);
        // The new page may not be laid out at the new offset yet; shown returns null until it is.
        waitUntil(() -> shown(banner) != null);
        shown(banner).performClick();
    }

    private static View shown(ViewPager banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The width check matters: before layout every child's left and the scroll offset are
            // all 0, so the first child would match whatever page was asked for.
            if (banner.getWidth() > 0 && banner.getChildAt(i).getLeft() == banner.getScrollX()) return banner.getChildAt(i);
        }
        return null;
    }
}
