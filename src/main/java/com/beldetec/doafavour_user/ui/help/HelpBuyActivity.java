/*
 * Runs the "help me buy" order form: the user picks goods, weight, pickup area, delivery time,
 * tip, recipient and red packet, and the screen asks the server for a price and finally submits
 * the order. Most input changes call computePrice, which sends the form as an unpaid request and
 * stores the returned pay price, discounted price, red packet amount, red packet flag and minimum
 * in fields. The red packet checkbox listener reads those stored fields, so it only works
 * correctly after a pricing response has arrived. commit validates the form, rebuilds the same
 * request with the chosen red packet, and on success opens the payment screen with that request.
 */
package com.beldetec.doafavour_user.ui.help;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.help.HelpBuyResponseBean;
import com.beldetec.doafavour_user.http.bean.wallet.GetAccountInfoBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.release.HelpBuyRequestBean;
import com.beldetec.doafavour_user.ui.contact.ContactManagerActivity;
import com.beldetec.doafavour_user.ui.location.LocationActivity;
import com.beldetec.doafavour_user.ui.pay.PayActivity;
import com.beldetec.doafavour_user.util.NumberUtils;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.widget.EmojiEditText;

import java.util.Date;

import retrofit2.Call;

/**
 * Also serves as the shared checked-change listener for the four fixed tip checkboxes, which it
 * keeps mutually exclusive with each other and with the free tip input.
 */
