/*
 * Registers a new account by phone, verification code and password. onClick checks input in a
 * fixed order and shows the first failing rule as a toast. reg_code requests an SMS code,
 * button_forget submits the registration, and reg_text opens the agreement text. On success the
 * phone, password and returned token go into UserData, and the profile screen opens in its state 0
 * mode.
 */
package com.beldetec.doafavour_user.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.user.RegisterBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.user.CodeRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.RegisterRequestBean;
import com.beldetec.doafavour_user.util.StringUtils;
import com.beldetec.doafavour_user.util.TimeCount;

import retrofit2.Call;

public class RegActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, RegActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.editText_phone)
    EditText editTextPhone;
    @BindView(R.id.editText_code)
    EditText editTextCode;
    @BindView(R.id.reg_code)
    TextView regCode;
    @BindView(R.id.reg_pass)
    EditText regPass;
    @BindView(R.id.reg_pass_a)
    EditText regPassA;
    @BindView(R.id.reg_agree)
    CheckBox regAgree;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        setTitle("注册");
    }

    @OnClick({R.id.button_forget, R.id.reg_code, R.id.reg_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_forget:
                // Checks run in order: phone present, phone format, code, password, repeated
                // password, equality of the two, agreement box. register runs only when all of
                // them pass; for example, matching passwords with the box unchecked stop at the
                // agreement toast.
                String phone1 = editTextPhone.getText().toString();
                if (phone1.isEmpty()) {
                    toast("请输入手机号");
                } else if (!StringUtils.isPhoneNumber(phone1)) {
                    toast("请输入正确的手机号");
                } else if (editTextCode.getText().toString().isEmpty()) {
                    toast("请输入验证码");
                } else if (regPass.getText().toString().isEmpty()) {
                    toast("请输入密码");
                } else if (regPassA.getText().toString().isEmpty()) {
                    toast("请再次输入密码");
                } else if (!regPass.getText().toString().equals(regPassA.getText().toString())) {
                    toast("两次输入密码不一致");
                } else if (!regAgree.isChecked()) {
                    toast("请同意注册协议");
                } else {
                    register();
                }
                break;
            case R.id.reg_code:
                // Only the phone is needed to request a code; the other fields are checked only at
                // submit.
                String phone = editTextPhone.getText().toString();
                if (phone.isEmpty()) {
                    toast("请输入手机号");
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    toast("请输入正确的手机号");
                } else {
                    code(phone);
                }
                break;
            case R.id.reg_text:
                // Opens the agreement text screen with 0 as its argument.
                RegTextActivity.start(context, 0);
                break;
        }
    }


    private void register() {
        // Final so the callback can read the submitted phone and password after the response. City
        // code and name come from UserData, not from this form.
        final RegisterRequestBean requestBean = new RegisterRequestBean();
        requestBean.setPhone(editTextPhone.getText().toString());
        requestBean.setCode(editTextCode.getText().toString());
        requestBean.setPassword(regPass.getText().toString());
        requestBean.setRepassword(regPassA.getText().toString());
        requestBean.setLogin(1);
        requestBean.setCityCode(UserData.getInstance().getCityCode(this));
        requestBean.setCityName(UserData.getInstance().getCityName(context));

        RetrofitClient.getInstance().register(context, new HttpRequest<RegisterRequestBean>(requestBean), new OnHttpResultListener<HttpResult<RegisterBean>>() {
            @Override
            public void onResponse(Call<HttpResult<RegisterBean>> call, HttpResult<RegisterBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // Phone and password are taken from the request; only the token comes from the
                    // response.
                    UserData.getInstance().setPhone(context, requestBean.getPhone());
                    UserData.getInstance().setPassword(context, requestBean.getPassword());
                    UserData.getInstance().setToken(context, httpResult.getData().getToken(), true);
                    toast("注册成功");
                    // State 0 opens the profile screen with its skip option, and this screen stays
                    // on the back stack.
                    PersonMsgActivity.start(context, 0);
                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<RegisterBean>> call, Throwable t) {

            }
        });

    }


//获取验证码
    private void code(String phone) {
        // Asks for a code for this phone with type 0. TimeCount.count runs on the reg_code view
        // only after the server reports success, so a failed request leaves the view unchanged.
        RetrofitClient.getInstance().code(context, new HttpRequest<CodeRequestBean>(new CodeRequestBean(phone, 0)),new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                if (httpResult.isSuccessful()) {
                    TimeCount.count(regCode);
                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

            }
        });
    }
}
