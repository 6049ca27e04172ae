/*
 * Collects a help request and submits it before payment. The user picks a contact through
 * ContactManagerActivity, whose callback stores the id, name, address, phone and coordinates in
 * the end* fields. commit then checks that a contact and a task description exist, parses the
 * optional tip, and fills a HelpMeRequestBean, sending the chosen contact as the begin point. It
 * posts the bean with helpMe1, and only a successful response moves on to PayActivity, which
 * receives the same request bean.
 */
package com.beldetec.doafavour_user.ui.help;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.request_bean.HelpMeRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.ui.contact.ContactManagerActivity;
import com.beldetec.doafavour_user.ui.pay.PayActivity;
import com.beldetec.doafavour_user.util.FormatUtils;

import retrofit2.Call;

/**
 * 帮帮我
 */

public class HelpMeActivity extends BaseActivity {

    @BindView(R.id.hm_bz)
    EditText hmBz;
    @BindView(R.id.hm_send_bz)
    EditText hmSendBz;
    @BindView(R.id.hm_price)
    EditText hmPrice;

    public static void start(Context context) {
        Intent starter = new Intent(context, HelpMeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_help_me);
        ButterKnife.bind(this);
        setTitle(getResources().getDrawable(R.drawable.help_me));
        requestPermissionsLocation();
        getOrderTipAmount(hmPrice);
    }

    /**
     * These are filled only by the contact picker's callback. Until a contact is chosen they stay
     * null and 0.0.
     */
    private String endId, endName, endAddress, endPhone;
    private double latitude, longitude;

    @OnClick({R.id.help_me_lxr, R.id.hm_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_me_lxr:
                // The selection arrives through this listener, and each later selection overwrites
                // the stored fields.
                ContactManagerActivity.openActivity(HelpMeActivity.this, new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        endId = id;
                        endName = name;
                        endAddress = addr;
                        endPhone = phone;
                        latitude = lat;
                        longitude = lng;
                    }
                });
                break;
            case R.id.hm_bt:
                commit();
                break;
        }
    }

    private void commit() {
        // Only the name is checked. A blank name counts as no contact chosen, which also stops the
        // 0.0 default coordinates from being sent.
        if (TextUtils.isEmpty(endName)) {
            toast("请选择您的信息");
        } else if (hmSendBz.getText().toString().isEmpty()) {
            toast("描述一下需要帮您完成的任务");
        } else {
            HelpMeRequestBean requestBean = new HelpMeRequestBean();
            requestBean.setBeginId(endId);
            requestBean.setBeginName(endName);
            requestBean.setBeginAddress(endAddress);
            // Coordinates are converted to String by FormatUtils.formatCoordinate, then parsed back to Float for the
            // request.
            requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(longitude)));
            requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(latitude)));
            requestBean.setDescription(hmSendBz.getText().toString());
            requestBean.setBeginPhone(endPhone);
            // Tip amount: an empty field leaves the tip at 0, so "" gives 0 and "5" gives 5. Text
            // that is not a whole number, such as "5.5", shows an error toast and aborts without
            // sending a request.
            int smallprice = 0;
            try {
                if (!hmPrice.getText().toString().isEmpty()) {
                    smallprice = Integer.parseInt(hmPrice.getText().toString());
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                toast("小费金额输入有误");
                return;
            }
            // A negative tip such as "-3" parses but fails this test, so no amount is set on the
            // request.
            if (smallprice >= 0) {
                requestBean.setAmount(smallprice);
            }
            if (!hmBz.getText().toString().isEmpty()) {
                requestBean.setRemark(hmBz.getText().toString());
            }
            // The request goes out with isPay set to 0, and PayActivity is opened only after the
            // request succeeds.
            requestBean.setIsPay(0);
            requestBean.setCityId(UserData.getInstance().getCityId(context));

            RetrofitClient.getInstance().helpMe1(context, new HttpRequest<>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<String>>() {
                @Override
                public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                    if (httpResult.isSuccessful()) {
                        // The same request bean built above is handed to PayActivity together with
                        // 2. An error response only shows the server message and leaves the form
                        // filled.
                        PayActivity.start(context, requestBean, 2);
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
}