public class HelpBuyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.endAddress_l)
    ImageView endAddressL;
    @BindView(R.id.hb_weight)
    EditText hbWeight;
    @BindView(R.id.hb_weight_sub)
    TextView hbWeightSub;
    @BindView(R.id.hb_weight_add)
    TextView hbWeightAdd;
    @BindView(R.id.hb_area_any_where)
    RadioButton hbAreaAnyWhere;
    @BindView(R.id.hb_area_specific)
    RadioButton hbAreaSpecific;
    @BindView(R.id.hb_area_specific_input)
    EditText hbAreaSpecificInput;
    @BindView(R.id.hb_select_time)
    TextView hbSelectTime;
    @BindView(R.id.hd_c0)
    CheckBox hdC0;
    @BindView(R.id.hd_c1)
    CheckBox hdC1;
    @BindView(R.id.hd_c2)
    CheckBox hdC2;
    @BindView(R.id.hd_c3)
    CheckBox hdC3;
    @BindView(R.id.hd_c4)
    CheckBox hdC4;
    @BindView(R.id.hd_c5)
    CheckBox hdC5;
    @BindView(R.id.hd_c6)
    CheckBox hdC6;
    @BindView(R.id.hd_c7)
    CheckBox hdC7;
    @BindView(R.id.buy_thing_des)
    EditText buyThingDes;
    @BindView(R.id.xf_c0)
    CheckBox xfC0;
    @BindView(R.id.xf_c1)
    CheckBox xfC1;
    @BindView(R.id.xf_c2)
    CheckBox xfC2;
    @BindView(R.id.xf_c3)
    CheckBox xfC3;
    @BindView(R.id.xf_input)
    EditText xfInput;
    @BindView(R.id.drive_qc_lxr)
    TextView driveQcLxr;
    @BindView(R.id.remark)
    EmojiEditText remark;
    @BindView(R.id.hb_bt)
    Button hbBt;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    /**
     * Recipient fields, filled only from the contact picker. An empty endName means no recipient
     * yet, which both computePrice and commit treat as "not ready".
     */
    private String endAddress;
    /**
     * Pickup store coordinates from the location screen. The value 0 means "none", and both
     * request builders then leave out the begin address and coordinates.
     */
    private double longitude;
    private double latitude;
    private double endLongitude;
    private double endLatitude;
    private String endId;
    private String endName;
    private String endPhone;
    @BindView(R.id.redpacket_used)
    CheckBox redpacketUsed;
    @BindView(R.id.hb_location_contain)
    LinearLayout hbLocationContain;
    /**
     * Values copied from the latest pricing response on the UI thread. redBag is the red packet
     * sent on commit, disAmount and amount are the prices shown with and without it, isRedbag == 1
     * blocks using the red packet, and minimum is the order amount needed to use one.
     */
    private volatile int redBag;
    @BindView(R.id.redpacket_amount)
    TextView redpacketAmount;
    private  volatile int disAmount;
    private volatile int amount;
    private int isRedbag;
    private int minimum;

    /**
     * Launches this screen with no extras; all state starts empty and is built up on the form.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HelpBuyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_help_buy);
        ButterKnife.bind(this);
        initTopBar();
        requestPermissionsLocation();
        // Checked before its listener is attached, so this initial state does not hide the
        // location row, clear coordinates or trigger pricing.
        hbAreaAnyWhere.setChecked(true);
        hbAreaAnyWhere.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching back to "anywhere" clears the store text and zeroes both coordinates,
                // so later requests carry no begin location.
                if (isChecked) {
                    hbLocationContain.setVisibility(View.GONE);
                    hbAreaSpecificInput.setText("");
                    latitude=0;
                    longitude=0;
                } else {
                    hbLocationContain.setVisibility(View.VISIBLE);
                }
                computePrice();
            }
        });
        xfC0.setOnCheckedChangeListener(this);
        xfC1.setOnCheckedChangeListener(this);
        xfC2.setOnCheckedChangeListener(this);
        xfC3.setOnCheckedChangeListener(this);
        // Each refusal branch unchecks the box, and that call re-enters this listener with
        // isChecked false, so the plain price is shown again.
        redpacketUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Refused when the server flagged the red packet as unusable, or when minimum
                // exceeds the undiscounted amount. For example, minimum 30 and amount 25 refuses;
                // amount 35 shows disAmount instead.
                if (isChecked && isRedbag==1){
                    toast("红包余额不足，请分享获取更多红包");
                    redpacketUsed.setChecked(false);
                }else if (isChecked && minimum>amount){
                    toast("订单金额小于"+minimum+"元不可使用红包");
                    redpacketUsed.setChecked(false);
                }else{
                    if (isChecked) {
                        orderAmount.setText("￥" + disAmount);
                    } else {
                        orderAmount.setText("￥" + amount);
                    }
                }

            }
        });

        // The weight in kilograms lives in the view tag, not the text. The click handler,
        // computePrice and commit all cast it to int, so it must be set here before any of them
        // run.
        hbWeight.setTag(20);
        hdC0.setChecked(true);

        // Shows the current red packet balance when the screen opens; a failed call leaves the
        // label unchanged.
        getAccountInfo();
    }

    private void getAccountInfo() {
        RetrofitClient.getInstance().getAccountInfo(context, UserData.getToken(context), new OnHttpResultListener<HttpResult<GetAccountInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetAccountInfoBean>> call, HttpResult<GetAccountInfoBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    if (httpResult.getData() != null) {

                        redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag()+"元");
                    }
                } else {
                    toast(httpResult.getMsg());
                }
            }

            // Network failures are ignored, so the balance label keeps its layout text.
            @Override
            public void onFailure(Call<HttpResult<GetAccountInfoBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Checking one tip box disables and clears the custom tip, then unchecks the others. Each box
     * that was on fires this method again with isChecked false, and that call returns early
     * because the new box is still checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the uncheck that leaves no fixed tip selected gets past the check below; it
        // re-enables the custom input and reprices with a tip of 0.
        if (!isChecked) {
            if (xfC0.isChecked() || xfC1.isChecked() || xfC2.isChecked() || xfC3.isChecked()) {
                return;
            }
            xfInput.setEnabled(true);
            xfInput.setText("");
            computePrice();
            return;
        }
        switch (id) {
            case R.id.xf_c0:
                xfInput.setEnabled(false);
                xfInput.setText("");
                xfC1.setChecked(false);
                xfC2.setChecked(false);
                xfC3.setChecked(false);
                break;
            case R.id.xf_c1:
                xfInput.setEnabled(false);
                xfInput.setText("");
                xfC0.setChecked(false);
                xfC2.setChecked(false);
                xfC3.setChecked(false);
                break;
            case R.id.xf_c2:
                xfInput.setEnabled(false);
                xfInput.setText("");
                xfC0.setChecked(false);
                xfC1.setChecked(false);
                xfC3.setChecked(false);
                break;
            case R.id.xf_c3:
                xfInput.setEnabled(false);
                xfInput.setText("");
                xfC0.setChecked(false);
                xfC1.setChecked(false);
                xfC2.setChecked(false);
                break;
        }
        computePrice();
    }

    private void initTopBar() {
        // Back button closes the screen with a slide-out-right animation.
        mTopBar.addLeftImageButton(R.drawable.ic_back, 2333).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("帮忙买");
    }

    @OnClick({R.id.hb_weight_sub, R.id.hb_weight_add, R.id.hb_select_time, R.id.hb_bt,R.id.endAddress_l,R.id.drive_qc_lxr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.endAddress_l:
                LocationActivity.startResult(HelpBuyActivity.this, 3);
                break;
            // Weight decrements stop at 0. Pricing is only refreshed at 20 kg or above: 21 to 20
            // reprices, 20 to 19 does not.
            case R.id.hb_weight_sub:
                int w = (int) hbWeight.getTag();
                w--;
                if (w < 0) {
                    break;
                }
                hbWeight.setTag(w);
                hbWeight.setText(w + "KG");
                if (w<20){
                    break;
                }
                computePrice();
                break;
            // Increments have no upper bound. Only results above 20 reprice, so 19 to 20 does not
            // but 20 to 21 does.
            case R.id.hb_weight_add:
                int ws = (int) hbWeight.getTag();
                hbWeight.setTag(++ws);
                hbWeight.setText(ws + "KG");
                if (ws<=20){
                    break;
                }
                computePrice();
                break;
            case R.id.hb_select_time:
                selectPicker(hbSelectTime);
                break;
            case R.id.hb_bt:
                commit();
                break;

            case R.id.drive_qc_lxr:
                // The chosen contact becomes the recipient and destination. Setting endName here
                // is what allows computePrice to send requests at all.
                ContactManagerActivity.openActivity(HelpBuyActivity.this, new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        endId = id;
                        endName = name;
                        endAddress = addr;
                        endPhone = phone;
                        endLatitude = lat;
                        endLongitude = lng;
                        driveQcLxr.setText(endName);
                        computePrice();
                    }
                });
                break;
        }
    }

    /**
     * The picker opens at now plus 40 minutes, and d keeps that moment as the earliest allowed
     * time. A pick must be strictly after d, so choosing exactly the preset time is rejected.
     */
    private void selectPicker(final TextView hsGetOrdeTtimeBt) {
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        // 1000 * 60 * 40 is 40 minutes in milliseconds.
        final Date d = new Date(System.currentTimeMillis() + 1000 * 60 * 40);
        pickerView.setTime(d);
        pickerView.setRangeMinute(0, 40);
        pickerView.setTitle("选择时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (d.before(date)) {
                    // Stores the chosen time as formatted text in the view, which is where the
                    // request builders read it from.
                    hsGetOrdeTtimeBt.setText(FormatUtils.formatDateTime(FormatUtils.toMillis(date)));
                    computePrice();
                } else {
                    toast("请选择当前时间40分钟之后的时间");
                }
            }
        });
        pickerView.show();
    }

    /**
     * Returns silently until a recipient is chosen. It builds the same request as commit but
     * always with isPay 0 and no red packet, so the response gives the base price. Both this
     * method and commit pass the delivery time text, which is empty if no time was picked yet.
     */
    private synchronized void computePrice() {
        if (TextUtils.isEmpty(endName)) {
            return;
        }
        HelpBuyRequestBean requestBean = new HelpBuyRequestBean();
        requestBean.setDescription(getDescription());
        requestBean.setEndAddress(endAddress);
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        // The begin location is sent only when both coordinates are non-zero, so a pickup exactly
        // on either zero line would also be treated as "anywhere".
        if (latitude != 0 && longitude != 0) {
            requestBean.setBeginAddress(hbAreaSpecificInput.getText().toString());
            requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(longitude)));
            requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(latitude)));
        }
        requestBean.setEndTimeType(1);
        requestBean.setEndTime(hbSelectTime.getText().toString());
        requestBean.setEndName(endName);
        requestBean.setEndPhone(endPhone);
        int smallprice = getSmallPrice();
        requestBean.setAmount(smallprice);
        requestBean.setRemark(remark.getText().toString());
        requestBean.setIsPay(0);
        requestBean.setCityId(UserData.getInstance().getCityId(context));
        requestBean.setEndId(endId);
        requestBean.setWeight((int) hbWeight.getTag());
        RetrofitClient.getInstance().helpBuy1(context, new HttpRequest<>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<HelpBuyResponseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<HelpBuyResponseBean>> call, final HttpResult<HelpBuyResponseBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // View and field updates are posted with runOnUiThread, so they run on the
                    // main thread whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            orderAmount.setText("￥" + httpResult.getData().getPayPrice());
                            redpacketUsed.setText("可使用红包" + httpResult.getData().getRandomRed() + "元");
                            redpacketAmount.setText("红包余额:"+httpResult.getData().getRedBag()+"元");
                            redBag = httpResult.getData().getRandomRed();
                            disAmount = httpResult.getData().getDisAmount();
                            // amount must be assigned before the checkbox is unchecked. Unchecking
                            // a checked box re-enters its listener, which shows amount, so the new
                            // price is what appears.
                            amount=httpResult.getData().getPayPrice();
                            // Any red packet choice is reset after each reprice, because the red
                            // packet value and discounted price may have changed.
                            redpacketUsed.setChecked(false);
                            isRedbag = httpResult.getData().getIsRedBag();
                            minimum=httpResult.getData().getAmount();
                        }
                    });

                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HelpBuyResponseBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Validation order: goods chosen or described, recipient, delivery time, store address when
     * "specific" is selected, then custom tip. The first failure shows a toast and stops.
     */
    private void commit() {
        if (!hdC0.isChecked() && !hdC1.isChecked() && !hdC2.isChecked() && !hdC3.isChecked() && !hdC4.isChecked() && !hdC5.isChecked() && !hdC6.isChecked() && !hdC7.isChecked()) {

            // A free-text description is required only when no goods checkbox is ticked.
            if (TextUtils.isEmpty(buyThingDes.getText().toString().trim())) {
                toast("请选择商品或填写商品描述");
                return;
            }

        }
        if (TextUtils.isEmpty(endName)) {
            toast("收件人信息不能为空");
            return;
        }
        if (TextUtils.isEmpty(hbSelectTime.getText().toString())) {
            toast("送达时间不能为空");
            return;
        }
        if (hbAreaSpecific.isChecked()) {
            if (TextUtils.isEmpty(hbAreaSpecificInput.getText().toString())) {
                toast("请输入指定门店地址");
                return;
            }
        }
        // Only the custom tip is range-checked; it must exceed 20. "20" is rejected and "21"
        // passes, while the fixed boxes supply 5 to 20 without this check.
        if (!TextUtils.isEmpty(xfInput.getText().toString())) {
            int xprice = NumberUtils.parseInt(xfInput.getText().toString());
            if (xprice <= 20) {
                toast("请输打赏大于20元的小费金额");
                return;
            }
        }
        final HelpBuyRequestBean requestBean = new HelpBuyRequestBean();
        requestBean.setDescription(getDescription());
        requestBean.setEndAddress(endAddress);
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        if (latitude != 0 && longitude != 0) {
            requestBean.setBeginAddress(hbAreaSpecificInput.getText().toString());
            requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(longitude)));
            requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(latitude)));
        }
        requestBean.setEndTimeType(1);
        requestBean.setEndTime(hbSelectTime.getText().toString());
        requestBean.setEndName(endName);
        requestBean.setEndPhone(endPhone);
        int smallprice = getSmallPrice();

        requestBean.setAmount(smallprice);

        requestBean.setRemark(remark.getText().toString());
        requestBean.setIsPay(0);
        requestBean.setCityId(UserData.getInstance().getCityId(context));
        requestBean.setEndId(endId);
        requestBean.setWeight((int) hbWeight.getTag());

        // The red packet is sent only when its box is checked. The amount is the redBag value from
        // the last pricing response.
        if (!redpacketUsed.isChecked()){
            requestBean.setRedBag(0);
        }else{
            requestBean.setRedBag(redBag);
        }

        RetrofitClient.getInstance().helpBuy1(context, new HttpRequest<>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<HelpBuyResponseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<HelpBuyResponseBean>> call, HttpResult<HelpBuyResponseBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The payment screen receives the locally built request bean, not the
                            // server response.
                            PayActivity.start(context, requestBean, 1);
                        }
                    });
                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HelpBuyResponseBean>> call, Throwable t) {

            }
        });

    }

    /**
     * Fixed tip boxes are checked in order, and the first one on decides the tip: 5, 10, 15 or 20.
     * With none checked, the custom input is parsed, and empty input gives 0.
     */
    private int getSmallPrice() {
        int smallPrice = 0;
        if (xfC0.isChecked()) {
            smallPrice = 5;
        } else if (xfC1.isChecked()) {
            smallPrice = 10;
        } else if (xfC2.isChecked()) {
            smallPrice = 15;
        } else if (xfC3.isChecked()) {
            smallPrice = 20;
        } else {
            if (!TextUtils.isEmpty(xfInput.getText().toString())) {
                smallPrice = NumberUtils.parseInt(xfInput.getText().toString());
            }
        }
        return smallPrice;
    }

    /**
     * Each checked goods label is appended with a trailing comma except the last one. Then a comma
     * and the free text are always added, so only the first box plus text "abc" gives "蛋糕,,abc",
     * and nothing at all gives ",".
     */
    private String getDescription() {
        StringBuffer description = new StringBuffer();
        if (hdC0.isChecked()) {
            description.append("蛋糕,");
        }
        if (hdC1.isChecked()) {
            description.append("鲜花,");
        }
        if (hdC2.isChecked()) {
            description.append("果蔬,");
        }
        if (hdC3.isChecked()) {
            description.append("生鲜,");
        }
        if (hdC4.isChecked()) {
            description.append("香烟,");
        }
        if (hdC5.isChecked()) {
            description.append("化妆品,");
        }
        if (hdC6.isChecked()) {
            description.append("电子产品,");
        }
        if (hdC7.isChecked()) {
            description.append("药品");
        }

        description.append("," + buyThingDes.getText().toString());

        return description.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the result code this screen expects from the location screen. Request code 3
        // matches the startResult call for the store address button.
        if (resultCode == 200 && data != null) {
            switch (requestCode) {
                case 3:
                    hbAreaSpecificInput.setText(data.getStringExtra("address"));
                    // Missing extras default to 0, which the request builders read as "no begin
                    // location".
                    latitude = data.getDoubleExtra("lat", 0);
                    longitude = data.getDoubleExtra("lng", 0);
                    computePrice();
                    break;
            }
        }
    }
}
