package com.beldetec.doafavour_user.ui;

import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.order.OrderProActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static com.beldetec.doafavour_user.ui.order.OrderProTest.order;
import static com.beldetec.doafavour_user.ui.order.OrderProTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Order tab: paged list, state filter, the Me tab's shortcuts, a tap opens the progress. */
public class OrderTabTest extends AppTestBase {

    public static MainActivity main(int page) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_PAGE, page)).setup().get();
    }

    static boolean checked(MainActivity a, int id) {
        return ((RadioButton) a.findViewById(id)).isChecked();
    }

    /** App rows (the list adds a header and a footer). */
    public static int rows(android.app.Activity a, int listId) {
        XRecyclerView list = a.findViewById(listId);
        // -1 while the list is not inflated keeps waitUntil polling; 12 adapter items give 10
        // rows.
        return list == null ? -1 : list.getAdapter().getItemCount() - 2;
    }

    /** A load-more on a lost network fails (its toast); then the network is back and the list scrolled up a little. */
    public static void loadMoreOffline(RecyclerView list) throws Exception {
        // Cleared so an earlier toast with the same text can't end the wait early.
        ShadowToast.reset();
        network(false);
        list.scrollBy(0, 100000);
        waitUntil(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        network(true);
        // Scrolls up so the next scroll to the end reaches the bottom again and triggers a new
        // load-more.
        list.scrollBy(0, -1000);
    }

    /** A pull to refresh on a lost network fails and stops spinning. */
    public static void refreshOffline(XRecyclerView list) throws Exception {
        network(false);
        list.setRefreshing(true);
        // A failed refresh must stop showing "正在刷新" before the network comes back.
        waitUntil(() -> !texts(list).contains("正在刷新"));
        network(true);
    }

    @Test
    public void orderTabPagesFiltersAndOpensProgress() throws Exception {
        loggedIn();
        String taken = null;
        // Twelve orders; the 4th and 5th (i = 3, 4) are advanced one step, and taken ends as the
        // 5th's id.
        for (int i = 0; i < 12; i++) {
            String id = order("helpSend", "amount", "1");
            if (i == 3 || i == 4) StandInServer.advance(taken = id, 1);
        }
        MainActivity a = main(MainActivity.PAGE_HOME);
        a.findViewById(R.id.activity_main_order).performClick();
        // Page 1 holds 10 of the 12 orders.
        waitUntil(() -> rows(a, R.id.order_list) == 10);
        XRecyclerView list = a.findViewById(R.id.order_list);
        loadMoreOffline(list); // then page 2, not 3, comes next
        list.scrollBy(0, 100000);
        // Page 2 brings the remaining 2, so 10 + 2 = 12 after the failed attempt.
        waitUntil(() -> rows(a, R.id.order_list) == 12);
        a.findViewById(R.id.order_jxz).performClick();
        // The 进行中 filter shows only the two advanced orders.
        waitUntil(() -> rows(a, R.id.order_list) == 2);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(list), texts(list).contains("|帮忙送|") && texts(list).contains("|进行中|") && !texts(list).contains("待抢单"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pro = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderProActivity.class.getName(), pro.getComponent().getClassName());
        // Position 1 is the first row after the header; the assertion expects the later of the two
        // advanced orders there.
        assertEquals(taken, pro.getStringExtra("orderId"));
    }

    @Test
    public void meShortcutsOpenTheTabOnTheirState() {
        loggedIn();
        // One order advanced a step and one left as is, so each state filter shows one row.
        StandInServer.advance(order("helpSend"), 1);
        order("helpSend");
        MainActivity a = main(MainActivity.PAGE_ME);
        a.findViewById(R.id.me_order_dqd).performClick();
        waitUntil(() -> rows(a, R.id.order_list) == 1);
        XRecyclerView list = a.findViewById(R.id.order_list);
        // The shortcut switches to the Order tab and checks the matching filter button.
        assertTrue(checked(a, R.id.activity_main_order) && checked(a, R.id.order_dqd));
        waitUntil(() -> texts(list).contains("待抢单"));
        // all orders again from the filter's first button
        a.findViewById(R.id.order_all).performClick();
        waitUntil(() -> rows(a, R.id.order_list) == 2);
        a.findViewById(R.id.activity_main_me).performClick();
        // The 进行中 shortcut must switch the filter even though the Order tab was already built.
        a.findViewById(R.id.me_order_jxz).performClick();
        assertTrue(checked(a, R.id.activity_main_order) && checked(a, R.id.order_jxz));
        waitUntil(() -> rows(a, R.id.order_list) == 1 && texts(list).contains("进行中") && !texts(list).contains("待抢单"));
    }
}
