/*
 * Application object set up at process start: it stores itself in a static field, then initialises
 * preferences, JPush push messaging and Umeng analytics. It installs Cockroach with a handler that
 * logs caught exceptions on the main thread, then starts and binds DownloadService. startDownload
 * works only once the connection callback has delivered the binder. Static members also hold a
 * BaseActivity stack for finishAll, the location request code and a price value, and setAlias
 * registers the push alias.
 */
package com.beldetec.doafavour_user;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.beldetec.doafavour_user.ser.DownloadService;
import com.beldetec.doafavour_user.util.ExampleUtil;
import com.beldetec.doafavour_user.util.SharedPreferencesUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate; static helpers such as setAlias depend on it, so they only work after
     * the application exists.
     */
    public static BaseApplication sApplicationContext;
    private DownloadService.DownloadBinder mDownloadBinder = null;

    /**
     * Walked by finishAll, which skips null entries.
     */
    public static Stack<BaseActivity> stack;// 用于储存activity
    /**
     * Shared with BaseActivity2, whose permission callback uses it to recognise the location
     * request.
     */
    public static final int LOCATION_REQUEST_CODE = 1000;
    public static int price;//服务费


    @Override
    public void onCreate() {
        super.onCreate();

        stack = new Stack<>();
        sApplicationContext = this;
        SharedPreferencesUtil.init(getApplicationContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        Cockroach.install(new Cockroach.ExceptionHandler() {
            // 处理捕获的异常
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                //在主线程记录异常
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on the main thread through the posted Runnable whichever thread
                            // threw; an error from the logging itself is swallowed so the handler
                            // never throws in turn.
                            Log.e("AndroidRuntime", "--->CockroachException:" + thread + "<---", throwable);
                        } catch (Throwable e) { /* ignore */ }
                    }
                });
            }
        });

        //启动下载服务
        Intent downloadIntent = new Intent(this, DownloadService.class);
        // startService keeps the service running on its own, while bindService with
        // BIND_AUTO_CREATE delivers the binder through mConnection.
        startService(downloadIntent);
        bindService(downloadIntent, mConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when DownloadService's onBind returns a DownloadBinder.
            mDownloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mDownloadBinder = null;
        }
    };

    public void startDownload(String downloadUrl) {
        // The binder is null before binding completes or after a disconnect; the URL is then
        // dropped without notice.
        if (mDownloadBinder != null) {
            mDownloadBinder.startDownload(downloadUrl);
        }
    }

    /**
     * 结束所有的Activity
     */

    public static void finishAll() {
        // Finishes every non-null activity but leaves the entries in the stack.
        for (BaseActivity activity : stack) {
            if (activity != null) {
                activity.finish();
            }
        }

    }


    /**
     * 设置Alias
     */
    public static void setAlias(String alias) {

        // Empty or invalid aliases return before any push call is made.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }
        // 调用JPush API设置Alias
        Set<String> tags = new HashSet<>();
        // Each alias is registered with the single tag "user".
        tags.add("user");//添加

        JPushInterface.setAliasAndTags(sApplicationContext, alias, tags, new TagAliasCallback() {

            // The registration result is ignored.
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }

        });
        JPushInterface.resumePush(sApplicationContext);//恢复推送

    }

}
