/*
 * Builds a valet-driving order: the user picks a pickup contact and a delivery contact, two times,
 * an expense option, a remark and whether to use a red packet, then submits. Each change of
 * contact or time calls computePrice, which sends the order with isPay 0 to helpDriveCar1 and
 * stores the quoted amount, disAmount, redBag, isRedbag and minimum. The red-packet checkbox
 * listener reads those stored values to allow or refuse a tick and to switch the shown total.
 * commit repeats the same request after validating, and on success opens PayActivity with the
 * request bean. ButterKnife binding in initView must run before any of this, and onDestroyView
 * releases it.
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
import butterknife.Unbinder;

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
 * Fragment with the layout set by ContentView; it listens itself to the isExpense radio group, and
 * HelpDriveActivity must host it because getActivity() is cast to that class to read the chosen
 * service type.
 */
@ContentView(contentViewId = R.layout.fragment_drive_fix)
public class DriveFixFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.isExpense_yes)
    RadioButton isExpenseYes;
    @BindView(R.id.isExpense_no)
    RadioButton isExpenseNo;
    @BindView(R.id.hs_price_s)
    RadioButton ps;
    @BindView(R.id.isExpense)
    RadioGroup isExpense;

    @BindView(R.id.payprice_p)
    LinearLayout paypriceP;
    @BindView(R.id.remark)
    EmojiEditText remark;
    @BindView(R.id.hs_p_parent_l)
    View hs_p_parent_l;
    @BindView(R.id.drive_qc_time)
    TextView driveQcTime;
    @BindView(R.id.drive_sc_time)
    TextView driveScTime;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.redpacket_used)
    CheckBox redpacketUsed;
    @BindView(R.id.redpacket_amount)
    TextView redpacketAmount;


    /**
     * Pickup contact data, written only by the contact picker callback and read by computePrice
     * and commit; beginName being empty is the test for "no pickup chosen yet".
     */
    private String beginId;
    private String beginAddress;
    private double beginLongitude;
    private double beginLatitude;
    private String beginName;
    private String beginPhone;

    private String endId;
    private String endAddress;
    private double endLongitude;
    private double endLatitude;
    private String endName;
    private String endPhone;
    /**
     * Flag from the last quote; the value 1 makes the checkbox listener refuse a red-packet tick.
     */
    private int isRedbag;
    /**
     * Quoted total without red packet (getPayPrice); volatile because the quote callback writes it
     * and the checkbox listener reads it.
     */
    private volatile int amount;
    /**
     * Quoted total with the red packet applied, shown when the box is ticked.
     */
    private volatile int disAmount;
    /**
     * Order threshold from the quote's getAmount; with minimum 20 and amount 15 a tick is refused
     * because 20 > 15.
     */
    private int minimum;
    /**
     * Red-packet value from the quote's getRandomRed; sent as redBag only while the box is ticked.
     */
    private volatile int redBag;

    public DriveFixFragment() {
    }


    /**
     * Creates the fragment with an empty arguments bundle; no argument is read back.
     */
    public static DriveFixFragment newInstance() {
        Bundle args = new Bundle();
        DriveFixFragment fragment = new DriveFixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        // Binding must come first, because every listener and call below touches the bound fields.
        unbinder = butterknife.ButterKnife.bind(this, fragmentRootView);
        isExpense.setOnCheckedChangeListener(this);
        // Each tick is checked against the last quote. When refused, the box is unticked
        // again and a toast explains why. Otherwise the total switches between disAmount and
        // amount.
        redpacketUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A refused tick calls setChecked(false), which fires this listener again with
                // isChecked false, so the total is also reset to amount on that second pass.
                if (isChecked && isRedbag == 1) {
                    toast("红包余额不足，请分享获取更多红包");
                    redpacketUsed.setChecked(false);
                    return;
                } else if (isChecked && minimum > amount) {
                    toast("订单金额小于" + minimum + "元不可使用红包");
                    redpacketUsed.setChecked(false);
                    return;
                }
                if (isChecked) {
                    orderAmount.setText("￥" + disAmount);
                } else {
                    orderAmount.setText("￥" + amount);

                }
            }
        });
        // The radio listener is already registered at this point, so this call runs
        // onCheckedChanged and hides hs_p_parent_l and paypriceP from the start.
        isExpenseNo.setChecked(true);
        // Fills only the red-packet balance text; prices stay empty until both contacts are
        // chosen.
        getAccountInfo();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.drive_qc_lxr, R.id.drive_qc_time, R.id.drive_sc_lxr, R.id.drive_sc_time, R.id.drive_fix_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drive_qc_lxr:
                ContactManagerActivity.openActivity(getActivity(), new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        // Stores the chosen pickup contact and shows its name, then requests a new
                        // quote, which returns silently while the delivery contact is still empty.
                        beginId = id;
                        beginName = name;
                        beginAddress = addr;
                        beginPhone = phone;
                        beginLatitude = lat;
                        beginLongitude = lng;
                        ((TextView) getView().findViewById(R.id.drive_qc_lxr)).setText(beginName);
                        computePrice();
                    }
                });


                break;
            case R.id.drive_qc_time:
                showPicker(driveQcTime);
                break;
            case R.id.drive_sc_lxr:

                ContactManagerActivity.openActivity(getActivity(), new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        // Same as the pickup branch, for the delivery contact.
                        endId = id;
                        endName = name;
                        endAddress = addr;
                        endPhone = phone;
                        endLatitude = lat;
                        endLongitude = lng;
                        ((TextView) getView().findViewById(R.id.drive_sc_lxr)).setText(endName);
                        computePrice();
                    }
                });

                break;
            case R.id.drive_sc_time:
                showPicker(driveScTime);
                break;
            case R.id.drive_fix_bt:
                commit();
                break;

        }
    }

    /**
     * Checks run in order: service type, then pickup, then delivery; the first missing one shows a
     * toast and stops the submit.
     */
    private void commit() {
        int carType = ((HelpDriveActivity) getActivity()).getCheck();
        if (carType == -1) {
            toast("请选择服务类型");
            return;
        }
        if (TextUtils.isEmpty(beginName)) {
            toast("请输入取车信息");
            return;
        }
        if (TextUtils.isEmpty(endName)) {
            toast("请输入送车信息");
            return;
        }
        final HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();
        requestBean.setBeginId(beginId);
        requestBean.setCarType(carType);
        requestBean.setBeginAddress(beginAddress);
        // FormatUtils.formatCoordinate must return text that Float.valueOf can parse, or a NumberFormatException is
        // thrown.
        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
        // The time is the label text as shown; if no time was picked, whatever text the layout
        // gives the view is sent.
        requestBean.setBeginTime(driveQcTime.getText().toString());
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);

        requestBean.setEndId(endId);
        requestBean.setEndAddress(endAddress);
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        requestBean.setEndTime(driveScTime.getText().toString());
        requestBean.setEndName(endName);
        requestBean.setEndPhone(endPhone);

        // isExpense is 1 when the yes button is checked, else 0; expenseType is set only in the
        // yes case, 0 when ps is checked and 1 otherwise.
        requestBean.setIsExpense(isExpenseYes.isChecked() ? 1 : 0);
        if (isExpenseYes.isChecked()) {
            requestBean.setExpenseType(ps.isChecked() ? 0 : 1);
        }
        // An empty remark is left unset on the bean rather than sent as an empty string.
        if (!remark.getText().toString().isEmpty()) {
            requestBean.setRemark(remark.getText().toString());
        }

        requestBean.setIsPay(0);
        requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));
        // The red packet amount is the one stored from the last quote, so a ticked box applies the
        // value the user was shown.
        if (!redpacketUsed.isChecked()) {
            requestBean.setRedBag(0);
        } else {
            requestBean.setRedBag(redBag);
        }
        // The same endpoint as computePrice is called; on success the bean is handed to
        // PayActivity with the code 5, on a server error its message is shown, and a transport
        // failure does nothing.
        RetrofitClient.getInstance().helpDriveCar1(getActivity(), new HttpRequest<>(requestBean), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<HelpDriveCarBean>>() {
            @Override
            public void onResponse(Call<HttpResult<HelpDriveCarBean>> call, final HttpResult<HelpDriveCarBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // Posting to the main looper starts the activity on the UI thread whichever
                    // thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PayActivity.start(getActivity(), requestBean, 5);
                        }
                    });

                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HelpDriveCarBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Only the isExpense group is handled: yes shows both hs_p_parent_l and paypriceP, no hides
     * both.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.isExpense:
                switch (checkedId) {
                    case R.id.isExpense_yes:
                        hs_p_parent_l.setVisibility(View.VISIBLE);
                        paypriceP.setVisibility(View.VISIBLE);
                        break;
                    case R.id.isExpense_no:
                        hs_p_parent_l.setVisibility(View.GONE);
                        paypriceP.setVisibility(View.GONE);

                        break;

                }
        }
    }

    /**
     * Opens a date-and-time picker limited to the years 2017 to 2100 and preset to the moment it
     * opens.
     */
    private void showPicker(final TextView hsGetOrdeTtimeBt) {
        TimePickerView pickerView = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
        final Date d = new Date();
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        pickerView.setRange(2017, 2100);
        pickerView.setTime(d);
        pickerView.setTitle("选择时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // d is captured when the picker opens, so a choice equal to or earlier than that
                // moment is refused with a toast and the label is left unchanged.
                if (!d.before(date)) {
                    toast("请选择现在之后的时间");
                } else {
                    // The chosen time is formatted into the given label and a new quote is
                    // requested, since the times are part of the request.
                    hsGetOrdeTtimeBt.setText(FormatUtils.formatDateTime(FormatUtils.toMillis(date)));
                    computePrice();
                }


            }
        });
        pickerView.show();
    }

    /**
     * synchronized so that two calls from one object, such as a contact pick and a time pick,
     * build their requests one after the other.
     */
    public synchronized void computePrice() {

        int carType = ((HelpDriveActivity) getActivity()).getCheck();
        // Unlike the contact checks below, a missing service type is reported to the user, so
        // picking a contact before a service type shows this toast.
        if (carType == -1) {
            toast("请选择服务类型");
            return;
        }
        // Without both contacts no price can be computed yet
        if (TextUtils.isEmpty(beginName)) {
            return;
        }
        if (TextUtils.isEmpty(endName)) {
            return;
        }


        final HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();
        requestBean.setCarType(carType);
        requestBean.setBeginId(beginId);

        requestBean.setBeginAddress(beginAddress);
        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
        requestBean.setBeginTime(driveQcTime.getText().toString());
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);

        requestBean.setEndId(endId);
        requestBean.setEndAddress(endAddress);
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        requestBean.setEndTime(driveScTime.getText().toString());
        requestBean.setEndName(endName);
        requestBean.setEndPhone(endPhone);

        requestBean.setIsExpense(isExpenseYes.isChecked() ? 1 : 0);
        if (isExpenseYes.isChecked()) {
            requestBean.setExpenseType(ps.isChecked() ? 0 : 1);
        }
        if (!remark.getText().toString().isEmpty()) {
            requestBean.setRemark(remark.getText().toString());
        }

        // A quote asked for while the box is ticked includes the stored red packet; the response
        // unticks it again.
        if (!redpacketUsed.isChecked()) {
            requestBean.setRedBag(0);
        } else {
            requestBean.setRedBag(redBag);
        }

        requestBean.setIsPay(0);
        requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));
        RetrofitClient.getInstance().helpDriveCar1(getActivity(), new HttpRequest<>(requestBean), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<HelpDriveCarBean>>() {
            @Override
            public void onResponse(Call<HttpResult<HelpDriveCarBean>> call, final HttpResult<HelpDriveCarBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The display and the stored fields are updated on the main thread so
                            // that the checkbox listener sees the new values.
                            orderAmount.setText("￥" + httpResult.getData().getPayPrice());
                            redpacketUsed.setText("可使用红包" + httpResult.getData().getRandomRed() + "元");
                            redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");
                            redBag = httpResult.getData().getRandomRed();
                            disAmount = httpResult.getData().getDisAmount();
                            // amount must be stored before the untick on the next line, because
                            // that untick runs the listener's unchecked branch, which shows
                            // amount.
                            amount = httpResult.getData().getPayPrice();
                            // Unticking after each new quote stops an older red-packet value from
                            // being applied to the new total.
                            redpacketUsed.setChecked(false);
                            isRedbag = httpResult.getData().getIsRedBag();
                            minimum = httpResult.getData().getAmount();

                        }
                    });

                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HelpDriveCarBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Releases the ButterKnife binding made in initView; the binding throws if unbind is called a
     * second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    Unbinder unbinder;

    /**
     * Shows only the red-packet balance; a successful response with null data leaves the text
     * unchanged, and a server error shows its message.
     */
    private void getAccountInfo() {
        RetrofitClient.getInstance().getAccountInfo(getActivity(), UserData.getToken(getActivity()),
                new OnHttpResultListener<HttpResult<GetAccountInfoBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetAccountInfoBean>> call, HttpResult<GetAccountInfoBean> httpResult) {
                        if (httpResult.isSuccessful()) {
                            if (httpResult.getData() != null) {
                                redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");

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
}
