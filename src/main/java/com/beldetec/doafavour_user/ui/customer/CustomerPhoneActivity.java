/*
 * Shows a customer hotline screen. initView sets the layout, binds the views and sets the title.
 * Tapping the customer_phone view opens the system dialer with the hotline number already filled
 * in.
 */
package com.beldetec.doafavour_user.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;

public class CustomerPhoneActivity extends BaseActivity {


    @Override
    protected void initView() {
        setContentView(R.layout.activity_customer_phone);
        ButterKnife.bind(this);
        setTitle("客服热线");
    }

    @OnClick(R.id.customer_phone)
    public void onClick() {
        // ACTION_DIAL only opens the dialer and places no call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Static launcher so that callers need only a Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CustomerPhoneActivity.class);
        context.startActivity(starter);
    }
}
