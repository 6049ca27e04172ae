/*
 * Shows the user's past orders in a list with pull-to-refresh and load-more. A refresh runs
 * initData, which resets the page counter and, on success, replaces the list with a new adapter.
 * Load-more runs loadMore, which asks for the next pageIndex and appends the answer. Every
 * callback ends the refresh layout's indicator, and load-more is switched off after a page of
 * fewer than ten orders until the next refresh. Tapping a row opens the help screen for that
 * order's type, and only for a logged-in user.
 */
package com.beldetec.doafavour_user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.SimpleBaseAdapter;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.OrderHistoryRequestBean;
import com.beldetec.doafavour_user.http.bean.OrderHistoryResponseBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.ui.help.HelpBuyActivity;
import com.beldetec.doafavour_user.ui.help.HelpMeActivity;
import com.beldetec.doafavour_user.ui.help.HelpSendActivity;
import com.beldetec.doafavour_user.ui.help.HelpVisitorActivity;
import com.beldetec.doafavour_user.ui.help.PeopleHelpActivity;
import com.beldetec.doafavour_user.ui.help.drive.HelpDriveActivity;
import com.beldetec.doafavour_user.util.LoginUtils;

import java.util.List;

import retrofit2.Call;

public class OrderHistoryActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.order_history_list)
    ListView orderHistoryList;
    @BindView(R.id.orderlist_refreshLayout)
    SmartRefreshLayout orderlistRefreshLayout;

    /**
     * The status bar is made translucent with light mode before the layout is set. Views are bound
     * before initView, which uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);
        initView();

    }

    private OrderListAdapter orderListAdapter;
    /**
     * Index last asked for by loadMore. initData sets it back to 0 and each load-more raises it
     * first, so the first load-more after a refresh asks for index 1.
     */
    int pageIndex = 0;

    /**
     * Starts the screen with no extras; everything it shows comes from the server.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, OrderHistoryActivity.class);
        activity.startActivity(i);
    }

    /**
     * Binds one history entry per row: a type label on the round button, the creation time as the
     * server sent it, and the message text.
     */
    public static class OrderListAdapter extends SimpleBaseAdapter<OrderHistoryResponseBean.Data> {


        public OrderListAdapter(Context context, List<OrderHistoryResponseBean.Data> list) {
            super(context, list);
        }

        @Override
        public int getItemResource() {
            return R.layout.view_order_history_list_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            final OrderHistoryResponseBean.Data bean = getAllData().get(position);
            QMUIRoundButton qmuiRoundButton = holder.getView(R.id.os_type);
            TextView time = holder.getView(R.id.os_time);
            TextView content = holder.getView(R.id.os_content);

            // A type outside 0 to 5 sets no text, so a reused row keeps its previous label.
            switch (bean.getOrderType()){
                //订单类型 0（帮忙送） 1（帮开车） 2（帮忙买） 3（帮帮我） 4（帮送客） 5（众人帮）
                case 0:
                    qmuiRoundButton.setText("帮忙送");
                    break;
                case 1:
                    qmuiRoundButton.setText("帮开车");
                    break;
                case 2:
                    qmuiRoundButton.setText("帮忙买");
                    break;
                case 3:
                    qmuiRoundButton.setText("帮帮我");
                    break;
                case 4:
                    qmuiRoundButton.setText("帮送客");
                    break;
                case 5:
                    qmuiRoundButton.setText("众人帮");
                    break;
            }


            time.setText(bean.getCtime());
            content.setText(bean.getMsg());
            // The listener is set on every bind because convertView is reused, and it captures
            // this row's bean. A logged-out user does nothing on tap.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //订单类型 0（帮忙送） 1（帮开车） 2（帮忙买） 3（帮帮我） 4（帮送客） 5（众人帮）
                    switch (bean.getOrderType()){
                        case 0:
                            if (LoginUtils.isLogin(context)) {
                                HelpSendActivity.start(context);
                            }
                            break;
                        case 1:
                            if (LoginUtils.isLogin(context)) {
                                HelpDriveActivity.start(context);
                            }
                            break;
                        case 2:
                            if (LoginUtils.isLogin(context)) {
                                HelpBuyActivity.start(context);
                            }
                            break;
                        // Each type opens a new help form for that type; nothing from the tapped
                        // order is passed on.
                        case 3: if (LoginUtils.isLogin(context)) HelpMeActivity.start(context); break;
                        case 4: if (LoginUtils.isLogin(context)) HelpVisitorActivity.start(context); break;
                        case 5: if (LoginUtils.isLogin(context)) PeopleHelpActivity.start(context); break;
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Reloads the list from the start; the request carries only the token and no page index. On
     * success the list is rebuilt through updateList; on an unsuccessful answer the old rows stay.
     * finishRefresh runs in both callbacks, so the pull indicator always ends.
     */
    private void initData() {
        pageIndex = 0;
        // A refresh starts again from the first page, so load-more is offered again.
        orderlistRefreshLayout.setLoadmoreFinished(false);
        OrderHistoryRequestBean requestBean = new OrderHistoryRequestBean(UserData.getToken(this));
        RetrofitClient.getInstance().getOrderHistoryList(this, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<OrderHistoryResponseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<OrderHistoryResponseBean>> call, HttpResult<OrderHistoryResponseBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    updateList(httpResult.getData().getOrderInfoResult());
                }
                orderlistRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Call<HttpResult<OrderHistoryResponseBean>> call, Throwable t) {
                orderlistRefreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Raises pageIndex before sending, so each call asks for the page after the last one. A
     * successful answer is appended, and a page of fewer than ten entries, or none, marks
     * load-more finished. Example: pages 1 and 2 bring 10 entries each and page 3 brings 4, so
     * after page 3 no load-more is offered until a refresh.
     */
    private void loadMore() {
        pageIndex++;
        OrderHistoryRequestBean requestBean = new OrderHistoryRequestBean(UserData.getToken(this));
        requestBean.setPageIndex(pageIndex);
        RetrofitClient.getInstance().getOrderHistoryList(this, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<OrderHistoryResponseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<OrderHistoryResponseBean>> call, HttpResult<OrderHistoryResponseBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    loadMoreList(httpResult.getData().getOrderInfoResult());
                    if (httpResult.getData().getOrderInfoResult() == null || httpResult.getData().getOrderInfoResult().size() < 10)
                        orderlistRefreshLayout.setLoadmoreFinished(true);
                }
                orderlistRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(Call<HttpResult<OrderHistoryResponseBean>> call, Throwable t) {
                // A failed load-more is asked for again on the next load-more.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                orderlistRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Builds a new adapter on each successful refresh, so old rows are dropped, not merged.
     * loadMoreList appends to this adapter, so a load-more needs a prior successful refresh.
     */
    private void updateList(List<OrderHistoryResponseBean.Data> data) {
        //初始化list
        orderListAdapter = new OrderListAdapter(this, data);
        orderHistoryList.setAdapter(orderListAdapter);
    }

    /**
     * Appends the page to the adapter made by updateList and ends the load-more indicator.
     */
    private void loadMoreList(List<OrderHistoryResponseBean.Data> data) {
        orderListAdapter.addAll(data);
        orderlistRefreshLayout.finishLoadmore();
    }

    /**
     * Listeners are attached before the first load so later pulls and load-mores are handled; the
     * first list is asked for directly through initData, not through a pull.
     */
    private void initView() {
        initTopBar();
        orderlistRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        orderlistRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        initData();
    }

    /**
     * 初始化顶栏
     */
    private void initTopBar() {
        // The back button closes the screen. overridePendingTransition right after finish sets the
        // exit animation, which slides this screen out to the right.
        mTopBar.addLeftImageButton(R.drawable.ic_back, 2333).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("交易订单");
    }

}
