/*
 * Shows the app's about screen. On setup it writes the installed version name into two labels.
 * Each tap on one of five rows does one of three things: opens a text page chosen by a numeric
 * type code, opens the customer phone screen, or asks the server whether a newer version exists.
 * The version check sends the installed version code. When the reply says an update is available,
 * it shows a dialog that cannot be dismissed by tapping outside, and its confirm button hands the
 * download address to whatever app handles ACTION_VIEW for it.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.GetNewVersionBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.request_bean.GetNewVersionRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.ui.customer.CustomerPhoneActivity;
import com.beldetec.doafavour_user.ui.login.RegTextActivity;
import com.beldetec.doafavour_user.util.VersionUtils;

import retrofit2.Call;

/**
 * 关于软件
 */

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_version_q)
    TextView tv_version_q;

    /**
     * Starts the screen from any context; no extras are passed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind so that both version labels exist when
        // they are looked up.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setTitle("关于软件");

        // Both labels show the same version name: this one with the app-name prefix, the next with
        // only "V", e.g. "V1.2.0".
        tvVersion.setText("帮帮忙儿V" + VersionUtils.getVerName(this));
        tv_version_q.setText("V" + VersionUtils.getVerName(this));
    }

    /**
     * Service agreement, help and price rules all go to RegTextActivity, told apart only by the
     * number passed: 1, 2 and 3 respectively.
     */
    @OnClick({R.id.about_service, R.id.about_help, R.id.service_price_rule, R.id.about_phone, R.id.about_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_service:
                RegTextActivity.start(context, 1);
                break;
            case R.id.service_price_rule:
                RegTextActivity.start(context, 3);
                break;
            case R.id.about_help:
                RegTextActivity.start(context, 2);
                break;
            case R.id.about_phone:
                CustomerPhoneActivity.start(context);
                break;
            case R.id.about_version:
                getNewVersion();
                break;
            default:
                break;
        }
    }

    private void getNewVersion() {
        GetNewVersionRequestBean requestBean = new GetNewVersionRequestBean();
        // The agent value 0 is sent as is, and the version id is the installed version code, so
        // the server compares against that number.
        requestBean.setVersionAgent(0);
        requestBean.setVersionId(VersionUtils.getVerCode(context));
        RetrofitClient.getInstance().getNewVersion(context, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<GetNewVersionBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetNewVersionBean>> call, final HttpResult<GetNewVersionBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // Missing data is treated like "already latest". Only an isNew value of
                    // exactly 0 leads on to the update dialog.
                    if (httpResult.getData() == null || httpResult.getData().getIsNew() != 0) {
                        toast("当前已经是最新版本");
                        return;
                    }
                    // The title appends the server's version code, and a null or empty introduce
                    // text is replaced by a placeholder note. Because of setCancelable(false),
                    // only the two buttons close the dialog.
                    new AlertDialog.Builder(context)
                            .setTitle("发现新版本" + httpResult.getData().getVersionCode())
                            .setMessage(httpResult.getData().getIntroduce() == null || httpResult.getData().getIntroduce().isEmpty() ?
                                    "(暂无更新日志)" : httpResult.getData().getIntroduce())
                            .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The URL is checked at click time, not when the dialog is
                                    // built, so the dialog can appear even when no download
                                    // address was sent.
                                    if (httpResult.getData().getDownLoadUrl() == null || httpResult.getData().getDownLoadUrl().isEmpty()) {
                                        toast("暂无下载地址");
                                        return;
                                    }
                                    // The catch covers startActivity throwing, for example when no
                                    // app can open the address, and shows a toast instead of
                                    // crashing.
                                    try {
                                        Uri uri = Uri.parse(httpResult.getData().getDownLoadUrl());
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        toast("下载地址异常");
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    // The server reported a failure, so its own message is shown.
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetNewVersionBean>> call, Throwable t) {

            }
        });
    }
}
