/*
 * Shows the user's orders in a paged list with pull-to-refresh and load-more, filtered by order
 * state through a row of radio buttons. The filter is kept in state and the page number in page.
 * getList reads both, asks the server for ten orders of that page, and fills the shared adapter
 * from the answer. A checked radio, a refresh and a load-more each change those fields and then
 * call getList. Events posted on EventBus check a radio, which fires the filter change and reload
 * once initView has set the listener.
 */
package com.beldetec.doafavour_user.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.ContentView;
import com.beldetec.doafavour_user.BaseFragment;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.event.MainOrderEvent;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.order.GetOrderListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.order.GetOrderListRequestBean;
import com.beldetec.doafavour_user.ui.order.OrderProActivity;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.util.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

@ContentView(contentViewId = R.layout.fragment_order)
public class OrderFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Current filter sent to the server: -2 means all orders and sends no state at all; -1 to 3
     * are the values onCheckedChanged maps from the radios.
     */
    private int state;
    /**
     * One-based page of the last request; set back to 1 on refresh or filter change, raised by
     * load-more, and lowered again when a load-more fails.
     */
    private int page = 1;

    /**
     * Stores the filter in the arguments under "state", where initView reads it back; initView
     * calls getArguments() without a null check, so the fragment expects to be created here.
     */
    public static OrderFragment newInstance(int state) {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.order_vg)
    RadioGroup orderVg;
    @BindView(R.id.order_list)
    XRecyclerView mList;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.order_all)
    RadioButton orderAll;
    @BindView(R.id.order_dqd)
    RadioButton orderDqd;
    @BindView(R.id.order_jxz)
    RadioButton orderJxz;
    @BindView(R.id.order_dpj)
    RadioButton orderDpj;
    @BindView(R.id.order_ywc)
    RadioButton orderYwc;
    @BindView(R.id.order_yqx)
    RadioButton orderYqx;

    @Override
    protected void initView(View fragmentRootView) {
        textViewTitle.setText("订单");
        // The listener is set, state is read, and the first page is loaded directly. The initial
        // load therefore does not depend on a checked-change callback. The radio of the given
        // state is checked first, before the listener is set, so it matches the filter.
        onEventMainThread(new MainOrderEvent(getArguments().getInt("state", -2)));
        orderVg.setOnCheckedChangeListener(this);
        state = getArguments().getInt("state", -2);
        initList();
        getList();
        // Registration comes after the list and adapter exist, so an event that arrives now can
        // already trigger a reload; onDestroy releases it.
        EventBus.getDefault().register(this);
    }

    /**
     * Captures page and state so the callback can tell whether its answer is still current. For
     * page 1 the answer replaces the list, and an empty or unsuccessful answer clears it. For a
     * later page the answer is appended together with the server's total count, and an empty later
     * page leaves the list as it is.
     */
    private void getList() {
        GetOrderListRequestBean requestBean = new GetOrderListRequestBean();
        requestBean.setPageIndex(page);
        requestBean.setPageSize(10);
        if (state != -2) {
            requestBean.setState(state);
        }
        final int askedPage = page;
        final int askedState = state;
        RetrofitClient.getInstance().getOrderList(getActivity(), new HttpRequest<>(requestBean),
                UserData.getToken(getContext()), new OnHttpResultListener<HttpResult<GetOrderListBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetOrderListBean>> call, HttpResult<GetOrderListBean> httpResult) {
                        // A late answer for a page or filter that was since left is dropped; the
                        // newer request's answer fills the list and resets the indicator.
                        if (askedPage != page || askedState != state) {
                            return;
                        }
                        if (httpResult.isSuccessful()) {
                            // Example: page 2 returning 4 orders appends them through addMoreData
                            // with getCount(); page 1 returning 0 orders falls to the branch below
                            // and shows an empty list.
                            if (httpResult.getData() != null && httpResult.getData().getOrderInfoResult().size() != 0) {
                                if (page == 1) {
                                    adapter.setData(httpResult.getData().getOrderInfoResult());
                                } else {
                                    adapter.addMoreData(httpResult.getData().getOrderInfoResult(), httpResult.getData().getCount());
                                }
                            } else if (page == 1) {
                                adapter.setData(new ArrayList<GetOrderListBean.OrderInfoResultEntity>());
                            }
                        } else {
                            // Only a first page clears the list here, so a rejected later page
                            // keeps the rows already loaded.
                            toast(httpResult.getMsg());
                            if (page == 1) {
                                adapter.setData(new ArrayList<GetOrderListBean.OrderInfoResultEntity>());
                            }
                        }
                        // mList becomes null once the view binding's unbind has run, so an answer
                        // that arrives after that touches no view.
                        if (mList != null) {
                            mList.reset();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetOrderListBean>> call, Throwable t) {
                        if (mList != null) {
                            mList.reset();
                        }
                        // A failed load-more is asked for again on the next load-more.
                        if (page > 1) {
                            // Example: load-more raises page from 2 to 3; a failure brings it back
                            // to 2, so the next load-more asks for 3 again.
                            page--;
                        }
                    }
                });
    }

    /**
     * Sets up the list once: row spacing, refresh and load-more handling, the adapter for order
     * rows, and the row click that opens an order.
     */
    private void initList() {
        setVerticalRecyclerView(mList);
        // Ten dp converted to pixels once and used as the gap below each row; the other sides get
        // no offset.
        final int ten = UiUtils.dipToPx(getActivity(), 10);
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = ten;
            }
        });
        // Refresh asks for page 1 with the current filter, and load-more asks for the next page.
        // Both go through getList, so their answers pass the same staleness check.
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getList();
            }
        });
        // Starts with no data; getList fills it through setData and addMoreData.
        adapter = new BaseRecyclerAdapter<GetOrderListBean.OrderInfoResultEntity>(getActivity(), null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_order;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetOrderListBean.OrderInfoResultEntity data) {
                // The end address goes to the area_in view and the begin address to area_out. Each
                // view is hidden when its address is null or empty and shown again otherwise,
                // because rows are reused.
                holder.setText(R.id.item_order_time, FormatUtils.formatTimeAgo(data.getCtime()))
                        .setText(R.id.item_order_area_in, data.getEndAddress())
                        .setText(R.id.item_order_area_out, data.getBeginAddress());
                if (data.getEndAddress() == null || data.getEndAddress().isEmpty()) {
                    holder.getView(R.id.item_order_area_in).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_order_area_in).setVisibility(View.VISIBLE);
                }

                if (data.getBeginAddress() == null || data.getBeginAddress().isEmpty()) {
                    holder.getView(R.id.item_order_area_out).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.item_order_area_out).setVisibility(View.VISIBLE);
                }
                // Each state from -1 to 3 gets its own label and color. Any other value matches no
                // case, so a reused row keeps the label and color of the order it showed before.
                TextView state = (TextView) holder.getView(R.id.item_order_state);
                switch (data.getState()) {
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
                //订单类型 0（帮忙送） 1（帮开车） 2（帮忙买） 3（帮帮我） 4（帮送客） 5（众人帮）
                switch (data.getOrderType()) {
                    // An order type outside 0 to 5 matches no case, so a reused row keeps its
                    // previous type text.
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
                // The click position is one more than the data index, so position 1 opens the
                // order at index 0 of adapter.getData().
                OrderProActivity.start(getActivity(), adapter.getData().get(position - 1).getOrderId());
            }
        });
    }

    /**
     * Maps each radio to the state the server filters by, then restarts at page 1 and reloads.
     * Example: checking order_dpj sets state 2 and asks for the first ten orders with state 2. An
     * id not listed keeps the previous state but still reloads.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.order_all:
                state = -2;
                break;
            case R.id.order_dqd:
                state = 0;
                break;
            case R.id.order_jxz:
                state = 1;
                break;
            case R.id.order_dpj:
                state = 2;
                break;
            case R.id.order_ywc:
                state = 3;
                break;
            case R.id.order_yqx:
                state = -1;
                break;
        }
        page = 1;
        getList();
    }

    /**
     * Pairs with the registration at the end of initView; after this, no event reaches the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread; it checks radios,
     * so posts must come from the UI thread. Checking a different radio fires onCheckedChanged and
     * reloads. Checking the radio that is already checked changes nothing, and a state outside -2
     * to 3 checks none.
     */
    @Subscribe
    public void onEventMainThread(MainOrderEvent event) {
        switch (event.getState()) {
            case -2:
                orderAll.setChecked(true);
                break;
            case -1:
                orderYqx.setChecked(true);
                break;
            case 0:
                orderDqd.setChecked(true);
                break;
            case 1:
                orderJxz.setChecked(true);
                break;
            case 2:
                orderDpj.setChecked(true);
                break;
            case 3:
                orderYwc.setChecked(true);
                break;
        }
    }


    /**
     * Shared by initList, which creates it, the getList callbacks, which fill it, and the row
     * click, which reads orders from it.
     */
    private BaseRecyclerAdapter<GetOrderListBean.OrderInfoResultEntity> adapter;
}
