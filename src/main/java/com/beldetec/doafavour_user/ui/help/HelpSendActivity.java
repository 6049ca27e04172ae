/*
 * Collects a delivery order: item categories, pickup and drop-off contacts picked from the contact
 * screen, weight, vehicle, delivery time, tip and remark, all gathered into a HelpSendRequestBean.
 * Once both contacts are set, computePrice sends that bean to helpSend1 whenever a price-affecting
 * input changes. It stores the returned pay price, discounted price, red-packet value, minimum and
 * flag in fields, which the red-packet checkbox listener then reads. commit validates the form,
 * sends the bean again with the chosen red packet, and on success opens PayActivity with it. The
 * weight is kept in the weight field's tag, not parsed from its text.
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
import com.beldetec.doafavour_user.http.bean.release.HelpBuyBean;
import com.beldetec.doafavour_user.http.bean.wallet.GetAccountInfoBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendRequestBean;
import com.beldetec.doafavour_user.ui.contact.ContactManagerActivity;
import com.beldetec.doafavour_user.ui.pay.PayActivity;
import com.beldetec.doafavour_user.util.NumberUtils;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.widget.EmojiEditText;

import java.util.Date;

import retrofit2.Call;

/**
 * Doubles as the checked-change listener for the four preset tip checkboxes, handled in
 * onCheckedChanged below.
 */
