/*
 * Shows a paged list of wallet detail records for wallet type 1, ten rows per request, loaded with
 * the user's token. initView builds the list and its adapter in initList and then loads the first
 * page through getList. The page field is shared by the list's refresh and load-more callbacks,
 * which change it before calling getList, and by the response handlers, which use it to choose
 * between replacing the adapter's rows (page 1) and appending to them. Every response or failure
 * of the current request ends the list's loading indicator.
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

public class RedDetailActivity extends BaseActivity {

    @BindView(R.id.money_red_list)
    XRecyclerView mList;

    /**
     * Created in initList, which initView runs before the first getList, so the response handlers
     * can rely on it being set.
     */
    private BaseRecyclerAdapter<GetWalletDetailListBean.WalletDetailInfoResultEntity> adapter;

    /**
     * One-based index of the page being requested; refresh sets it to 1, load-more raises it, and
     * a failed load-more lowers it again.
     */
    private int page = 1;

    /**
     * Starts the screen with no extras, since everything it shows is fetched after it opens.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RedDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_red_detail);
        ButterKnife.bind(this);
        setTitle("红包使用明细");
        initList();
        getList();
    }

    private void getList() {

        GetWalletDetailListRequestBean requestBean =
                new GetWalletDetailListRequestBean();
        // Each request asks for wallet type 1 with ten rows; after two load-mores from the first
        // page the request sends pageIndex 3.
        requestBean.setWalletType(1);
        requestBean.setPageSize(10);
        requestBean.setPageIndex(page);
        // Copy of the page this request asked for, compared with page when the answer arrives,
        // because page can change while the call is in flight.
        final int sentPage = page;

        RetrofitClient.getInstance().getWalletDetailList(context, new
                        HttpRequest<>(requestBean), UserData.getToken(context),
                new OnHttpResultListener<HttpResult<GetWalletDetailListBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetWalletDetailListBean>> call,
                                           HttpResult<GetWalletDetailListBean> httpResult) {
                        // A load-more answer that comes after a refresh has reset the page is
                        // stale.
                        if (sentPage != page) {
                            return;
                        }
                        if (httpResult.isSuccessful()) {
                            // A null or empty result clears the list only on page 1, so a refresh
                            // that returns nothing drops the old rows, while an empty later page
                            // leaves the loaded rows as they are.
                            if (httpResult.getData() == null || httpResult.getData()
                                    .getWalletDetailInfoResult().size() == 0) {
                                if (page == 1) {
                                    adapter.setData(new ArrayList<GetWalletDetailListBean
                                            .WalletDetailInfoResultEntity>());
                                }
                            } else {
                                if (page == 1) {
                                    adapter.setData(httpResult.getData()
                                            .getWalletDetailInfoResult());
                                } else {
                                    // Later pages are appended, and the server's count is passed
                                    // along with the new rows.
                                    adapter.addMoreData(httpResult.getData()
                                            .getWalletDetailInfoResult(), httpResult.getData()
                                            .getCount());
                                }
                            }
                        } else {
                            // A server error shows its message, and on page 1 also clears the list
                            // so rows from before a refresh are not left showing.
                            toast(httpResult.getMsg());
                            if (page == 1) {
                                adapter.setData(new ArrayList<GetWalletDetailListBean
                                        .WalletDetailInfoResultEntity>());
                            }
                        }
                        // Runs on every successful-callback path of the current page, including
                        // errors and empty pages, so the refresh or load-more indicator always
                        // ends. The null check covers a response that arrives when the view field
                        // is not set.
                        if (mList != null) {
                            mList.reset();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetWalletDetailListBean>> call,
                                          Throwable t) {
                        if (mList != null) {
                            mList.reset();
                        }
                        // Undoes the increment from onLoadMore, so a failed request for page 3
                        // sets page back to 2 and the next load-more asks for 3 again; page 1
                        // stays at 1.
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
                // Refresh restarts from the first page, and that answer replaces the adapter's
                // rows instead of adding to them.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request, so getList sends the next page.
                page++;
                getList();
            }
        });
        adapter = new BaseRecyclerAdapter<GetWalletDetailListBean.WalletDetailInfoResultEntity>
                (this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_money_detail;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position,
                                 GetWalletDetailListBean.WalletDetailInfoResultEntity item) {
                // Positive amounts get a leading plus sign: 5 shows as "+5", while -3 shows as
                // "-3" and 0 as "0".
                holder.setText(R.id.money_detail_name, item.getWalletName())
                        .setText(R.id.money_detail_add, (item
                                .getAmount() > 0 ? "+" : "") +
                                item.getAmount())
                        .setText(R.id.money_detail_time, FormatUtils.formatServerTime(item
                                .getCtime()));
                TextView addText = holder.getTextView(R.id.money_detail_add);
                // The sign picks the text color; zero and negative amounts share the second color.
                if (item.getAmount() > 0) {
                    addText.setTextColor(0xffff2929);
                } else {
                    addText.setTextColor(0xff11ac0d);
                }
            }
        };
        mList.setAdapter(adapter);
    }

}
