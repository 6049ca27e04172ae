/*
 * Tests HelpBuyActivity. filled() opens the form, waits for the red packet balance, picks contact
 * 王五 and waits for the first quote of ￥12. The tests then change the weight, tip, time and red
 * packet, and follow the quoted price. They check the parameters handed to PayActivity, and the
 * order that paying by balance leaves on the server.
 */
package com.beldetec.doafavour_user.ui.help;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.beldetec.doafavour_user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 帮忙买: fill, quote, submit, pay; then its field checks, tip, time, red packet and weight rules. */
public class HelpBuyTest extends ErrandTest {

    private static View filled() {
        View a = open(HelpBuyActivity.class);
        // The balance label shows after its server call, so the test waits for it before picking a
        // contact.
        waitUntil(() -> text(a, R.id.redpacket_amount).equals("红包余额:8元"));
        pickContact(a, R.id.drive_qc_lxr, "王五");
        waitUntil(() -> text(a, R.id.order_amount).equals("￥12"));
        return a;
    }

    private static boolean red(View a) {
        return ((CheckBox) a.findViewById(R.id.redpacket_used)).isChecked();
    }

    @Test
    public void buyQuotesSubmitsAndPays() {
        View a = filled();
        // The label offers 5 although the balance is 8.
        assertEquals("可使用红包5元", text(a, R.id.redpacket_used));
        tap(a, R.id.hb_area_specific);
        place(a, R.id.endAddress_l, "西单商场", 39.9);
        tap(a, R.id.hb_weight_add);
        // One step up from the starting weight raises the quote from ￥12 to ￥14; the tip chip
        // xf_c1 then adds 10, giving ￥24.
        waitUntil(() -> text(a, R.id.order_amount).equals("￥14"));
        tap(a, R.id.xf_c1);
        waitUntil(() -> text(a, R.id.order_amount).equals("￥24"));
        tap(a, R.id.redpacket_used);
        // Ticking the red packet takes 5 off at once: 24 − 5 = 19.
        assertEquals("￥19", text(a, R.id.order_amount));
        // Picking the time quotes again, and a new quote clears the red packet.
        tap(a, R.id.hb_select_time);
        pickTime(0);
        // The picked time asks a new quote, which unticks the red packet and shows ￥24 again; the
        // tick is then set anew before submitting.
        waitUntil(() -> text(a, R.id.order_amount).equals("￥24") && !red(a));
        tap(a, R.id.redpacket_used);
        tap(a, R.id.hb_bt);
        Intent pay = payScreen(a);
        Map<String, String> s = sent(pay, 1);
        // The five fields are joined so one assertion covers them: recipient 王五, the place 西单商场,
        // weight 21, amount 10 (the xf_c1 tip) and redBag 5.
        assertEquals("王五|西单商场|21|10|5", s.get("endName") + "|" + s.get("beginAddress") + "|" + s.get("weight")
                + "|" + s.get("amount") + "|" + s.get("redBag"));
        String orders = payByBalance(pay);
        // orderType 2 and a payPrice of 19 (24 minus the 5 red packet) show the paid order stored
        // on the server.
        assertTrue(orders, orders.contains("\"orderType\":2") && orders.contains("西单商场") && orders.contains("\"payPrice\":19"));
    }

    @Test
    public void fieldChecksAndTipOver20() {
        View a = open(HelpBuyActivity.class);
        tap(a, R.id.hd_c0);
        // Each refused submit fixes one more field, so the toasts come in the order the form
        // checks its fields.
        refused(a, R.id.hb_bt, "请选择商品或填写商品描述");
        type(a, R.id.buy_thing_des, "牛奶");
        refused(a, R.id.hb_bt, "收件人信息不能为空");
        pickContact(a, R.id.drive_qc_lxr, "王五");
        refused(a, R.id.hb_bt, "送达时间不能为空");
        tap(a, R.id.hb_select_time);
        pickTime(0);
        tap(a, R.id.hb_area_specific);
        refused(a, R.id.hb_bt, "请输入指定门店地址");
        tap(a, R.id.hb_area_any_where);
        type(a, R.id.xf_input, "20");
        // A tip of 20 is refused and 21 accepted; the accepted tip is what sent() reads back as
        // "amount".
        refused(a, R.id.hb_bt, "请输打赏大于20元的小费金额");
        type(a, R.id.xf_input, "21");
        tap(a, R.id.hb_bt);
        assertEquals("21", sent(payScreen(a), 1).get("amount"));
    }

    @Test
    public void deliveryTimeMustBeAtLeast40MinutesAhead() {
        View a = open(HelpBuyActivity.class);
        tap(a, R.id.hb_select_time);
        // Moving the year back one gives a past time, which is refused; the time field stays
        // empty.
        pickTime(-1);
        assertEquals("请选择当前时间40分钟之后的时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.hb_select_time));
    }

    @Test
    public void redPacketLimitsAndWeightStepping() {
        View a = filled();
        tap(a, R.id.redpacket_used);
        // ￥12 less the 5 red packet is ￥7; unticking restores ￥12.
        assertEquals("￥7", text(a, R.id.order_amount));
        tap(a, R.id.redpacket_used);
        assertEquals("￥12", text(a, R.id.order_amount));
        // 19 and 20 ask no quote; 21 does, and clears the tick.
        tap(a, R.id.redpacket_used);
        tap(a, R.id.hb_weight_sub);
        // One step down from the starting weight shows 19KG, so the form starts at 20.
        assertEquals("19KG", text(a, R.id.hb_weight));
        tap(a, R.id.hb_weight_add);
        tap(a, R.id.hb_weight_add);
        waitUntil(() -> text(a, R.id.order_amount).equals("￥14"));
        assertFalse(red(a));
        // With the red packet balance spent, the box refuses the tick.
        get("release/helpBuy?token=" + token + "&cityId=1&isPay=1&payType=2&redBag=8&weight=20");
        // Stepping back to 20 asks a new quote, and the price returns to ￥12 before the tick is
        // tried.
        tap(a, R.id.hb_weight_sub);
        waitUntil(() -> text(a, R.id.order_amount).equals("￥12"));
        // Clearing toasts first lets the count show that the refused tick raises exactly one
        // toast.
        ShadowToast.reset();
        tap(a, R.id.redpacket_used);
        assertEquals("红包余额不足，请分享获取更多红包", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(red(a));
    }
}
