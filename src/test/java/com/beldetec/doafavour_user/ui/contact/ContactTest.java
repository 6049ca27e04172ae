/*
 * Tests the contact manager and contact editor against the server's contacts endpoints. contact()
 * seeds entries through contacts/edit, and list() returns the raw contacts/list body, which the
 * tests check for substrings. open() starts the manager the way the app does, from a plain caller
 * activity, so a picker listener can be passed in. It then waits until the list has loaded and
 * laid out. The ListView holds one extra item ahead of the contacts, so contact i is child i + 1.
 * PhoneContacts stands in for the device contacts provider in the phone-pick test.
 */
package com.beldetec.doafavour_user.ui.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.SocialTestBase;
import com.beldetec.doafavour_user.ui.location.LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ContactTest extends SocialTestBase {

    private static String list() {
        // The body is kept as text; tests search it for names, keys and numbers rather than
        // parsing it.
        return get("contacts/list?token=" + token());
    }

    private static void contact(String name, String phone) throws Exception {
        get("contacts/edit?token=" + token() + "&name=" + URLEncoder.encode(name, "UTF-8") + "&phone=" + phone
                + "&addr=" + URLEncoder.encode("东长安街", "UTF-8") + "&addrDetail=1&lat=39.9&lng=116.4");
    }

    /**
     * Depth-first search for the first TextView (buttons included) whose whole text equals the
     * given string; returns null when none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static ContactManagerActivity open(ContactManagerActivity.OnContactClickListener picker, int rows) {
        // The plain activity only serves as the caller whose recorded start intent is used to
        // build the manager.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactManagerActivity.openActivity(caller, picker);
        ContactManagerActivity a = Robolectric.buildActivity(ContactManagerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView lv = a.findViewById(R.id.swipe_listView);
        // Waiting on both the adapter count and the child count makes sure the rows exist as views
        // before row() reads them; with zero contacts this waits for a count of 1.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows + 1 && lv.getChildCount() == rows + 1);
        return a;
    }

    private static View row(ContactManagerActivity a, int i) {
        // getChildAt indexes visible children, so this matches list positions only while the list
        // shows its top.
        return ((ListView) a.findViewById(R.id.swipe_listView)).getChildAt(i + 1);
    }

    private static String name(ContactManagerActivity a, int i) {
        // Returns null instead of throwing when the row isn't laid out yet, so waitUntil can poll
        // on it.
        return row(a, i) == null ? null : ((TextView) row(a, i).findViewById(R.id.item_name)).getText().toString();
    }

    @Test
    public void addWithPickedAreaThenEditIsSavedOnServer() {
        loggedIn();
        ContactManagerActivity a = open(null, 0);
        // Clicking the view with id 2334 starts an activity for result; that same intent builds
        // the editor and later carries the result back.
        a.findViewById(2334).performClick();
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        EditContactActivity e = Robolectric.buildActivity(EditContactActivity.class, add.intent).setup().get();
        assertTrue(withText(e.findViewById(R.id.topbar), "增加") != null);
        e.findViewById(R.id.button).performClick(); // empty: refused, nothing stored
        waitUntil(() -> "添加联系人失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Checking for any "id" key proves that no contact at all was stored; the body is the
        // failure message.
        assertFalse(list(), list().contains("\"id\""));

        ((EditText) e.findViewById(R.id.contact_name)).setText("王五");
        ((EditText) e.findViewById(R.id.contact_phone_number)).setText("13700001111");
        // The woman option is what makes the stored record carry "sex":1, which the later check
        // looks for.
        e.findViewById(R.id.contact_radio_group_woman).performClick();
        e.findViewById(R.id.contact_addr).performClick();
        // Draining the looper lets the address click run, so its start-for-result is recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult loc = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), loc.intent.getComponent().getClassName());
        // The editor is given what the location screen would return: result code 200 with address,
        // lat and lng extras; the address field then shows that text.
        shadowOf(e).receiveResult(loc.intent, 200, new Intent().putExtra("address", "北京市东城区东长安街 天安门")
                .putExtra("lat", 39.9087).putExtra("lng", 116.3975));
        assertEquals("北京市东城区东长安街 天安门", ((TextView) e.findViewById(R.id.contact_addr)).getText().toString());
        ((EditText) e.findViewById(R.id.contact_detail_addr)).setText("2号门");
        e.findViewById(R.id.button).performClick();
        waitUntil(e::isFinishing);
        // A successful save finishes the editor with result code 10001.
        assertEquals(10001, shadowOf(e).getResultCode());
        String saved = list();
        assertTrue(saved, saved.contains("王五") && saved.contains("2号门") && saved.contains("\"sex\":1") && saved.contains("39.9087"));

        // Handing the manager the same result code makes it reload; two children means the extra
        // item plus the new contact.
        shadowOf(a).receiveResult(add.intent, 10001, null);
        ListView lv = a.findViewById(R.id.swipe_listView);
        waitUntil(() -> lv.getChildCount() == 2);
        assertEquals("王五", name(a, 0));

        row(a, 0).findViewById(R.id.item_edit).performClick();
        EditContactActivity ed = Robolectric.buildActivity(EditContactActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(withText(ed.findViewById(R.id.topbar), "编辑") != null);
        EditText name = ed.findViewById(R.id.contact_name);
        // In edit mode the form's fields fill in after loading, so the test waits for the name
        // before changing it.
        waitUntil(() -> "王五".equals(name.getText().toString()));
        name.setText("王小五");
        ed.findViewById(R.id.button).performClick();
        waitUntil(ed::isFinishing);
        assertTrue(list().contains("王小五"));
    }

    @Test
    public void swipeMenuTopMovesTheContactFirst() throws Exception {
        loggedIn();
        contact("甲", "13700000001");
        contact("乙", "13700000002");
        // Contacts come newest first, so after adding 甲 then 乙, 乙 is row 0.
        ContactManagerActivity a = open(null, 2);
        assertEquals("乙", name(a, 0));
        // Tapping 置顶 on 甲's row moves it to the top; its label then becomes 取消置顶, and the server
        // list puts 甲 before 乙.
        withText(row(a, 1), "置顶").performClick();
        waitUntil(() -> "甲".equals(name(a, 0)));
        assertTrue(withText(row(a, 0), "取消置顶") != null);
        assertTrue(list().indexOf("甲") < list().indexOf("乙"));
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheContact() throws Exception {
        loggedIn();
        contact("丙", "13700000003");
        ContactManagerActivity a = open(null, 1);
        // Delete first opens a confirmation dialog; cancelling it leaves the contact on the
        // server.
        withText(row(a, 0), "删除").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "确定要删除吗？") != null);
        withText(dialog, "取消").performClick();
        assertTrue(list().contains("丙"));

        withText(row(a, 0), "删除").performClick();
        // This 删除 is the dialog's own button, found in the dialog's window, not the one in the
        // row.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        ListView lv = a.findViewById(R.id.swipe_listView);
        // An adapter count of 1 means only the extra item is left.
        waitUntil(() -> lv.getAdapter().getCount() == 1 && !list().contains("丙"));
    }

    @Test
    public void pickerHandsTheTappedContactBack() throws Exception {
        loggedIn();
        contact("丁", "13700000004");
        String[] got = new String[1];
        // The picker lambda joins what it is handed; the expected string shows that addr arrives
        // as the address followed by its detail: 丁 + 东长安街1 + 13700000004 + 39.9 + 116.4.
        ContactManagerActivity a = open((id, name, addr, phone, lat, lng) -> got[0] = name + addr + phone + lat + lng, 1);
        ((ViewGroup) row(a, 0)).getChildAt(0).performClick();
        assertEquals("丁东长安街11370000000439.9116.4", got[0]);
        // Handing a contact to the picker also finishes the manager.
        assertTrue(a.isFinishing());
    }

    /** The phone's contacts provider: contact 7 "赵六" with one number. */
    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String sel, String[] args, String order) {
            if (u.getPath().startsWith("/contacts/")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name"});
                c.addRow(new Object[]{7, "赵六"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "data1"});
            if ("7".equals(args[0])) c.addRow(new Object[]{7, "13911112222"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void phonePickedFromThePhonesContactsFillsNameAndPhone() {
        // Registered under the real contacts authority, so the editor's resolver queries reach
        // this provider.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        EditContactActivity e = Robolectric.buildActivity(EditContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class).putExtra("type", 1)).setup().get();
        // Without the permission, the tap asks for READ_CONTACTS; the shadow records that request
        // as a start for result with code 50001.
        tap(e.findViewById(R.id.autoPhone));
        assertEquals(50001, shadowOf(e).getNextStartedActivityForResult().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission callback is called by hand after granting; it then starts the contact
        // pick with code 10001.
        e.onRequestPermissionsResult(50001, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(10001, shadowOf(e).getNextStartedActivityForResult().requestCode);

        // With the permission now granted, a second tap goes straight to the pick intent.
        tap(e.findViewById(R.id.autoPhone));
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // URI and request code are joined so a single assertion checks both.
        assertEquals(ContactsContract.Contacts.CONTENT_URI + "@10001", pick.intent.getData() + "@" + pick.requestCode);
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("赵六", ((EditText) e.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("13911112222", ((EditText) e.findViewById(R.id.contact_phone_number)).getText().toString());
    }
}
