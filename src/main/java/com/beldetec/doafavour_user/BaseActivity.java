/*
 * Registers each activity in BaseApplication.stack for its lifetime, remembers the city of the
 * latest location fix, and offers shared helpers for list setup, the tip hint and order-type
 * labels. onCreate pushes the activity before the parent's onCreate runs, and onDestroy removes it
 * after the parent's teardown. An activity is therefore on the stack from before its setup until
 * after its teardown. locationResult keeps the parent's handling of the fix and then stores the
 * city in _city. getOrderTipAmount reads the chosen city id and the token from UserData, and fills
 * the given field's hint when the server answers.
 */
package com.beldetec.doafavour_user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.release.GetOrderTipAmountBean;
import com.beldetec.doafavour_user.http.request_bean.GetOrderTipAmountRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;

import retrofit2.Call;

/**
 * Base of the app's activities. Everything BaseActivity2 offers is inherited; this class adds the
 * city of the last fix, the tip hint, the order-type label, the plain
 * RecyclerView setup and the BaseApplication.stack bookkeeping.
 */
public abstract class BaseActivity extends BaseActivity2 {

    /**
     * 最近一次定位的城市名
     */
    protected String _city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stack may be null, and then registration is skipped rather than failing. Pushing
        // before super.onCreate means the activity is already registered while the parent's setup
        // runs.
        if (BaseApplication.stack != null) {
            BaseApplication.stack.push(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removal comes after the parent's teardown, mirroring the push in onCreate, and is
        // skipped the same way when the stack is null.
        super.onDestroy();
        if (BaseApplication.stack != null) {
            BaseApplication.stack.remove(this);
        }
    }

    @Override
    protected void locationResult(BDLocation location) {
        super.locationResult(location);
        // Each fix replaces the previous value with whatever getCity returns.
        _city = location.getCity();
    }

    protected void setVerticalRecyclerView(RecyclerView recyclerView) {
        // A vertical LinearLayoutManager gives a plain single-column scrolling list; the caller
        // still has to set the adapter.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    protected void getOrderTipAmount(final EditText editText) {
        GetOrderTipAmountRequestBean bean = new GetOrderTipAmountRequestBean();
        // The tip floor is asked for per city; with no city chosen, getCityId returns 0 and that 0
        // is sent as is.
        bean.setCityId(UserData.getInstance().getCityId(this));
        RetrofitClient.getInstance().getOrderTipAmount(this, new HttpRequest<>(bean),
                UserData.getToken(this), new OnHttpResultListener<HttpResult<GetOrderTipAmountBean>>() {

                    @Override
                    public void onResponse(Call<HttpResult<GetOrderTipAmountBean>> call, HttpResult<GetOrderTipAmountBean> response) {
                        // Success means status 1; for example, an amount of 5 makes the hint
                        // 奖励小费5元起. Any other status shows the server's msg as a toast and leaves
                        // the hint unchanged.
                        if (response.isSuccessful()) {
                            editText.setHint("奖励小费" + response.getData().getAmount() + "元起");
                        } else {
                            toast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetOrderTipAmountBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * 订单类型名称: 0 帮忙送, 1 帮开车, 2 帮忙买, 3 帮帮我, 4 帮送客, 5 众人帮 (the server's
     * orderType, as labelled everywhere else in the app). Used in the Alipay subject and body.
     */
    protected String getType(int type) {
        // Any code outside 0 to 5 falls to the default and yields an empty string, so callers
        // never get null.
        switch (type) {
            case 0:
                return "帮忙送";
            case 1:
                return "帮开车";
            case 2:
                return "帮忙买";
            case 3:
                return "帮帮我";
            case 4:
                return "帮送客";
            case 5:
                return "众人帮";
            default:
                return "";
        }
    }
}
