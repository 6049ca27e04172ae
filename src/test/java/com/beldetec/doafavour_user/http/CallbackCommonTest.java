/*
 * Exercises CallbackCommon as a Retrofit callback, both through RetrofitClient and through
 * ApiService instances built on the app's HTTP client but aimed at other addresses. Each test
 * records whatever reaches the OnHttpResultListener in heard, then checks it together with the
 * progress dialog, the latest toast and any started activity. The cases are a successful answer, a
 * not-logged-in answer, error bodies that do or do not parse as HttpResult, a refused connection,
 * an HTML error page, an empty 204, and the three help-order requests with the network down.
 */
package com.beldetec.doafavour_user.http;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.http.bean.GetCityListBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.help.HelpBuyResponseBean;
import com.beldetec.doafavour_user.http.bean.help.HelpDriveCarBean;
import com.beldetec.doafavour_user.http.bean.order.GetOrderListBean;
import com.beldetec.doafavour_user.http.bean.release.HelpBuyBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.help.HelpDriveCarRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpBuyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendRequestBean;
import com.beldetec.doafavour_user.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CallbackCommon's branches, on the app's own requests and its ApiService. */
public class CallbackCommonTest extends AppTestBase {

    /** What the listener was given: HttpResult answers and failures, in order. */
    private final List<Object> heard = new ArrayList<>();

    /**
     * Each test's listener appends answers and throwables alike to heard, so their order and count
     * can be checked; JUnit makes a new test instance per test, so heard starts empty each time.
     */
    private <T> OnHttpResultListener<T> listener() {
        return new OnHttpResultListener<T>() {
            @Override
            public void onResponse(Call<T> call, T httpResult) {
                heard.add(httpResult);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                heard.add(t);
            }
        };
    }

    @Test
    public void successGoesToTheListenerAndClosesTheProgressDialog() {
        // Passing an Activity lets the request show its progress dialog, which must be showing
        // right after the call and closed once the answer arrives.
        RetrofitClient.getInstance().getCityList(screen(), this.<HttpResult<List<GetCityListBean>>>listener());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(() -> !heard.isEmpty());
        @SuppressWarnings("unchecked")
        HttpResult<List<GetCityListBean>> result = (HttpResult<List<GetCityListBean>>) heard.get(0);
        assertTrue(result.isSuccessful());
        assertEquals("北京", result.getData().get(0).getCityName());
        assertFalse(progress.isShowing());
        // A successful answer shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInOpensLoginInsteadOfTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        // An unknown token makes the server answer as not logged in; CallbackCommon then starts
        // LoginActivity itself instead of calling the listener.
        RetrofitClient.getInstance().getOrderList(app, new HttpRequest<>(new GetOrderListRequestBean()), "no-such-token",
                this.<HttpResult<GetOrderListBean>>listener());
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login is started from the application context, and Android needs
        // FLAG_ACTIVITY_NEW_TASK for a start from outside an activity.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void anErrorBodyReachesTheListenerWithAToast() {
        // A path the server does not know answers 404 with {"status":0,"msg":...}.
        CallbackCommon<HttpResult<List<GetCityListBean>>> callback = new CallbackCommon<>(RuntimeEnvironment.getApplication());
        callback.setOnHttpResultListener(this.<HttpResult<List<GetCityListBean>>>listener());
        api(server.baseUrl() + "gone/").getCityList().enqueue(callback);
        waitUntil(() -> !heard.isEmpty());
        HttpResult<?> result = (HttpResult<?>) heard.get(0);
        assertEquals(0, result.getStatus());
        // The message names the requested path, showing that the listener got the server's parsed
        // error body.
        assertTrue(result.getMsg(), result.getMsg().contains("gone/city/getCityList"));
        // Even with the body handed to the listener, the network toast is shown as well.
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());

