/*
 * Collects the details of a car pick-up and return request: two contacts chosen through
 * ContactManagerActivity, optional scheduled times, an expense option, a remark and an optional
 * red-packet deduction. Once both contacts are set, changes to contacts, times or the time mode
 * call computePrice, which sends a pricing request with isPay 0 and stores the returned amounts
 * and red-packet limits in fields. The red-packet checkbox listener reads those fields to accept
 * or reject a tick and to show the matching price. commit checks the same inputs, builds the same
 * request and passes it to PayActivity.
 */
package com.beldetec.doafavour_user.ui.help.drive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import com.beldetec.doafavour_user.ui.pay.PayActivity;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.widget.EmojiEditText;

import java.util.Date;

import retrofit2.Call;

/**
 * Listens for checked changes on the three radio groups that initView registers, and switches on
 * the group id.
 */
@ContentView(contentViewId = R.layout.fragment_drive_get)
public class DriveGetFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments in its shown code.
     */
    public static DriveGetFragment newInstance() {
        Bundle args = new Bundle();
        DriveGetFragment fragment = new DriveGetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.amount)
    EmojiEditText amount;//预估费用
    @BindView(R.id.order_amount)
    TextView orderAmount;//红包抵扣后费用
    @BindView(R.id.redpacket_used)
    CheckBox redpacketUsed;//是否使用红包
    @BindView(R.id.redpacket_amount)
    TextView redpacketAmount;//红包余额
    @BindView(R.id.beginTime_order)
    RadioButton beginTimeOrder;
    @BindView(R.id.hb_get_rg)
    RadioGroup hbGetRg;
    @BindView(R.id.beginTime)
    TextView beginTime;
    @BindView(R.id.endTime_order)
    RadioButton endTimeOrder;
    @BindView(R.id.hb_come_rg)
    RadioGroup hbComeRg;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.isExpense_yes)
    RadioButton isExpenseYes;
    @BindView(R.id.hs_price_s)
    RadioButton ps;
    @BindView(R.id.isExpense)
    RadioGroup isExpense;
    @BindView(R.id.payprice_p)
    LinearLayout paypriceP;
    @BindView(R.id.hs_p_parent_l)
    View hs_p_parent_l;
    @BindView(R.id.remark)
    EmojiEditText remark;


    /**
     * Filled only by the contact-picker callbacks in onClick; beginName and endName double as the
     * "contact chosen" flags checked by computePrice and commit.
     */
    String beginId, beginName, endName;
    String beginAddress, endAddress;
    String beginPhone, endPhone;
    double beginLongitude, beginLatitude, endLongitude, endLatitude;
    String endId;

    /**
     * Written by the pricing response on the main thread and read by the checkbox listener and
     * request builders; redBag is the deduction value sent when the box is ticked.
     */
    private volatile int redBag;
    private volatile int disAmount;//使用红包后的价格
    private volatile int unDisAmount;//不使用红包的价格
    /**
     * Lowest unDisAmount at which a red packet may be ticked, taken from the pricing response's
     * getAmount.
     */
    private int minimum;
    private int isRedbag;//为1时红包余额不足
    @Override
    protected void initView(View fragmentRootView) {
        // The same listener serves all three groups; onCheckedChanged tells them apart by group
        // id.
        hbGetRg.setOnCheckedChangeListener(this);
        hbComeRg.setOnCheckedChangeListener(this);
        isExpense.setOnCheckedChangeListener(this);
        // Both reject branches guard a tick only. setChecked(false) calls this listener again only
        // if the box was actually checked.
        redpacketUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks run in order: an isRedbag of 1 wins first, then the minimum test, so with
                // minimum 10 and unDisAmount 8 a tick is undone with the "less than 10" toast.
                if (isChecked && isRedbag == 1) {
                    toast("红包余额不足，请分享获取更多红包");
                    redpacketUsed.setChecked(false);
                } else if (isChecked && minimum  > unDisAmount) {
                    toast("订单金额小于"+minimum+"元不可使用红包");
                    redpacketUsed.setChecked(false);
                } else if (isChecked) {
                    // Until a pricing response arrives both amounts are 0, so ticking or unticking
                    // then shows "￥0".
                    orderAmount.setText("￥" + disAmount);
                } else {
                    orderAmount.setText("￥" + unDisAmount);
                }
            }
        });

        // Fetches only the red-packet balance for the label; the price fields stay 0 until
        // computePrice succeeds.
        getAccountInfo();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @OnClick({R.id.drive_qc_lxr, R.id.drive_sc_lxr, R.id.drive_fix_bt, R.id.beginTime, R.id.endTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drive_qc_lxr://取车人选择
                ContactManagerActivity.openActivity(getActivity(), new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        // Copies the chosen contact into the begin fields before pricing, because
                        // computePrice reads these fields rather than the label.
                        beginId = id;
                        beginName = name;
                        beginAddress = addr;
                        beginPhone = phone;
                        beginLatitude = lat;
                        beginLongitude = lng;
                        TextView t = (TextView) getView().findViewById(R.id.drive_qc_lxr);
                        t.setText(name);
                        // Only sends a request once the return contact is also chosen; otherwise
                        // computePrice returns at once.
                        computePrice();
                    }
                });
                break;
            case R.id.drive_sc_lxr://送车人选择
                ContactManagerActivity.openActivity(getActivity(), new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        endId = id;
                        endName = name;
                        endAddress = addr;
                        endPhone = phone;
                        endLatitude = lat;
                        endLongitude = lng;
                        TextView t = (TextView) getView().findViewById(R.id.drive_sc_lxr);
                        t.setText(name);
                        computePrice();
                    }
                });
                break;
            // Validates and hands the order to payment; no pricing request is made here, so the
            // red-packet fields are the ones from the last computePrice response.
            case R.id.drive_fix_bt://下单
                commit();
                break;
            case R.id.beginTime://取车时间
                showPicker(beginTime);
                break;
            case R.id.endTime://送车时间
                showPicker(endTime);
                break;
        }
    }

    /**
     * Opens a date-and-time picker and, on a valid choice, writes the formatted time into the
     * given label and reprices.
     */
    private void showPicker(final TextView hsGetOrdeTtimeBt) {
        TimePickerView pickerView = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
        // Captured when the picker opens, so the later check compares against that moment, not
        // against the time of selection.
        final Date d = new Date();
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        // Limits the selectable years to 2017 through 2100.
        pickerView.setRange(2017, 2100);
        pickerView.setTime(d);
        pickerView.setTitle("选择时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The choice must be strictly after the opening moment: opened at 10:00, picking
                // 09:59 or exactly 10:00 only shows the toast and leaves the label unchanged.
                if (d.before(date)) {
                    hsGetOrdeTtimeBt.setText(FormatUtils.formatDateTime(FormatUtils.toMillis(date)));
                    computePrice();
                } else {
                    toast("请选择现在之后的时间");
                }
            }
        });
        pickerView.show();
    }

    /**
     * Builds a pricing request from the current inputs and sends it; the response updates the
     * price labels and red-packet fields.
     */
    private synchronized void computePrice(){
        // Returns without a request until both contacts have a name.
        if (TextUtils.isEmpty(beginName) || TextUtils.isEmpty(endName))
            return;
        // Throws ClassCastException if the host activity is not a HelpDriveActivity.
        int carType = ((HelpDriveActivity) getActivity()).getCheck();
        HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();
        requestBean.setBeginId(beginId);
        requestBean.setCarType(carType);
        requestBean.setBeginAddress(beginAddress);
        // Float.valueOf throws NumberFormatException unless FormatUtils.formatCoordinate returns a numeric string.
        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
        // Type 1 means a scheduled time is sent from the label; with type 0 no time is set on the
        // request.
        requestBean.setBeginTimeType(beginTimeOrder.isChecked() ? 1 : 0);
        if (beginTimeOrder.isChecked()) {
            requestBean.setBeginTime(beginTime.getText().toString());
        }
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);
        requestBean.setEndId(endId);
        requestBean.setEndAddress(endAddress);
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        requestBean.setEndTimeType(endTimeOrder.isChecked() ? 1 : 0);
        if (endTimeOrder.isChecked()) {
            requestBean.setEndTime(endTime.getText().toString());
        }
        requestBean.setEndName(endName);
        requestBean.setEndPhone(endPhone);
        // The expense type is only set when expense is chosen: 0 when ps is checked, otherwise 1.
        requestBean.setIsExpense(isExpenseYes.isChecked() ? 1 : 0);
        if (isExpenseYes.isChecked()) {
            requestBean.setExpenseType(ps.isChecked() ? 0 : 1);
        }
        if (!remark.getText().toString().isEmpty()) {
            requestBean.setRemark(remark.getText().toString());
        }
        // The deduction sent is redBag from the previous response only while the box is ticked.
        if (!redpacketUsed.isChecked()) {
            requestBean.setRedBag(0);//红包抵扣0 不使用红包
        } else {
            requestBean.setRedBag(redBag);
        }
        requestBean.setIsPay(0);

        requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));

        RetrofitClient.getInstance().helpDriveCar1(getActivity(), new HttpRequest<>(requestBean), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<HelpDriveCarBean>>() {
            @Override
            public void onResponse(Call<HttpResult<HelpDriveCarBean>> call, final HttpResult<HelpDriveCarBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // All label updates and field writes are posted to the main looper, so they
                    // run on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            orderAmount.setText("￥" + httpResult.getData().getPayPrice());
                            redpacketUsed.setText("可使用红包" + httpResult.getData().getRandomRed() + "元");
                            redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");
                            redBag = httpResult.getData().getRandomRed();
                            disAmount = httpResult.getData().getDisAmount();
                            unDisAmount = httpResult.getData().getPayPrice();
                            // disAmount and unDisAmount are already updated here, so if the box
                            // was ticked its listener's untick branch shows the new unDisAmount;
                            // isRedbag and minimum are set after, and that branch does not read
                            // them.
                            redpacketUsed.setChecked(false);
                            isRedbag = httpResult.getData().getIsRedBag();
                            minimum = httpResult.getData().getAmount();//最小限额

                        }
                    });

                } else {
                    // A server-side failure shows the server message and leaves the previous price
                    // and red-packet fields untouched.
                    toast(httpResult.getMsg());


                }

            }

            @Override
            public void onFailure(Call<HttpResult<HelpDriveCarBean>> call, Throwable t) {

            }
        });

    }


    /**
     * Refuses to continue on the first missing input, in this order: service type (carType -1),
     * pick-up contact, pick-up time if scheduled, return contact, return time if scheduled.
     */
    private void commit() {
        int carType = ((HelpDriveActivity) getActivity()).getCheck();
        if (carType == -1) {
            toast("请选择服务类型");
            return;
        }
        if (TextUtils.isEmpty(beginName)) {
            toast("请选择取车信息");
            return;
        }
        if (beginTimeOrder.isChecked() && beginTime.getText().toString().isEmpty()) {
            toast("请选择取车时间");
            return;
        }
        if (TextUtils.isEmpty(endName)) {
            toast("请选择送车信息");
            return;
        }
        if (endTimeOrder.isChecked() && endTime.getText().toString().isEmpty()) {
            toast("请选择送车时间");
            return;
        }
        // Fills the request exactly as computePrice does, so the order sent to payment matches the
        // last priced inputs.
        HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();
        requestBean.setBeginId(beginId);
        requestBean.setCarType(carType);
        requestBean.setBeginAddress(beginAddress);
        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
        requestBean.setBeginTimeType(beginTimeOrder.isChecked() ? 1 : 0);
        if (beginTimeOrder.isChecked()) {
            requestBean.setBeginTime(beginTime.getText().toString());
        }
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);
        requestBean.setEndId(endId);
        requestBean.setEndAddress(endAddress);
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        requestBean.setEndTimeType(endTimeOrder.isChecked() ? 1 : 0);
        if (endTimeOrder.isChecked()) {
            requestBean.setEndTime(endTime.getText().toString());
        }
        requestBean.setEndName(endName);
        requestBean.setEndPhone(endPhone);
        requestBean.setIsExpense(isExpenseYes.isChecked() ? 1 : 0);
        if (isExpenseYes.isChecked()) {
            requestBean.setExpenseType(ps.isChecked() ? 0 : 1);
        }
        if (!remark.getText().toString().isEmpty()) {
            requestBean.setRemark(remark.getText().toString());
        }
        if (!redpacketUsed.isChecked()) {
            requestBean.setRedBag(0);//红包抵扣0 不使用红包
        } else {
            requestBean.setRedBag(redBag);
        }
        requestBean.setIsPay(0);

        requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));

        // Passes the unsent request and the value 5 to PayActivity, which takes over the order
        // from here.
        PayActivity.start(getActivity(), requestBean, 5);

    }

    /**
     * 获取钱包账户信息
     */
    private void getAccountInfo() {
        // Reads the wallet account and shows its red-packet balance.
        RetrofitClient.getInstance().getAccountInfo(getActivity(), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<GetAccountInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetAccountInfoBean>> call, HttpResult<GetAccountInfoBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // A successful result with no data leaves the balance label as it was.
                    if (httpResult.getData() != null)
                        redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");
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
        switch (group.getId()) {
            case R.id.isExpense://是否需要预估费用
                switch (checkedId) {
                    case R.id.isExpense_yes:
                        // Choosing expense shows both the hs_p_parent_l view and the price row;
                        // choosing no hides both.
                        hs_p_parent_l.setVisibility(View.VISIBLE);
                        paypriceP.setVisibility(View.VISIBLE);
                        break;
                    case R.id.isExpense_no:
                        hs_p_parent_l.setVisibility(View.GONE);
                        paypriceP.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.hb_get_rg:
                switch (checkedId) {
                    case R.id.beginTime_now:
                        beginTime.setVisibility(View.GONE);
                        // Switching to "now" hides the time label and reprices without a time,
                        // since the time type becomes 0.
                        computePrice();
                        break;
                    case R.id.beginTime_order:
                        // Scheduling only reveals the label; pricing waits until a time is picked
                        // through showPicker.
                        beginTime.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case R.id.hb_come_rg:
                switch (checkedId) {
                    case R.id.endTime_now:
                        endTime.setVisibility(View.GONE);
                        computePrice();
                        break;
                    case R.id.endTime_order:
                        endTime.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }
}
