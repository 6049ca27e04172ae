package com.beldetec.doafavour_user.ui;

import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.help.HelpSendActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;

import static com.beldetec.doafavour_user.ui.order.OrderProTest.order;
import static com.beldetec.doafavour_user.ui.order.OrderProTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Order history (home ticker): latest orders, refresh, load more, a tap starts that errand. */
public class OrderHistoryTest extends AppTestBase {

    /**
     * Returns only once the first page of ten messages is shown, so callers start from a full
     * first page.
     */
    static OrderHistoryActivity open() {
        OrderHistoryActivity a = Robolectric.buildActivity(OrderHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class)).setup().get();
        waitUntil(() -> msgs(a).size() == 10);
        return a;
    }

    static List<String> msgs(OrderHistoryActivity a) {
        OrderHistoryActivity.OrderListAdapter adapter = (OrderHistoryActivity.OrderListAdapter)
                ((ListView) a.findViewById(R.id.order_history_list)).getAdapter();
        // The adapter is null before the first answer; an empty list keeps callers' waitUntil
        // polling.
        return adapter == null ? new ArrayList<>() : adapter.getAllData().stream().map(d -> d.getMsg()).collect(Collectors.toList());
    }

    /** The first n messages the server lists, newest first. */
    static List<String> serverMsgs(int n) {
        List<String> msgs = new ArrayList<>();
        // pageSize=1000 fetches the whole list in one answer to compare against.
        Matcher m = Pattern.compile("\"msg\":\"([^\"]+)\"").matcher(get("order/new?pageSize=1000"));
        // The init find() consumes the first "msg"; each loop find() advances before the size
        // check, so with n = 10 ten messages are added and the loop stops at the eleventh find.
        for (m.find(); m.find() && msgs.size() < n; ) msgs.add(m.group(1)); // skips the answer's own msg
        return msgs;
    }

    /** The user scrolls to the end of the list and pulls it up. */
    static void scrollToEnd(OrderHistoryActivity a) {
        ListView list = a.findViewById(R.id.order_history_list);
        // Selecting the last row puts the list at its end, so the drag below is read as a pull-up
        // there.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout layout = a.findViewById(R.id.orderlist_refreshLayout);
        // Down at y 400, moves to 300 and 0, up at 0: a 400 px upward drag at x 100.
        int[][] events = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}};
        for (int[] e : events) layout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), e[0], 100, e[1], 0));
    }

    /**
     * Two helpBuy orders followed by ten helpSend, so the newest ten are all helpSend and the top
     * row leads to HelpSendActivity.
     */
    static void postOrders() {
        loggedIn();
        for (int i = 0; i < 2; i++) order("helpBuy", "amount", "1");
        loggedIn();
        for (int i = 0; i < 10; i++) order("helpSend", "amount", "1");
    }

    @Test
    public void historyShowsLatestOrdersAndATapStartsThatErrand() {
        postOrders();
        OrderHistoryActivity a = open();
        // Same messages in the same order as the server's newest ten.
        assertEquals(serverMsgs(10), msgs(a));
        ListView list = a.findViewById(R.id.order_history_list);
        waitUntil(() -> list.getChildCount() > 0);
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("帮忙送|"));
        TextView tag = list.getChildAt(0).findViewById(R.id.os_type);
        // The type tag must be at least one line plus its padding tall, i.e. not clipped.
        assertTrue(tag.getHeight() >= tag.getPaddingTop() + tag.getPaddingBottom() + tag.getLineHeight());
        list.getChildAt(0).performClick();
        assertEquals(HelpSendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndComesBackAfterRefresh() throws Exception {
        postOrders();
        OrderHistoryActivity a = open();
        SmartRefreshLayout layout = a.findViewById(R.id.orderlist_refreshLayout);
        // The server's first 20 messages, i.e. pages 1 and 2 in order.
        List<String> expected = serverMsgs(20);
        // on a lost network a refresh and a load-more fail and stop; then page 2, not 3, comes next
        network(false);
        layout.autoRefresh();
        // A failed refresh must stop showing "正在刷新".
        waitUntil(() -> !texts(layout).contains("正在刷新"));
        scrollToEnd(a);
        waitUntil(() -> !texts(layout).contains("正在加载"));
        network(true);
        scrollToEnd(a);
        waitUntil(() -> msgs(a).size() > 10);
        assertEquals(expected, msgs(a));
        // Loads until "没有更多数据了" shows, at most 100 rounds; each round waits for more rows or the
        // end text.
        for (int i = 0; i < 100 && !texts(layout).contains("没有更多数据了"); i++) {
            int before = msgs(a).size();
            scrollToEnd(a);
            waitUntil(() -> msgs(a).size() > before || texts(layout).contains("没有更多数据了"));
        }

        // After a refresh the list holds only the first page again, and one load-more must give
        // exactly pages 1 and 2, so the refresh reset the page counter.
        layout.autoRefresh();
        waitUntil(() -> msgs(a).size() == 10);
        scrollToEnd(a);
        waitUntil(() -> msgs(a).size() > 10);
        assertEquals(expected, msgs(a));
    }
}
