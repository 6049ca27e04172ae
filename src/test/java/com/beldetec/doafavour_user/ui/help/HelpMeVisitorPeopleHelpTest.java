/*
 * Drives the 帮帮我, 帮送客 and 众人帮 order screens through the ErrandTest helpers. Each submit test fills
 * a form, taps submit, reads the request the pay screen would send, pays by balance and searches
 * the returned text for the new order. The check tests walk one screen's validations in order,
 * filling one more field after each refusal so the next message can be asserted. The reorder test
 * first posts one order of each kind to the server, then opens each one from the order history and
 * checks which screen starts.
 */
package com.beldetec.doafavour_user.ui.help;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 帮帮我, 帮送客, 众人帮: reached by "order again"; submit and pay; field checks. */
public class HelpMeVisitorPeopleHelpTest extends ErrandTest {

    /**
     * Shared tail of the three submit tests: type is the number handed to sent, and check is
     * beginName|endAddress|num joined with bars. A key the request lacks shows up as "null"
     * through string concatenation, so "王五|null|null" asserts that 帮帮我 sends neither an end
     * address nor a head count. Returns what payByBalance gives back, which the callers search for
     * the order.
     */
    private String payAndList(View form, int type, String check) {
        Intent pay = payScreen(form);
        Map<String, String> s = sent(pay, type);
        assertEquals(check, s.get("beginName") + "|" + s.get("endAddress") + "|" + s.get("num"));
        return payByBalance(pay);
    }

    @Test
    public void orderAgainOpensHelpMeVisitorAndPeopleHelp() {
        // Posts one paid order per path with the test token, city 1, pay type 2, amount 5 and
        // count 1, so the history below has a row for each kind.
        for (String path : new String[]{"helpMe", "helpSendGuest", "helpEveryBody"}) {
            get("release/" + path + "?token=" + token + "&cityId=1&isPay=1&payType=2&amount=5&num=1");
        }
        View list = open(OrderHistoryActivity.class);
        // names and screens are parallel: index k pairs the row text 发布了<name>订单 with the activity
        // its click must start.
        String[] names = {"帮帮我", "帮送客", "众人帮"};
        Class<?>[] screens = {HelpMeActivity.class, HelpVisitorActivity.class, PeopleHelpActivity.class};
        for (int k = 0; k < 3; k++) {
            String part = "发布了" + names[k] + "订单";
            // The history fills asynchronously, so each row is waited for before it is looked up
            // again and clicked.
            waitUntil(() -> find(list, part) != null);
            find(list, part).performClick();
            started(host(list), screens[k]);
        }
    }

    @Test
    public void helpMeSubmitsAndPays() {
        View a = open(HelpMeActivity.class);
        // The tip hint is set only after the screen opens, so the test waits for 奖励小费5元起 before
        // typing anything.
        waitUntil(() -> "奖励小费5元起".equals(String.valueOf(((EditText) a.findViewById(R.id.hm_price)).getHint())));
        pickContact(a, R.id.help_me_lxr, "王五");
        type(a, R.id.hm_send_bz, "取快递");
        type(a, R.id.hm_price, "6");
        type(a, R.id.hm_bz, "放门口");
        tap(a, R.id.hm_bt);
        // sent is given 2 here, while the listed order must carry orderType 3 and payPrice 11 for
        // the 6-yuan tip.
        String orders = payAndList(a, 2, "王五|null|null");
        assertTrue(orders, orders.contains("\"orderType\":3") && orders.contains("取快递") && orders.contains("\"payPrice\":11"));
    }

    @Test
    public void visitorSubmitsAndPays() {
        View a = open(HelpVisitorActivity.class);
        place(a, R.id.hv_get_location, "北京站", 39.9);
        type(a, R.id.hv_get_name, "李四");
        type(a, R.id.hv_get_phone, "13900000002");
        place(a, R.id.hv_get_area_iv, "首都机场", 40.08);
        type(a, R.id.hv_price_small, "5");
        tap(a, R.id.hv_bt);
        // sent is given 3 and the listed order must carry orderType 4; 首都机场 is sent as the end
        // address and 北京站 must appear in the list.
        String orders = payAndList(a, 3, "李四|首都机场|null");
        assertTrue(orders, orders.contains("\"orderType\":4") && orders.contains("北京站") && orders.contains("\"payPrice\":20"));
    }

    @Test
    public void peopleHelpSubmitsAndPays() {
        View a = open(PeopleHelpActivity.class);
        type(a, R.id.ph_send_phone, "3");
        type(a, R.id.ph_content, "搬桌子");
        place(a, R.id.ph_get_location, "中关村", 39.98);
        pickContact(a, R.id.help_me_lxr, "王五");
        type(a, R.id.ph_price_small, "5");
        tap(a, R.id.ph_nt);
        // sent is given 4 and the listed order must carry orderType 5; num is the "3" typed into
        // ph_send_phone.
        String orders = payAndList(a, 4, "王五|null|3");
        assertTrue(orders, orders.contains("\"orderType\":5") && orders.contains("搬桌子") && orders.contains("\"payPrice\":15"));
    }

