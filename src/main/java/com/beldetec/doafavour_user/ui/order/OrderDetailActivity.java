/*
 * Shows the details of one order. start() puts the order id into the Intent, and initView() reads
 * it back and requests the order detail. When that request succeeds with data, initOrder()
 * inflates one layout into the activity's single ViewStub, fills whichever of its fields that
 * layout contains, and wires map links for the two addresses. getOrderPic() runs only after that
 * and appends a 60dp thumbnail for each picture of the order. The stub is shared state: it must be
 * inflated before the field lookups in initOrder can find anything.
 */
package com.beldetec.doafavour_user.ui.order;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.order.GetOrderDetailBean;
import com.beldetec.doafavour_user.http.bean.order.OrderPicResponseBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderPicRequestBean;
import com.beldetec.doafavour_user.ui.PicturePreviewActivity;
import com.beldetec.doafavour_user.ui.location.MapLocActivity;
import com.beldetec.doafavour_user.util.GlideUtil;

import java.util.List;

import retrofit2.Call;

public class OrderDetailActivity extends BaseActivity {

    /**
     * The one placeholder for the order-specific layout. A ViewStub can be inflated only once, and
     * each branch of initOrder inflates it at most once.
     */
    @BindView(R.id.od_stub)
    ViewStub odStub;

    /**
     * Read from the "orderId" extra and sent unchanged in both the detail request and the picture
     * request. It is null if the activity was started without that extra.
     */
    private String orderId;

