package com.beldetec.doafavour_user;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.beldetec.doafavour_user.http.RetrofitClient;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in server on a free loopback port, the app's server setting pointed at it, and a
 * bounded wait that idles the main looper until the app's answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("doafavour.server", server.baseUrl());
    }

    /**
     * Each test is a new start of the app's process, but Robolectric's sandbox keeps static state from the last
     * test: ButterKnife's click guard (lifted by a main-looper task the end of a test can drop), Glide's and
     * EventBus's singletons (holding the last test's screens), FileProvider's roots (in the last test's folders).
     */
    @Before
    public void freshProcess() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        network(true);
    }

    /**
     * Network up: the app's server setting points at the stand-in. Down: at a closed loopback port, so each request
     * of the app fails as on a lost network. The app's RetrofitClient is built anew on its next use.
     */
    protected static void network(boolean up) throws Exception {
        String url = server.baseUrl();
        if (!up) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                url = "http://127.0.0.1:" + socket.getLocalPort() + "/user/api/";
            }
        }
        System.setProperty("doafavour.server", url);
        Field client = RetrofitClient.class.getDeclaredField("retrofitClient");
        client.setAccessible(true);
        client.set(null, null);
    }

    private static int phones;

    /**
     * Registers a fresh user on the stand-in server (code, then register, as the app does) and stores its token,
     * phone and password and the city 北京 (cityId 1) in the app's preferences, as a login would. Returns the phone.
     */
    protected static String loggedIn() {
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + phones++) % 100000000L);
        get("code?type=0&phone=" + phone);
        String token = get("register?phone=" + phone + "&code=" + StandInServer.lastCode(phone)
                + "&password=123456&repassword=123456&cityCode=131").replaceAll("(?s).*\"token\":\"([^\"]+)\".*", "$1");
        Context context = RuntimeEnvironment.getApplication();
        UserData.getInstance().setToken(context, token, true);
        UserData.getInstance().setPhone(context, phone);
        UserData.getInstance().setPassword(context, "123456");
        UserData.getInstance().setCityId(context, 1);
        UserData.getInstance().setCity(context, "北京");
        return phone;
    }

    /** A plain GET on the stand-in server, outside the app (for setting up a test); returns the body. */
    protected static String get(String pathAndQuery) {
        try (java.util.Scanner s = new java.util.Scanner(new java.net.URL(server.baseUrl() + pathAndQuery).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }
}
