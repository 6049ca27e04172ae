/*
 * Follows the wallet's recharge button into VipActivity and checks the options offered for the
 * user's city, the choice of one, and that WeChat and Alipay both answer with a failure toast
 * without changing the balance. The list holds the options between a header and a footer that
 * carries the pay button, so the footer must be scrolled into view and laid out before pay can be
 * clicked.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.me.MyMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.api;
import static com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.click;
import static com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge (VipActivity, from the wallet): the city's options, a choice, WeChat or Alipay answering unpaid. */
public class RechargeTest extends AppTestBase {

    @Test
    public void rechargeOptionsChoiceAndUnpaidAnswers() {
        loggedIn();
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMoneyActivity.class)).setup().get();
        // click idles the looper, so the started intent is ready to read.
        click(wallet, R.id.my_money_cz);
        VipActivity a = Robolectric.buildActivity(VipActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.pay_list);
        // 北京: the three options for every city and its own 500
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForLayoutPosition(4) != null);
        // Position 4 is the fourth option, the city's own 500, after the header at 0 and the three
        // shared options at 1 to 3.
        assertEquals("500元\n送80元", ((TextView) list.findViewHolderForLayoutPosition(4).itemView.findViewById(R.id.vip_c0)).getText().toString());
        // the first option is preselected; choose the third (200元), Alipay is preselected
        list.findViewHolderForLayoutPosition(3).itemView.performClick();
        // the pay button is the list's footer
        list.scrollToPosition(5);
        // Idling lets the scroll lay out the footer, so its pay button can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(a, R.id.pay_bt);
        assertEquals("支付失败", toastAfter());
        // The Alipay order info, still URL-encoded, carries a total amount of 200 from the chosen
        // option.
        assertTrue(PayTask.lastOrderInfo.contains("total_amount%22%3A%22200%22"));
        ShadowToast.reset();
        click(a, R.id.pay_wx);
        click(a, R.id.pay_bt);
        assertEquals("微信支付启动失败", toastAfter());
        // Neither failed payment changed the 200 balance.
        assertTrue(api("wallet/getAccountInfo").contains("\"amount\":200"));
    }
}
