/*
 * Shows a paged list of the user's orders that match request state 1, and opens the payment page
 * for the order that is tapped. The page field is shared by the pull listener and the request
 * callback: refresh sets it to 1, load-more raises it before calling getList, and the callback
 * reads it to decide whether to replace the rows (page 1) or append them. Both the close icon and
 * the back key end the screen with a fade-out.
 */
package com.beldetec.doafavour_user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.BaseActivity2;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.order.GetOrderListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderListRequestBean;
import com.beldetec.doafavour_user.ui.pay.PayOrderActivity;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.util.UiUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class ShowActivity extends BaseActivity2 {
    @BindView(R.id.p_list)
    XRecyclerView mList;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.imageView_back)
    ImageView imageViewBack;

    public static void start(Activity context) {
        Intent starter = new Intent(context, ShowActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_p);
        ButterKnife.bind(this);
        setTitle("代付费用");
        // The back arrow is hidden, which leaves the close icon and the system back key as the
        // ways out.
        imageViewBack.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
        initList();
        getList();
    }

    private BaseRecyclerAdapter<GetOrderListBean.OrderInfoResultEntity> adapter;
    /**
     * The 1-based page to request next; the callback reads it when the response arrives, not when
     * the request was sent.
     */
    private int page = 1;

    /**
     * Sends the current page with 10 rows per page and the user's token.
     */
    private void getList() {
        GetOrderListRequestBean requestBean = new GetOrderListRequestBean();
        requestBean.setPageIndex(page);
        requestBean.setPageSize(10);
        requestBean.setState(1);
        RetrofitClient.getInstance().getOrderList(ShowActivity.this, new HttpRequest<>(requestBean), UserData.getToken(ShowActivity.this), new OnHttpResultListener<HttpResult<GetOrderListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetOrderListBean>> call, HttpResult<GetOrderListBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // An empty result on page 1 sets an empty list so earlier rows disappear; on
                    // later pages there is nothing to append.
                    if (httpResult.getData() == null || httpResult.getData().getOrderInfoResult().size() == 0) {
                        if (page == 1)
                            adapter.setData(new ArrayList<GetOrderListBean.OrderInfoResultEntity>());
                    } else {
                        if (page == 1) {
                            adapter.setData(httpResult.getData().getOrderInfoResult());
                        } else {
                            // The server's count is passed along with the new rows so the adapter
                            // can judge how much data remains.
                            adapter.addMoreData(httpResult.getData().getOrderInfoResult(), httpResult.getData().getCount());
                        }
                    }
                } else {
                    toast(httpResult.getMsg());
                    // A server error on the first page also clears the list rather than keeping
                    // rows from an earlier load.
                    if (page == 1)
                        adapter.setData(new ArrayList<GetOrderListBean.OrderInfoResultEntity>());
                }
                // The list is reset after every response, whether it succeeded or not, to end the
                // refresh or load-more indicator.
                if (mList != null)
                    mList.reset();
            }

            @Override
            public void onFailure(Call<HttpResult<GetOrderListBean>> call, Throwable t) {
                if (mList != null)
                    mList.reset();
                // A failed load-more is asked for again on the next load-more.
                if (page > 1)
                    page--;
            }
        });
    }

    private void initList() {
        setVerticalRecyclerView(mList);
        // The gap is converted from 10 dp to pixels once; at a density of 2 it becomes 20 px below
        // each item.
        final int ten = UiUtils.dipToPx(this, 10);
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = ten;
            }
        });
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page, so the response replaces the whole list.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFailure lowers it again if the request
                // fails.
                page += 1;
                getList();
            }
        });
        adapter = new BaseRecyclerAdapter<GetOrderListBean.OrderInfoResultEntity>(ShowActivity.this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_order;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetOrderListBean.OrderInfoResultEntity item) {
                holder.setText(R.id.item_order_time, FormatUtils.formatTimeAgo(item.getCtime()))
                        .setText(R.id.item_order_area_in, item.getEndAddress())
                        .setText(R.id.item_order_area_out, item.getBeginAddress());
                // Visibility is set in both branches because recycled rows keep whatever
                // visibility they showed for an earlier order.
                if (item.getEndAddress() == null || item.getEndAddress().isEmpty())
                    holder.getView(R.id.item_order_area_in).setVisibility(View.GONE);
                else
                    holder.getView(R.id.item_order_area_in).setVisibility(View.VISIBLE);
                if (item.getBeginAddress() == null || item.getBeginAddress().isEmpty())
                    holder.getView(R.id.item_order_area_out).setVisibility(View.GONE);
                else
                    holder.getView(R.id.item_order_area_out).setVisibility(View.VISIBLE);
                TextView state = (TextView) holder.getView(R.id.item_order_state);
                // State codes -1 to 3 each set a label and a colour: grey for cancelled, awaiting
                // review and done, green for waiting to be taken, orange for in progress.
                switch (item.getState()) {
                    case -1:
                        state.setText("已取消");
                        state.setTextColor(0xff999999);
                        break;
                    case 0:
                        state.setText("待抢单");
                        state.setTextColor(0xff89c92f);
                        break;
                    case 1:
                        state.setText("进行中");
                        state.setTextColor(0xffff6131);
                        break;
                    case 2:
                        state.setText("待评价");
                        state.setTextColor(0xff999999);
                        break;
                    case 3:
                        state.setText("已完成");
                        state.setTextColor(0xff999999);
                        break;
                }
                TextView type = (TextView) holder.getView(R.id.item_order_type);
                // Order type codes 0 to 5 each set the service name shown on the row.
                switch (item.getOrderType()) {
                    case 0:
                        type.setText("帮忙送");
                        break;
                    case 1:
                        type.setText("帮开车");
                        break;
                    case 2:
                        type.setText("帮忙买");
                        break;
                    case 3:
                        type.setText("帮帮我");
                        break;
                    case 4:
                        type.setText("帮送客");
                        break;
                    case 5:
                        type.setText("众人帮");
                        break;
                }
            }
        };
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list's refresh header sits at position 0 ahead of the data, so position 1 is
                // the first order.
                PayOrderActivity.start(context, adapter.getData().get(position - 1));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade-out matches the close icon, so both ways out of the screen look the same.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
