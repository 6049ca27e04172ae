/*
 * Walks the 帮忙送 screen through the ErrandTest helpers. The first test watches the quote in
 * order_amount change as options are chosen, submits, reads the request from the pay screen, pays
 * by balance and searches the result for the order. The second test triggers each refusal in the
 * order the screen checks them, including a delivery time that is not after now and a tip of
 * exactly 20.
 */
package com.beldetec.doafavour_user.ui.help;

import android.content.Intent;
import android.view.View;

import com.beldetec.doafavour_user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 帮忙送: fill, quote, submit, pay; then its field checks, the "after now" time and the tip over 20. */
public class HelpSendTest extends ErrandTest {

    @Test
    public void sendQuotesSubmitsAndPays() {
        View a = open(HelpSendActivity.class);
        // The red-packet balance arrives after the screen opens and is waited for before any
        // choice is made.
        waitUntil(() -> text(a, R.id.redpacket_amount).equals("红包余额:8元"));
        pickContact(a, R.id.send_qj_lxr, "王五");
        tap(a, R.id.hb_select_time);
        pickTime(1);
        pickContact(a, R.id.send_sj_lxr, "赵六");
        // Quote trace: ￥10 once both contacts and a time are set, ￥15 after car_send, ￥17 after
        // one weight step, ￥37 after xf_c3 adds 20, then ￥32 once the red packet takes 5 off.
        waitUntil(() -> text(a, R.id.order_amount).equals("￥10"));
        tap(a, R.id.car_send);
        waitUntil(() -> text(a, R.id.order_amount).equals("￥15"));
        tap(a, R.id.hb_weight_add);
        waitUntil(() -> text(a, R.id.order_amount).equals("￥17"));
        tap(a, R.id.xf_c3);
        waitUntil(() -> text(a, R.id.order_amount).equals("￥37"));
        tap(a, R.id.redpacket_used);
        assertEquals("￥32", text(a, R.id.order_amount));
        type(a, R.id.remark, "轻拿轻放");
        tap(a, R.id.hb_bt);
        Intent pay = payScreen(a);
        Map<String, String> s = sent(pay, 0);
        // The request matches that trace: driver 1 from car_send, weight 21 after one add, amount
        // 20 from xf_c3, and redBag 5, the same 5 taken off the quote.
        assertEquals("王五|赵六|1|21|20|5", s.get("beginName") + "|" + s.get("endName") + "|" + s.get("driver")
                + "|" + s.get("weight") + "|" + s.get("amount") + "|" + s.get("redBag"));
        String orders = payByBalance(pay);
        assertTrue(orders, orders.contains("\"orderType\":0") && orders.contains("轻拿轻放") && orders.contains("\"payPrice\":32"));
    }

    @Test
    public void fieldChecksTimeAfterNowAndTipOver20() {
        View a = open(HelpSendActivity.class);
        // After hd_c0 is tapped the screen refuses with 请选择帮忙送物品, so no goods kind counts as
        // chosen at that point.
        tap(a, R.id.hd_c0);
        refused(a, R.id.hb_bt, "请选择帮忙送物品");
        // Choosing hd_c7 shows the free-text description row and makes it required.
        tap(a, R.id.hd_c7);
        assertEquals(View.VISIBLE, a.findViewById(R.id.send_other_description).getVisibility());
        refused(a, R.id.hb_bt, "请填写物品描述");
        type(a, R.id.help_send_description, "钥匙");
        refused(a, R.id.hb_bt, "请选择取件人信息");
        pickContact(a, R.id.send_qj_lxr, "王五");
        refused(a, R.id.hb_bt, "请选择收件人信息");
        pickContact(a, R.id.send_sj_lxr, "赵六");
        refused(a, R.id.hb_bt, "请选择送达时间");
        tap(a, R.id.hb_select_time);
        // pickTime(0) is refused with a toast and leaves the time field empty; pickTime(1) is then
        // accepted.
        pickTime(0);
        assertEquals("请选择当前时间之后的时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.hb_select_time));
        tap(a, R.id.hb_select_time);
        pickTime(1);
        type(a, R.id.xf_input, "20");
        // A tip of exactly 20 typed into xf_input is refused, and the message asks for more than
        // 20.
        refused(a, R.id.hb_bt, "请输打赏大于20元的小费金额");
    }
}
