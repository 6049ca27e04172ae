/*
 * Tests the two follow-up payments on an existing order: an added reward through PayAddActivity,
 * and a cost through PayOrderActivity reached from the in-progress list in ShowActivity. Orders
 * come from PayNewOrderTest.paidOrder, which leaves a 10 yuan order and a balance of 190. Balance
 * payments therefore show up as moved amounts on the server, while WeChat and Alipay answer with a
 * failure and leave both amounts as they were. onClick is called directly, without idling the
 * looper, to check that a method tapped while a payment is pending does not change it.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.http.request_bean.order.AddMoneyRequestBean;
import com.beldetec.doafavour_user.ui.OrderTabTest;
import com.beldetec.doafavour_user.ui.ShowActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.alipaySubject;
import static com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.api;
import static com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.click;
import static com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.paidOrder;
import static com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a reward to an order (PayAddActivity) and paying a cost on an in-progress order (ShowActivity, PayOrderActivity). */
public class OrderPaymentsTest extends AppTestBase {

    private static PayAddActivity reward(String orderId, int amount) {
        // PayAddActivity reads this bean from the data extra, the same extra the progress screen's
        // add-reward dialog uses.
        AddMoneyRequestBean data = new AddMoneyRequestBean();
        data.setAmount(amount);
        data.setOrderId(orderId);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayAddActivity.class);
        i.putExtra("data", data);
        // setup runs the full lifecycle, so the screen is ready for clicks when it is returned.
        return Robolectric.buildActivity(PayAddActivity.class, i).setup().get();
    }

    @Test
    public void rewardByBalanceGrowsOrderAmount() {
        loggedIn();
        String orderId = paidOrder(0);
        // balance is the default method
        PayAddActivity a = reward(orderId, 6);
        click(a, R.id.pay_bt);
        // The balance answer arrives asynchronously; peek leaves the intent in place for
        // getNextStartedActivity below.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(6, next.getIntExtra("price", 0));
        // The result screen gets type 2 for a balance payment, and price is the added 6.
        assertEquals(2, next.getIntExtra("type", -1));
        // Worked numbers: the 10 yuan order grows by 6 to 16, and the 190 balance left after
        // paidOrder(0) drops to 184.
        assertTrue(api("order/getOrderDetail?orderId=" + orderId).contains("\"amount\":16"));
        assertTrue(api("wallet/getAccountInfo").contains("\"amount\":184"));
    }

    @Test
    public void rewardByWeChatOrAlipayStaysUnpaid() {
        loggedIn();
        String orderId = paidOrder(0);
        PayAddActivity a = reward(orderId, 6);
        click(a, R.id.pay_wx);
        // Called directly, so the looper is not idled between the two taps.
        a.onClick(a.findViewById(R.id.pay_bt));
        a.onClick(a.findViewById(R.id.pay_ye)); // tapped before the answer: the append stays a WeChat one
        assertEquals("微信支付启动失败", toastAfter());
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowToast.reset();
        // A fresh screen, since the first one has already made its WeChat attempt.
        PayAddActivity b = reward(orderId, 6);
        click(b, R.id.pay_alipay);
        click(b, R.id.pay_bt);
        assertEquals("支付失败", toastAfter());
        // Neither attempt moved money: the order is still 10 and the balance still 190.
        assertTrue(api("order/getOrderDetail?orderId=" + orderId).contains("\"amount\":10"));
        assertTrue(api("wallet/getAccountInfo").contains("\"amount\":190"));
    }

    @Test
    public void costOnInProgressOrderChecksAmountAndStaysUnpaid() throws Exception {
        loggedIn();
        String orderId = paidOrder(0);
        StandInServer.advance(orderId, 1);
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)).setup().get();
        RecyclerView list = show.findViewById(R.id.p_list);
        // Three adapter items are expected: the refresh header, the one in-progress order and the
        // footer; the order's view holder must also be laid out before it can be clicked.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 1 + 1 && list.findViewHolderForLayoutPosition(1) != null); // header, the order, footer
        OrderTabTest.refreshOffline((XRecyclerView) list);
        list.findViewHolderForLayoutPosition(1).itemView.performClick();
        Intent next = shadowOf(show).getNextStartedActivity();
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, next).setup().get();
        EditText price = a.findViewById(R.id.pay_price);
        // Non-numeric, zero and negative amounts are each refused with the same toast; the toast
        // is reset first, so each one is seen afresh.
        for (String wrong : new String[]{"abc", "0", "-3"}) {
            ShadowToast.reset();
            price.setText(wrong);
            click(a, R.id.pay_bt);
            assertEquals("代付金额输入有误", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        price.setText("5");
        // Alipay is the default here; WeChat tapped before the answer changes nothing
        a.onClick(a.findViewById(R.id.pay_bt));
        a.onClick(a.findViewById(R.id.pay_wx));
        assertEquals("支付失败", toastAfter());
        // The Alipay order info names the errand type followed by the 代付 suffix.
        assertEquals("帮忙送-代付", alipaySubject());
        ShadowToast.reset();
        click(a, R.id.pay_wx);
        click(a, R.id.pay_bt);
        assertEquals("微信支付启动失败", toastAfter());
        // expensePrice stays 0, so neither failed payment recorded a cost on the order.
        assertTrue(api("order/getOrderDetail?orderId=" + orderId).contains("\"expensePrice\":0"));
    }
}
