/*
 * Shows the signed-in user's profile and offers logout. initView makes the status bar translucent
 * and light, inflates the layout, binds views through ButterKnife and then builds the top bar,
 * which must come after binding because mTopBar is one of the bound fields. On every resume,
 * getUserInfo asks the server for the profile with the stored token and, on success, fills the
 * text views and head image, otherwise toasts the server message. The exit view opens a
 * confirmation dialog whose confirm button clears the stored user and closes the screen.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.user.GetUserInfoBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.user.GetUserInfoRequestBean;
import com.beldetec.doafavour_user.ui.login.PersonMsgActivity;
import com.beldetec.doafavour_user.util.AgeUtil;
import com.beldetec.doafavour_user.util.GlideUtil;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.widget.CircleImageView;

import retrofit2.Call;

/**
 * Description: 个人资料
 */

public class MyDetailActivity extends BaseActivity {
    /**
     * View ids given to the top bar's back button and edit button; they only need to differ from
     * each other.
     */
    private static final int TB_LEFT = 2333;
    private static final int TB_RIGHT = 23333;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.pm_head_iv)
    CircleImageView pmHeadIv;
    @BindView(R.id.pm_name_tv)
    TextView pmNameTv;
    @BindView(R.id.pm_tel_tv)
    TextView pmTelTv;
    @BindView(R.id.pm_birthday_tv)
    TextView pmBirthdayTv;
    @BindView(R.id.pm_galaxy_tv)
    TextView pmGalaxyTv;
    @BindView(R.id.pm_age_tv)
    TextView pmAgeTv;
    @BindView(R.id.pm_sex_tv)
    TextView pmSexTv;
    @BindView(R.id.pm_sig_tv)
    TextView pmSigTv;

    /**
     * Launches this screen from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        // Both status bar calls run before setContentView so the layout is drawn under a
        // translucent bar with dark icons.
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_my_detail);
        ButterKnife.bind(this);
        initTopBar();

    }

    private void initTopBar() {
        mTopBar.addLeftImageButton(R.drawable.ic_back, TB_LEFT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes first, and overridePendingTransition then replaces the default
                // closing animation with a slide out to the right.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.addRightTextButton("编辑", TB_RIGHT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile editor with the second argument set to 1, so this screen
                // reloads through onResume when the editor closes.
                PersonMsgActivity.start(context,1);
            }
        });
        mTopBar.setTitle("个人资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView makes the data current on first display and after
        // every return to this screen.
        getUserInfo();
    }

    private void getUserInfo(){
        // Sends an empty GetUserInfoRequestBean wrapped in HttpRequest, with the token read from
        // UserData on each call.
        RetrofitClient.getInstance().getUserInfo(context, new HttpRequest<>(new GetUserInfoRequestBean()), UserData.getToken(context), new OnHttpResultListener<HttpResult<GetUserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoBean>> call, HttpResult<GetUserInfoBean> httpResult) {
                if (httpResult.isSuccessful()){
                    pmNameTv.setText(httpResult.getData().getNickName());
                    pmTelTv.setText(httpResult.getData().getPhone());
                    pmBirthdayTv.setText(httpResult.getData().getBirthDay());
                    // Constellation and age are derived only for a non-empty birthday; with an
                    // empty one those two views keep whatever text they already had.
                    if (!httpResult.getData().getBirthDay().isEmpty()) {
                        // The birthday string is parsed by FormatUtils.getDate, then AgeUtil turns
                        // the date into a constellation here and an age on the next line.
                        pmGalaxyTv.setText(AgeUtil.getConstellation(FormatUtils.getDate(httpResult.getData().getBirthDay())));
                        pmAgeTv.setText(String.valueOf(AgeUtil.getAgeByBirthday(FormatUtils.getDate(httpResult.getData().getBirthDay()))));
                    }
                    // Sex code 1 selects the first label; every other value, including 0 or an
                    // unknown code, selects the second.
                    pmSexTv.setText(httpResult.getData().getSex() == 1 ? "男" : "女");
                    pmSigTv.setText(httpResult.getData().getSignature());
                    GlideUtil.loadHead(context,httpResult.getData().getHeadUrl(),pmHeadIv);
                }else {
                    // A non-successful result only shows its message, so the views keep their
                    // earlier values.
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoBean>> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.my_detail_exit)
    public void onClick() {
        // The dialog is not cancelable, so it closes only through one of its two buttons; the
        // cancel button has no listener and just dismisses it.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("是否退出登录？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored user data is cleared before the activity finishes, so the logout
                        // holds even though the screen closes.
                        UserData.cleanUser(MyDetailActivity.this);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .create()
                .show();
    }
}
