/*
 * Lets the user pick a recharge amount from a server list for the current city and a payment
 * method, then starts the recharge. getList fills a three-column grid and flags the first option;
 * item clicks move the single isc flag across the adapter's items. The pay button in the list
 * footer calls doPay, which reads the flagged option and the payType field, asks the server to
 * create the recharge, and then either starts Alipay directly or, for payType 0, fetches a WeChat
 * prepay id in getRechargeWeChatPrepayId before calling WxPayUtils. payType is written by initView
 * and the method buttons and read only when paying.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.BaseApplication;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.alipay.AliPay;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.DoRechargeBean;
import com.beldetec.doafavour_user.http.bean.GetOrderWeChatPrepayIdBean;
import com.beldetec.doafavour_user.http.bean.GetRechargeListBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.request_bean.DoRechargeRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetRechargeListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetRechargeWeChatPrepayIdRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.util.SpanUtil;
import com.beldetec.doafavour_user.util.UiUtils;
import com.beldetec.doafavour_user.util.WxPayUtils;

import java.util.List;

import retrofit2.Call;

public class VipActivity extends BaseActivity {

    @BindView(R.id.pay_list)
    XRecyclerView mList;
    /**
     * Its items carry the isc selection flag that the click listener sets and doPay reads.
     */
    private BaseRecyclerAdapter<GetRechargeListBean> adapter;
    @BindView(R.id.pay_alipay_icon)
    ImageView payAlipayIcon;
    @BindView(R.id.pay_wx_icon)
    ImageView payWxIcon;

    public static void start(Context context) {
        Intent starter = new Intent(context, VipActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        setTitle("会员充值");
        // Preselects payType 1, which doPay routes to the Alipay branch.
        payType = 1;
        initList();
        getList();
    }

    private void getList() {
        GetRechargeListRequestBean requestBean
                = new GetRechargeListRequestBean();
        // Recharge options are requested for the city id stored in UserData.
        requestBean.setCityId(UserData.getInstance().getCityId(context));

        RetrofitClient.getInstance()
                .getRechargeList(context, new HttpRequest<>(requestBean), UserData.getToken(this),
                        new OnHttpResultListener<HttpResult<List<GetRechargeListBean>>>() {
                            @Override
                            public void onResponse(Call<HttpResult<List<GetRechargeListBean>>>
                                                           call, HttpResult<List<GetRechargeListBean>>
                                                           httpResult) {
                                if (httpResult.isSuccessful()) {
                                    // Only a non-empty list replaces the adapter's data; a null or
                                    // empty one leaves the grid as it was.
                                    if (httpResult.getData() != null && httpResult.getData()
                                            .size() != 0) {
                                        // Flagging the first option means doPay has a selection
                                        // even if the user never taps an item.
                                        httpResult.getData().get(0).setIsc(true);
                                        adapter.setData(httpResult.getData());
                                    }
                                } else {
                                    toast(httpResult.getMsg());
                                }
                            }

                            // A network failure leaves the grid unchanged and shows no message.
                            @Override
                            public void onFailure(Call<HttpResult<List<GetRechargeListBean>>>
                                                          call, Throwable t) {

                            }
                        });
    }

    private void initList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager
                .VERTICAL, false);
        mList.setLayoutManager(gridLayoutManager);
        // Each item gets 5dp on all sides, so neighbouring items are 10dp apart and the outer
        // items sit 5dp from the grid's edge.
        final int spacing = UiUtils.dipToPx(context, 5);
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        });
        // The options are loaded once in initView, so pull-to-refresh and load-more are turned
        // off.
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(false);

        // Inflated against mList without attaching so the list can add it as its footer; it holds
        // the pay button wired further down.
        View foot = LayoutInflater.from(this).inflate(R.layout.include_vip_g, mList, false);
        mList.addFootView(foot);

        adapter = new BaseRecyclerAdapter<GetRechargeListBean>(this,
                null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_vip;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position,
                                 GetRechargeListBean item) {
                TextView checkBox = (TextView) holder.getView(R.id.vip_c0);
                // The label has two lines at sizes 15 and 14: an option with amount 100 and give
                // 10 shows "100元" and below it "送10元".
                SpanUtil.setTwoPartText(item.getRechargeAmount() + "元", "\n送" + item.getRechargeGive() +
                        "元", 15, 14, R.color.black, R.color.text_black_light, checkBox, VipActivity.this);
                // The background shows whether this option carries the selection flag.
                if (item.isc()) {
                    checkBox.setBackgroundDrawable(getResources().getDrawable(R.drawable
                            .vip_true));
                } else {
                    checkBox.setBackgroundDrawable(getResources().getDrawable(R.drawable
                            .vip_false));
                }
            }
        };
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is offset by one because of the list's refresh header
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i == position - 1) {
                        adapter.getData().get(i).setIsc(true);
                    } else {
                        adapter.getData().get(i).setIsc(false);
                    }
                }
                // A full refresh is used because both the old and the new selection change their
                // backgrounds.
                adapter.notifyDataSetChanged();
            }
        });
        // The pay button is inside the inflated footer, so its listener is set through that view.
        foot.findViewById(R.id.pay_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPay();
            }
        });
    }

    private void doPay() {
        // Zero stands for no selection; if several items were flagged, the last one in the list
        // would win.
        int rechargeConfId = 0;
        for (GetRechargeListBean getRechargeListBean : adapter.getData()) {
            if (getRechargeListBean.isc()) {
                rechargeConfId = getRechargeListBean.getRechargeConfId();
            }
        }
        if (rechargeConfId == 0) {
            toast("请选择充值金额");
            return;
        }
        // -1 is the field's initial value, before initView or a method button sets it.
        if (payType == -1) {
            toast("请选择支付方式");
            return;
        }

        // Copied so the request and the branch chosen in onResponse use the same method.
        final int sentPayType = payType;
        DoRechargeRequestBean requestBean = new DoRechargeRequestBean();
        requestBean.setPayType(sentPayType);
        requestBean.setRechargeConfId(rechargeConfId);

        RetrofitClient.getInstance().doRecharge(context, new HttpRequest<>(requestBean), UserData
                .getToken(this), new OnHttpResultListener<HttpResult<DoRechargeBean>>() {
            @Override
            public void onResponse(Call<HttpResult<DoRechargeBean>> call, HttpResult<DoRechargeBean>
                    httpResult) {
                if (httpResult.isSuccessful()) {
                    // The branch is the payType sent with the request, so a method switched in
                    // between does not change how the recharge is paid.
                    switch (sentPayType) {
                        case 0:
                            // 微信

                            BaseApplication.price = httpResult.getData().getRechargeAmount();
                            // WeChat needs a second request, keyed by the new recharge id, to get
                            // the prepay id.
                            getRechargeWeChatPrepayId(httpResult.getData().getRechargeId());

                            break;
                        case 1:
                            // 支付宝

                            AliPay aliPay = new AliPay(VipActivity.this);
                            aliPay.pay("充值", "帮帮忙儿充值", httpResult.getData().getRechargeId(),
                                    String.valueOf(httpResult.getData().getRechargeAmount()),
                                    httpResult.getData().getAliPayRechargeNotifyUrl());

                            break;
                        // Any payType other than 0 or 1 creates the recharge but starts no
                        // payment.
                        default:
                            break;
                    }
                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<DoRechargeBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Second step of the WeChat path, reached only from doPay's payType 0 branch.
     */
    private void getRechargeWeChatPrepayId(String rechargeId) {
        GetRechargeWeChatPrepayIdRequestBean requestBean =
                new GetRechargeWeChatPrepayIdRequestBean();
        requestBean.setRechargeId(rechargeId);

        RetrofitClient.getInstance().getRechargeWeChatPrepayId(context, new
                        HttpRequest<>(requestBean), UserData.getToken(this),
                new OnHttpResultListener<HttpResult<GetOrderWeChatPrepayIdBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetOrderWeChatPrepayIdBean>> call,
                                           HttpResult<GetOrderWeChatPrepayIdBean> httpResult) {
                        if (httpResult.isSuccessful()) {
                            // A successful answer without data starts no payment and shows no
                            // message.
                            if (httpResult.getData() != null) {
                                WxPayUtils.pay(VipActivity.this, httpResult
                                        .getData().getPrepayId());
                            }
                        } else {
                            toast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetOrderWeChatPrepayIdBean>> call,
                                          Throwable t) {

                    }
                });
    }

    /**
     * -1 means no method is chosen; 0 and 1 are the WeChat and Alipay values that doPay's switch
     * expects.
     */
    private int payType = -1;

    /**
     * Switches the two check icons so only the tapped method looks selected, and sets payType to
     * the value doPay expects for it.
     */
    @OnClick({R.id.pay_alipay, R.id.pay_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_alipay:
                payAlipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_sel));
                payWxIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                payType = 1;
                break;
            case R.id.pay_wx:
                payAlipayIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_unsel));
                payWxIcon.setImageDrawable(getResources().getDrawable(R.drawable.check_sel));
                payType = 0;
                break;
            default:
                break;
        }
    }
}
