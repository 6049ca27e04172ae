/*
 * Downloads an APK through the system DownloadManager and installs it once the download succeeds.
 * onCreate gets the manager and registers DownloadFinishReceiver for completion broadcasts. A
 * bound client calls DownloadBinder.startDownload, which enqueues the request and records the
 * download id with its file path in mApkPaths. When a completion broadcast arrives, the receiver
 * reads that map, checks the download's status and passes the path on for install. getProgress
 * lets the client poll a download by id, and the receiver is unregistered in onDestroy, so
 * completions after that are not handled.
 */
package com.beldetec.doafavour_user.ser;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.beldetec.doafavour_user.util.IOUtils;
import com.beldetec.doafavour_user.util.InstallUtil;
import com.beldetec.doafavour_user.util.SystemManager;

import java.io.File;

/**
 * DownloadService，用于下载apk，下载完成自动安装
 */

public class DownloadService extends Service {

    private DownloadManager mDownloadManager;
    /**
     * Maps each download id to its absolute APK path. It is held in memory only, so a broadcast is
     * acted on only for ids enqueued by this service instance.
     */
    private LongSparseArray<String> mApkPaths;
    /**
     * Every download is written under this one name, so a new download targets the same file as
     * the previous one.
     */
    private String APK_FILENAME = "help_user.apk";
    private DownloadFinishReceiver mReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        mApkPaths = new LongSparseArray<>();
        mReceiver = new DownloadFinishReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired or
        // unregisterReceiver throws.
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private DownloadBinder mBinder = new DownloadBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public class DownloadBinder extends Binder {


        public long startDownload(String url) {
            // Called with the fixed file name before the new request is pointed at that same path.
            IOUtils.clearApk(DownloadService.this, APK_FILENAME);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_FILENAME);
            request.setDestinationUri(Uri.fromFile(file));


            long id = mDownloadManager.enqueue(request);
            Log.d("DownloadBinder", file.getAbsolutePath());
            mApkPaths.put(id, file.getAbsolutePath());
            return id;
        }

        /**
         * 获取进度
         */
        public int getProgress(long id) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
            Cursor cursor = null;
            int progress = 0;
            try {
                cursor = mDownloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int downloadSoFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    int totalSizeIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    int downloadSoFar = cursor.getInt(downloadSoFarIndex);
                    int totalSize = cursor.getInt(totalSizeIndex);
                    // Float division keeps the fraction before scaling; for example, 512 of 2048
                    // bytes gives 0.25 * 100 = 25.
                    progress = (int) (downloadSoFar * 1.0f / totalSize * 100);
                    return progress;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached when the id matches no row, so the result is 0.
            return progress;
        }

    }

    //接收下载完成后的intents
    private class DownloadFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for downloads this service did not start find no path here and are
            // ignored below.
            String apkPath = mApkPaths.get(downloadApkId);
            Log.d("DownloadFinishReceiver", String.valueOf(apkPath));
            if (apkPath == null || apkPath.isEmpty()) {
                Log.e("DownloadFinishReceiver", "apkPath is null");
                return;
            }
            // A failed or cancelled download is announced too: only a successful one is installed.
            Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadApkId));
            // moveToFirst fails for an id that no longer exists, which counts as not done.
            boolean done = cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            if (cursor != null) cursor.close();
            if (!done) return;
            SystemManager.setPermission(apkPath);
            InstallUtil.install(context, apkPath);
        }
    }
}
