/*
 * Drive-send order screen: the user picks a pickup contact, pickup now or at a scheduled time, and
 * a destination, and the fragment shows a server price quote and red packet options before handing
 * the order to a payment screen. Each input change calls computePrice, which sends the order
 * fields and stores the returned prices and red packet limits in fields. The red packet checkbox
 * listener and commit read those fields. commit builds the same request as computePrice and passes
 * it to PayActivity. The service type comes from the host activity cast to HelpDriveActivity, so
 * this fragment only works inside that activity.
 */
package com.beldetec.doafavour_user.ui.help.drive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.beldetec.doafavour_user.ContentView;
import com.beldetec.doafavour_user.BaseFragment;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.help.HelpDriveCarBean;
import com.beldetec.doafavour_user.http.bean.wallet.GetAccountInfoBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.help.HelpDriveCarRequestBean;
import com.beldetec.doafavour_user.ui.contact.ContactManagerActivity;
import com.beldetec.doafavour_user.ui.location.LocationActivity;
import com.beldetec.doafavour_user.ui.pay.PayActivity;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.widget.EmojiEditText;

import java.util.Date;

import retrofit2.Call;

/**
 * 代送
 */
@ContentView(contentViewId = R.layout.fragment_drive_send)
public class DriveSendFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Creates the fragment with an empty argument bundle; all state is gathered later from user
     * input and server replies.
     */
    public static DriveSendFragment newInstance(){
        Bundle args = new Bundle();
        DriveSendFragment fragment = new DriveSendFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.endAddress)
    TextView endAddress;
    @BindView(R.id.redpacket_used)
    CheckBox redpacketUsed;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.hb_get_rg)
    RadioGroup hbGetRg;
    @BindView(R.id.beginTime_order)
    RadioButton beginTimeOrder;
    @BindView(R.id.redpacket_amount)
    TextView redpacketAmount;
    @BindView(R.id.beginTime)
    TextView beginTime;

    /**
     * Pickup fields, filled only by the contact picker callback; an empty beginName is how
     * computePrice and commit tell that no pickup contact was chosen yet.
     */
    private String beginId;
    private String beginAddress;
    private double beginLongitude;
    private double beginLatitude;
    private String beginName;
    private String beginPhone;
    /**
     * Set from the location screen result; both default to 0 when the extra is missing, and commit
     * treats either coordinate being 0 as a failed location.
     */
    private double endLongitude;
    private double endLatitude;
    @BindView(R.id.amount)
    EmojiEditText amount;

    @BindView(R.id.remark)
    EmojiEditText remark;
    /**
     * Random red packet amount from the last quote; it goes into the request only while the
     * checkbox is ticked, otherwise 0 is sent.
     */
    private volatile int redBag;
    /**
     * Price with the red packet applied, shown while the checkbox is ticked.
     */
    private volatile int disAmount;
    /**
     * Price without the red packet (the quote's payPrice), shown while the checkbox is unticked
     * and compared against minimum.
     */
    private volatile int unDisAmount;
    private int isRedbag;//为1时红包余额不足
    /**
     * Minimum order amount from the quote; for example with minimum 20 and unDisAmount 15, ticking
     * the red packet box is refused and undone.
     */
    private int minimum;


    @Override
    protected void initView(View fragmentRootView) {
        // The radio group switches between pickup now and a scheduled pickup time; see
        // onCheckedChanged below.
        hbGetRg.setOnCheckedChangeListener(this);
        redpacketUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The red packet box can stay checked only when isRedbag is not 1 and unDisAmount
                // is at least minimum. Otherwise a tick is forced off. The shown price switches
                // between disAmount (checked) and unDisAmount (unchecked).
                if(isChecked && isRedbag == 1){
                    toast("红包余额不足，请分享获取更多红包");
                    redpacketUsed.setChecked(false);
                }
                else if(isChecked && minimum > unDisAmount){//订单金额小于最低金额不可使用红包
                    toast("订单金额小于" + minimum + "元不可使用红包");
                    redpacketUsed.setChecked(false);
                }
                else if(isChecked){
                    orderAmount.setText("￥" + disAmount + "");
                }
                else {
                    orderAmount.setText("￥" + unDisAmount + "");
                }
            }
        });
        // Loads only the red packet balance text at start; prices stay unset until computePrice
        // gets a full pickup and destination.
        getAccountInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location screen answers with result code 200 rather than RESULT_OK, so only that
        // code is handled.
        if (resultCode == 200){
            if (data != null){
                switch (requestCode){
                    // 13 is the request code passed to LocationActivity.startResult in onClick;
                    // the two must match or the destination is never stored.
                    case 13:
                        endAddress.setText(data.getStringExtra("address"));
                        endLatitude = data.getDoubleExtra("lat", 0);
                        endLongitude = data.getDoubleExtra("lng", 0);
                        // A new destination changes the distance, so the price is quoted again.
                        computePrice();
                        break;
                    default :break;
                }
            }
        }
    }

    @OnClick({R.id.endAddress_l, R.id.drive_qc_lxr, R.id.drive_fix_bt,R.id.beginTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.endAddress_l:
                LocationActivity.startResult(DriveSendFragment.this, 13);
                break;
            case R.id.drive_qc_lxr:
                // The contact picker reports back through a callback rather than onActivityResult,
                // and the pickup fields are stored there.
                ContactManagerActivity.openActivity(getActivity(), new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        beginId = id;
                        beginName = name;
                        beginAddress = addr;
                        beginPhone = phone;
                        beginLatitude = lat;
                        beginLongitude = lng;

                        // Shows the chosen contact's name on the same view that opened the picker.
                        TextView t = (TextView) getView().findViewById(R.id.drive_qc_lxr);
                        t.setText(name);
                        computePrice();
                    }
                });
                break;
            case R.id.drive_fix_bt:
                commit();
                break;
            case R.id.beginTime:
                showPicker(beginTime);
                break;
        }
    }

    /**
     * Opens a date-and-time picker whose selection is written into the given text view and then
     * triggers a new quote.
     */
    private void showPicker(final TextView hsGetOrdeTtimeBt) {
        TimePickerView pickerView = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
        // d is captured when the picker opens, so a choice is checked against that moment; opening
        // at 10:00 and choosing exactly 10:00 is rejected because d.before(date) is false.
        final Date d = new Date();
        final Time t = new Time("GMT+8");
        t.setToNow();
        pickerView.setRange(2017, 2100);
        pickerView.setTime(d);
        pickerView.setTitle("选择时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (!d.before(date)) {
                    toast("请选择现在之后的时间");
                } else {
                    hsGetOrdeTtimeBt.setText(FormatUtils.formatDateTime(FormatUtils.toMillis(date)));
                    computePrice();
                }
            }
        });
        pickerView.show();
    }

    /**
     * Checks inputs in a fixed order and shows a toast for only the first one missing; only when
     * all pass is the order built and sent to payment.
     */
    private void commit(){
        int carType = ((HelpDriveActivity)getActivity()).getCheck();
        if(carType == -1){
            toast("请选择服务类型");
        }
        else if(TextUtils.isEmpty(beginName)){
            toast("请选择取车信息");
        }
        else if(beginTimeOrder.isChecked() && beginTime.getText().toString().isEmpty()){
            toast("请选择取车时间");
        }
        else if(endAddress.getText().toString().isEmpty() || endAddress.getText().toString().equals("当前位置")){
            toast("请选择送达地点");
        }
        else if((endLongitude == 0)||(endLatitude == 0)){
            toast("定位失败，无法获取您的位置");
        }
        else {
            HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();
            requestBean.setCarType(carType);
            requestBean.setBeginId(beginId);
            requestBean.setBeginAddress(beginAddress);
            // Coordinates are formatted to a string and parsed back as Float for the request bean.
            requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
            requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
            // 1 marks a scheduled pickup and 0 an immediate one; the time string is sent only for
            // a scheduled pickup.
            requestBean.setBeginTimeType(beginTimeOrder.isChecked() ? 1 : 0);
            if(beginTimeOrder.isChecked()){
                requestBean.setBeginTime(beginTime.getText().toString());
            }

            requestBean.setBeginName(beginName);
            requestBean.setBeginPhone(beginPhone);
            requestBean.setEndAddress(endAddress.getText().toString());
            requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
            requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
            if(!remark.getText().toString().isEmpty()){
                requestBean.setRemark(remark.getText().toString());
            }

            // The red packet amount from the last quote is sent only when the checkbox is ticked.
            if(!redpacketUsed.isChecked()){
                requestBean.setRedBag(0);
            }
            else {
                requestBean.setRedBag(redBag);
            }
            requestBean.setIsPay(0);
            requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));
            // The order is not placed here; the request bean is passed to PayActivity, which takes
            // it from this point.
            PayActivity.start(getActivity(), requestBean, 5);
        }

    }

    //计算下单金额和红包金额
    private synchronized void computePrice(){
        // A quote is asked for only once a pickup contact and a real destination are both set;
        // earlier calls return without a request.
        if((!TextUtils.isEmpty(beginName))&&(!endAddress.getText().toString().isEmpty())&&(!endAddress.getText().toString().equals("当前位置"))) {
            // Unlike commit, this does not check for carType -1, so the quote can be asked for
            // before a service type is picked.
            int carType = ((HelpDriveActivity) getActivity()).getCheck();
            HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();
            requestBean.setCarType(carType);
            requestBean.setBeginId(beginId);
            requestBean.setBeginAddress(beginAddress);
            requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
            requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
            requestBean.setBeginTimeType(beginTimeOrder.isChecked() ? 1 : 0);
            if(beginTimeOrder.isChecked()){
                requestBean.setBeginTime(beginTime.getText().toString());
            }

            requestBean.setBeginName(beginName);
            requestBean.setBeginPhone(beginPhone);
            requestBean.setEndAddress(endAddress.getText().toString());
            requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
            requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
            if(!remark.getText().toString().isEmpty()){
                requestBean.setRemark(remark.getText().toString());
            }

            if(!redpacketUsed.isChecked()){
                requestBean.setRedBag(0);
            }
            else {
                requestBean.setRedBag(redBag);
            }
            requestBean.setIsPay(0);
            requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));
            // Sends the same fields as commit to the quote endpoint; the method's lock covers only
            // building and sending, not the reply, which runs later.
            RetrofitClient.getInstance().helpDriveCar1(getActivity(), new HttpRequest<>(requestBean), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<HelpDriveCarBean>>() {
                @Override
                public void onResponse(Call<HttpResult<HelpDriveCarBean>> call, final HttpResult<HelpDriveCarBean> httpResult) {
                    if (httpResult.isSuccessful()){
                        // View and field updates are posted to the main thread's looper so they
                        // run on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Every reply overwrites the price, red packet offer and balance,
                                // so the screen always shows the latest quote received.
                                orderAmount.setText("￥" + httpResult.getData().getPayPrice());
                                redpacketUsed.setText("可使用红包" + httpResult.getData().getRandomRed() + "元");
                                redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");
                                redBag = httpResult.getData().getRandomRed();
                                disAmount = httpResult.getData().getDisAmount();
                                unDisAmount = httpResult.getData().getPayPrice();
                                // Unchecking here fires the checkbox listener before isRedbag and
                                // minimum are assigned below; an untick runs no check on them. It
                                // can also override the price text set above with unDisAmount.
                                redpacketUsed.setChecked(false);
                                isRedbag = httpResult.getData().getIsRedBag();
                                minimum = httpResult.getData().getAmount();
                            }
                        });
                    }
                    else {
                        toast(httpResult.getMsg());
                    }
                }

                // Network failures leave the previous quote and fields as they were, with no
                // message.
                @Override
                public void onFailure(Call<HttpResult<HelpDriveCarBean>> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Choosing pickup now hides the time and quotes again at once; choosing a scheduled pickup
     * only shows the time field, and the quote follows once a time is picked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()){
            case R.id.hb_get_rg:
                switch (checkedId){
                    case R.id.beginTime_now:
                        beginTime.setVisibility(View.GONE);
                        computePrice();
                        break;
                    case R.id.beginTime_order:
                        beginTime.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * Fetches the wallet info only to show the red packet balance; a successful reply with null
     * data changes nothing, and an error reply shows the server's message.
     */
    private void getAccountInfo(){
        RetrofitClient.getInstance().getAccountInfo(getActivity(), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<GetAccountInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetAccountInfoBean>> call, final HttpResult<GetAccountInfoBean> httpResult) {
                if (httpResult.isSuccessful()){
                    if(httpResult.getData() != null){
                        redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");
                    }
                }
                else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetAccountInfoBean>> call, Throwable t) {
            }
        });
    }
}
