package com.beldetec.doafavour_user.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.ui.MainActivity;
import com.beldetec.doafavour_user.ui.order.OrderProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the app (Me tab) and a finished order (order progress): the server grants each share's red packet once. */
public class SharePopTest extends AppTestBase {

    /** A GET on the stand-in server with the user's token header (set-up and checks only). */
    private static String call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestProperty("token", UserData.getToken(RuntimeEnvironment.getApplication()));
        // The "\A" delimiter makes next() return the whole body as one token; an empty body makes
        // next() throw NoSuchElementException.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private static int redBag() throws Exception {
        // Keeps only the digits after "redBag": in the JSON text, so a body holding "redBag":5
        // gives 5; without that key the whole body reaches parseInt, which throws
        // NumberFormatException.
        return Integer.parseInt(call("wallet/getAccountInfo").replaceAll("(?s).*\"redBag\":(\\d+).*", "$1"));
    }

    private static void tapInLatestPopup(int id) {
        // Takes whichever popup the application showed last, so call it right after the click that
        // opens the share popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPopupClosedAndShownAgainKeepsItsButtons() {
        // A bare Activity keeps this test free of app screens and server calls.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View root = screen.findViewById(android.R.id.content);
        SharePop app = new SharePop(screen, 1);
        app.show(root);
        app.dismiss();
        // Showing again after dismiss is the case under test, so the cancel lookup runs on the
        // re-shown content.
        app.show(root);
        assertNotNull(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel));
        app.dismiss();
        SharePopOrder order = new SharePopOrder(screen, "1");
        order.show(root);
        order.dismiss();
        order.show(root);
        assertNotNull(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel));
    }

    @Test
    public void shareAppFromMeTabGrantsRedPacketOnceAndClearsPrompt() throws Exception {
        loggedIn();
        // Read before the screen opens so the checks compare only the change the share makes.
        int before = redBag();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.MAIN_PAGE, MainActivity.PAGE_ME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The prompt must have loaded before the first share, so the later empty text shows the
        // share cleared it.
        waitUntil(() -> text(main, R.id.me_red).equals("分享即得红包"));

        main.findViewById(R.id.me_fx).performClick();
        tapInLatestPopup(R.id.share_wx);
        waitUntil(() -> "分享成功，获得红包2元".equals(ShadowToast.getTextOfLatestToast()) && text(main, R.id.me_red).isEmpty());
        assertEquals(before + 2, redBag());

        main.findViewById(R.id.me_fx).performClick();
        // The second share uses the other platform, so the refusal and unchanged balance show the
        // limit is not per platform.
        tapInLatestPopup(R.id.share_moment);
        waitUntil(() -> "今天已经分享过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 2, redBag());
    }

    @Test
    public void shareFinishedOrderGrantsRedPacketOnceAndRemovesPrompt() throws Exception {
        loggedIn();
        // Creates an order on the server and takes its id, with or without quotes around it in the
        // JSON.
        String orderId = call("release/helpSend?cityId=1&isPay=1&payType=2").replaceAll("(?s).*\"orderId\":\"?(\\d+).*", "$1");
        // Moves the order to state 3 before the screen opens, so the screen loads it in that
        // state.
        StandInServer.advance(orderId, 3);
        int before = redBag();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderProActivity.class).putExtra("orderId", orderId);
        OrderProActivity pro = Robolectric.buildActivity(OrderProActivity.class, intent).setup().get();
        // findViewById gives null until the view is in the layout, and the null check keeps text()
        // from failing while the order loads.
        waitUntil(() -> pro.findViewById(R.id.me_red) != null && text(pro, R.id.me_red).equals("分享即得红包"));

        pro.findViewById(R.id.order_b3_share).performClick();
        tapInLatestPopup(R.id.share_moment);
        waitUntil(() -> "分享成功，获得红包2元".equals(ShadowToast.getTextOfLatestToast()) && text(pro, R.id.me_red).isEmpty());
        assertEquals(before + 2, redBag());

        pro.findViewById(R.id.order_b3_share).performClick();
        tapInLatestPopup(R.id.share_wx);
        // Refused per order: the balance stays the same and the prompt stays empty.
        waitUntil(() -> "该订单已分享过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 2, redBag());
        assertEquals("", text(pro, R.id.me_red));
    }
}
