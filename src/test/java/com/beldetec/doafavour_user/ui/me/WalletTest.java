/*
 * Pays ten orders from the balance, then checks the wallet's balance and red packet totals. It
 * pages through the balance history after an offline load-more attempt and reads the red packet
 * history. The histories come from MyMoneyActivity's two detail rows, each opened with its started
 * intent.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.OrderTabTest;
import com.beldetec.doafavour_user.ui.pay.MoneyDetailActivity;
import com.beldetec.doafavour_user.ui.pay.RedDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (MyMoneyActivity): balance and red packets, balance and red packet histories, paged. */
public class WalletTest extends AppTestBase {

    /**
     * Reads a text from the row at a layout position. The holder is null until that row is laid
     * out, so callers wait for it first.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForLayoutPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsBalanceRedPacketsAndPagedHistories() throws Exception {
        // ten orders paid by balance: with the sign-up gift, eleven balance entries (ten a page)
        loggedIn();
        for (int i = 0; i < 10; i++) {
            // paidOrder's argument is passed as it stands.
            com.beldetec.doafavour_user.ui.pay.PayNewOrderTest.paidOrder(0);
        }
        MyMoneyActivity wallet = Robolectric.buildActivity(MyMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMoneyActivity.class)).setup().get();
        TextView balance = wallet.findViewById(R.id.my_money_ye);
        waitUntil(() -> balance.getText().toString().equals("100.00"));
        // 8.00 is the sum of the two red packets listed below, +3 and +5.
        assertEquals("8.00", ((TextView) wallet.findViewById(R.id.my_money_hb)).getText().toString());

        wallet.findViewById(R.id.my_money_yemx).performClick();
        MoneyDetailActivity money = Robolectric.buildActivity(MoneyDetailActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = money.findViewById(R.id.money_detail_list);
        // 12 is the first page of ten entries plus two extra rows. The eleventh entry comes on
        // page 2, giving 13.
        waitUntil(() -> list.getAdapter().getItemCount() == 12 && list.findViewHolderForLayoutPosition(1) != null);
        // The newest entry comes first: a 10 paid for a helpSend order.
        assertEquals("订单支付-帮忙送", row(list, 1, R.id.money_detail_name));
        assertEquals("-10", row(list, 1, R.id.money_detail_add));
        OrderTabTest.loadMoreOffline(list); // a failed load-more stops and asks for the same page again
        // Scrolling to the end starts the load of the same page again.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);

        // Lets pending main-thread work finish before the next screen is opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        wallet.findViewById(R.id.my_money_hbmx).performClick();
        RedDetailActivity red = Robolectric.buildActivity(RedDetailActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView reds = red.findViewById(R.id.money_red_list);
        // 4 is the two red packets plus the two extra rows.
        waitUntil(() -> reds.getAdapter().getItemCount() == 4 && reds.findViewHolderForLayoutPosition(2) != null);
        assertEquals("注册红包", row(reds, 1, R.id.money_detail_name));
        assertEquals("+3", row(reds, 1, R.id.money_detail_add));
        assertEquals("+5", row(reds, 2, R.id.money_detail_add));
        // Nothing is asserted after this offline refresh, so the step passes as long as
        // refreshOffline itself completes.
        OrderTabTest.refreshOffline((XRecyclerView) reds);
    }
}