        // An error body that is not an HttpResult (an empty 404 outside the API): only the toast.
        heard.clear();
        ShadowToast.reset();
        api(server.baseUrl().replace("/api/", "/nothing/")).getCityList().enqueue(callback);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        // The unparsable body gives the listener nothing; the toast is the only sign of the
        // failure.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aNetworkFailureShowsTheToastAndCallsOnFailure() throws Exception {
        int closedPort;
        // Binding port 0 on loopback and closing the socket at once yields a port with no
        // listener, so the connection attempt is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        CallbackCommon<HttpResult<List<GetCityListBean>>> callback =
                new CallbackCommon<>(screen(), "请稍候...");
        Dialog progress = ShadowDialog.getLatestDialog();
        callback.setOnHttpResultListener(this.<HttpResult<List<GetCityListBean>>>listener());
        api("http://127.0.0.1:" + closedPort + "/user/api/").getCityList().enqueue(callback);
        waitUntil(() -> !heard.isEmpty());
        // A refused connection reaches onFailure as an IOException, with the toast shown and the
        // dialog closed.
        assertTrue(heard.get(0) instanceof java.io.IOException);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void anHtmlErrorPageOrAnEmptySuccessOnlyToasts() throws Exception {
        // A server in front of the API: 500 with an HTML page, or 204 with no body at all.
        HttpServer front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front.createContext("/", exchange -> {
            byte[] page = "<html><body>Internal Server Error</body></html>".getBytes("UTF-8");
            boolean empty = exchange.getRequestURI().getPath().startsWith("/empty/");
            // HttpServer takes a length of -1 to mean no body, which a 204 requires; the other
            // paths get 500 with the HTML page.
            exchange.sendResponseHeaders(empty ? 204 : 500, empty ? -1 : page.length);
            exchange.getResponseBody().write(empty ? new byte[0] : page);
            exchange.close();
        });
        front.start();
        try {
            CallbackCommon<HttpResult<List<GetCityListBean>>> callback = new CallbackCommon<>(RuntimeEnvironment.getApplication());
            callback.setOnHttpResultListener(this.<HttpResult<List<GetCityListBean>>>listener());
            for (String path : new String[]{"/error/", "/empty/"}) {
                ShadowToast.reset();
                api("http://127.0.0.1:" + front.getAddress().getPort() + path).getCityList().enqueue(callback);
                // Each of these answers yields two toasts; waiting for the second keeps the next
                // loop's reset from running while one is still to come.
                waitUntil(() -> ShadowToast.shownToastCount() == 2);
                assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
            }
            // Neither the HTML page nor the empty 204 gives the listener anything.
            assertTrue(heard.isEmpty());
        } finally {
            // Stopping with no delay frees the port even when an assertion above failed.
            front.stop(0);
        }
    }

    /** The help orders' waiting requests (helpSend1, helpBuy1, helpDriveCar1) report a lost network too. */
    @Test
    public void theWaitingRequestsReportANetworkFailure() throws Exception {
        // network(false) points the server setting at a closed port and drops the cached
        // RetrofitClient, so getInstance builds a client for that dead address.
        network(false);
        Application app = RuntimeEnvironment.getApplication();
        // The token "t" and the empty beans do not matter: no request reaches a server.
        RetrofitClient.getInstance().helpSend1(app, new HttpRequest<>(new HelpSendRequestBean()), "t", this.<HttpResult<HelpBuyBean>>listener());
        RetrofitClient.getInstance().helpBuy1(app, new HttpRequest<>(new HelpBuyRequestBean()), "t", this.<HttpResult<HelpBuyResponseBean>>listener());
        RetrofitClient.getInstance().helpDriveCar1(app, new HttpRequest<>(new HelpDriveCarRequestBean()), "t", this.<HttpResult<HelpDriveCarBean>>listener());
        // Waiting for exactly three entries means a request whose failure never reaches the
        // listener ends the test by timeout.
        waitUntil(() -> heard.size() == 3);
        for (Object failure : heard) {
            assertTrue(failure instanceof java.io.IOException);
        }
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    /** A screen for the progress dialog to show on. */
    private static Activity screen() {
        // A bare Activity set up through Robolectric gives the dialog a window to attach to.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The app's ApiService on the app's HTTP client, at another address (the app's own client stays as it is). */
    private static ApiService api(String baseUrl) {
        // Reusing getClient sends these calls through the app's own OkHttpClient; only the base
        // URL differs.
        return new Retrofit.Builder().client(RetrofitClient.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).build().create(ApiService.class);
    }
}
