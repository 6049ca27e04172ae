/*
 * Shows the wallet screen with two amounts, myMoneyYe and myMoneyHb, and three buttons that open
 * other screens. initView inflates and binds the layout, sets the title and asks the server once
 * for account info using the stored token. On a successful response with data, each amount is
 * written as a two-part styled text, while a failed result toasts the server message. onClick
 * sends each of the three ids to its own activity.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.wallet.GetAccountInfoBean;
import com.beldetec.doafavour_user.ui.pay.MoneyDetailActivity;
import com.beldetec.doafavour_user.ui.pay.RedDetailActivity;
import com.beldetec.doafavour_user.ui.pay.VipActivity;
import com.beldetec.doafavour_user.util.SpanUtil;

import retrofit2.Call;

/**
 * 我的钱包
 */

public class MyMoneyActivity extends BaseActivity {
    @BindView(R.id.my_money_ye)
    TextView myMoneyYe;
    @BindView(R.id.my_money_hb)
    TextView myMoneyHb;

    /**
     * Launches this screen from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyMoneyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_money);
        ButterKnife.bind(this);
        setTitle("我的钱包");
        // The account info is requested only here, once per activity creation, so the amounts are
        // not refreshed when the user returns from a screen opened below.
        getAccountInfo();
    }

    private void getAccountInfo() {
        RetrofitClient.getInstance().getAccountInfo(context, UserData.getToken(context), new OnHttpResultListener<HttpResult<GetAccountInfoBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetAccountInfoBean>> call, HttpResult<GetAccountInfoBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // A successful result without data leaves both views as the layout defined
                    // them.
                    if (httpResult.getData() != null) {
                        // SpanUtil joins the String.valueOf form of the amount with a literal
                        // ".00". The first part is sized 30 and the suffix 20, both black; the
                        // next line styles the red-bag amount the same way.
                        SpanUtil.setTwoPartText(String.valueOf(httpResult.getData().getAmount()), ".00", 30, 20, R.color.black, R.color.black, myMoneyYe, MyMoneyActivity.this);
                        SpanUtil.setTwoPartText(String.valueOf(httpResult.getData().getRedBag()), ".00", 30, 20, R.color.black, R.color.black, myMoneyHb, MyMoneyActivity.this);
                    }
                } else {
                    // A non-successful result only shows its message, so the amounts are not
                    // updated.
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetAccountInfoBean>> call, Throwable t) {

            }
        });
    }

    @OnClick({R.id.my_money_cz, R.id.my_money_yemx, R.id.my_money_hbmx})
    public void onClick(View view) {
        // Only the three ids registered in the annotation reach this switch, and each starts its
        // activity with this screen's context.
        switch (view.getId()) {
            case R.id.my_money_cz:
                VipActivity.start(context);
                break;
            case R.id.my_money_yemx:
                MoneyDetailActivity.start(context);
                break;
            case R.id.my_money_hbmx:
                RedDetailActivity.start(context);
                break;
        }
    }
}
