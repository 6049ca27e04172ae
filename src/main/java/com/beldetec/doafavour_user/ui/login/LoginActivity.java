/*
 * Signs a user in with a phone number and password, and links to the password-reset and
 * registration screens. onResume refills the phone field from UserData each time the screen comes
 * back. onClick validates the form and posts the login through RetrofitClient. The login's success
 * callback saves the phone and token, passes the token to BaseApplication.setAlias and closes the
 * screen. doUserChooseCity and showCityDialog form a separate path: it sends the stored city id
 * with a login token and, when that fails, asks the user to pick a city.
 */
package com.beldetec.doafavour_user.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.BaseApplication;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.user.LoginBean;
import com.beldetec.doafavour_user.http.request_bean.DoUserChooseCityRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.user.LoginRequestBean;
import com.beldetec.doafavour_user.ui.CityListActivity;
import com.beldetec.doafavour_user.util.StringUtils;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.editText_phone)
    EditText editTextPhone;
    @BindView(R.id.editText_password)
    EditText editTextPassword;

    /**
     * This overload adds FLAG_ACTIVITY_NEW_TASK because Android requires it when an activity is
     * started from a non-Activity context. Java picks it for any BaseApplication argument, since
     * it is more specific than Context.
     */
    public static void start(BaseApplication context) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Started from an Activity context, the screen joins the caller's task, so no flag is added.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitle("登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from ForgetActivity or RegActivity replaces
        // whatever was typed in the phone field with the phone stored in UserData.
        initText();
    }

    private void initText() {
        // The stored phone is the one saved after the last successful login.
        String phone1 = UserData.getInstance().getPhone(context);
        editTextPhone.setText(phone1);
        Editable text1 = editTextPhone.getText();
        int length1 = text1.length();
        // Puts the cursor at the end of the text, for example after the 11th character of an
        // 11-digit number, so typing continues there.
        Selection.setSelection(text1, length1);
        // The password field is not refilled; only its cursor is moved to the end.
        Editable text2 = editTextPassword.getText();
        int length2 = text2.length();
        Selection.setSelection(text2, length2);
    }

    @OnClick({R.id.button_login, R.id.button_forget, R.id.button_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                // Checks stop at the first failure in this order: empty phone, malformed phone,
                // empty password. Only a form passing all three is sent.
                if (editTextPhone.getText().toString().isEmpty()) {
                    toast("请输入手机号");
                } else if (!StringUtils.isPhoneNumber(editTextPhone.getText().toString())) {
                    toast("手机号格式不正确");
                } else if (editTextPassword.getText().toString().isEmpty()) {
                    toast("请输入密码");
                } else {
                    LoginRequestBean loginRequestBean = new LoginRequestBean(editTextPhone.getText().toString(), editTextPassword.getText().toString());
                    RetrofitClient.getInstance().login(context, new HttpRequest<>(loginRequestBean), new OnHttpResultListener<HttpResult<LoginBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<LoginBean>> call, HttpResult<LoginBean> httpResult) {
                            if (httpResult.isSuccessful()) {
                                // The saved phone comes from the request bean rather than the
                                // field, so it matches what was sent even if the field changed
                                // while the call was in flight.
                                UserData.getInstance().setPhone(context, loginRequestBean.getPhone());
                                // Phone and token are stored before finish, so they are already in
                                // place when the screen closes.
                                UserData.getInstance().setToken(context, httpResult.getData().getToken(), true);
                                BaseApplication.setAlias(httpResult.getData().getToken());
                                finish();
                            } else {
                                toast(httpResult.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<LoginBean>> call, Throwable t) {

                        }
                    });
                }

                break;
            case R.id.button_forget:
                // 1 opens ForgetActivity in its forgot-password mode.
                ForgetActivity.start(context, 1);
                break;
            case R.id.button_reg:
                RegActivity.start(context);
                break;
        }
    }

    /**
     * Sends the city id stored in UserData using the token from a login result that has not been
     * saved yet. The phone and token are stored, and the screen closes, only if the server accepts
     * the city.
     */
    private void doUserChooseCity(LoginRequestBean loginRequestBean, HttpResult<LoginBean> httpResults) {
        DoUserChooseCityRequestBean requestBean = new DoUserChooseCityRequestBean();
        requestBean.setCityId(UserData.getInstance().getCityId(context));
        RetrofitClient.getInstance().doUserChooseCity(context, httpResults.getData().getToken(), new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                if (httpResult.isSuccessful()) {
                    UserData.getInstance().setPhone(context, loginRequestBean.getPhone());
                    UserData.getInstance().setToken(context, httpResults.getData().getToken(), true);
                    BaseApplication.setAlias(httpResults.getData().getToken());
                    finish();
                } else {
                    // A refusal and a network failure both lead to the city dialog, and in neither
                    // case are the phone and token saved.
                    toast(httpResult.getMsg());
                    showCityDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                showCityDialog();
            }
        });
    }

    private void showCityDialog() {
        // The dialog cannot be dismissed with back or an outside tap, so its only way out is the
        // confirm button, which opens CityListActivity with 1000 as its second argument.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择您所在的城市").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CityListActivity.start(LoginActivity.this, 1000);
            }
        }).setCancelable(false).create().show();
    }
}
