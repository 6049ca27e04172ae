/*
 * Exercises the order progress screen in each server state and supplies helpers that the other
 * order tests import. order posts a balance-paid errand straight to the server with the logged-in
 * token and pulls the id from the reply. open builds the screen, shown polls until it has rebuilt,
 * texts flattens the visible text for matching, and dialog and confirm handle the confirmation
 * dialogs. Tests move an order forward with StandInServer.advance or rewrite its payTime by
 * reflection, then check both the screen and the server's detail JSON, so the helpers need
 * loggedIn to have run first for the token.
 */
package com.beldetec.doafavour_user.ui.order;

import android.content.*;
import android.net.Uri;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.request_bean.order.AddMoneyRequestBean;
import com.beldetec.doafavour_user.ui.pay.PayAddActivity;
import com.beldetec.doafavour_user.widget.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;

import stubserver.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Order progress: the header and actions of each state, cancel, added reward, review, another order. */
public class OrderProTest extends AppTestBase {

    /** A balance-paid errand of the logged-in user, as PayActivity posts it; returns its id. */
    public static String order(String release, String... keyValues) {
        // The query is fixed at city 1, already paid by balance (payType 2) with amount 6. Extra
        // pairs are appended with only their values encoded by Uri.encode, and an odd-length
        // keyValues throws ArrayIndexOutOfBoundsException.
        StringBuilder q = new StringBuilder("release/" + release + "?cityId=1&isPay=1&payType=2&amount=6&token=" + token());
        for (int i = 0; i < keyValues.length; i += 2) q.append('&').append(keyValues[i]).append('=').append(Uri.encode(keyValues[i + 1]));
        // The greedy leading .* makes the last orderId in the reply win; if there is no match,
        // replaceAll returns the whole reply unchanged.
        return get(q.toString()).replaceAll("(?s).*\"orderId\":\"([^\"]+)\".*", "$1");
    }

