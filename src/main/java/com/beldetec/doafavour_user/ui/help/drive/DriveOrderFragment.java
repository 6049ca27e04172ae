/*
 * Builds a drive-help order form in which the user picks a pickup contact, enters hours, a
 * description and a remark, and may apply a red packet. When the view is set up, getAccountInfo
 * shows the red-packet balance. Choosing a contact or editing the hour field calls computePrice,
 * which sends the current form to helpDriveCar1. On success it stores the returned prices and
 * red-packet data in fields and refreshes the labels on the main thread. The checkbox listener
 * reads those fields to switch the shown amount, and commit validates the form and passes the same
 * kind of request to PayActivity.
 */
package com.beldetec.doafavour_user.ui.help.drive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

import retrofit2.Call;

@ContentView(contentViewId = R.layout.fragment_drive_order)
public class DriveOrderFragment extends BaseFragment {


    @BindView(R.id.description)
    EmojiEditText description;
    @BindView(R.id.hour)
    EmojiEditText hour;
    @BindView(R.id.amount)
    EmojiEditText amount;
    @BindView(R.id.remark)
    EmojiEditText remark;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.redpacket_used)
    CheckBox redpacketUsed;
    @BindView(R.id.redpacket_amount)
    TextView redpacketAmount;

    /**
     * Pickup contact filled in by the ContactManagerActivity callback; while beginName is empty,
     * commit refuses to submit and computePrice sends nothing.
     */
    private String beginId;
    private String beginName;
    private String beginPhone;
    private String beginAddress;
    private double beginLatitude;
    private double beginLongitude;
    /**
     * Figures from the last successful computePrice response, written on the main thread and read
     * by the checkbox listener and commit; redBag is the red-packet amount sent when the box is
     * checked.
     */
    private volatile int redBag;
    private volatile int disAmount;
    private volatile int unDisAmount;
    /**
     * isRedbag equal to 1 makes the checkbox refuse to stay checked; minimum is compared against
     * unDisAmount, so with minimum 20 and unDisAmount 15, checking the box unchecks it again with
     * a toast.
     */
    private int isRedbag;
    private int minimum;

    /**
     * Creates the fragment with an empty arguments bundle; all order data is gathered later from
     * the form.
     */
    public static DriveOrderFragment newInstance() {

        Bundle args = new Bundle();

        DriveOrderFragment fragment = new DriveOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {

        // Checks are tested in order: the server's isRedbag flag first, then the minimum, and only
        // then is the discounted amount shown. Calling setChecked(false) inside the listener
        // re-enters it with isChecked false, which shows unDisAmount again.
        redpacketUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && isRedbag == 1) {
                    toast("红包余额不足，请分享获取更多红包");
                    redpacketUsed.setChecked(false);
                } else {
                    if (isChecked && minimum > unDisAmount) {
                        toast("订单金额小于" + minimum + "元不可使用红包");
                        redpacketUsed.setChecked(false);
                    } else if (isChecked) {
                        orderAmount.setText("￥" + disAmount);
                    } else {
                        orderAmount.setText("￥" + unDisAmount);
                    }
                }


            }
        });

        hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                computePrice();

            }
        });
        // Fetched once on view setup; a later successful computePrice response overwrites the same
        // balance label.
        getAccountInfo();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.drive_qc_lxr, R.id.drive_order_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drive_qc_lxr:
                // After a contact is chosen, the pickup fields are stored, the picker label shows
                // the name, and the price is recomputed with the new location.
                ContactManagerActivity.openActivity(getActivity(), new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double latitude, double longitude) {
                        beginId = id;
                        beginName = name;
                        beginAddress = addr;
                        beginPhone = phone;
                        beginLatitude = latitude;
                        beginLongitude = longitude;
                        TextView textView = (TextView) getView().findViewById(R.id.drive_qc_lxr);
                        textView.setText(name);
                        computePrice();
                    }
                });
                break;
            case R.id.drive_order_bt:
                commit();
                break;
        }
    }

    private void commit() {
        // The service type comes from the hosting HelpDriveActivity, so this fragment must be
        // attached to that activity; -1 means no type is selected.
        int carType = ((HelpDriveActivity) getActivity()).getCheck();
        if (carType == -1) {
            toast("请选择服务类型");
            return;
        }
        if (TextUtils.isEmpty(beginName)) {
            toast("请选择取车信息");
            return;
        }
        if (hour.getText().toString().isEmpty()) {
            toast("请输入用车时间");
            return;
        }
        // A non-numeric or out-of-range value throws inside the try and leaves h at 0, which the h
        // <= 0 check then rejects; "abc" gives 0, "3" gives 3.
        int h = 0;
        try {
            h = Integer.valueOf(hour.getText().toString());
        } catch (Exception e) {
        }
        if (h <= 0) {
            toast("请输入正确的用车时间");
            return;
        }
        if (description.getText().toString().isEmpty()) {
            toast("请描述需要帮您完成的任务");
            return;
        }

        HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();

        requestBean.setCarType(carType);
        requestBean.setBeginId(beginId);
        requestBean.setBeginAddress(beginAddress);
        // Coordinates pass through FormatUtils.formatCoordinate as text and are parsed back to
        // Float for the request.
        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
        requestBean.setDescription(description.getText().toString());
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);
        requestBean.setHour(h);
        // The red-packet amount is sent only while the box is checked; otherwise 0 is sent, even
        // if redBag holds a value.
        if (!redpacketUsed.isChecked()) {
            requestBean.setRedBag(0);
        } else {
            requestBean.setRedBag(redBag);
        }
        if (!remark.getText().toString().isEmpty()) {
            requestBean.setRemark(remark.getText().toString());
        }
        requestBean.setIsPay(0);
        requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));

        // Hands the unpaid request (isPay 0) to PayActivity along with the value 5; no order is
        // sent from this fragment.
        PayActivity.start(getActivity(), requestBean, 5);


    }

    /**
     * Synchronized because it is reached from both the text watcher and the contact callback.
     * Unlike commit, it does not validate the form: an empty or invalid hour goes out as 0, and
     * carType can be -1.
     */
    private synchronized void computePrice() {


        if (!TextUtils.isEmpty(beginName)) {
            int carType = ((HelpDriveActivity) getActivity()).getCheck();
            int h = 0;
            try {
                h = Integer.valueOf(hour.getText().toString());
            } catch (Exception e) {
            }

            HelpDriveCarRequestBean requestBean = new HelpDriveCarRequestBean();

            requestBean.setCarType(carType);
            requestBean.setBeginId(beginId);
            requestBean.setBeginAddress(beginAddress);
            requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
            requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
            requestBean.setDescription(description.getText().toString());
            requestBean.setBeginName(beginName);
            requestBean.setBeginPhone(beginPhone);
            requestBean.setHour(h);
            if (!remark.getText().toString().isEmpty()) {
                requestBean.setRemark(remark.getText().toString());
            }
            if (!redpacketUsed.isChecked()) {
                requestBean.setRedBag(0);
            } else {
                requestBean.setRedBag(redBag);
            }
            requestBean.setIsPay(0);
            requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));

            RetrofitClient.getInstance().helpDriveCar1(getActivity(), new HttpRequest<HelpDriveCarRequestBean>(requestBean), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<HelpDriveCarBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<HelpDriveCarBean>> call, final HttpResult<HelpDriveCarBean> httpResult) {
                            if (httpResult.isSuccessful()) {
                                // The response is posted to the main looper because it updates
                                // views and the price fields that the checkbox listener reads on
                                // that thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {

                                        orderAmount.setText("￥" + httpResult.getData().getPayPrice());
                                        redpacketUsed.setText("可使用红包" + httpResult.getData().getRandomRed() + "元");
                                        redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");
                                        redBag = httpResult.getData().getRandomRed();
                                        disAmount = httpResult.getData().getDisAmount();
                                        // unDisAmount is updated before the box is unchecked, so
                                        // if the listener fires it shows the new full price and
                                        // not the old one.
                                        unDisAmount = httpResult.getData().getPayPrice();
                                        // Unchecking after each new quote keeps the shown amount
                                        // equal to payPrice; the user must re-check the box to
                                        // apply the new red packet.
                                        redpacketUsed.setChecked(false);
                                        isRedbag = httpResult.getData().getIsRedBag();
                                        minimum = httpResult.getData().getAmount();

                                    }
                                });

                            } else {
                                // An unsuccessful result only shows the server message; the
                                // previously stored prices and labels stay as they were.
                                toast(httpResult.getMsg());
                            }

                        }

                        @Override
                        public void onFailure(Call<HttpResult<HelpDriveCarBean>> call, Throwable t) {

                        }
                    }
            );
        }
    }

    /**
     * Shows the account's red-packet balance; a successful result with null data leaves the label
     * unchanged.
     */
    private void getAccountInfo() {

        RetrofitClient.getInstance()
                .getAccountInfo(getActivity(), UserData.getToken(getActivity()), new OnHttpResultListener<HttpResult<GetAccountInfoBean>>() {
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