    @Test
    public void peopleHelpTakesAPickedContactAsTheStartPlace() {
        View a = open(PeopleHelpActivity.class);
        type(a, R.id.ph_send_phone, "2");
        type(a, R.id.ph_content, "搬桌子");
        pickContact(a, R.id.help_me_lxr, "王五");
        // Picking a contact also fills the start place with the contact's address 朝阳路1, so this
        // test makes no place() call.
        assertEquals("朝阳路1", text(a, R.id.ph_location));
        type(a, R.id.ph_price_small, "5");
        tap(a, R.id.ph_nt);
        Map<String, String> s = sent(payScreen(a), 4);
        // Start address and coordinates in the request come from the picked contact: 朝阳路1 at
        // 39.91, 116.41.
        assertEquals("朝阳路1|39.91|116.41", s.get("beginAddress") + "|" + s.get("beginLat") + "|" + s.get("beginLng"));
    }

    @Test
    public void helpMeChecksAndTheServersMinimumTip() {
        View a = open(HelpMeActivity.class);
        // Each refused call is made with every earlier field filled, so the order of these steps
        // follows the order in which the screen checks its fields; swapping two steps would meet a
        // different message.
        refused(a, R.id.hm_bt, "请选择您的信息");
        pickContact(a, R.id.help_me_lxr, "王五");
        refused(a, R.id.hm_bt, "描述一下需要帮您完成的任务");
        type(a, R.id.hm_send_bz, "取快递");
        type(a, R.id.hm_price, "5.5");
        // 5.5 is rejected on the screen as a malformed tip.
        refused(a, R.id.hm_bt, "小费金额输入有误");
        type(a, R.id.hm_price, "2");
        // A tip of 2 passes the screen's own checks; the refusal 小费不能低于5元 arrives later as a
        // toast, so it is waited for rather than asserted at once.
        tap(a, R.id.hm_bt);
        waitUntil(() -> "小费不能低于5元".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void visitorChecksIncludingTheDestinationPosition() {
        View a = open(HelpVisitorActivity.class);
        refused(a, R.id.hv_bt, "请选择接客地点");
        place(a, R.id.hv_get_location, "北京站", 39.9);
        // Choosing a scheduled pick-up without picking a time is refused; tapping hv_get_now
        // afterwards clears that condition.
        tap(a, R.id.hv_get_ordeTtime);
        refused(a, R.id.hv_bt, "请选择接客时间");
        tap(a, R.id.hv_get_now);
        refused(a, R.id.hv_bt, "请输入客人姓名");
        type(a, R.id.hv_get_name, "李四");
        // 12345 fails the guest phone format check.
        type(a, R.id.hv_get_phone, "12345");
        refused(a, R.id.hv_bt, "请输入正确的客人电话");
        type(a, R.id.hv_get_phone, "13900000002");
        refused(a, R.id.hv_bt, "请选择送至地点");
        // A place given with a null latitude is refused with the positioning-failure message, even
        // though an address name was chosen.
        place(a, R.id.hv_get_area_iv, "首都机场", null);
        refused(a, R.id.hv_bt, "定位失败，无法获取您的位置");
        place(a, R.id.hv_get_area_iv, "首都机场", 40.08);
        // "x" is not a number, so the tip is rejected.
        type(a, R.id.hv_price_small, "x");
        refused(a, R.id.hv_bt, "小费金额输入有误");
    }

    @Test
    public void peopleHelpChecks() {
        View a = open(PeopleHelpActivity.class);
        refused(a, R.id.ph_nt, "请输入需要人数");
        // A count written as the Chinese numeral 三 is refused as malformed; the digit 3 gets past.
        type(a, R.id.ph_send_phone, "三");
        refused(a, R.id.ph_nt, "需要人数输入有误");
        type(a, R.id.ph_send_phone, "3");
        refused(a, R.id.ph_nt, "请输入具体事项");
        type(a, R.id.ph_content, "搬桌子");
        refused(a, R.id.ph_nt, "请选择开工地点");
        place(a, R.id.ph_get_location, "中关村", 39.98);
        // Same scheduled-time rule as the visitor screen: 开工时间 is demanded until ph_get_now is
        // tapped.
        tap(a, R.id.ph_get_ordeTtime);
        refused(a, R.id.ph_nt, "请选择开工时间");
        tap(a, R.id.ph_get_now);
        type(a, R.id.ph_price_small, "x");
        refused(a, R.id.ph_nt, "小费金额输入有误");
    }
}
