package com.beldetec.doafavour_user.ser;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.beldetec.doafavour_user.AppTestBase;
import com.beldetec.doafavour_user.ui.advertisement.LauncherActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Update now": the download service queues the server's file and hands the finished download to the installer. */
public class DownloadServiceTest extends AppTestBase {

    /** The host binds the app's own services (the download service bound in BaseApplication.onCreate), as Android does. */
    @BeforeClass
    public static void bindRealServices() {
        // Set in a class hook so it is in place before the first test creates the application,
        // whose onCreate binds the download service.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void plainServices() {
        // Cleared after the class so the setting does not carry over into later test classes run
        // in the same JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    @After
    public void currentVersionAgain() {
        StandInServer.setVersion(1, 0, "help_user.apk");
    }

    @Test
    public void updateNowReplacesOldDownloadAndOpensInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The assertion on the DownloadManager destination further down requires the app to
        // download to exactly this file.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "help_user.apk");
        // Non-empty old content makes the assertFalse after the click prove the old download is
        // deleted before a new one is queued.
        Files.write(apk.toPath(), "old version".getBytes("UTF-8"));
        // Higher numbers than the reset values 1, 0, which is what makes the launcher offer the
        // update dialog.
        StandInServer.setVersion(2, 1, "help_user.apk");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // The dialog appears only after the version check answers, so poll until it is an
        // AlertDialog and showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted, so the deletion and the enqueue are finished before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());

        // The host's part: DownloadManager fetches the file to the destination the app gave, then broadcasts.
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query lists every enqueued download; moveToFirst both asserts one exists
        // and takes the first, which must be the update's.
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        // Raw "_id" column: the id needed both for the shadow request lookup and for the
        // completion broadcast's extra.
        long id = c.getLong(c.getColumnIndex("_id"));
        String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
        // COLUMN_LOCAL_URI holds a file URI; its path must be the planted file, so the new
        // download reuses the old name.
        assertEquals(apk, new File(Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()));
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The shadow request must report STATUS_SUCCESSFUL before the broadcast, so any status
        // query the app makes for this id sees a finished download.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The broadcast is delivered on the main looper; idling runs the receiver before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk), install.getData());
        // Needed because the start is observed on the application, and starting an activity from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The file still holds the downloaded bytes after the installer starts, so nothing deleted
        // it on completion.
        assertTrue(apk.length() > 0);
    }
}
