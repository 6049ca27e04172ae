/*
 * Collects a phone number, a verification code and a password typed twice, then either resets a
 * forgotten password or changes the current one, depending on the "state" extra read in initView.
 * start launches the screen with that extra. Clicks bound through ButterKnife reach onClick, which
 * validates the form and calls code, findPwd or updatePassword. Those three post asynchronously
 * through RetrofitClient and show the server's message when it refuses. A successful reset or
 * change closes the screen.
 */
package com.beldetec.doafavour_user.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.beldetec.doafavour_user.http.bean.user.FindPwdBean;
import com.beldetec.doafavour_user.http.bean.user.UpdatePasswordBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.UpdatePasswordRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.CodeRequestBean;
import com.beldetec.doafavour_user.http.request_bean.user.FindPwdRequestBean;
import com.beldetec.doafavour_user.util.StringUtils;
import com.beldetec.doafavour_user.util.TimeCount;

import retrofit2.Call;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.editText_phone)
    EditText editTextPhone;
    @BindView(R.id.editText_code)
    EditText editTextCode;
    @BindView(R.id.text_code)
    TextView textCode;
    @BindView(R.id.editText_pass)
    EditText editTextPass;
    @BindView(R.id.editText_pass_a)
    EditText editTextPassA;

    /**
     * Mode read from the "state" extra: 1 selects the forgot-password flow, and any other value
     * selects the change-password flow, including the default 0 when the extra is absent. It is
     * also sent with the code request.
     */
    int type;

    /**
     * Callers pass 1 for the forgot-password flow, as LoginActivity does with
     * ForgetActivity.start(context, 1); any other value opens the change-password flow.
     */
    public static void start(Context context,int state) {
        Intent starter = new Intent(context, ForgetActivity.class);
        starter.putExtra("state",state);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        // Read once here and kept in type, so onClick and code see the same mode for the life of
        // the screen; the title is chosen from it.
        type=getIntent().getIntExtra("state",0);
        if (type==1) {
            setTitle("忘记密码");
        } else {
            setTitle("修改密码");
        }
    }

    @OnClick({R.id.text_code, R.id.button_forget})
    public void onClick(View view) {
        // Both bound views share this handler, so the view id decides which action runs.
        switch (view.getId()) {
            case R.id.text_code:
                String phone1 = editTextPhone.getText().toString();
                // The phone is checked for emptiness first, then for format with
                // StringUtils.isPhoneNumber; only a number passing both is sent to code.
                if (phone1.isEmpty()) {
                    toast("请输入手机号");
                } else if (!StringUtils.isPhoneNumber(phone1)) {
                    toast("请输入正确的手机号");
                } else {
                    code(phone1);
                }
                break;
            case R.id.button_forget:
                String phone = editTextPhone.getText().toString();
                // The checks run in order and stop at the first failure, showing only that toast;
                // for example, a valid phone with an empty code shows the code prompt even if both
                // password fields are also empty.
                if (phone.isEmpty()) {
                    toast("请输入手机号");
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    toast("请输入正确的手机号");
                } else if (editTextCode.getText().toString().isEmpty()) {
                    toast("请输入验证码");
                } else if (editTextPass.getText().toString().isEmpty()) {
                    toast("请输入密码");
                } else if (editTextPassA.getText().toString().isEmpty()) {
                    toast("请再次输入密码");
                } else if (!editTextPass.getText().toString().equals(editTextPassA.getText().toString())) {
                    toast("两次输入密码不一致");
                } else {
                    // Both requests use the same form; the mode decides whether the phone number
                    // or the session token identifies the user.
                    if (type==1) {
                        findPwd();
                    } else {
                        updatePassword();
                    }
                }
                break;
        }
    }

    private void updatePassword() {
        // Changes the password of the logged-in user. The phone field is not sent; the user is
        // identified by the token from UserData, and the code and both password entries go in the
        // request body.
        UpdatePasswordRequestBean requestBean = new UpdatePasswordRequestBean();
        requestBean.setCode(editTextCode.getText().toString());
        requestBean.setPassword(editTextPass.getText().toString());
        requestBean.setRepassword(editTextPassA.getText().toString());
        RetrofitClient.getInstance().updatePassword(context, new HttpRequest<>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<UpdatePasswordBean>>() {
            @Override
            public void onResponse(Call<HttpResult<UpdatePasswordBean>> call, HttpResult<UpdatePasswordBean> httpResult) {
                // On success the screen closes; otherwise the server message is shown and the form
                // stays filled for another try.
                if (httpResult.isSuccessful()) {
                    toast("修改成功");
                    finish();
                }else{
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UpdatePasswordBean>> call, Throwable t) {

            }
        });
    }

    private void findPwd() {
        // Resets a forgotten password without a token, so the phone number is sent along with the
        // code and both passwords.
        FindPwdRequestBean requestBean = new FindPwdRequestBean();
        requestBean.setPhone(editTextPhone.getText().toString());
        requestBean.setCode(editTextCode.getText().toString());
        requestBean.setPassword(editTextPass.getText().toString());
        requestBean.setRepassword(editTextPassA.getText().toString());
        RetrofitClient.getInstance().findPwd(context, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<FindPwdBean>>() {
            @Override
            public void onResponse(Call<HttpResult<FindPwdBean>> call, HttpResult<FindPwdBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    toast("找回成功");
                    finish();
                }else{
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<FindPwdBean>> call, Throwable t) {

            }
        });
    }

    private void code(String phone) {
        // Asks the server for a verification code for phone, passing type so the request carries
        // the current mode.
        RetrofitClient.getInstance().code(context, new HttpRequest<>(new CodeRequestBean(phone,type)), new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                if (httpResult.isSuccessful()) {
                    // textCode is handed to TimeCount.count only after the server accepts the
                    // request; on refusal it is left as it was and the server message is shown.
                    TimeCount.count(textCode);
                }else{
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

            }
        });
    }
}
