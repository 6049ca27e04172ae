/*
 * Shows the wallet's balance entries as a paged pull-to-refresh list, fetching ten rows per
 * request. initView binds the views and calls initList to build the adapter and loading listener,
 * then getList fetches page 1. The page field is shared state: onRefresh resets it to 1 and
 * onLoadMore advances it before calling getList. The response callback compares page with the page
 * it sent, so a late answer is dropped. Page 1 replaces the adapter's rows, later pages append to
 * them, and a failed transport call steps page back one.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.wallet.GetWalletDetailListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.wallet.GetWalletDetailListRequestBean;
import com.beldetec.doafavour_user.util.FormatUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class MoneyDetailActivity extends BaseActivity {

    @BindView(R.id.money_detail_list)
    XRecyclerView mList;

    /**
     * Page index sent with the next request, counted from 1. Only the loading listener and
     * onFailure change it after the first fetch from initView.
     */
    private int page = 1;
    private BaseRecyclerAdapter<GetWalletDetailListBean.WalletDetailInfoResultEntity> adapter;

    /**
     * No extras are passed; every row comes from the server, using the stored token.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MoneyDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_money_detail);
        ButterKnife.bind(this);
        setTitle("余额明细");

        // initList must run first, because the response callback in getList writes into adapter,
        // which initList creates.
        initList();
        getList();
    }

    private void getList() {
        GetWalletDetailListRequestBean requestBean = new GetWalletDetailListRequestBean();
        requestBean.setWalletType(0);
        requestBean.setPageSize(10);
        requestBean.setPageIndex(page);
        // Captured so the callback can tell which page this answer belongs to. Example: a
        // load-more for page 2 is sent and the user then refreshes, so page becomes 1. The page-2
        // answer then fails the check and is ignored.
        final int sentPage = page;
        RetrofitClient.getInstance().getWalletDetailList(context, new HttpRequest<>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<GetWalletDetailListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetWalletDetailListBean>> call, HttpResult<GetWalletDetailListBean> httpResult) {
                // A load-more answer that comes after a refresh has reset the page is stale.
                if (sentPage != page) {
                    return;
                }
                if (httpResult.isSuccessful()) {
                    // A null body or an empty list means no rows. On page 1 the list is cleared so
                    // stale rows do not remain; on later pages nothing is appended.
                    if (httpResult.getData() == null || httpResult.getData().getWalletDetailInfoResult().size() == 0) {
                        if (page == 1) {
                            adapter.setData(new ArrayList<>());
                        }
                    } else {
                        if (page == 1) {
                            adapter.setData(httpResult.getData().getWalletDetailInfoResult());
                        } else {
                            // Later pages are appended together with the server's count.
                            adapter.addMoreData(httpResult.getData().getWalletDetailInfoResult(), httpResult.getData().getCount());
                        }
                    }
                } else {
                    toast(httpResult.getMsg());
                    // On a server error only page 1 empties the list; a failed load-more keeps the
                    // rows already shown.
                    if (page == 1) {
                        adapter.setData(new ArrayList<>());
                    }
                }

                // This runs after every response to the current page, error results included, so
                // the refresh or load-more indicator is stopped.
                if (mList != null) {
                    mList.reset();
                }

            }

            @Override
            public void onFailure(Call<HttpResult<GetWalletDetailListBean>> call, Throwable t) {
                // The indicator is stopped on a transport failure as well.
                if (mList != null) {
                    mList.reset();
                }
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. Example: fetching page 3 fails, page returns to 2, and the next pull
                // sends 3 again. Page never goes below 1 here.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void initList() {
        setVerticalRecyclerView(mList);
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

        adapter = new BaseRecyclerAdapter<GetWalletDetailListBean.WalletDetailInfoResultEntity>(this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_money_detail;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetWalletDetailListBean.WalletDetailInfoResultEntity item) {

                holder.setText(R.id.money_detail_name, item.getWalletName())
                        .setText(R.id.money_detail_time, FormatUtils.formatServerTime(item.getCtime()));

                TextView add = (TextView) holder.getView(R.id.money_detail_add);

                // A positive amount gets an explicit plus sign and one colour. Zero or a negative
                // amount is shown as the number's own string, with its minus sign, in the other
                // colour.
                if (item.getAmount() > 0) {
                    add.setText("+" + item.getAmount());
                    add.setTextColor(0xffff2929);
                } else {
                    add.setText(item.getAmount() + "");
                    add.setTextColor(0xff11ac0d);
                }
            }
        };
        mList.setAdapter(adapter);
    }
}
