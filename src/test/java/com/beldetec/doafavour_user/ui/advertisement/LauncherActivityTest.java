/*
 * Drives LauncherActivity's start-up update check against StandInServer. launch() puts a newer
 * version on the server with a version type and file name, clears the first-launch flag, builds
 * the activity and waits for its AlertDialog. press() clicks a dialog button and drains the main
 * looper so the listener runs. The tests then read three things: the shadow DownloadManager's
 * request count and queued URI, the next started activity, and whether the launcher is finishing.
 * In these tests, version type 0 goes on to MainActivity and type 1 closes the app.
 */
package com.beldetec.doafavour_user.ui.advertisement;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.ui.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start: the dialog, "update now" and "cancel" for optional and forced updates. */
public class LauncherActivityTest extends AppTestBase {

    /** The host binds the app's own services (the download service bound in BaseApplication.onCreate), as Android does. */
    @BeforeClass
    public static void bindRealServices() {
        // Set once before the class so every test here builds the app with real service binding;
        // cleared afterwards so other test classes run with Robolectric's default.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void plainServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @After
    public void currentVersionAgain() {
        // Puts the server back at version 1 after each test, so the newer version that launch()
        // sets doesn't carry into later tests.
        StandInServer.setVersion(1, 0, "help_user.apk");
    }

    /**
     * Set by launch(); a test that calls launch() twice replaces both the activity and its dialog.
     */
    private LauncherActivity a;
    private AlertDialog dialog;

    /** Starts the launcher (not a first launch) with a newer version on the server and waits for its dialog. */
    private void launch(int versionType, String file) {
        StandInServer.setVersion(2, versionType, file);
        // commit() writes synchronously, so the flag is stored before the activity is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The dialog shows only after the version answer comes back, so the test polls until the
        // latest dialog is a showing AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a dialog button; the dialog hands the tap to its listener through the main looper. */
    private void press(int which) {
        // getButton works only once the dialog is showing, which launch() has already waited for.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowDownloadManager downloads() {
        // The shadow counts every DownloadManager.enqueue on the application's download service,
        // across all launches within one test.
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static Intent nextStarted(LauncherActivity a) {
        // Stops waiting when a start is recorded or the launcher is finishing; in the second case
        // getNextStartedActivity can return null.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null || a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void optionalUpdateNowDownloadsAndGoesOnToMainScreen() {
        launch(0, "help_user.apk");
        assertEquals("1. 首页新增生活服务\n2. 修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, downloads().getRequestCount());
        Cursor queued = ((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The download URL is the API base URL with "api/" removed, then "download/" and the file
        // name; a base ending ".../api/" gives ".../download/help_user.apk".
        assertEquals(server.baseUrl().replace("api/", "") + "download/help_user.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void forcedUpdateNowDownloadsAndCloses() {
        launch(1, "help_user.apk");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, downloads().getRequestCount());
        assertTrue(a.isFinishing());
        // Running three seconds of delayed main-looper work shows that no later post starts
        // MainActivity after a forced update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelGoesOnWhenOptionalAndClosesWhenForced() {
        launch(0, "help_user.apk");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        launch(1, "help_user.apk");
        // Showing the forced-update dialog alone doesn't finish the launcher; only the button
        // does.
        assertFalse(a.isFinishing());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Zero over both launches: cancel never enqueues a download, whether the update is
        // optional or forced.
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void updateWithoutUrlToastsAndGoesOn() {
        // An empty file name counts as no download address, so even a forced update toasts and
        // goes on instead of closing.
        launch(1, "");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("暂无下载地址", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(0, downloads().getRequestCount());
    }
}
