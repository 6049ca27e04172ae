/*
 * Collects a guest pickup order (start point, pickup time, guest name and phone, destination, an
 * optional tip and a remark), posts it, and hands it to payment. Start and destination come back
 * from LocationActivity through onActivityResult, keyed by request codes 5 and 6. The start point
 * can also be filled once from the first location fix, via locationResult and a handler. The four
 * coordinate fields are shared state between those callbacks and commit, with 0 meaning not yet
 * known. commit validates the form in a fixed order, builds a HelpSendGuestRequestBean, and on a
 * successful response opens PayActivity with the same bean.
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
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendGuestRequestBean;
import com.beldetec.doafavour_user.ui.location.LocationActivity;
import com.beldetec.doafavour_user.ui.pay.PayActivity;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.util.StringUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class HelpVisitorActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.hv_get_now)
    RadioButton hvGetNow;
    @BindView(R.id.hv_get_ordeTtime)
    RadioButton hvGetOrdeTtime;
    @BindView(R.id.hs_get_rg)
    RadioGroup hsGetRg;
    @BindView(R.id.hv_location)
    TextView hvLocation;
    @BindView(R.id.hs_get_ordeTtime_bt)
    TextView hsGetOrdeTtimeBt;
    @BindView(R.id.hv_get_name)
    EditText hvGetName;
    @BindView(R.id.hv_get_phone)
    EditText hvGetPhone;
    @BindView(R.id.hv_get_area)
    TextView hvGetArea;
    @BindView(R.id.hv_price_small)
    EditText hvPriceSmall;
    @BindView(R.id.hv_send_bz)
    EditText hvSendBz;


    /**
     * Zero in either coordinate means no position yet. commit refuses to submit while any of these
     * is 0, and locationResult fills the start pair only while both are still 0.
     */
    private double latitude;
    private double longitude;
    private double endLatitude;
    private double endLongitude;
    /**
     * Created together with the activity, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Launches with no extras, so every form field starts empty.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HelpVisitorActivity.class);
        context.startActivity(starter);
    }

    /**
     * The layout is set and bound first because hsGetRg and hvPriceSmall are null until
     * ButterKnife.bind has run.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_hv);
        ButterKnife.bind(this);
        setTitle(getResources().getDrawable(R.drawable.help_visitor));
        requestPermissionsLocation();
        hsGetRg.setOnCheckedChangeListener(this);
        getOrderTipAmount(hvPriceSmall);
    }

    @OnClick({R.id.hv_get_location, R.id.hs_get_ordeTtime_bt, R.id.hv_get_area_iv, R.id.hv_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hv_get_location:
                // Request code 5 marks the start point and 6 the destination. onActivityResult
                // uses the same codes to decide which pair of fields to fill, so the two places
                // must stay matched.
                LocationActivity.startResult(this, 5, latitude, longitude,_city);
                break;
            case R.id.hs_get_ordeTtime_bt:
                getTimeList(hsGetOrdeTtimeBt);
                break;
            case R.id.hv_get_area_iv:
                LocationActivity.startResult(this, 6,endLatitude,endLongitude,_city);
                break;
            case R.id.hv_bt:
                commit();
                break;
        }
    }

    /**
     * The checks form an else-if chain, so only the first failing one shows a toast and nothing is
     * sent. For example, with a start chosen but the guest name and phone both blank, the user
     * sees only the name message.
     */
    private void commit() {
        // An address equal to the literal "当前位置" is treated as not chosen, the same as an empty
        // one.
        if (hvLocation.getText().toString().isEmpty() || hvLocation.getText().toString().equals("当前位置")) {
            toast("请选择接客地点");
        } else if (longitude == 0 || latitude == 0) {
            toast("定位失败，无法获取您的位置");
        } else if (hvGetOrdeTtime.isChecked() && hsGetOrdeTtimeBt.getText().toString().isEmpty()) {
            toast("请选择接客时间");
        } else if (hvGetName.getText().toString().isEmpty()) {
            toast("请输入客人姓名");
        } else if (hvGetPhone.getText().toString().isEmpty() || !StringUtils.isPhoneNumber(hvGetPhone.getText().toString())) {
            toast("请输入正确的客人电话");
        } else if (hvGetArea.getText().toString().isEmpty() || hvGetArea.getText().toString().equals("当前位置")) {
            toast("请选择送至地点");
        } else if (endLongitude == 0 || endLatitude == 0) {
            toast("定位失败，无法获取您的位置");
        } else {
            HelpSendGuestRequestBean requestBean = new HelpSendGuestRequestBean();

            requestBean.setBeginAddress(hvLocation.getText().toString());//起点
            requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(longitude)));
            requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(latitude)));
            requestBean.setBeginTimeType(hvGetOrdeTtime.isChecked() ? 1 : 0);//起点时间类型 0:立即送出 1:指定时间
            if (hvGetOrdeTtime.isChecked()) {
                requestBean.setBeginTime(hsGetOrdeTtimeBt.getText().toString());//起点时间
            }
            requestBean.setBeginName(hvGetName.getText().toString()); //客户姓名
            requestBean.setBeginPhone(hvGetPhone.getText().toString()); //客户电话
            requestBean.setEndAddress(hvGetArea.getText().toString()); //终点
            requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
            requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
            int smallprice;
            // An empty tip field counts as 0. Text that is not an integer, such as "2.5" or "abc",
            // shows a toast and returns without sending any request.
            try {
                smallprice = hvPriceSmall.getText().toString().isEmpty() ? 0
                        : Integer.parseInt(hvPriceSmall.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast("小费金额输入有误");
                return;
            }
            // A negative tip such as "-3" parses without error but is left off the bean, so only
            // zero or positive amounts are sent.
            if (smallprice >= 0) {
                requestBean.setAmount(smallprice);
            }
            if (!hvSendBz.getText().toString().isEmpty())
                requestBean.setRemark(hvSendBz.getText().toString());//备注
            // The order is posted as unpaid; the same bean is then handed to PayActivity for
            // payment.
            requestBean.setIsPay(0);
            requestBean.setCityId(UserData.getInstance().getCityId(context));//城市id
            RetrofitClient.getInstance().helpSendGuest1(context, new HttpRequest<>(requestBean), UserData.getToken(this)
                    , new OnHttpResultListener<HttpResult<String>>() {
                        @Override
                        public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                            // Only a successful result moves on to payment; otherwise the server's
                            // message is shown and the form stays as it was.
                            if (httpResult.isSuccessful()) {
                                PayActivity.start(HelpVisitorActivity.this.context, requestBean, 3);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 200 and a non-null intent are used, so any other result leaves
        // the fields unchanged. Missing lat or lng extras read as 0, which then blocks commit.
        if (resultCode == 200 && data != null) {
            switch (requestCode) {
                case 5:
                    hvLocation.setText(data.getStringExtra("address"));
                    latitude = data.getDoubleExtra("lat", 0);
                    longitude = data.getDoubleExtra("lng", 0);
                    break;
                case 6:
                    hvGetArea.setText(data.getStringExtra("address"));
                    endLatitude = data.getDoubleExtra("lat", 0);
                    endLongitude = data.getDoubleExtra("lng", 0);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hides the time button for immediate pickup and shows it for a scheduled one. A hidden
        // button keeps any time text it had, but commit reads that text only while the scheduled
        // option is checked.
        switch (checkedId) {
            case R.id.hv_get_now:
                hsGetOrdeTtimeBt.setVisibility(View.GONE);
                break;
            case R.id.hv_get_ordeTtime:
                hsGetOrdeTtimeBt.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void locationResult(BDLocation location) {
        super.locationResult(location);
        // Fills the start only from a non-zero fix and only while no start is known, so a point
        // already picked in LocationActivity is not overwritten by a later fix.
        if (location.getLatitude() != 0 && location.getLongitude() != 0 && latitude == 0 && longitude == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            String area = location.getAddrStr() + location.getLocationDescribe();
            // The address text is posted to the handler rather than set directly, so the TextView
            // is updated from the handler's looper instead of inside the location callback.
            Message msg = new Message();
            msg.obj = area;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Static with a weak reference so a queued message does not keep a finished activity
     * reachable; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<HelpVisitorActivity> weakReference;

        MyHandler(HelpVisitorActivity context) {
            this.weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HelpVisitorActivity activity = weakReference.get();
            // Skips the update when the activity has been collected or the message carries no
            // text.
            if (activity != null && msg.obj != null) {
                activity.hvLocation.setText(msg.obj.toString());
            }
        }
    }
}
