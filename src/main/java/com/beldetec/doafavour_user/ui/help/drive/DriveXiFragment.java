/*
 * Collects a car-drive help order: the pickup contact and coordinates from a contact picker, the
 * destination from a location screen, an immediate or scheduled pickup time, a remark and an
 * optional red packet. Each change to these inputs calls computePrice, which sends the order to
 * helpDriveCar1 and stores the quoted full price, discounted price, red packet amount, flag and
 * minimum. The red-packet checkbox listener reads those stored values to choose which price to
 * show. commit checks the fields in a fixed order and passes the built request to PayActivity
 * instead of sending it. The service type is read from the hosting HelpDriveActivity, so this
 * fragment must sit inside that activity.
 */
package com.beldetec.doafavour_user.ui.help.drive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

@ContentView(contentViewId = R.layout.fragment_drive_xi)
public class DriveXiFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Pickup coordinates, filled only by the contact picker; 0 counts as unset and makes commit
     * refuse the order.
     */
    private double latitude;
    private double longitude;
    /**
     * Destination coordinates from the LocationActivity result; they default to 0 when the result
     * lacks them.
     */
    private double endLatitude;
    private double endLongitude;
    @BindView(R.id.redpacket_amount)
    TextView redpacketAmount;
    @BindView(R.id.beginTime_order)
    RadioButton beginTimeOrder;
    @BindView(R.id.beginTime)
    TextView beginTime;
    @BindView(R.id.endAddress)
    TextView endAddress;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.redpacket_used)
    CheckBox redpacketUsed;
    @BindView(R.id.remark)
    EmojiEditText remark;
    @BindView(R.id.amount)
    EmojiEditText amount;
    @BindView(R.id.hb_get_rg)
    RadioGroup hbGetRg;
    /**
     * Pickup contact details, all set together by the contact picker and null until a contact is
     * chosen.
     */
    String beginAddress;
    String beginId;
    String beginName;
    String beginPhone;
    /**
     * Red packet amount from the last quote; the order carries it only while the checkbox is
     * ticked.
     */
    private volatile int redBag;
    /**
     * Flag from the last quote; a value of 1 stops the checkbox from staying ticked.
     */
    private int isRedbag;
    /**
     * Minimum price from the quote: with minimum 20 and a full price of 15, ticking is refused.
     */
    private int minimum;
    /**
     * Discounted and full prices from the last quote. With a payPrice of 30 and a disAmount of 25,
     * ticked shows ￥25 and unticked shows ￥30.
     */
    private volatile int disAmount;
    private volatile int unDisAmount;


    /**
     * Returns a fragment with an empty arguments bundle; the fragment reads no arguments.
     */
    public static DriveXiFragment newInstance() {
        Bundle args = new Bundle();
        DriveXiFragment fragment = new DriveXiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        // The fragment itself handles switching between immediate and scheduled pickup.
        hbGetRg.setOnCheckedChangeListener(this);
        redpacketUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checks run in this order: a tick with a flagged red packet (isRedbag 1) or a
                // price under the minimum forces the box back off before any price is shown.
                // Unticking here fires this listener again, which then shows the full price.
                if (isChecked && isRedbag == 1){
                    toast("红包余额不足，请分享获取更多红包");
                    redpacketUsed.setChecked(false);
                }else if (isChecked && minimum > unDisAmount){
                    toast("订单金额小于"+minimum+"元不可使用红包");
                    redpacketUsed.setChecked(false);
                }else  if (isChecked) {
                    orderAmount.setText("￥" + disAmount);
                } else {
                    orderAmount.setText("￥" + unDisAmount);
                }
            }
        });
        // Shows the balance before any quote exists; each later quote overwrites the same label.
        getAccountInfo();
    }

    @OnClick({R.id.endAddress_l, R.id.drive_qc_lxr, R.id.drive_fix_bt, R.id.beginTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.endAddress_l:
                // Request code 13 is the one onActivityResult handles for the destination.
                LocationActivity.startResult(this, 13);
                break;
            case R.id.drive_qc_lxr:
                ContactManagerActivity.openActivity(getActivity(), new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone,double lat,double lng) {
                        beginId = id;
                        beginName = name;
                        beginAddress = addr;
                        beginPhone = phone;
                        latitude = lat;
                        longitude = lng;
                        // The contact button shows the chosen name in place of its prompt.
                        TextView t = (TextView) getView().findViewById(R.id.drive_qc_lxr);
                        t.setText(name);
                        // The quote is sent only when a destination is also set; otherwise
                        // computePrice returns early.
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
     * Opens a date-time picker that starts at the current moment, with years limited to 2017 to
     * 2100, and writes an accepted choice into the given label.
     */
    private void showPicker(TextView hsGetOrdeTtimeBt) {
        TimePickerView pickerView = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
        Date d = new Date();
        Time t = new Time("GMT+8");
        t.setToNow();
        pickerView.setRange(2017, 2100);
        pickerView.setTime(d);
        pickerView.setTitle("选择时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picker's start time d is the reference, so a choice equal to it is rejected
                // along with earlier ones, and the label keeps its old text.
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
     * Checks run in order and the first failure shows a message and returns, so the user fixes one
     * field at a time. The bean is then handed to PayActivity with request code 5 instead of being
     * sent from here.
     */
    private void commit() {

        // A value of -1 means no service type is selected in the host activity.
        int carType = ((HelpDriveActivity) getActivity()).getCheck();
        if (carType == -1) {
            toast("请选择服务类型");
            return;
        }
        if (beginAddress == null || beginAddress.isEmpty() || beginAddress.equals("当前位置")) {
            toast("请选择取车地址");
            return;
        }
        // A contact with 0 for either coordinate is treated as unlocated, even if it has an
        // address.
        if (longitude == 0 || latitude == 0) {
            toast("定位失败，无法获取您的位置");
            return;
        }
        // A pickup time is required only for a scheduled pickup; an immediate pickup skips this
        // check.
        if (beginTimeOrder.isChecked() && beginTime.getText().toString().isEmpty()) {
            toast("请选择取车时间");
            return;
        }
        if (beginName == null || beginName.isEmpty()) {
            toast("请输入取车联系人姓名");
            return;
        }
        if (beginPhone == null || beginPhone.isEmpty()) {
            toast("请输入取车联系人电话");
            return;
        }
        if (endAddress.getText().toString().isEmpty() || endAddress.getText().toString().equals("当前位置")) {
            toast("请选择送达地点");
            return;
        }
        if (endLongitude == 0 || endLatitude == 0) {
            toast("定位失败，无法获取您的位置");
            return;
        }

        HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();
        requestBean.setCarType(carType);
        requestBean.setBeginId(beginId);
        requestBean.setBeginAddress(beginAddress);
        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(longitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(latitude)));
        // Pickup time type 1 means scheduled and 0 means immediate; the time string is added only
        // for type 1.
        requestBean.setBeginTimeType(beginTimeOrder.isChecked() ? 1 : 0);
        if (beginTimeOrder.isChecked()) {
            requestBean.setBeginTime(beginTime.getText().toString());
        }
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);
        requestBean.setEndAddress(endAddress.getText().toString());
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        if (!remark.getText().toString().isEmpty()) {
            requestBean.setRemark(remark.getText().toString());
        }
        requestBean.setIsPay(0);
        // The red packet from the last quote is sent only when ticked; otherwise 0 goes out as no
        // red packet.
        if (!redpacketUsed.isChecked()) {
            requestBean.setRedBag(0);
        } else {
            requestBean.setRedBag(redBag);
        }
        requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));
        PayActivity.start(getActivity(), requestBean, 5);
    }

    /**
     * Builds the same request as commit but checks only the contact name and the destination. It
     * returns silently until both exist, so zero coordinates or an unselected service type can
     * still reach the server here.
     */
    private synchronized void computePrice(){
        if (beginName == null || beginName.isEmpty()) {
            return;
        }
        if (endAddress.getText().toString().isEmpty() || endAddress.getText().toString().equals("当前位置")) {
            return;
        }

        int carType = ((HelpDriveActivity) getActivity()).getCheck();
        HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();
        requestBean.setCarType(carType);
        requestBean.setBeginId(beginId);
        requestBean.setBeginAddress(beginAddress);
        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(longitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(latitude)));
        requestBean.setBeginTimeType(beginTimeOrder.isChecked() ? 1 : 0);
        if (beginTimeOrder.isChecked()) {
            requestBean.setBeginTime(beginTime.getText().toString());
        }
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);
        requestBean.setEndAddress(endAddress.getText().toString());
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        if (!remark.getText().toString().isEmpty()) {
            requestBean.setRemark(remark.getText().toString());
        }
        //检测红包
        if (!redpacketUsed.isChecked()) {
            requestBean.setRedBag(0);
        } else {
            requestBean.setRedBag(redBag);
        }
        requestBean.setIsPay(0);
        requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));
        // The quote goes to helpDriveCar1 with the user's token; the response fills the price
        // fields that the checkbox listener and commit read later.
        RetrofitClient.getInstance().helpDriveCar1(getActivity(), new HttpRequest<>(requestBean), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<HelpDriveCarBean>>() {
            @Override
            public void onResponse(Call<HttpResult<HelpDriveCarBean>> call, final HttpResult<HelpDriveCarBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // The views and price fields are updated on the main looper, so the checkbox
                    // listener reads them on the same thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            orderAmount.setText("￥" + httpResult.getData().getPayPrice());
                            redpacketUsed.setText("可使用红包" + httpResult.getData().getRandomRed() + "元");
                            redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");
                            redBag = httpResult.getData().getRandomRed();
                            disAmount =  httpResult.getData().getDisAmount();
                            unDisAmount = httpResult.getData().getPayPrice();
                            // Unticking after the new prices are stored makes the listener, if the
                            // box was ticked, show the new full price. isRedbag and minimum are
                            // set afterwards, but the untick path does not read them.
                            redpacketUsed.setChecked(false);
                            isRedbag = httpResult.getData().getIsRedBag();
                            minimum = httpResult.getData().getAmount();
                        }
                    });
                } else {
                    // On a failed quote, the shown price and stored amounts keep the previous
                    // quote's values.
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HelpDriveCarBean>> call, Throwable t) {
            }
        });
    }

    /**
     * Refreshes only the red packet balance label, and only when the response holds data.
     */
    private void getAccountInfo() {
        RetrofitClient.getInstance().getAccountInfo(getActivity(), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<GetAccountInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetAccountInfoBean>> call, HttpResult<GetAccountInfoBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    if (httpResult.getData() != null) {
                        redpacketAmount.setText("红包余额:"+httpResult.getData().getRedBag()+"元");
                    }
                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetAccountInfoBean>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the pickup-time group is handled; other groups and ids fall through unchanged.
        switch (group.getId()) {
            case R.id.hb_get_rg:
                switch (checkedId) {
                    case R.id.beginTime_now:
                        beginTime.setVisibility(View.GONE);
                        // Switching to immediate pickup re-quotes at once, since it drops the
                        // scheduled time from the request.
                        computePrice();
                        break;
                    case R.id.beginTime_order:
                        // Scheduled pickup only shows the time label; the quote is refreshed when
                        // a time is picked.
                        beginTime.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 with data is the only case handled; a cancelled or empty result leaves
        // the destination unchanged.
        if (resultCode == 200 && data != null) {
            switch (requestCode) {
                case 13:
                    endAddress.setText(data.getStringExtra("address"));
                    endLatitude = data.getDoubleExtra("lat", 0);
                    endLongitude = data.getDoubleExtra("lng", 0);
                    computePrice();
                    break;
            }
        }
    }
}
