/*
 * Covers the 帮开车 screen, whose eight kind buttons switch among five fragments tagged fix, send,
 * get, wash and order. page taps a kind and returns the view of the fragment shown for it once its
 * red-packet balance has loaded. Each pricing test fills that fragment, waits for the quote and
 * hands off to submitAndPay, which checks the request from the pay screen and the text returned by
 * payByBalance. One test drives the activity through a Robolectric controller to check which
 * fragment is visible, including after the activity is re-created.
 */
package com.beldetec.doafavour_user.ui.help.drive;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.help.ErrandTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 帮开车: each kind shows its fragment, which quotes, submits and pays; field checks. */
public class HelpDriveTest extends ErrandTest {
    /**
     * KINDS and PAGES are parallel: kind i's button is KINDS[i] and its fragment tag is PAGES[i],
     * so kinds 0 to 2 share fix and kinds 4 and 5 share get.
     */
    private static final int[] KINDS = {R.id.hd_c0, R.id.hd_c1, R.id.hd_c2, R.id.hd_c3, R.id.hd_c4, R.id.hd_c5, R.id.hd_c6, R.id.hd_c7};
    private static final String[] PAGES = {"fix", "fix", "fix", "send", "get", "get", "wash", "order"};

    private static View page(View a, int kind) {
        tap(a, KINDS[kind]);
        // Later lookups run inside the fragment found by this kind's tag, not in the whole screen.
        View v = ((HelpDriveActivity) host(a)).getSupportFragmentManager().findFragmentByTag(PAGES[kind]).getView();
        // Waits for the 8-yuan balance, as the 帮忙送 test does before quoting.
        waitUntil(() -> text(v, R.id.redpacket_amount).equals("红包余额:8元"));
        return v;
    }

    /**
     * sent is given 5 while the listed order must have orderType 1. carType is checked both in the
     * request and in the list; every caller passes the kind index it opened, e.g. 3 for the send
     * page. beginName must be 王五, the pick-up contact every test chooses.
     */
    private void submitAndPay(View page, int submitId, int carType, String price) {
        tap(page, submitId);
        Intent pay = payScreen(page);
        Map<String, String> s = sent(pay, 5);
        assertEquals(carType + " 王五", s.get("carType") + " " + s.get("beginName"));
        String orders = payByBalance(pay);
        assertTrue(orders, orders.contains("\"orderType\":1") && orders.contains("\"carType\":" + carType) && orders.contains("\"payPrice\":" + price));
    }

