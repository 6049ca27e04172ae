/*
 * Lets the user pay an amount they type in for an order in progress, which start() passes in.
 * initView loads the order and initOrder fills the order card. The click handler switches between
 * two pay types and, on pay_bt, checks the typed amount and posts the expense request. On success,
 * the pay type that was sent decides the next step: code 1 pays through AliPay with the returned
 * expense id, amount and notify URL, and code 0 fetches a WeChat prepay id in
 * getExpenseWeChatPrepayId before WxPayUtils.pay. A failed result shows the server's message as a
 * toast.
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
import com.beldetec.doafavour_user.http.bean.order.ExpensePriceBean;
import com.beldetec.doafavour_user.http.bean.order.GetOrderListBean;
import com.beldetec.doafavour_user.http.request_bean.GetExpenseWeChatPrepayIdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.order.ExpensePriceRequestBean;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.util.WxPayUtils;
import com.beldetec.doafavour_user.widget.EmojiEditText;

import retrofit2.Call;

public class PayOrderActivity extends BaseActivity {

    /**
     * Starts at 1, the AliPay option; only 0 and 1 are ever set, matching the two cases in the
     * response handler, so there is no code-2 path here.
     */
    private int payType = 1;
    /**
     * The order being paid for, read from the intent in initView; both initOrder and the pay
     * button read it.
     */
    private GetOrderListBean.OrderInfoResultEntity data;

    /**
     * Stores the order under "data", the key that initView reads back with getSerializableExtra.
     */
    public static void start(Context context, GetOrderListBean.OrderInfoResultEntity data) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @BindView(R.id.item_order_type)
    TextView itemOrderType;
    @BindView(R.id.item_order_time)
    TextView itemOrderTime;
    @BindView(R.id.item_order_state)
    TextView itemOrderState;
    @BindView(R.id.item_order_area_out)
    TextView itemOrderAreaOut;
    @BindView(R.id.item_order_area_in)
    TextView itemOrderAreaIn;
    /**
     * Field where the user types the amount; it is read only when pay_bt is clicked.
     */
    @BindView(R.id.pay_price)
    EmojiEditText payPrice;
    @BindView(R.id.pay_alipay_icon)
    ImageView payAlipayIcon;
    @BindView(R.id.pay_wx_icon)
    ImageView payWxIcon;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_po);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
        setTitle("代付费用");
        data = (GetOrderListBean.OrderInfoResultEntity) getIntent().getSerializableExtra("data");
        initOrder();
    }

    private void initOrder() {
        itemOrderTime.setText(FormatUtils.formatTimeAgo(data.getCtime()));
        // Each address row is hidden when its address is null or empty, rather than shown blank.
        if (data.getEndAddress() != null && !data.getEndAddress().isEmpty())
            itemOrderAreaIn.setText(data.getEndAddress());
        else itemOrderAreaIn.setVisibility(View.GONE);
        if (data.getBeginAddress() != null && !data.getBeginAddress().isEmpty())
            itemOrderAreaOut.setText(data.getBeginAddress());
        else itemOrderAreaOut.setVisibility(View.GONE);
        // The state label is fixed rather than taken from the order, and is coloured with the
        // opaque ARGB value 0xffff6131.
        itemOrderState.setText("进行中");
        itemOrderState.setTextColor(0xffff6131);
        // Order types 0 to 5 each get a fixed label; any other value leaves the layout's text in
        // place.
        switch (data.getOrderType()) {
            case 0:
                itemOrderType.setText("帮忙送");
                break;
            case 1:
                itemOrderType.setText("帮开车");
                break;
            case 2:
                itemOrderType.setText("帮忙买");
                break;
            case 3:
                itemOrderType.setText("帮帮我");
                break;
            case 4:
                itemOrderType.setText("帮送客");
                break;
            case 5:
                itemOrderType.setText("众人帮");
                break;
        }
    }

    @OnClick({R.id.pay_alipay, R.id.pay_wx, R.id.pay_bt})
    public void onClick(View view) {
        // Only the two option clicks change payType and the icons; pay_bt reads payType as it is
        // at the moment of the click.
        switch (view.getId()) {
            case R.id.pay_alipay:
                payType = 1;
                payAlipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_sel));
                payWxIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                break;
            case R.id.pay_wx:
                payType = 0;
                payAlipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                payWxIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_sel));
                break;
            case R.id.pay_bt:
                // Any parse failure leaves price at 0, so it is caught by the check below. For
                // example, "50" sends 50, while "12.5", an empty field or other text throw, stay 0
                // and are rejected; "-3" parses but is also rejected.
                int price = 0;
                try {
                    price = Integer.valueOf(payPrice.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (price <= 0) {
                    toast("代付金额输入有误");
                    return;
                }
                ExpensePriceRequestBean requestBean = new ExpensePriceRequestBean();
                requestBean.setOrderId(data.getOrderId());
                requestBean.setAmount(price);
                // Held in a final local so the anonymous callback can read it.
                final int sentPayType = payType;
                requestBean.setPayType(sentPayType);
                RetrofitClient.getInstance().expensePrice(context, new HttpRequest<>(requestBean),
                        UserData.getToken(this), new OnHttpResultListener<HttpResult<ExpensePriceBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<ExpensePriceBean>> call,
                                                   HttpResult<ExpensePriceBean> httpResult) {
                                if (httpResult.isSuccessful()) {
                                    // The branch is the payType sent with the request, so a
                                    // selection change while it is in flight changes nothing.
                                    switch (sentPayType) {
                                        case 0:
                                            // The server's amount goes into the shared static
                                            // field before the prepay-id request that leads to the
                                            // WeChat payment.
                                            BaseApplication.price = httpResult.getData().getAmount();
                                            getExpenseWeChatPrepayId(httpResult.getData().getOrderExpenseId());
                                            break;
                                        case 1:
                                            AliPay aliPay = new AliPay(PayOrderActivity.this);
                                            // The same text, built from getType of the order type
                                            // plus a suffix, is passed as both title and
                                            // description; the trade id, amount and notify URL all
                                            // come from this response.
                                            aliPay.pay(getType(data.getOrderType()) + "-代付",
                                                    getType(data.getOrderType()) + "-代付",
                                                    httpResult.getData().getOrderExpenseId(),
                                                    String.valueOf(httpResult.getData().getAmount()),
                                                    httpResult.getData().getAliPayExpenseNotifyUrl());
                                            break;
                                    }

                                } else {
                                    // A failed result shows the server's message and starts no
                                    // payment.
                                    toast(httpResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<ExpensePriceBean>> call, Throwable t) {

                            }
                        });
                break;
        }
    }


    /**
     * Second step of the code-0 path: it trades the expense id for a prepay id and hands the
     * prepay id to WxPayUtils.pay.
     */
    private void getExpenseWeChatPrepayId(String id) {
        GetExpenseWeChatPrepayIdRequestBean requestBean = new GetExpenseWeChatPrepayIdRequestBean();
        requestBean.setOrderExpenseId(id);
        RetrofitClient.getInstance().getExpenseWeChatPrepayId(context, new HttpRequest<>(requestBean),
                UserData.getToken(this),
                new OnHttpResultListener<HttpResult<GetOrderWeChatPrepayIdBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetOrderWeChatPrepayIdBean>> call,
                                           HttpResult<GetOrderWeChatPrepayIdBean> httpResult) {
                        if (httpResult.isSuccessful()) {
                            // A successful result with no data starts nothing and shows no
                            // message.
                            if (httpResult.getData() != null)
                                WxPayUtils.pay(PayOrderActivity.this, httpResult.getData().getPrepayId());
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