    /**
     * Entry point for callers. The "orderId" key must match the key that initView reads.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    /**
     * setContentView must come before ButterKnife.bind, because bind looks up od_stub in the
     * layout that has just been set. The detail request is started only after the id has been
     * read.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_od);
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("orderId");

        getOrderDetail();
    }

    /**
     * Sends the detail request with the token from UserData. On success with data, it draws the
     * order and then fetches the pictures. On success with null data, nothing happens. An
     * unsuccessful result shows the server message as a toast.
     */
    private void getOrderDetail(){
        GetOrderDetailRequestBean requestBean = new GetOrderDetailRequestBean();
        requestBean.setOrderId(orderId);

        RetrofitClient.getInstance(). getOrderDetail(context, new HttpRequest<>(requestBean), UserData.getToken(this),
                new OnHttpResultListener<HttpResult<GetOrderDetailBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetOrderDetailBean>> call, HttpResult<GetOrderDetailBean> httpResult) {
                        if (httpResult.isSuccessful()){
                            if (httpResult.getData() != null){
                                initOrder(httpResult);

                                // Pictures are requested only once the detail has been drawn, so
                                // they arrive after the order layout is in place.
                                getOrderPic();
                            }
                        }else {
                            toast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetOrderDetailBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Fetches the order's pictures; unlike the detail call, this request passes no token. It adds
     * one ImageView per entry to order_pic_contain, so an empty list adds nothing. Tapping a
     * thumbnail opens PicturePreviewActivity with that entry's image URL.
     */
    private void getOrderPic(){
        final LinearLayout contain = findViewById(R.id.order_pic_contain);

        GetOrderPicRequestBean requestBean = new GetOrderPicRequestBean();
        requestBean.setOrderId(orderId);

        // Converts 60dp to pixels. On a screen with density 3.0 this gives 180, and the cast drops
        // any fraction.
        final int dp60 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        RetrofitClient.getInstance().getOrderDetailPic(this, new HttpRequest<>(requestBean),
                new OnHttpResultListener<HttpResult<List<OrderPicResponseBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<OrderPicResponseBean>>> call, HttpResult<List<OrderPicResponseBean>> httpResult) {
                        if (httpResult.isSuccessful()){
                            if (httpResult.getData() != null){
                                // The loop variable is final so each click listener captures its
                                // own entry.
                                for (final OrderPicResponseBean orderPicResponseBean : httpResult.getData()){
                                    ImageView imageView = new ImageView(OrderDetailActivity.this);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(dp60,dp60));

                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PicturePreviewActivity.start(OrderDetailActivity.this,orderPicResponseBean.getImageUrl());
                                        }
                                    });

                                    GlideUtil.load(OrderDetailActivity.this,orderPicResponseBean.getImageUrl(),imageView);
                                    contain.addView(imageView);
                                }

                            }
                        }else {
                            toast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<OrderPicResponseBean>>> call, Throwable t) {

                    }
                });
    }

    /**
     * carType 7 gets include_od_bkc_order and the help_drive title. All other car types use the
     * layout chosen by stubView from orderType. For carType 0, 1, 2 and 6, the end-address label
     * becomes "指定门店" (designated store) if the inflated layout has that label. For example,
     * carType 6 with orderType 0 inflates include_od_bms and renames the label. If stubView
     * inflates nothing, only views already in activity_od can be found.
     */
    private void initOrder(final HttpResult<GetOrderDetailBean> httpResult) {
        if (httpResult.getData().getCarType() == 7){
            odStub.setLayoutResource(R.layout.include_od_bkc_order);
            odStub.inflate();

            setTitle(getResources().getDrawable(R.drawable.help_drive));
        }else if (httpResult.getData().getCarType() == 0 || httpResult.getData().getCarType() == 1 || httpResult.getData().getCarType() == 2){
            stubView(httpResult.getData().getOrderType());

            TextView endAddress_title = findViewById(R.id.endAddress_title);
            if (endAddress_title != null){
                endAddress_title.setText("指定门店");
            }

        }else if (httpResult.getData().getCarType() == 6){
            stubView(httpResult.getData().getOrderType());

            TextView endAddress_title = findViewById(R.id.endAddress_title);
            if (endAddress_title != null){
                endAddress_title.setText("指定门店");
            }
        }else {
            stubView(httpResult.getData().getOrderType());
        }

        // Each layout holds only some of these fields, so every lookup can return null, and each
        // field below is filled only when it exists.
        TextView beginAddress = findViewById(R.id.beginAddress);
        TextView beginName = findViewById(R.id.beginName);
        TextView beginPhone = findViewById(R.id.beginPhone);
        TextView beginTime = findViewById(R.id.beginTime);

        TextView endAddress = findViewById(R.id.endAddress);
        TextView endName = findViewById(R.id.endName);
        TextView endPhone = findViewById(R.id.endPhone);
        TextView endTime = findViewById(R.id.endTime);

        TextView isExpense = findViewById(R.id.isExpense);
        TextView payprice = findViewById(R.id.payprice);
        TextView amount = findViewById(R.id.amount);
        TextView remark = findViewById(R.id.remark);
        TextView description = findViewById(R.id.description);
        TextView num = findViewById(R.id.num);
        TextView hour = findViewById(R.id.hour);
        TextView sendWeight = findViewById(R.id.bms_weight);
        TextView sendType = findViewById(R.id.bms_send_type);

        // Kept final so the address click listeners below can read the coordinates later.
        final GetOrderDetailBean data = httpResult.getData();

        if (sendWeight != null){
            // Weight is shown with a KG suffix, so a weight of 5 shows "5KG".
            sendWeight.setText(data.getWeight()+"KG");
        }

        if (sendType != null){
            // A driver value of 0 shows "电动车" (electric vehicle); any other value shows "机动车"
            // (motor vehicle).
            sendType.setText(data.getDriver() == 0 ? "电动车" : "机动车");
        }

        if (beginAddress != null){
            beginAddress.setText(data.getBeginAddress());
        }

        if (beginName != null){
            beginName.setText(data.getBeginName());
        }

        if (beginPhone != null){
            beginPhone.setText(data.getBeginPhone());
        }

        if (beginTime != null){
            beginTime.setText(data.getBeginTime());
        }

        if (endAddress != null){
            endAddress.setText(data.getEndAddress());
        }

        if (endName != null){
            endName.setText(data.getEndName());
        }

        if (endPhone != null){
            endPhone.setText(data.getEndPhone());
        }

        if (endTime != null){
            endTime.setText(data.getEndTime());
        }

        if (isExpense != null){
            // 0 shows "否" (no); any other value shows "是" (yes).
            isExpense.setText(data.getIsExpense() == 0 ? "否": "是");
        }

        // The price rows are hidden when the expense price is 0, but the price text is still set.
        // payprice_l is changed only when payprice_p also exists.
        if (payprice != null){
            View payprice_p = findViewById(R.id.payprice_p);
            View payprice_l = findViewById(R.id.payprice_l);
            if (payprice_p != null){
                if (data.getExpensePrice() == 0){
                    payprice_p.setVisibility(View.GONE);
                    if (payprice_l != null){
                        payprice_l.setVisibility(View.GONE);
                    }
                }else {
                    payprice_p.setVisibility(View.VISIBLE);

                    if (payprice_l != null){
                        payprice_l.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The amount is shown with a 元 (yuan) suffix, so 12.5 becomes "12.5元".
            payprice.setText(data.getExpensePrice() + "元");
        }

        if (amount != null){
            amount.setText(data.getAmount()+"元");
        }

        if (remark != null){
            remark.setText(data.getRemark());
        }

        if (description != null){
            description.setText(data.getDescription());
        }

        if (num != null){
            // Number values are turned into strings, because setText with an int would be read as
            // a resource id.
            num.setText(String.valueOf(data.getNum()));
        }

        if (hour != null){
            hour.setText(String.valueOf(data.getWashHour()));
        }

        // The car type row shows the label from findType. The rows od_1 and od_2 are hidden for
        // the types that isSmall marks as small, and shown otherwise.
        TextView carType = findViewById(R.id.carType);
        if (carType != null){
            carType.setText(findType(data.getCarType()));

            View od1 = findViewById(R.id.od_1);
            View od2 = findViewById(R.id.od_2);

            if (od1 != null && od2 != null){
                if (isSmall(data.getCarType())){
                    od1.setVisibility(View.GONE);
                    od2.setVisibility(View.GONE);
                }else {
                    od1.setVisibility(View.VISIBLE);
                    od2.setVisibility(View.VISIBLE);
                }
            }
        }

        View beginAddressL = findViewById(R.id.beginAddress_l);
        if (beginAddressL != null){
            beginAddressL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A latitude or longitude equal to 0 is treated as missing. In that case a
                    // "无法获取位置信息" (cannot get location) toast is shown instead of opening the map.
                    if (data.getBeginLat() == 0 || data.getBeginLng() == 0){
                        toast("无法获取位置信息");
                    }else {
                        MapLocActivity.start(context,data.getBeginLat(),data.getBeginLng());
                    }
                }
            });
        }

        View endAddressL = findViewById(R.id.endAddress_l);
        if (endAddressL != null){
            endAddressL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same check as for the start address, applied to the end coordinates.
                    if (data.getEndLat() == 0 || data.getEndLng() == 0){
                        toast("无法获取位置信息");
                    }else {
                        MapLocActivity.start(context,data.getEndLat(),data.getEndLng());
                    }
                }
            });
        }
    }

    /**
     * Returns true only for types 3 and 6. Types 4 and 5, and every unlisted value, return false.
     */
    private boolean isSmall(int type){
        switch (type){
            case 3:
            case 6:
                return true;
            case 4:
            case 5:
                return false;
            default:
                return false;

        }
    }

    /**
     * Maps carType 0 to 7 to display labels, such as 3 for designated driving and 6 for car wash.
     * Any other value returns an empty string, so the row shows blank.
     */
    private String findType(int type){
        switch (type){
            case 0:
                return "车辆维修";
            case 1:
                return "车辆保养";
            case 2:
                return "车辆美容";
            case 3:
                return "代驾";
            case 4:
                return "取车";
            case 5:
                return "送车";
            case 6:
                return "洗车";
            case 7:
                return "其他";
            default:
                return "";
        }
    }

    /**
     * orderType 0 to 5 each pick one layout and one title drawable. Any other value leaves the
     * stub uninflated and the title unchanged.
     */
    private void stubView(int type){
        switch (type){
            case 0:
                odStub.setLayoutResource(R.layout.include_od_bms);
                odStub.inflate();

                setTitle(getResources().getDrawable(R.drawable.help_send));
                break;
            case 1:
                odStub.setLayoutResource(R.layout.include_od_bkc);
                odStub.inflate();

                setTitle(getResources().getDrawable(R.drawable.help_drive));
                break;
            case 2:
                odStub.setLayoutResource(R.layout.include_od_bmm);
                odStub.inflate();

                setTitle(getResources().getDrawable(R.drawable.help_buy));
                break;
            case 3:
                odStub.setLayoutResource(R.layout.include_od_bbw);
                odStub.inflate();

                setTitle(getResources().getDrawable(R.drawable.help_me));
                break;
            case 4:
                odStub.setLayoutResource(R.layout.include_od_bsk);
                odStub.inflate();

                setTitle(getResources().getDrawable(R.drawable.help_visitor));
                break;
            case 5:
                odStub.setLayoutResource(R.layout.include_od_zrb);
                odStub.inflate();

                setTitle(getResources().getDrawable(R.drawable.people_help));
                break;
        }
    }
}
