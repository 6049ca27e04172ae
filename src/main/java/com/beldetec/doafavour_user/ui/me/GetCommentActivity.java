/*
 * Lists the reviews the user has received, ten per page, in a list with pull-to-refresh and
 * load-more. The page field is shared between the list's loading listener and the request: refresh
 * resets it to 1, load-more increments it before requesting, and a failed network call steps it
 * back so the same page is asked for again. Page 1 replaces the adapter contents and later pages
 * append to it. Each successful reply also updates the total-count label, and every reply ends the
 * list's loading state. Each row shows avatar, nickname, formatted time, a star rating and an
 * order-type label.
 */
package com.beldetec.doafavour_user.ui.me;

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
import com.beldetec.doafavour_user.http.bean.order.GetReviewListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.order.GetReviewListRequestBean;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.widget.SimpleRatingBar;

import java.util.ArrayList;

import retrofit2.Call;

public class GetCommentActivity extends BaseActivity {

    @BindView(R.id.get_c_number)
    TextView getCNumber;
    @BindView(R.id.get_c_list)
    XRecyclerView mList;

    /**
     * 1-based index of the page most recently requested.
     */
    private int page = 1;
    private BaseRecyclerAdapter<GetReviewListBean.OrderAcceptResultEntity> adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, GetCommentActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_c);
        ButterKnife.bind(this);
        setTitle("收到的评价");
        // initList must run before getList, since the response handler writes into the adapter
        // that initList creates.
        initList();
        getList();
    }

    private void getList() {
        GetReviewListRequestBean requestBean = new GetReviewListRequestBean();
        requestBean.setPageSize(10);
        requestBean.setPageIndex(page);
        RetrofitClient.getInstance().getReviewList(context, new HttpRequest<>(requestBean), UserData.getToken(this), new OnHttpResultListener<HttpResult<GetReviewListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetReviewListBean>> call, HttpResult<GetReviewListBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    if (httpResult.getData() != null) {
                        // The count label is updated on any successful reply that has data, even
                        // when that page is empty.
                        getCNumber.setText(String.valueOf(httpResult.getData().getNum()));
                    }
                    // An empty first page clears the list, while an empty later page leaves the
                    // existing rows as they are.
                    if (httpResult.getData() == null || httpResult.getData().getOrderAcceptResult().size() == 0) {
                        if (page == 1) {
                            adapter.setData(new ArrayList<GetReviewListBean.OrderAcceptResultEntity>());
                        }
                    } else {
                        if (page == 1) {
                            adapter.setData(httpResult.getData().getOrderAcceptResult());
                        } else {
                            // Appends the rows and hands over the server's total count from the
                            // reply.
                            adapter.addMoreData(httpResult.getData().getOrderAcceptResult(), httpResult.getData().getCount());
                        }
                    }
                } else {
                    toast(httpResult.getMsg());
                    // On a server error only a first-page request clears the list; a failed later
                    // page keeps what is already shown.
                    if (page == 1) {
                        adapter.setData(new ArrayList<GetReviewListBean.OrderAcceptResultEntity>());
                    }
                }
                // reset ends the refresh or load-more indicator whichever way the reply went. The
                // null check covers a reply arriving after the views were cleared.
                if (mList != null) {
                    mList.reset();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetReviewListBean>> call, Throwable t) {
                if (mList != null) {
                    mList.reset();
                }
                // A failed load-more is asked for again on the next load-more.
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
                // Example: with pages 1 and 2 shown, load-more asks for page 3; if that call
                // fails, onFailure sets page back to 2, so the next load-more asks for 3 again.
                page++;
                getList();
            }
        });
        adapter = new BaseRecyclerAdapter<GetReviewListBean.OrderAcceptResultEntity>(this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_get_comment;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetReviewListBean.OrderAcceptResultEntity item) {
                holder.setImageHead(R.id.get_comment_head, item.getHeadUrl())
                        .setText(R.id.get_comment_name, item.getNickName())
                        .setText(R.id.get_comment_time, FormatUtils.formatServerTime(item.getCtime()));

                SimpleRatingBar srb = (SimpleRatingBar) holder.getView(R.id.get_comment_srb);
                // The star bar shows the value of getHanderReview for this review.
                srb.setRating(item.getHanderReview());

                TextView type = (TextView) holder.getView(R.id.get_comment_pro);
                // Order types 0 to 4 map to five fixed labels. Any other value, including a
                // negative one, falls through to the default label.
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
                    default:
                        type.setText("众人帮");
                        break;
                }
            }
        };
        mList.setAdapter(adapter);
    }
}
