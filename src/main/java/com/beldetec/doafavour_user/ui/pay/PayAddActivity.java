/*
 * Lets the user pay an extra amount onto an existing order, which start() passes in as an
 * AddMoneyRequestBean. initView shows the amount. The click handler keeps one of three pay types
 * selected, with a matching check icon, and the pay button calls doPay. doPay posts the append
 * request and, on success, branches on the pay type that was sent: code 2 opens PaySuccessActivity
 * directly, code 1 hands the returned append id, amount and notify URL to AliPay, and code 0
 * fetches a WeChat prepay id in a second request before WxPayUtils.pay. A failed result shows the
 * server's message as a toast.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.BaseApplication;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.alipay.AliPay;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.GetOrderWeChatPrepayIdBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.order.AppendAmountBean;
import com.beldetec.doafavour_user.http.request_bean.GetAppendWeChatPrepayIdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.order.AddMoneyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.AppendAmountRequestBean;
import com.beldetec.doafavour_user.util.WxPayUtils;

import retrofit2.Call;

public class PayAddActivity extends BaseActivity {

    /**
     * Selected payment code, 0, 1 or 2, matching the cases in doPay and the labels in
     * PaySuccessActivity; it starts at 2, the pay_ye option, until the user picks another.
     */
    private int payType = 2;
    /**
     * The order id and amount being appended, read from the intent in initView; doPay reads both
     * from it when building the request.
     */
    private AddMoneyRequestBean data;

    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.pay_ye_icon)
    ImageView payYeIcon;
    @BindView(R.id.pay_alipay_icon)
    ImageView payAlipayIcon;
    @BindView(R.id.pay_wx_icon)
    ImageView payWxIcon;

    /**
     * The bean is stored under the "data" key, which initView reads back with
     * getSerializableExtra, so the key must stay the same in both places.
     */
    public static void start(Context context, AddMoneyRequestBean data) {
        Intent intent = new Intent(context, PayAddActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_add);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // content view that was just set.
        ButterKnife.bind(this);
        setTitle("支付");
        data = (AddMoneyRequestBean) getIntent().getSerializableExtra("data");
        payPrice.setText(String.valueOf(data.getAmount()));
    }

    @OnClick({R.id.pay_ye, R.id.pay_alipay, R.id.pay_wx, R.id.pay_bt})
    public void onClick(View view) {
        // Each option click sets payType and marks only its own icon with check_sel, so exactly
        // one option shows as chosen; pay_bt reads payType as it is at the moment of the click.
        switch (view.getId()) {
            case R.id.pay_ye:
                payType = 2;
                payYeIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_sel));
                payAlipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                payWxIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                break;
            case R.id.pay_alipay:
                payType = 1;
                payYeIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                payAlipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_sel));
                payWxIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                break;
            case R.id.pay_wx:
                payType = 0;
                payYeIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                payAlipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                payWxIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_sel));
                break;
            case R.id.pay_bt:
                doPay();
                break;
        }
    }

    private void doPay() {
        // Held in a final local so the anonymous callback below can read it.
        final int sentPayType = payType;
        AppendAmountRequestBean requestBean = new AppendAmountRequestBean();
        requestBean.setPayType(sentPayType);
        requestBean.setAmount(data.getAmount());
        requestBean.setOrderId(data.getOrderId());
        // The request carries the user's token from UserData; onResponse gets both outcomes, and
        // isSuccessful tells a business success from a rejected request.
        RetrofitClient.getInstance().appendAmount(context, new HttpRequest<>(requestBean),
                UserData.getToken(this), new OnHttpResultListener<HttpResult<AppendAmountBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<AppendAmountBean>> call,
                                           HttpResult<AppendAmountBean> httpResult) {
                        if (httpResult.isSuccessful()) {
                            // The branch is the payType sent with the request, so a selection
                            // change in between does not change how the append is paid.
                            switch (sentPayType) {
                                case 2:
                                    // Code 2 has no third-party step: a successful response counts
                                    // as paid, and the success screen shows the locally held
                                    // amount rather than the amount the server returned.
                                    PaySuccessActivity.start(context, data.getAmount(), sentPayType);
                                    break;
                                case 0:
                                    // The server's amount is stored in the shared static field
                                    // before the prepay-id request, so it is already set when the
                                    // WeChat payment starts.
                                    BaseApplication.price = httpResult.getData().getAmount();
                                    getAppendWeChatPrepayId(httpResult.getData().getOrderAppendId());
                                    break;
                                case 1:
                                    AliPay aliPay = new AliPay(PayAddActivity.this);
                                    // AliPay gets the server-returned append id as the trade id,
                                    // the amount as a string (an amount of 20 becomes "20"), and
                                    // the notify URL from the same response.
                                    aliPay.pay("追加奖励", "帮帮忙儿追加奖励",
                                            httpResult.getData().getOrderAppendId(),
                                            String.valueOf(httpResult.getData().getAmount()),
                                            httpResult.getData().getAliPayAppendNotifyUrl());
                                    break;
                            }
                        } else {
                            // A failed result shows the server's message and starts no payment.
                            toast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<AppendAmountBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Second step of the code-0 path: it exchanges the append id returned by doPay for a prepay id
     * and starts the WeChat payment with it.
     */
    private void getAppendWeChatPrepayId(String id) {
        GetAppendWeChatPrepayIdRequestBean requestBean = new GetAppendWeChatPrepayIdRequestBean();
        requestBean.setOrderAppendId(id);
        RetrofitClient.getInstance().getAppendWeChatPrepayId(context, new HttpRequest<>(requestBean),
                UserData.getToken(this),
                new OnHttpResultListener<HttpResult<GetOrderWeChatPrepayIdBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetOrderWeChatPrepayIdBean>> call,
                                           HttpResult<GetOrderWeChatPrepayIdBean> httpResult) {
                        if (httpResult.isSuccessful()) {
                            // A successful result with no data starts no payment and shows no
                            // message.
                            if (httpResult.getData() != null)
                                WxPayUtils.pay(PayAddActivity.this, httpResult.getData().getPrepayId());
                        } else {
                            toast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetOrderWeChatPrepayIdBean>> call, Throwable t) {

                    }
                });
    }

}