public class HelpSendActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Filled only by the contact callbacks and 0.0 until then; each is formatted by FormatUtils
     * and converted to Float before being put on a request.
     */
    private double beginLatitude, beginLongitude, endLatitude, endLongitude;
    /**
     * The begin and end fields are written together in the contact callbacks; an empty beginName
     * or endName makes computePrice return early and commit stop with a prompt.
     */
    private String beginId;
    private String endId;
    private String beginAddress;
    private String endAddress;
    private String beginName;
    private String endName;
    private String beginPhone;
    private String endPhone;
    /**
     * Pay price from the last successful price response; shown when the red packet is not ticked,
     * and compared against minimum when it is ticked.
     */
    private volatile int amount;
    /**
     * Server threshold from getAmount of the price response; it is 0 until the first response, so
     * the below-minimum check cannot block a tick before then.
     */
    private int minimum;
    /**
     * Red-packet value from the last price response, sent by commit only when the red-packet box
     * is ticked; otherwise 0 is sent.
     */
    private volatile int redBag;
    /**
     * Discounted price shown while the red-packet box is ticked.
     */
    private volatile int disAmount;
    /**
     * A value of 1 from the last price response blocks ticking the red packet; any other value,
     * including the default 0, allows it.
     */
    private int isRedbag;

    @BindView(R.id.hb_weight)
    EditText hbWeight;
    @BindView(R.id.redpacket_amount)
    TextView redpacketAmount;
    @BindView(R.id.car_send)
    RadioButton carSend;
    @BindView(R.id.bike_send)
    RadioButton bikeSend;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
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
    @BindView(R.id.hb_select_time)
    TextView sendTime;
    @BindView(R.id.remark)
    EmojiEditText remark;
    @BindView(R.id.redpacket_used)
    CheckBox redpacketUsed;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.hb_bt)
    Button hbBt;
    @BindView(R.id.help_send_description)
    EditText helpSendDescription;
    @BindView(R.id.send_other_description)
    LinearLayout sendOtherDes;

    /**
     * Launches the form with no extras, so every field starts empty apart from the defaults set in
     * initView.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HelpSendActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_hellp_send);
        ButterKnife.bind(this);
        initTopBar();
        bikeSend.setChecked(true);
        bikeSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                computePrice();
            }
        });
        hdC7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendOtherDes.setVisibility(View.VISIBLE);
                } else {
                    sendOtherDes.setVisibility(View.GONE);
                }
            }
        });
        // All four preset tip boxes share the activity's onCheckedChanged, which keeps them
        // mutually exclusive.
        xfC0.setOnCheckedChangeListener(this);
        xfC1.setOnCheckedChangeListener(this);
        xfC2.setOnCheckedChangeListener(this);
        xfC3.setOnCheckedChangeListener(this);
        // The weight starts at 20; every later read and write of the weight goes through this
        // Integer tag.
        hbWeight.setTag(20);
        // The first category is ticked by default, so commit's "no category" check passes unless
        // the user clears it.
        hdC0.setChecked(true);
        redpacketUsed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both guards run on a tick before the price is shown: a flagged balance or a price
                // below the server's minimum clears the box again. For example, minimum 10 and
                // amount 8 rejects the packet.
                if (isChecked && isRedbag==1){
                    toast("红包余额不足，请分享获取更多红包");
                    redpacketUsed.setChecked(false);
                    return;
                }
                if(isChecked && minimum>amount){
                    toast("订单金额小于"+minimum+"元不可使用红包");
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
        // Shows the red-packet balance before any price exists; price responses later overwrite
        // the same label.
        getAccountInfo();
    }


    private void initTopBar() {
        // Back button: closes the form with the slide-out animation instead of the default
        // transition.
        mTopBar.addLeftImageButton(R.drawable.ic_back, 2333).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("帮忙送");

    }

    /**
     * Weight steps change the tag by one. A price request is sent only when the new weight is at
     * or above 20 going down (21 to 20 sends, 20 to 19 does not) or above 20 going up (20 to 21
     * sends, 19 to 20 does not).
     */
    @OnClick({R.id.hb_weight_sub, R.id.hb_weight_add, R.id.send_qj_lxr, R.id.send_sj_lxr, R.id.hb_select_time, R.id.hb_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hb_weight_sub:
                int w = (int) hbWeight.getTag();
                // At 0 the local w drops to -1 but is not stored, so the weight stays at 0 and the
                // w >= 20 test fails.
                if (--w >= 0) {
                    hbWeight.setTag(w);
                    hbWeight.setText(w + "KG");
                }
                if (w >= 20) {
                    computePrice();
                }
                break;
            case R.id.hb_weight_add:
                int ws = (int) hbWeight.getTag();
                hbWeight.setTag(++ws);
                hbWeight.setText(ws + "KG");
                if (ws > 20) {
                    computePrice();
                }
                break;
            case R.id.send_qj_lxr:
                // Pickup callback: stores all six contact values, shows the name on the button,
                // then reprices. The reprice does nothing until a drop-off contact has also been
                // chosen.
                ContactManagerActivity.openActivity(this, new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        beginId = id;
                        beginName = name;
                        beginAddress = addr;
                        beginPhone = phone;
                        beginLatitude = lat;
                        beginLongitude = lng;
                        TextView t = (TextView) findViewById(R.id.send_qj_lxr);
                        t.setText(beginName);
                        computePrice();
                    }
                });
                break;
            case R.id.send_sj_lxr:
                // Drop-off callback, mirroring the pickup one; whichever contact is picked second
                // triggers the first real price request.
                ContactManagerActivity.openActivity(this, new ContactManagerActivity.OnContactClickListener() {
                    @Override
                    public void onSelectedItem(String id, String name, String addr, String phone, double lat, double lng) {
                        endId = id;
                        endName = name;
                        endAddress = addr;
                        endPhone = phone;

                        endLatitude = lat;
                        endLongitude = lng;
                        TextView t = (TextView) findViewById(R.id.send_sj_lxr);
                        t.setText(endName);
                        computePrice();
                    }
                });
                break;
            case R.id.hb_select_time:
                selectPicker(sendTime);
                break;
            case R.id.hb_bt:
                commit();
                break;
        }
    }

    /**
     * The picker opens on the current time and accepts years 2017 to 2100.
     */
    private void selectPicker(final TextView hsGetOrdeTtimeBt) {
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        final Date d = new Date(System.currentTimeMillis());
        pickerView.setRange(2017, 2100);
        pickerView.setTime(d);
        pickerView.setTitle("选择时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // d is captured when the picker opens, so a chosen time equal to that moment is
                // rejected; only a strictly later time is written, as formatted text, and triggers
                // a reprice.
                if (!d.before(date)) {
                    toast("请选择当前时间之后的时间");
                } else {
                    hsGetOrdeTtimeBt.setText(FormatUtils.formatDateTime(FormatUtils.toMillis(date)));
                    computePrice();
                }
            }
        });
        pickerView.show();
    }


    /**
     * Checks run in a fixed order and stop at the first failure: category, custom description when
     * the last category is ticked, pickup, drop-off, time, then typed tip.
     */
    private void commit() {
        if (!hdC0.isChecked() && !hdC1.isChecked() && !hdC2.isChecked() && !hdC3.isChecked() &&
                !hdC4.isChecked() && !hdC5.isChecked() && !hdC6.isChecked() && !hdC7.isChecked()) {
            toast("请选择帮忙送物品");
            return;
        }
        if (hdC7.isChecked() && TextUtils.isEmpty(helpSendDescription.getText().toString().trim())) {
            toast("请填写物品描述");
            return;
        }
        if (TextUtils.isEmpty(beginName)) {
            toast("请选择取件人信息");
            return;
        }
        if (TextUtils.isEmpty(endName)) {
            toast("请选择收件人信息");
            return;
        }
        if (TextUtils.isEmpty(sendTime.getText().toString())) {
            toast("请选择送达时间");
            return;
        }
        // Only a typed tip is checked: 20 is rejected and 21 accepted. Preset tips pass because
        // ticking one clears the text field.
        if (!TextUtils.isEmpty(xfInput.getText().toString())) {
            if (NumberUtils.parseInt(xfInput.getText().toString()) <= 20) {
                toast("请输打赏大于20元的小费金额");
                return;
            }
        }



        // Built field for field like computePrice's bean, plus the red-packet value; the price
        // fields themselves are not sent from here.
        final HelpSendRequestBean requestBean = new HelpSendRequestBean();
        requestBean.setBeginId(beginId);
        requestBean.setEndId(endId);
        // Driver 0 means the bike option is ticked; any other state sends 1.
        if (bikeSend.isChecked()) requestBean.setDriver(0);
        else requestBean.setDriver(1);
        requestBean.setBeginAddress(beginAddress);

        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
        requestBean.setDescription(getDescription());
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);
        requestBean.setBeginTime(sendTime.getText().toString());

        requestBean.setEndAddress(endAddress);
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        requestBean.setEndName(endName);
        requestBean.setEndPhone(endPhone);
        requestBean.setAmount(getSmallPrice());
        requestBean.setIsExpense(0);
        requestBean.setExpenseType(0);
        requestBean.setRemark(remark.getText().toString());
        requestBean.setIsPay(0);
        requestBean.setCityId(UserData.getInstance().getCityId(context));
        requestBean.setWeight((int) hbWeight.getTag());
        // The ticked state is trusted here because the red-packet listener unticks the box
        // whenever its two guards fail.
        if (!redpacketUsed.isChecked()) {
            requestBean.setRedBag(0);
        } else {
            requestBean.setRedBag(redBag);
        }

        RetrofitClient.getInstance().helpSend1(context, new HttpRequest<HelpSendRequestBean>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<HelpBuyBean>>() {
            @Override
            public void onResponse(Call<HttpResult<HelpBuyBean>> call, HttpResult<HelpBuyBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // On success the locally built bean is handed to PayActivity, not the server's
                    // HelpBuyBean; a failed result only shows the server message.
                    PayActivity.start(context, requestBean, 0);
                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HelpBuyBean>> call, Throwable t) {

            }
        });
    }


    /**
     * Repricing needs both contact names, so it is a no-op until both are chosen. The bean matches
     * commit's but never sets the red packet; the response drives every price and red-packet
     * field.
     */
    private synchronized void computePrice() {
        if (TextUtils.isEmpty(beginName) || TextUtils.isEmpty(endName)) return;
        HelpSendRequestBean requestBean = new HelpSendRequestBean();
        requestBean.setBeginId(beginId);
        requestBean.setEndId(endId);
        if (bikeSend.isChecked()) requestBean.setDriver(0);
        else requestBean.setDriver(1);
        requestBean.setBeginAddress(beginAddress);

        requestBean.setBeginLng(Float.valueOf(FormatUtils.formatCoordinate(beginLongitude)));
        requestBean.setBeginLat(Float.valueOf(FormatUtils.formatCoordinate(beginLatitude)));
        requestBean.setDescription(getDescription());
        requestBean.setBeginName(beginName);
        requestBean.setBeginPhone(beginPhone);
        requestBean.setBeginTime(sendTime.getText().toString());

        requestBean.setEndAddress(endAddress);
        requestBean.setEndLng(Float.valueOf(FormatUtils.formatCoordinate(endLongitude)));
        requestBean.setEndLat(Float.valueOf(FormatUtils.formatCoordinate(endLatitude)));
        requestBean.setEndName(endName);
        requestBean.setEndPhone(endPhone);
        requestBean.setAmount(getSmallPrice());
        requestBean.setIsExpense(0);
        requestBean.setExpenseType(0);
        requestBean.setRemark(remark.getText().toString());
        requestBean.setIsPay(0);
        requestBean.setWeight((int) hbWeight.getTag());
        requestBean.setCityId(UserData.getInstance().getCityId(context));

        RetrofitClient.getInstance().helpSend1(context, new HttpRequest<HelpSendRequestBean>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<HelpBuyBean>>() {
            @Override
            public void onResponse(Call<HttpResult<HelpBuyBean>> call, HttpResult<HelpBuyBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // getData is read without a null check on success; the label shows the pay
                    // price before the fields are updated.
                    orderAmount.setText("￥" + httpResult.getData().getPayPrice());
                    redpacketUsed.setText("可使用红包" + httpResult.getData().getRandomRed() + "元");
                    redpacketAmount.setText("红包余额:" + httpResult.getData().getRedBag() + "元");
                    redBag = httpResult.getData().getRandomRed();
                    disAmount = httpResult.getData().getDisAmount();
                    amount=httpResult.getData().getPayPrice();
                    // Unticking here runs the red-packet listener's unchecked branch, which shows
                    // amount. Because amount was assigned just above, the label stays at the new
                    // pay price, and any earlier red-packet choice is dropped after each reprice.
                    redpacketUsed.setChecked(false);
                    // isRedbag and minimum are set after the untick, which is safe because the
                    // unchecked branch reads neither.
                    isRedbag=httpResult.getData().getIsRedBag();
                    minimum=httpResult.getData().getAmount();
                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<HelpBuyBean>> call, Throwable t) {

            }
        });
    }

    /**
     * The first ticked preset wins: 5, 10, 15 or 20. With no preset ticked, the typed text is
     * parsed by NumberUtils; with an empty field the tip is 0.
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
        } else if (!TextUtils.isEmpty(xfInput.getText().toString())) {
            smallPrice = NumberUtils.parseInt(xfInput.getText().toString());
        }
        return smallPrice;
    }

    /**
     * Each ticked preset label is added with a trailing comma, and the custom text of the last
     * category is added as is. For example, the first and third boxes give "甜品,果蔬,", and adding
     * the custom box with "书" gives "甜品,果蔬,书".
     */
    private String getDescription() {
        StringBuffer description = new StringBuffer();
        if (hdC0.isChecked()) {
            description.append("甜品,");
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
            description.append("图文,");
        }
        if (hdC5.isChecked()) {
            description.append("化妆品,");
        }
        if (hdC6.isChecked()) {
            description.append("电子产品,");
        }
        if (hdC7.isChecked()) {
            description.append(helpSendDescription.getText().toString());
        }
        return description.toString();
    }

    /**
     * Ticking one preset disables and empties the typed tip and unticks the other three. Each
     * untick re-enters this method in the else branch, which does nothing while one box is still
     * ticked, so one tick leads to one reprice.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (isChecked) {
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
        } else {
            // When the last preset is unticked, the typed field is re-enabled but left empty, so
            // the reprice runs with a tip of 0.
            if (!xfC0.isChecked() && !xfC1.isChecked() && !xfC2.isChecked() && !xfC3.isChecked()) {
                xfInput.setEnabled(true);
                xfInput.setText("");
                computePrice();
            }
        }
    }

    /**
     * Fetches the account only to show the red-packet balance, and only when data is non-null; an
     * unsuccessful result shows the server message.
     */
    private void getAccountInfo() {
        RetrofitClient.getInstance().getAccountInfo(context, UserData.getToken(context), new OnHttpResultListener<HttpResult<GetAccountInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetAccountInfoBean>> call, HttpResult<GetAccountInfoBean> httpResult) {
                if (httpResult.isSuccessful()) {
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
}
