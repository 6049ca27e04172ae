/*
 * Tests paying for a new errand through PayActivity and the result screen it leads to, and holds
 * helpers the other payment tests import. Drafts come from send or from a HelpBuyRequestBean. pay
 * starts the screen with the extras the errand screens use and presses pay, and api reads the
 * server's order and wallet JSON with the user's token for before-and-after checks. Balance
 * payments create an order and move money from a starting balance of 200 and a red packet of 8.
 * WeChat and Alipay answer with a failure toast and leave the order list and wallet as they were.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.request_bean.release.HelpBuyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendRequestBean;
import com.beldetec.doafavour_user.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for a new order (balance, WeChat, Alipay) and the pay result screen. */
public class PayNewOrderTest extends AppTestBase {

    /** An errand draft as HelpSendActivity hands it over: tip and red packet, 1 kg. */
    static HelpSendRequestBean send(int tip, int red) {
        // Only the fields these tests depend on are set; isPay is 0 here, whereas
        // OrderProTest.order sends isPay=1.
        HelpSendRequestBean b = new HelpSendRequestBean();
        b.setBeginAddress("北京站");
        b.setEndAddress("西单");
        b.setAmount(tip);
        b.setRedBag(red);
        b.setWeight(1);
        b.setIsPay(0);
        b.setCityId(1);
        return b;
    }

    /** PayActivity as the errand screens start it (extras "bean", "type"); taps the method (unless pay_bt), then pay. */
    static PayActivity pay(Serializable bean, int type, int method) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        i.putExtra("bean", bean);
        i.putExtra("type", type);
        PayActivity a = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        // Passing R.id.pay_bt as method means keeping the screen's default method.
        if (method != R.id.pay_bt) {
            click(a, method);
        }
        click(a, R.id.pay_bt);
        return a;
    }

    /** A click, then the main looper idled (ButterKnife blocks a second click until then). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates an order paid by balance through PayActivity; returns its id. */
    public static String paidOrder(int tip) {
        // Type 0 with a helpSend draft, where tip is the only amount the caller chooses and there
        // is no red packet.
        Activity a = pay(send(tip, 0), 0, R.id.pay_ye);
        // Waits for the result screen's intent, which a balance payment starts once the server
        // accepts it.
        waitUntil(() -> shadowOf(a).getNextStartedActivity() != null);
        // Reads a one-item first page, and the lazy .*? takes the first orderId in it; with no
        // match, the whole reply is returned.
        return api("order/getOrderList?pageIndex=1&pageSize=1").replaceAll("(?s).*?\"orderId\":\"([^\"]+)\".*", "$1");
    }

    /** A GET on the stand-in server with the logged-in user's token, for checks. */
    static String api(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            // The token goes in a header here, whereas OrderProTest sends it as a query parameter.
            c.setRequestProperty("token", UserData.getToken(RuntimeEnvironment.getApplication()));
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
                // With \A as the delimiter, next returns the whole body as one token; an empty
                // body makes next throw NoSuchElementException.
                return s.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            // Any I/O error, including an error status raised by getInputStream, fails the test as
            // an assertion.
            throw new AssertionError(e);
        }
    }

    static String toastAfter() {
        // Returns whatever toast is seen first, so callers reset ShadowToast before expecting a
        // new one.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String alipaySubject() throws Exception {
        // Decodes the order info and keeps the subject value. [^"]* accepts an empty subject, and
        // with no subject the whole decoded string is returned.
        return URLDecoder.decode(PayTask.lastOrderInfo, "UTF-8").replaceAll("(?s).*\"subject\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void balancePaysOrderAndShowsResult() {
        loggedIn();
        PayActivity a = pay(send(3, 5), 0, R.id.pay_ye);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The result screen is built from the intent that PayActivity started.
        Activity result = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        // 10 base + 3 tip - 5 red packet
        assertEquals("实付金额：8元", ((TextView) result.findViewById(R.id.ps_price)).getText().toString());
        assertEquals("支付方式：余额", ((TextView) result.findViewById(R.id.ps_type)).getText().toString());
        // Worked numbers: 200 minus the 8 paid leaves 192, and using the 5 yuan red packet leaves
        // 3 of the 8.
        assertTrue(api("wallet/getAccountInfo").contains("\"amount\":192,\"redBag\":3"));
        assertTrue(api("order/getOrderList").contains("\"count\":1"));
    }

    @Test
    public void tooLittleBalanceShowsServerMessageAndCreatesNothing() {
        loggedIn();
        pay(send(300, 0), 0, R.id.pay_ye);
        // A 300 tip is beyond the 200 balance, and the server's message is shown as the toast.
        assertEquals("余额不足，请充值或选择其他支付方式", toastAfter());
        assertTrue(api("order/getOrderList").contains("\"count\":0"));
        // Nothing was charged: the balance and red packet are as they started.
        assertTrue(api("wallet/getAccountInfo").contains("\"amount\":200,\"redBag\":8"));
    }

    @Test
    public void weChatByDefaultAndAlipayAnswerUnpaid() throws Exception {
        loggedIn();
        // no method tapped: the default is WeChat; balance tapped before the answer changes nothing
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("bean", send(3, 0)).putExtra("type", 0);
        PayActivity wx = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        // Direct onClick calls with no idle between them, so balance is tapped while the WeChat
        // attempt is still pending.
        wx.onClick(wx.findViewById(R.id.pay_bt));
        wx.onClick(wx.findViewById(R.id.pay_ye));
        assertEquals("微信支付启动失败", toastAfter());
        assertNull(shadowOf(wx).getNextStartedActivity());
        ShadowToast.reset();
        HelpBuyRequestBean buy = new HelpBuyRequestBean();
        buy.setEndAddress("西单");
        buy.setAmount(2);
        buy.setWeight(1);
        // Type 1 goes with a help-buy draft.
        pay(buy, 1, R.id.pay_alipay);
        assertEquals("支付失败", toastAfter());
        assertEquals("帮忙买-订单支付", alipaySubject());
        // both orders stay unpaid: no paid order, nothing deducted
        assertTrue(api("order/getOrderList").contains("\"count\":0"));
        assertTrue(api("wallet/getAccountInfo").contains("\"amount\":200,\"redBag\":8"));
    }

    @Test
    public void resultScreenButtonBackArrowAndBackKeyGoToMainScreen() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
        i.putExtra("price", 8);
        i.putExtra("type", 2);
        // Three fresh screens with the same price 8 and type 2: way 0 taps the button, way 1 the
        // back arrow and way 2 the back key.
        for (int way = 0; way < 3; way++) {
            PaySuccessActivity a = Robolectric.buildActivity(PaySuccessActivity.class, i).setup().get();
            if (way == 0) click(a, R.id.pay_success_bt);
            else if (way == 1) click(a, R.id.imageView_back);
            else a.onBackPressed();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Each way reopens the main screen on page 0.
            assertEquals(0, next.getIntExtra(MainActivity.MAIN_PAGE, -1));
        }
    }
}
