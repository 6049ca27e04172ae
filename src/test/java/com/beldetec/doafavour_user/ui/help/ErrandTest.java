/*
 * Shared base for errand form tests. Before each test it logs in, keeps the token and stores two
 * contacts on the server. The helpers open a screen and hand back its root layout, find the
 * activity behind any view, and tap while draining the main looper so posted work runs. They also
 * stand in for the screens a form opens: the contact manager, the location screen, the time picker
 * and the pay screen. sent() reads the bean PayActivity receives, and payByBalance() completes
 * payment and returns the server's order list.
 */
package com.beldetec.doafavour_user.ui.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.ui.contact.ContactManagerActivity;
import com.beldetec.doafavour_user.ui.pay.PayActivity;
import com.beldetec.doafavour_user.ui.pay.PaySuccessActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Errand forms' steps: a logged-in user with two contacts, the pickers, the pay screen. */
public abstract class ErrandTest extends AppTestBase {
    /**
     * Read right after loggedIn(), so it is the logged-in user's token; server calls in subclasses
     * use it.
     */
    protected String token;

    @Before
    public void logIn() throws Exception {
        loggedIn();
        token = UserData.getToken(RuntimeEnvironment.getApplication());
        // Both contacts share phone, address and coordinates; only the names differ, which is what
        // pickContact() searches for.
        for (String name : new String[]{"王五", "赵六"}) {
            get("contacts/edit?token=" + token + "&name=" + URLEncoder.encode(name, "UTF-8")
                    + "&phone=13800000001&addr=" + URLEncoder.encode("朝阳路", "UTF-8") + "&addrDetail=1&lat=39.91&lng=116.41");
        }
    }

    protected static View open(Class<? extends Activity> screen) {
        return view(Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get());
    }

    protected static View view(Activity a) {
        // The first child of the content frame is the layout the activity set, so helpers search
        // from the form's own root.
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static Activity host(View v) {
        android.content.Context c = v.getContext();
        while (!(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks by a post). */
    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void refused(View root, int submit, String toast) {
        // The latest toast is checked, so if the submit shows none, the assertion sees whatever
        // toast came before.
        tap(root, submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the host starts this screen (skipping other starts). */
    protected static Intent started(Activity host, Class<?> screen) {
        Intent[] i = new Intent[1];
        // getNextStartedActivity pops each recorded start, so non-matching starts are consumed
        // while waiting; the match is kept in an array because the lambda can't assign a local.
        waitUntil(() -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) i[0] = next;
            return i[0] != null;
        });
        return i[0];
    }

    /** The view (or its nearest clickable parent) whose text contains this; or null. */
    protected static View find(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            while (!root.hasOnClickListeners() && root.getParent() instanceof View) root = (View) root.getParent();
            return root;
        }
        // The instanceof test in the loop condition ends the loop at once for leaves that didn't
        // match.
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            View v = find(((ViewGroup) root).getChildAt(k), part);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the trigger, then the contact's row in the ContactManagerActivity it opens. */
    protected static void pickContact(View root, int trigger, String name) {
        tap(root, trigger);
        // The start intent the form recorded builds the manager, so the form's picker setup
        // travels with it.
        View list = Robolectric.buildActivity(ContactManagerActivity.class, started(host(root), ContactManagerActivity.class))
                .setup().get().findViewById(R.id.swipe_listView);
        // Rows arrive from the server later, so the test waits for the name before clicking its
        // row.
        waitUntil(() -> find(list, name) != null);
        find(list, name).performClick();
    }

    /** Taps the trigger and delivers what LocationActivity sends back (result 200). */
    protected static void place(View root, int trigger, String address, Double lat) {
        tap(root, trigger);
        Intent data = new Intent().putExtra("address", address);
        // A null lat leaves out both coordinates, standing in for an address without a position;
        // otherwise lng is always 116.4.
        if (lat != null) data.putExtra("lat", lat).putExtra("lng", 116.4);
        shadowOf(host(root)).receiveResult(started(host(root), com.beldetec.doafavour_user.ui.location.LocationActivity.class), 200, data);
    }

    /** Turns the showing picker's year wheel by this much (unscrolled: nothing corrects it), taps "确定". */
    protected static void pickTime(int years) {
        // Every dialog ever shown is scanned; only one that is still showing and has a 确定 button
        // is acted on.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View ok = find(d.getWindow().getDecorView(), "确定");
            if (d.isShowing() && ok != null) {
                // The year wheel is reached by layout position: the button's grandparent, its
                // second child, then that child's first child.
                NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1)).getChildAt(0);
                // With years = -1 the year moves back by one, giving a past time; 0 keeps the
                // picker's default.
                year.setValue(year.getValue() + years);
                ok.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        }
    }

    protected static Intent payScreen(View form) {
        return started(host(form), PayActivity.class);
    }

    /** Checks PayActivity's type; returns the parameters its bean sends. */
    protected static Map<String, String> sent(Intent pay, int type) {
        assertEquals(type, pay.getIntExtra("type", -1));
        // Wrapping the bean in HttpRequest yields the same parameter map the request would send,
        // so tests compare fields as strings.
        return new HttpRequest<>((Serializable) pay.getSerializableExtra("bean")).getRequestParameters();
    }

    /** Pays by balance on PayActivity; returns the user's orders on the server. */
    protected String payByBalance(Intent payIntent) {
        // Built from the intent the form started, so it carries that form's type and bean.
        View pay = view(Robolectric.buildActivity(PayActivity.class, payIntent).setup().get());
        tap(pay, R.id.pay_ye);
        tap(pay, R.id.pay_bt);
        // Waiting for PaySuccessActivity makes sure payment finished before the order list is
        // read.
        started(host(pay), PaySuccessActivity.class);
        return get("order/getOrderList?token=" + token);
    }
}