    /** All texts shown under a view, joined. */
    public static String texts(View v) {
        // A TextView adds its text plus a | separator, so "a|b|" means two texts; EditText and
        // Button count too, since they are TextViews.
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        // Depth-first in child order, so the joined string follows layout order, which the tests'
        // patterns rely on.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    static ActivityController<OrderProActivity> open(String orderId) {
        ActivityController<OrderProActivity> c = Robolectric.buildActivity(OrderProActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderProActivity.class).putExtra("orderId", orderId)).setup();
        // With null as old, the first condition always holds and only the loading-view check
        // matters.
        shown(c, null);
        return c;
    }

    /** Waits until the progress screen (a new one when old is given) has built its state. */
    static void shown(ActivityController<OrderProActivity> c, OrderProActivity old) {
        // c.get() changes when the activity is recreated, and order_pro_bottom leaving the
        // hierarchy marks the state-specific part as built.
        waitUntil(() -> c.get() != old && c.get().findViewById(R.id.order_pro_bottom) == null);
    }

    static String screen(ActivityController<OrderProActivity> c) {
        return texts(c.get().getWindow().getDecorView());
    }

    static String detail(String orderId) {
        return get("order/getOrderDetail?orderId=" + orderId + "&token=" + token());
    }

    public static String token() {
        return UserData.getToken(RuntimeEnvironment.getApplication());
    }

    /** The dialog now shown, once its message is the given one. */
    static AlertDialog dialog(String message) {
        // Polls because the dialog may appear only after a server round trip; getLatestDialog is
        // queried afresh on each check.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message must match exactly; a mismatch fails at once rather than waiting longer.
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as the request that follows a confirmation.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Field field(Class<?> k, String name) throws Exception {
        Field f = k.getDeclaredField(name);
        // Lets the tests read and write private fields of the server and Robolectric classes.
        f.setAccessible(true);
        return f;
    }

    /** Set-up: the server's record of the order says it was paid minutes ago. */
    static void paidMinutesAgo(String orderId, int minutes) throws Exception {
        // Walks the server's private store and orders list by reflection. Every order with a
        // matching id gets payTime set to now minus minutes, in yyyy-MM-dd HH:mm:ss form; for
        // example, minutes 6 means 360000 ms earlier.
        Object store = field(StandInServer.class, "store").get(server);
        for (Object o : (Iterable<?>) field(store.getClass(), "orders").get(store)) {
            if (orderId.equals(field(o.getClass(), "orderId").get(o))) field(o.getClass(), "payTime").set(o, new java.text.SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - minutes * 60000L)));
        }
    }

    @Test
    public void waitingOrderShowsWaitHeaderAndCancels() {
        loggedIn();
        String id = order("helpSend", "description", "文件");
        ActivityController<OrderProActivity> c = open(id);
        // A just-posted order shows the waiting header, and 16元 is the amount the server reports
        // for an order posted with amount 6.
        assertTrue(screen(c), screen(c).contains("|正在为您寻找帮手，请稍候…|订单金额|16元|") && screen(c).contains("等待帮手接单"));
        OrderProActivity old = c.get();
        old.findViewById(R.id.order_b0_cancel).performClick();
        confirm(dialog("是否确认取消订单？"));
        // Cancelling rebuilds the activity, so the new instance is awaited before the toast and
        // screen are read; state -1 is the cancelled state in the server's detail.
        shown(c, old);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(c).contains("订单已取消") && detail(id).contains("\"state\":-1"));
    }

    @Test
    public void inProgressOrderShowsRunnersAndTheirPhone() {
        loggedIn();
        String id = order("helpSend");
        if (Integer.parseInt(id) % 4 == 3) id = order("helpSend"); // the fourth runner has no phone
        // One step forward on the server, from waiting to being served.
        StandInServer.advance(id, 1);
        ActivityController<OrderProActivity> c = open(id);
        // The runner's name and phone are read from the server's detail, so the checks do not
        // hard-code them.
        String runner = detail(id).replaceAll("(?s).*\"nickName\":\"([^\"]+)\".*", "$1");
        String phone = detail(id).replaceAll("(?s).*\"contact\":\"([^\"]+)\".*", "$1");
        assertTrue(screen(c), screen(c).matches(".*帮手信息\\|" + runner + "\\|\\d+单\\|.*帮手正在为您服务.*"));
        c.get().findViewById(R.id.order_top_phone).performClick();
        // The phone dialog's message is the number itself, and confirming it starts a dial intent.
        confirm(dialog(phone));
        Intent dial = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void cancelWarnsOfTheFeeOnlyAfterFiveMinutesInProgress() throws Exception {
        loggedIn();
        // Three orders: fresh is paid now, while old (helpSend) and people (helpEveryBody) are
        // both set to six minutes ago below.
        String fresh = order("helpSend"), old = order("helpSend"), people = order("helpEveryBody", "num", "1");
        for (String id : new String[]{fresh, old, people}) StandInServer.advance(id, 1);
        paidMinutesAgo(old, 6);
        paidMinutesAgo(people, 6);
        // Neither the fresh order nor the six-minute-old helpEveryBody order warns of the fee;
        // each dialog is dismissed, so nothing is cancelled.
        for (String id : new String[]{fresh, people}) {
            open(id).get().findViewById(R.id.order_b0_cancel).performClick();
            dialog("是否确认取消订单？").dismiss();
        }
        ActivityController<OrderProActivity> c = open(old);
        OrderProActivity before = c.get();
        before.findViewById(R.id.order_b0_cancel).performClick();
        // Only the six-minute-old helpSend order gets the warning, and confirming still cancels
        // it, with the fee deducted.
        confirm(dialog("取消订单会扣除您5元派遣费，是否继续？"));
        shown(c, before);
        assertEquals("订单已取消，扣除派遣费5元", ShadowToast.getTextOfLatestToast());
        assertTrue(detail(old).contains("\"state\":-1"));
    }

    @Test
    public void addRewardOpensPaymentOnlyForAPositiveAmount() {
        loggedIn();
        String id = order("helpSend");
        ActivityController<OrderProActivity> c = open(id);
        // Empty and zero input are each rejected with a toast, while 8 opens payment; the dialog
        // is fetched again after every click.
        for (String typed : new String[]{"", "0", "8"}) {
            c.get().findViewById(R.id.order_b0_add).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0)).setText(typed);
            confirm(d);
        }
        // A valid 8 shows no toast, so the latest toast is still the error, and exactly two toasts
        // were shown.
        assertEquals("增加奖励金额输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        Intent pay = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PayAddActivity.class.getName(), pay.getComponent().getClassName());
        AddMoneyRequestBean bean = (AddMoneyRequestBean) pay.getSerializableExtra("data");
        // Exactly one payment screen is started, carrying the typed amount and this order's id.
        assertTrue(bean.getAmount() == 8 && id.equals(bean.getOrderId()) && shadowOf(c.get()).getNextStartedActivity() == null);
    }

    @Test
    public void finishedOrderIsReviewedThenShowsRatingAndSharePrompt() {
        loggedIn();
        String id = order("helpBuy", "description", "牛奶");
        // Two steps forward: the order is finished and waits for a review.
        StandInServer.advance(id, 2);
        ActivityController<OrderProActivity> c = open(id);
        assertTrue(screen(c).contains("请为帮手评分"));
        OrderProActivity before = c.get();
        ((SimpleRatingBar) before.findViewById(R.id.order_b2_srb)).setRating(4.5f);
        ((EditText) before.findViewById(R.id.order_b2_et)).setText("很准时");
        before.findViewById(R.id.order_b2_bt).performClick();
        // Submitting rebuilds the screen, and the server then records state 3 and a review of 4
        // for the 4.5 stars set.
        shown(c, before);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail(id).contains("\"state\":3") && detail(id).contains("\"userReview\":4"));
        // The reviewed block fills in asynchronously, with the comment followed directly by the
        // share prompt.
        waitUntil(() -> screen(c).contains("|很准时|分享即得红包|"));
        // The shown rating is the stored 4, not the 4.5 set before submitting.
        assertEquals(4f, ((SimpleRatingBar) c.get().findViewById(R.id.order_b3_srb)).getRating(), 0f);
    }

    @Test
    public void openedAgainWithAnotherOrderShowsThatOrder() throws Exception {
        loggedIn();
        // The two orders are in different states, so the screen's text tells which one is shown.
        String waiting = order("helpSend"), taken = order("helpBuy");
        StandInServer.advance(taken, 1);
        ActivityController<OrderProActivity> c = open(waiting);
        OrderProActivity before = c.get();
        // Delivers the second order's id to the existing instance.
        c.newIntent(new Intent(before, OrderProActivity.class).putExtra("orderId", taken));
        // Android recreates from the last intent (kept by setIntent); Robolectric's controller is handed it.
        field(ActivityController.class.getSuperclass(), "intent").set(c, before.getIntent());
        // Passes once a new instance has replaced before, and the check below proves it shows the
        // order being served, not the waiting one.
        shown(c, before);
        assertTrue(screen(c), screen(c).contains("帮手正在为您服务") && !screen(c).contains("等待帮手接单"));
    }
}