    @Test
    public void eachKindShowsItsFragmentAndTheScreenCloses() {
        ActivityController<HelpDriveActivity> c = Robolectric.buildActivity(HelpDriveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpDriveActivity.class)).setup();
        // For each kind, getCheck reports that kind, the fragment with its tag is shown and the
        // other four are hidden.
        for (int kind = 0; kind < 8; kind++) {
            tap(view(c.get()), KINDS[kind]);
            assertEquals(kind, c.get().getCheck());
            for (String tag : new String[]{"fix", "send", "get", "wash", "order"}) {
                assertEquals(kind + tag, tag.equals(PAGES[kind]), !c.get().getSupportFragmentManager().findFragmentByTag(tag).isHidden());
            }
        }
        // Re-created (as on rotation), the screen reuses the five pages it restored and shows the chosen one.
        c.recreate();
        // Fragment transactions from the re-creation are run now, so the child count and hidden
        // flags reflect the restored state.
        c.get().getSupportFragmentManager().executePendingTransactions();
        // Five children means the restored fragments are reused rather than added a second time.
        assertEquals(5, ((ViewGroup) c.get().findViewById(R.id.content)).getChildCount());
        for (String tag : new String[]{"fix", "send", "get", "wash", "order"}) {
            // The last kind tapped before re-creation was 7, so only order is visible afterwards.
            assertEquals(tag, tag.equals("order"), !c.get().getSupportFragmentManager().findFragmentByTag(tag).isHidden());
        }
        tap(view(c.get()), KINDS[7]);
        assertEquals(7, c.get().getCheck());
        // The controller was built here rather than through open, so the test takes it down
        // through its lifecycle itself.
        c.pause().stop().destroy();
    }

    @Test
    public void serviceQuotesSubmitsAndPays() {
        View p = page(open(HelpDriveActivity.class), 1);
        pickContact(p, R.id.drive_qc_lxr, "王五");
        pickContact(p, R.id.drive_sc_lxr, "赵六");
        waitUntil(() -> text(p, R.id.order_amount).equals("￥60"));
        tap(p, R.id.redpacket_used);
        // ￥60 minus the 8-yuan red-packet balance gives ￥52, which is then the paid price.
        assertEquals("￥52", text(p, R.id.order_amount));
        submitAndPay(p, R.id.drive_fix_bt, 1, "52");
    }

    @Test
    public void designatedDriverQuotesSubmitsAndPays() {
        View p = page(open(HelpDriveActivity.class), 3);
        pickContact(p, R.id.drive_qc_lxr, "王五");
        // The designated-driver page demands an end place before quoting; once 首都机场 is placed the
        // quote becomes ￥40.
        refused(p, R.id.drive_fix_bt, "请选择送达地点");
        place(p, R.id.endAddress_l, "首都机场", 40.08);
        waitUntil(() -> text(p, R.id.order_amount).equals("￥40"));
        submitAndPay(p, R.id.drive_fix_bt, 3, "40");
    }

    @Test
    public void pickUpQuotesSubmitsAndPays() {
        View p = page(open(HelpDriveActivity.class), 4);
        pickContact(p, R.id.drive_qc_lxr, "王五");
        pickContact(p, R.id.drive_sc_lxr, "赵六");
        waitUntil(() -> text(p, R.id.order_amount).equals("￥30"));
        submitAndPay(p, R.id.drive_fix_bt, 4, "30");
    }

    @Test
    public void washQuotesSubmitsAndPays() {
        View p = page(open(HelpDriveActivity.class), 6);
        pickContact(p, R.id.drive_qc_lxr, "王五");
        place(p, R.id.endAddress_l, "洗车行", 39.95);
        waitUntil(() -> text(p, R.id.order_amount).equals("￥25"));
        submitAndPay(p, R.id.drive_fix_bt, 6, "25");
    }

    @Test
    public void otherQuotesByHoursSubmitsAndPays() {
        View p = page(open(HelpDriveActivity.class), 7);
        pickContact(p, R.id.drive_qc_lxr, "王五");
        // This page prices by hours: 2 hours quote ￥70, and it submits through drive_order_bt
        // rather than drive_fix_bt.
        type(p, R.id.hour, "2");
        waitUntil(() -> text(p, R.id.order_amount).equals("￥70"));
        type(p, R.id.description, "搬家");
        submitAndPay(p, R.id.drive_order_bt, 7, "70");
    }

    @Test
    public void fieldChecks() {
        View a = open(HelpDriveActivity.class);
        // Both pages come from the same activity a; page(a, 7) switches it to the order page, so
        // both sets of checks run in one screen.
        View fix = page(a, 0);
        refused(fix, R.id.drive_fix_bt, "请输入取车信息");
        pickContact(fix, R.id.drive_qc_lxr, "王五");
        refused(fix, R.id.drive_fix_bt, "请输入送车信息");
        View other = page(a, 7);
        refused(other, R.id.drive_order_bt, "请选择取车信息");
        pickContact(other, R.id.drive_qc_lxr, "王五");
        refused(other, R.id.drive_order_bt, "请输入用车时间");
        type(other, R.id.hour, "0");
        // 0 hours is refused as an invalid time, while 1 passes on to the description check.
        refused(other, R.id.drive_order_bt, "请输入正确的用车时间");
        type(other, R.id.hour, "1");
        refused(other, R.id.drive_order_bt, "请描述需要帮您完成的任务");
    }
}
