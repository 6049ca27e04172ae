/*
 * Splash screen that checks the server for a newer app version and then routes to the guide or the
 * main screen. initView shows the layout and asks for a newer version. Every outcome of that
 * check, including the dialog buttons, ends in either init() or finish(). init() reads a
 * first-launch flag and posts a message, delayed 2000 ms, to MyHandler, which opens the next
 * screen and closes this one. onDestroy drops any pending message, and the back key is swallowed
 * while the splash is up.
 */
package com.beldetec.doafavour_user.ui.advertisement;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.GetNewVersionBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.request_bean.GetNewVersionRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.ui.MainActivity;
import com.beldetec.doafavour_user.util.VersionUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class LauncherActivity extends BaseActivity {

    /**
     * Private preferences file holding the "isFirstIn" flag; if the key is absent, getBoolean
     * returns true, so a fresh install counts as a first launch.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * 延迟2秒
     */
    private static final long SPLASH_DELAY_MILLIS = 2000;

    private static final int GO_HOME = 0;
    private static final int GO_GUIDE = 1;

    /** 是否为第一次进入 */
    boolean isFirstIn = false;

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_launcher);
        // Navigation waits for the version check, because init() is called only from its callbacks
        // and dialog buttons.
        getNewVersion();
    }

    /**
     * Each message posted here is handled after the delay; onDestroy clears pending ones so no
     * screen opens after this activity is gone.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Chooses GO_HOME or GO_GUIDE from the stored flag and schedules it after SPLASH_DELAY_MILLIS.
     */
    private void init() {
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn",true);
        if(!isFirstIn){
            mHandler.sendEmptyMessageDelayed(GO_HOME,SPLASH_DELAY_MILLIS);
        }else {
            // The flag is written as false before the guide is shown, so the next launch goes home
            // even if the guide was left early.
            preferences.edit().putBoolean("isFirstIn",false).apply();
            mHandler.sendEmptyMessageDelayed(GO_GUIDE,SPLASH_DELAY_MILLIS);
        }
    }


    /**
     * 获取新版本
     */
    private void getNewVersion() {
        GetNewVersionRequestBean requestBean = new GetNewVersionRequestBean();
        requestBean.setVersionAgent(0);
        // Sends the installed version code so the server can compare it with the latest release.
        requestBean.setVersionId(VersionUtils.getVerCode(context));
        RetrofitClient.getInstance().getNewVersion(context, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<GetNewVersionBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetNewVersionBean>> call, final HttpResult<GetNewVersionBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    if(httpResult.getData() != null
                            && httpResult.getData().getIsNew() == 0) {
                        new AlertDialog.Builder(context)
                                .setTitle("发现新版本")
                                .setMessage(httpResult.getData().getIntroduce() != null && !httpResult.getData().getIntroduce().isEmpty() ? httpResult.getData().getIntroduce() : "(暂无更新日志)")
                                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With no download URL the user is told so and the launch
                                        // continues as if no update existed.
                                        if(httpResult.getData().getDownLoadUrl() == null || httpResult.getData().getDownLoadUrl().isEmpty()) {
                                            toast("暂无下载地址");
                                            init();
                                        } else {
                                            try {
                                                if(httpResult.getData().getVersionType() == 0) {//可以取消升级
                                                    // The download starts and navigation goes on, so the
                                                    // user keeps using the app while it downloads.
                                                    baseApplication.startDownload(httpResult.getData().getDownLoadUrl());
                                                    init();
                                                } else {//强制升级
                                                    baseApplication.startDownload(httpResult.getData().getDownLoadUrl());
                                                    // Any versionType other than 0 starts the download
                                                    // and closes the splash without calling init(), so
                                                    // the app goes no further.
                                                    finish();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // If starting the download throws, the launch still
                                                // continues through init().
                                                toast("下载地址异常");
                                                init();
                                            }
                                        }

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(httpResult.getData().getVersionType() == 0) {//可以取消升级
                                    init();
                                } else{//强制升级
                                    finish();
                                }
                            }
                        }).setCancelable(false).create().show();
                    } else {
                        init();
                    }
                } else {
                    toast(httpResult.getMsg());
                    // A failed business result shows the server message but does not block the
                    // launch.
                    init();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetNewVersionBean>> call, Throwable t) {
                // A network failure is treated like "no update" and the launch proceeds.
                init();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);//移除所有callback和Message
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes the back key so the splash cannot be left during the delay;
            // other keys get default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static handler holding only a weak reference, so a queued delayed message does not keep the
     * activity in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LauncherActivity> weakReference;

        public MyHandler(LauncherActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LauncherActivity launcherActivity = weakReference.get();
            // If the activity was already collected, the message is dropped and nothing opens.
            if (launcherActivity != null) {
                switch (msg.what) {
                    case GO_HOME:
                        MainActivity.start(launcherActivity,MainActivity.PAGE_HOME);
                        // Main is entered with a fade, while the guide uses the default
                        // transition.
                        launcherActivity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                        launcherActivity.finish();
                        break;
                    case GO_GUIDE:
                        GuideActivity.start(launcherActivity);
                        launcherActivity.finish();
                        break;
                }
            }
        }
    }
}
