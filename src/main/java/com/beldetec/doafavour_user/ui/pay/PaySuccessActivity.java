/*
 * Shows the result of a payment: the amount and pay type passed to start() are read from the
 * intent and written into the labels. Each way out (system back, the base class's back handler and
 * the pay_success_bt button) opens MainActivity on its home page.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.MainActivity;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Pay type code, read from the "type" extra; only codes 0, 1 and 2 have a label.
     */
    private int type;
    private int price;

    public static void start(Context context, int price, int payType) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("type", payType);
        context.startActivity(intent);
    }

    @BindView(R.id.ps_id)
    TextView psId;
    @BindView(R.id.ps_price)
    TextView psPrice;
    @BindView(R.id.ps_type)
    TextView psType;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        setTitle("支付结果");
        // Missing extras read as 0, so a start without them shows an amount of 0 and the code-0
        // label.
        type = getIntent().getIntExtra("type", 0);
        price = getIntent().getIntExtra("price", 0);
        psPrice.setText("实付金额：" + price + "元");
        // Codes other than 0 to 2 leave psType with the layout's text.
        switch (type) {
            case 0:
                psType.setText("支付方式：微信");
                break;
            case 1:
                psType.setText("支付方式：支付宝");
                break;
            case 2:
                psType.setText("支付方式：余额");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handling runs first, then MainActivity is started on its home page.
        super.onBackPressed();
        MainActivity.start(this, MainActivity.PAGE_HOME);
    }

    @Override
    public void back(View view) {
        MainActivity.start(this, MainActivity.PAGE_HOME);
    }

    @OnClick(R.id.pay_success_bt)
    public void onClick() {
        MainActivity.start(this, MainActivity.PAGE_HOME);
    }
}
