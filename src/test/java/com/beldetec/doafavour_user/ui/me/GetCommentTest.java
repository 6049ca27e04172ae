/*
 * Creates twelve reviewed orders for a fresh account, then opens My Reviews from the Me tab. The
 * test checks the total count, the first page of ten and the first row's content. After a
 * load-more attempt made while offline, scrolling to the end must fetch the second page and show
 * all twelve.
 */
package com.beldetec.doafavour_user.ui.me;

import android.widget.*;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.order.OrderProTest;
import com.beldetec.doafavour_user.ui.MainActivity;
import com.beldetec.doafavour_user.ui.OrderTabTest;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StandInServer;

import static com.beldetec.doafavour_user.ui.order.OrderProTest.order;
import static com.beldetec.doafavour_user.ui.order.OrderProTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My reviews from the Me tab: their count and the paged list. */
public class GetCommentTest extends AppTestBase {

    @Test
    public void myReviewsShowCountAndPages() throws Exception {
        loggedIn();
        // Twelve is more than one page of ten, so the list has to load a second page.
        for (int i = 0; i < 12; i++) {
            String id = order("helpSend", "amount", "1");
            // Each order is advanced on the server before doReview is called for it.
            StandInServer.advance(id, 2);
            get("order/doReview?review=5&reviewContent=ok&orderId=" + id + "&token=" + OrderProTest.token());
        }
        MainActivity main = OrderTabTest.main(MainActivity.PAGE_ME);
        main.findViewById(R.id.me_pj).performClick();
        GetCommentActivity a = Robolectric.buildActivity(GetCommentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        XRecyclerView list = a.findViewById(R.id.get_c_list);
        waitUntil(() -> OrderTabTest.rows(a, R.id.get_c_list) == 10);
        // The count label shows the server's total, not the number of rows loaded so far.
        assertEquals("12", ((TextView) a.findViewById(R.id.get_c_number)).getText().toString());
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        String newest = texts(list.findViewHolderForAdapterPosition(1).itemView);
        // texts joins a row's texts with "|". The helpSend order appears as 帮忙送.
        assertTrue(newest, newest.contains("师傅|") && newest.contains("|帮忙送|"));
        OrderTabTest.loadMoreOffline(list); // then page 2, not 3, comes next
        // Scrolling to the end starts the next page load.
        list.scrollBy(0, 100000);
        waitUntil(() -> OrderTabTest.rows(a, R.id.get_c_list) == 12);
    }
}
