/*
 * Lets the user choose how to pay for an order whose request bean was built on an earlier screen,
 * then submits the order and starts payment. start passes the bean and an int type from 0 to 5.
 * The type decides which request class the bean is cast to and which RetrofitClient call submits
 * it. onClick records the chosen method in payType and swaps the check icons. The pay button runs
 * doPay, which fills the bean's payment fields and submits it. On success, pay sends the returned
 * order id and price down one of three paths: a WeChat prepay id request followed by WxPayUtils,
 * an AliPay call, or an immediate PaySuccessActivity.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.beldetec.doafavour_user.http.bean.help.HelpDriveCarBean;
import com.beldetec.doafavour_user.http.bean.release.HelpBuyBean;
import com.beldetec.doafavour_user.http.bean.release.HelpEveryBodyBean;
import com.beldetec.doafavour_user.http.bean.release.HelpMeBean;
import com.beldetec.doafavour_user.http.bean.release.HelpSendBean;
import com.beldetec.doafavour_user.http.bean.release.HelpSendGuestBean;
import com.beldetec.doafavour_user.http.request_bean.GetOrderWeChatPrepayIdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HelpMeRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.help.HelpDriveCarRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpBuyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpEveryBodyRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendGuestRequestBean;
import com.beldetec.doafavour_user.http.request_bean.release.HelpSendRequestBean;
import com.beldetec.doafavour_user.util.WxPayUtils;

import java.io.Serializable;

import retrofit2.Call;

public class PayActivity extends BaseActivity {

    @BindView(R.id.pay_ye_icon)
    ImageView payYeIcon;
    @BindView(R.id.pay_alipay_icon)
    ImageView payAlipayIcon;
    @BindView(R.id.pay_wx_icon)
    ImageView payWxIcon;

    /**
     * Selected payment method, matching the cases in pay. It starts at 0, the WeChat prepay path,
     * until a row is tapped.
     */
    private int payType = 0;
    /**
     * The bean and type must agree: initView, doPay and the subject mapping in pay all cast or
     * index by type. A mismatch throws ClassCastException.
     */
    private Serializable bean;
    private int type;
    /**
     * The bean's red bag value, read once in initView.
     */
    private int randomRed;

    /**
     * The bean must be the request class matching type: 0 HelpSendRequestBean, 1
     * HelpBuyRequestBean, 2 HelpMeRequestBean, 3 HelpSendGuestRequestBean, 4
     * HelpEveryBodyRequestBean, 5 HelpDriveCarRequestBean.
     */
    public static void start(Context context, Serializable bean, int type) {
        Intent starter = new Intent(context, PayActivity.class);
        starter.putExtra("bean", bean);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        setTitle("支付");

        bean = getIntent().getSerializableExtra("bean");
        // A missing extra gives type 0, so the bean is then cast to HelpSendRequestBean.
        type = getIntent().getIntExtra("type", 0);

        // A type outside 0 to 5 matches no case, and randomRed stays 0.
        switch (type) {
            case 0:
                HelpSendRequestBean requestBean = (HelpSendRequestBean) bean;
                randomRed = requestBean.getRedBag();
                break;
            case 1:
                HelpBuyRequestBean helpBuyRequestBean = (HelpBuyRequestBean) bean;
                randomRed = helpBuyRequestBean.getRedBag();
                break;
            case 2:
                HelpMeRequestBean helpMeRequestBean = (HelpMeRequestBean) bean;
                randomRed = helpMeRequestBean.getRedBag();
                break;
            case 3:
                HelpSendGuestRequestBean helpSendGuestRequestBean = (HelpSendGuestRequestBean) bean;
                randomRed = helpSendGuestRequestBean.getRedBag();
                break;
            case 4:
                HelpEveryBodyRequestBean helpEveryBodyRequestBean = (HelpEveryBodyRequestBean) bean;
                randomRed = helpEveryBodyRequestBean.getRedBag();
                break;
            case 5:
                HelpDriveCarRequestBean helpDriveCarRequestBean = (HelpDriveCarRequestBean) bean;
                randomRed = helpDriveCarRequestBean.getRedBag();
                break;
        }

    }

    @OnClick({R.id.pay_ye, R.id.pay_alipay, R.id.pay_wx, R.id.pay_bt})
    public void onClick(View view) {
        // Each of the three method rows sets payType and shows the selected icon on its own row
        // and the unselected icon on the other two, so one row at a time appears chosen. Only
        // pay_bt submits anything.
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

    /**
     * 提交发单
     */
    private void doPay() {
        // Each case writes payType, isPay 1 and the current city into the same bean instance
        // before sending it. The server therefore receives the method selected at the moment of
        // tapping. A later tap resends that instance with whatever payType is then selected.
        // The answer is paid with the method sent, even if another one is tapped meanwhile.
        final int sentPayType = payType;
        // Every case follows the same steps: cast the bean, set payType, isPay and the city, then
        // submit with the token. On success it passes orderId, payPrice, the Alipay notify URL and
        // the bean's amount to pay. A server error shows its message. A transport failure does
        // nothing visible, so the user stays on this screen and can tap again.
        switch (type) {
            case 0:
                HelpSendRequestBean requestBean = (HelpSendRequestBean) bean;
                requestBean.setPayType(payType);
                requestBean.setIsPay(1);
                requestBean.setCityId(UserData.getInstance().getCityId(context));
                RetrofitClient.getInstance().helpSend(context
                        , new HttpRequest<>(requestBean)
                        , UserData.getToken(context)
                        , new OnHttpResultListener<HttpResult<HelpSendBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<HelpSendBean>> call, HttpResult<HelpSendBean> httpResult) {
                                if (httpResult.isSuccessful()) {
                                    // The price handed to the payment channel is the server's
                                    // payPrice, not a value computed on this screen.
                                    pay(httpResult.getData().getOrderId()
                                            , httpResult.getData().getPayPrice()
                                            , httpResult.getData().getAliPayOrderNotifyUrl(), requestBean.getAmount(), sentPayType);
                                } else {
                                    // After a rejection the bean keeps the fields just written, so
                                    // the user can pick another method and tap again.
                                    toast(httpResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<HelpSendBean>> call, Throwable t) {

                            }
                        });
                break;
            case 1:
                HelpBuyRequestBean helpBuyRequestBean = (HelpBuyRequestBean) bean;
                helpBuyRequestBean.setPayType(payType);
                helpBuyRequestBean.setIsPay(1);
                helpBuyRequestBean.setCityId(UserData.getInstance().getCityId(context));
                RetrofitClient.getInstance().helpBuy(context
                        , new HttpRequest<>(helpBuyRequestBean)
                        , UserData.getToken(context)
                        , new OnHttpResultListener<HttpResult<HelpBuyBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<HelpBuyBean>> call, HttpResult<HelpBuyBean> httpResult) {
                                if (httpResult.isSuccessful()) {
                                    pay(httpResult.getData().getOrderId(), httpResult.getData().getPayPrice(), httpResult.getData().getAliPayOrderNotifyUrl(), helpBuyRequestBean.getAmount(), sentPayType);

                                } else {
                                    toast(httpResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<HelpBuyBean>> call, Throwable t) {

                            }
                        });
                break;
            case 2:
                HelpMeRequestBean helpMeRequestBean = (HelpMeRequestBean) bean;
                helpMeRequestBean.setPayType(payType);
                helpMeRequestBean.setIsPay(1);
                helpMeRequestBean.setCityId(UserData.getInstance().getCityId(this));
                RetrofitClient.getInstance().helpMe(context
                        , new HttpRequest<>(helpMeRequestBean)
                        , UserData.getToken(context)
                        , new OnHttpResultListener<HttpResult<HelpMeBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<HelpMeBean>> call, HttpResult<HelpMeBean> httpResult) {
                                if (httpResult.isSuccessful()) {
                                    pay(httpResult.getData().getOrderId()
                                            , httpResult.getData().getPayPrice()
                                            , httpResult.getData().getAliPayOrderNotifyUrl(), helpMeRequestBean.getAmount(), sentPayType);
                                } else {
                                    toast(httpResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<HelpMeBean>> call, Throwable t) {

                            }
                        });
                break;
            case 3:
                HelpSendGuestRequestBean helpSendGuestRequestBean = (HelpSendGuestRequestBean) bean;
                helpSendGuestRequestBean.setPayType(payType);
                helpSendGuestRequestBean.setIsPay(1);
                helpSendGuestRequestBean.setCityId(UserData.getInstance().getCityId(context));
                RetrofitClient.getInstance().helpSendGuest(context
                        , new HttpRequest<>(helpSendGuestRequestBean)
                        , UserData.getToken(this)
                        , new OnHttpResultListener<HttpResult<HelpSendGuestBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<HelpSendGuestBean>> call, HttpResult<HelpSendGuestBean> httpResult) {
                                if (httpResult.isSuccessful()) {
                                    pay(httpResult.getData().getOrderId()
                                            , httpResult.getData().getPayPrice()
                                            , httpResult.getData().getAliPayOrderNotifyUrl(), helpSendGuestRequestBean.getAmount(), sentPayType);
                                } else {
                                    toast(httpResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<HelpSendGuestBean>> call, Throwable t) {

                            }
                        });
                break;
            case 4:
                HelpEveryBodyRequestBean helpEveryBodyRequestBean = (HelpEveryBodyRequestBean) bean;
                helpEveryBodyRequestBean.setPayType(payType);
                helpEveryBodyRequestBean.setIsPay(1);
                helpEveryBodyRequestBean.setCityId(UserData.getInstance().getCityId(this));
                RetrofitClient.getInstance().helpEveryBody(context
                        , new HttpRequest<>(helpEveryBodyRequestBean)
                        , UserData.getToken(this)
                        , new OnHttpResultListener<HttpResult<HelpEveryBodyBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<HelpEveryBodyBean>> call, HttpResult<HelpEveryBodyBean> httpResult) {
                                if (httpResult.isSuccessful()) {
                                    pay(httpResult.getData().getOrderId()
                                            , httpResult.getData().getPayPrice()
                                            , httpResult.getData().getAliPayOrderNotifyUrl(), helpEveryBodyRequestBean.getAmount(), sentPayType);
                                } else {
                                    toast(httpResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<HelpEveryBodyBean>> call, Throwable t) {

                            }
                        });

                break;
            case 5:
                HelpDriveCarRequestBean helpDriveCarRequestBean = (HelpDriveCarRequestBean) bean;
                helpDriveCarRequestBean.setPayType(payType);
                helpDriveCarRequestBean.setIsPay(1);
                helpDriveCarRequestBean.setCityId(UserData.getInstance().getCityId(context));
                RetrofitClient.getInstance().helpDriveCar(context
                        , new HttpRequest<>(helpDriveCarRequestBean)
                        , UserData.getToken(context)
                        , new OnHttpResultListener<HttpResult<HelpDriveCarBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<HelpDriveCarBean>> call, HttpResult<HelpDriveCarBean> httpResult) {
                                if (httpResult.isSuccessful()) {
                                    pay(httpResult.getData().getOrderId()
                                            , httpResult.getData().getPayPrice()
                                            , httpResult.getData().getAliPayOrderNotifyUrl(), helpDriveCarRequestBean.getAmount(), sentPayType);
                                } else {
                                    toast(httpResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<HelpDriveCarBean>> call, Throwable t) {

                            }
                        });
                break;
        }
    }

    /**
     * 开始支付
     */
    private void pay(String orderId, int totalPrice, String aliPayOrderNotifyUrl, int amount, int sentPayType) {
        // This step hands the created order to the chosen payment channel. It branches on the
        // payType sent with the order, not on the one selected now, so the channel used matches
        // what the server was told.
        switch (sentPayType) {
            // The price goes into the static BaseApplication.price because the WeChat path passes
            // on only the order id and then the prepay id, not the amount.
            case 0:
                BaseApplication.price = totalPrice;
                getOrderWeChatPrepayId(orderId);
                break;
            case 1:
                AliPay aliPay = new AliPay(this);
                // Subject and body are the same text: the order type name followed by "-订单支付"
                // (type, the bean kind, mapped to getType's order types). The int
                // price is sent as its decimal string, so 1500 becomes "1500".
                String subject = getType(new int[]{0, 2, 3, 4, 5, 1}[type]) + "-订单支付";
                aliPay.pay(subject, subject, orderId, String.valueOf(totalPrice), aliPayOrderNotifyUrl);
                break;
            case 2:
                // Balance payment has no third-party step on this screen: the success screen opens
                // at once with the price and the method that was sent.
                PaySuccessActivity.start(context, totalPrice, sentPayType);
                break;
        }
    }

    /**
     * 获得微信预支付
     *
     * @param orderId
     */
    private void getOrderWeChatPrepayId(String orderId) {
        // A second request for the order that doPay already created: the server returns a WeChat
        // prepay id for it, and WxPayUtils starts payment with that id.
        GetOrderWeChatPrepayIdRequestBean requestBean = new GetOrderWeChatPrepayIdRequestBean();
        requestBean.setOrderId(orderId);
        RetrofitClient.getInstance()
                .getOrderWeChatPrepayId(context
                        , new HttpRequest<>(requestBean)
                        , UserData.getToken(this)
                        , new OnHttpResultListener<HttpResult<GetOrderWeChatPrepayIdBean>>() {
                            @Override
                            public void onResponse(Call<HttpResult<GetOrderWeChatPrepayIdBean>> call, HttpResult<GetOrderWeChatPrepayIdBean> httpResult) {
                                if (httpResult.isSuccessful()) {
                                    // A successful result without data starts nothing and shows no
                                    // message.
                                    if (httpResult.getData() != null) {
                                        // Only the activity and the prepay id are handed over; the
                                        // rest of the WeChat flow runs outside this class.
                                        WxPayUtils.pay(PayActivity.this, httpResult.getData().getPrepayId());
                                    }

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
