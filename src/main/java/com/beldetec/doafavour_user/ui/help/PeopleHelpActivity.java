/*
 * Collects a request for a number of people to help with a described task at a chosen place and
 * time, validates it, sends it to the server and, on success, opens payment. The start coordinates
 * come from three sources that all write the same latitude and longitude fields: a picked contact,
 * the location picker result for request code 7, and the device fix in locationResult. The device
 * fix only fills these fields while both are still zero. The radio group shows or hides the
 * scheduled-time button, and commit reads whichever mode is checked. The device fix reaches the
 * address text through a static handler that holds the activity weakly.
 */
package com.beldetec.doafavour_user.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.release.HelpEveryBodyBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.release.HelpEveryBodyRequestBean;
import com.beldetec.doafavour_user.ui.contact.ContactManagerActivity;
import com.beldetec.doafavour_user.ui.location.LocationActivity;
import com.beldetec.doafavour_user.ui.pay.PayActivity;
import com.beldetec.doafavour_user.util.FormatUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class PeopleHelpActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.ph_send_phone)
    EditText phSendPhone;
    @BindView(R.id.ph_content)
    EditText phContent;
    @BindView(R.id.ph_get_now)
    RadioButton phGetNow;
    @BindView(R.id.ph_get_ordeTtime)
    RadioButton phGetOrdeTtime;
    @BindView(R.id.ph_get_rg)
    RadioGroup phGetRg;
    @BindView(R.id.ph_location)
    TextView phLocation;
    @BindView(R.id.ph_get_ordeTtime_bt)
    TextView phGetOrdeTtimeBt;
    @BindView(R.id.ph_price_small)
    EditText phPriceSmall;
    @BindView(R.id.ph_send_bz)
    EditText phSendBz;
    /**
     * Created at field initialisation, so the handler uses the looper of the thread that
     * constructs the activity; locationResult posts the address text through it.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * A value of 0 means no place has been chosen yet; commit rejects it and locationResult only
     * fills these while both are 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Set only by the contact picker; if the place comes from the map or the device fix, these
     * stay null and are sent that way.
     */
    private String endId, endName, endPhone;

    public static void start(Context context) {
        Intent starter = new Intent(context, PeopleHelpActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, or its required-view lookups fail.
        setContentView(R.layout.activity_people_help);
        ButterKnife.bind(this);
        setTitle(getResources().getDrawable(R.drawable.people_help));
        requestPermissionsLocation();
        phGetRg.setOnCheckedChangeListener(this);
        getOrderTipAmount(phPriceSmall);
    }

    @OnClick({R.id.ph_get_location, R.id.ph_get_ordeTtime_bt, R.id.ph_nt, R.id.help_me_lxr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_me_lxr:
                // The chosen contact overwrites the coordinates and address text, replacing any
                // earlier map pick or device fix.
                ContactManagerActivity.openActivity(this, new ContactManagerActivity.OnContactClickListener() {

                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        endId = id;
                        endName = name;
                        endPhone = phone;
                        latitude = lat;
                        longitude = lng;
                        phLocation.setText(addr);
                    }
                });
                break;
            case R.id.ph_get_location:
                // Request code 7 is the one onActivityResult handles, and the current coordinates
                // are passed so the picker can start from them.
                LocationActivity.startResult(this, 7, latitude, longitude, _city);
                break;
            case R.id.ph_get_ordeTtime_bt:
                getTimeList(phGetOrdeTtimeBt);
                break;
            case R.id.ph_nt:
                commit();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so only one problem
     * is reported per tap; the request is built only when all checks pass.
     */
    private void commit() {
        if (phSendPhone.getText().toString().isEmpty()) {
            toast("请输入需要人数");
            return;
        } else {
            // A count such as "3" parses to 3, while "3a" throws and aborts before any other field
            // is checked.
            int sl = 0;
            try {
                if (!phSendPhone.getText().toString().isEmpty()) {
                    sl = Integer.parseInt(phSendPhone.getText().toString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast("需要人数输入有误");
                return;
            }
            if (phContent.getText().toString().isEmpty()) {
                toast("请输入具体事项");
                return;
            }
            // The location text must be non-empty and must differ from a fixed default label, so
            // an untouched field is rejected.
            if (phLocation.getText().toString().isEmpty() || phLocation.getText().toString().equals("当前位置")) {
                toast("请选择开工地点");
                return;
            }
            // Either coordinate being exactly 0 is treated as no position at all.
            if (longitude == 0 || latitude == 0) {
                toast("定位失败，无法获取您的位置");
                return;
            }
            // Only scheduled mode needs a time; in immediate mode the button text is ignored.
            if (phGetOrdeTtime.isChecked() && phGetOrdeTtimeBt.getText().toString().isEmpty()) {
                toast("请选择开工时间");
                return;
            }
            // An empty tip field sends 0; "5" sends 5, while "5.5" throws NumberFormatException
            // and aborts.
            int xj = 0;
            try {
                if (!phPriceSmall.getText().toString().isEmpty()) {
                    xj = Integer.parseInt(phPriceSmall.getText().toString());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast("小费金额输入有误");
                return;
            }
            HelpEveryBodyRequestBean bean = new HelpEveryBodyRequestBean();
            bean.setBeginId(endId);
            bean.setNum(sl);
            bean.setBeginName(endName);
            bean.setDescription(phContent.getText().toString());
            bean.setBeginAddress(phLocation.getText().toString());
            // The coordinate is passed through FormatUtils.formatCoordinate and then parsed as a
            // Float, so that string must be numeric or Float.valueOf throws.
            bean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(longitude)));
            bean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(latitude)));
            // 1 marks a scheduled start and 0 an immediate one, matching the radio button that
            // commit checks above.
            bean.setBeginTimeType(phGetOrdeTtime.isChecked() ? 1 : 0);
            bean.setBeginPhone(endPhone);
            if (phGetOrdeTtime.isChecked()) {
                bean.setBeginTime(phGetOrdeTtimeBt.getText().toString());
            }
            bean.setAmount(xj);
            if (!phSendBz.getText().toString().isEmpty()) {
                bean.setRemark(phSendBz.getText().toString());
            }
            bean.setIsPay(0);
            bean.setCityId(UserData.getInstance().getCityId(this));
            RetrofitClient.getInstance().helpEveryBody(context,
                    new HttpRequest<HelpEveryBodyRequestBean>(bean), UserData.getToken(this),
                    new OnHttpResultListener<HttpResult<HelpEveryBodyBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<HelpEveryBodyBean>> call,
                                               HttpResult<HelpEveryBodyBean> response) {
                            // On success, the request bean itself, not the response body, is
                            // handed to PayActivity.
                            if (response.isSuccessful()) {
                                PayActivity.start(context, bean, 4);
                            } else {
                                toast(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<HelpEveryBodyBean>> call, Throwable t) {

                        }
                    });
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching back to immediate only hides the time button and keeps its text; commit then
        // skips the time because it checks the radio button.
        switch (checkedId) {
            case R.id.ph_get_now:
                phGetOrdeTtimeBt.setVisibility(View.GONE);
                break;
            case R.id.ph_get_ordeTtime:
                phGetOrdeTtimeBt.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with data is handled; missing lat or lng extras become 0, which
        // commit then rejects.
        if (resultCode == 200 && data != null) {
            switch (requestCode) {
                case 7:
                    phLocation.setText(data.getStringExtra("address"));
                    latitude = data.getDoubleExtra("lat", 0);
                    longitude = data.getDoubleExtra("lng", 0);
                    break;
            }
        }
    }

    @Override
    protected void locationResult(BDLocation location) {
        super.locationResult(location);
        // A fix with a zero coordinate is ignored, and an existing contact or map choice is never
        // overwritten because both fields must still be 0.
        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            if (latitude == 0 && longitude == 0) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // The shown text is the address string followed directly by the location
                // description.
                String lc = location.getAddrStr() + location.getLocationDescribe();
                Message msg = new Message();
                msg.obj = lc;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a finished
     * activity in memory.
     */
    private static class MyHandler extends Handler {

        private WeakReference<PeopleHelpActivity> weakReference;

        MyHandler(PeopleHelpActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PeopleHelpActivity activity = weakReference.get();
            // Nothing is shown if the activity has been collected or the message carries no text.
            if (activity != null && msg.obj != null) {
                activity.phLocation.setText(msg.obj.toString());
            }
        }
    }
}
