/*
 * Opens the About screen and follows each of its three info rows into RegTextActivity. The test
 * checks each page's title and loaded URL, and fetches that URL from the server to confirm it
 * serves HTML. It then follows the hotline row to CustomerPhoneActivity, whose number row must
 * produce a dial intent.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.Intent;
import android.webkit.WebView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.Screens;
import com.beldetec.doafavour_user.ui.customer.CustomerPhoneActivity;
import com.beldetec.doafavour_user.ui.login.RegTextActivity;

import org.junit.Test;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** About: service terms, pricing rules and the beginner's help from the server's host, and the hotline. */
public class AboutTest extends AppTestBase {

    @Test
    public void aboutOpensTermsPricingAndTheHotline() throws Exception {
        AboutActivity about = Screens.open(AboutActivity.class, null);
        String host = server.baseUrl().replace("api/", "");
        assertPage(about, R.id.about_service, "服务条款", host + "about.html");
        assertPage(about, R.id.service_price_rule, "计价规则", host + "fee.html");
        assertPage(about, R.id.about_help, "新手帮助", host + "help.html");

        Screens.tap(about.findViewById(R.id.about_phone));
        // Screens.next returns the intent for CustomerPhoneActivity, which is then opened with it.
        Intent hotline = Screens.next(about, CustomerPhoneActivity.class);
        CustomerPhoneActivity phone = Screens.open(CustomerPhoneActivity.class, hotline);
        Screens.tap(phone.findViewById(R.id.customer_phone));
        // ACTION_DIAL only fills the dialer and needs no call permission.
        Intent dial = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /**
     * Taps one row, builds RegTextActivity from the started intent, and checks the title and the
     * WebView's loaded URL. It then reads that URL over HTTP, so a page the server does not serve
     * fails here.
     */
    private static void assertPage(AboutActivity about, int row, String title, String url) throws Exception {
        Screens.tap(about.findViewById(row));
        Intent start = shadowOf(about).getNextStartedActivity();
        RegTextActivity page = Screens.open(RegTextActivity.class, start);
        assertEquals(title, Screens.text(page, R.id.textView_title));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token.
            assertTrue(s.useDelimiter("\\A").next().contains("<h3>"));
        }
    }
}
