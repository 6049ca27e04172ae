package com.beldetec.doafavour_user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.beldetec.doafavour_user.util.LocationHelper;

import retrofit2.Call;

/**
 * Base of the app's activities. Everything BaseActivity2 offers is inherited; this class adds the
 * city of the last fix, the location-failure hook, the tip hint, the order-type label, the plain
 * RecyclerView setup and the BaseApplication.stack bookkeeping.
 */
public abstract class BaseActivity extends BaseActivity2 {

    /**
     * 最近一次定位的城市名
     */
    protected String _city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (BaseApplication.stack != null) {
            BaseApplication.stack.push(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BaseApplication.stack != null) {
            BaseApplication.stack.remove(this);
        }
    }

    @Override
    protected void locationResult(BDLocation location) {
        super.locationResult(location);
        _city = location.getCity();
    }

    /**
     * 定位失败: the permission was denied or the location helper reported an error.
     */
    protected void onLocationFail() {

    }

    @Override
    protected void requestPermissionsLocation() {
        super.requestPermissionsLocation();
        watchLocationError();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BaseApplication.LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                watchLocationError();
            } else {
                onLocationFail();
            }
        }
    }

    private LocationHelper watchedHelper;

    /**
     * BaseActivity2 creates its helper with a listener that only toasts on an error. The helper
     * answers on a later main-loop turn, so replacing the listener right after creation also
     * reports errors to onLocationFail.
     */
    private void watchLocationError() {
        if (helper == null || helper == watchedHelper) {
            return;
        }
        watchedHelper = helper;
        helper.setOnFindAreaListener(new LocationHelper.OnFindAreaListener() {
            @Override
            public void onFindArea(BDLocation location) {
                locationResult(location);
            }

            @Override
            public void onError() {
                toast("定位失败，请前往手机设置开启定位权限");
                onLocationFail();
            }
        });
    }

    protected void setVerticalRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    protected void getOrderTipAmount(final EditText editText) {
        GetOrderTipAmountRequestBean bean = new GetOrderTipAmountRequestBean();
        bean.setCityId(UserData.getInstance().getCityId(this));
        RetrofitClient.getInstance().getOrderTipAmount(this, new HttpRequest<>(bean),
                UserData.getToken(this), new OnHttpResultListener<HttpResult<GetOrderTipAmountBean>>() {

                    @Override
                    public void onResponse(Call<HttpResult<GetOrderTipAmountBean>> call, HttpResult<GetOrderTipAmountBean> response) {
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
