/*
 * Shows one help post and its replies, and lets the user post a reply. start puts the post id in
 * the intent, and initView reads it back. initView then builds the list and its header in initList
 * before calling getList; this order matters because getList's callback writes into the header
 * view and the adapter that initList creates. getList pages through replies by cursor: it sends
 * the id of the last loaded reply as helpReplyId, and a request without that id is treated as the
 * first page. Refresh and a successful reply both empty the adapter before calling getList, so the
 * next request starts from the beginning.
 */
package com.beldetec.doafavour_user.ui.help;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.help.GetHelpDetailBean;
import com.beldetec.doafavour_user.http.bean.help.ReplyHelpBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.help.GetHelpDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.help.ReplyHelpRequestBean;
import com.beldetec.doafavour_user.util.GlideUtil;
import com.beldetec.doafavour_user.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 详情
 */

public class HelpEachDetailActivity extends BaseActivity {


    @BindView(R.id.hed_list)
    XRecyclerView mList;
    @BindView(R.id.feed_back_et)
    EditText feedBackEt;

    private BaseRecyclerAdapter<GetHelpDetailBean.HelpReplyResultListBean> adapter;
    private int helpId;

    /**
     * The id is stored under the "helpId" extra, the same key initView reads back.
     */
    public static void start(Context context, int helpId) {
        Intent starter = new Intent(context, HelpEachDetailActivity.class);
        starter.putExtra("helpId", helpId);
        context.startActivity(starter);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_hed);
        ButterKnife.bind(this);
        setTitle("详情");
        // If the extra is missing this yields 0, and that 0 is sent to the server as the post id.
        helpId = getIntent().getIntExtra("helpId", 0);
        initList();
        getList();

    }

    /**
     * Header view showing the post's author, content, time and reply count. It is created in
     * initList and refilled on every successful getList response.
     */
    private View head;

    private void getList() {
        GetHelpDetailRequestBean requestBean = new GetHelpDetailRequestBean();
        requestBean.setHelpId(helpId);
        // When replies are already loaded, the request carries the last loaded reply's id as
        // helpReplyId. With an empty adapter the field stays unset, and the callback reads that
        // null as a first-page request.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
            requestBean.setHelpReplyId(adapter.getData().get(adapter.getData().size() - 1).getHelpReplyId());
        }

        requestBean.setPageSize(10);
        RetrofitClient.getInstance()
                .getHelpDetail(context, new HttpRequest<GetHelpDetailRequestBean>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<GetHelpDetailBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetHelpDetailBean>> call, HttpResult<GetHelpDetailBean> httpResult) {
                        if (httpResult.isSuccessful() && httpResult.getData() != null) {
                            // The header is rewritten on every successful response, load-more
                            // pages included, so the post details and reply count always reflect
                            // the latest server data.
                            GlideUtil.loadHead(context, httpResult.getData().getHeadUrl(), (ImageView) head.findViewById(R.id.item_help_each_head));
                            ((TextView) head.findViewById(R.id.item_help_each_name)).setText(httpResult.getData().getNickName());
                            ((TextView) head.findViewById(R.id.item_help_each_pro)).setText(httpResult.getData().getContent());
                            ((TextView) head.findViewById(R.id.item_help_each_time)).setText(FormatUtils.formatServerTime(httpResult.getData().getCtime()));
                            ((TextView) head.findViewById(R.id.include_hed_head_number)).setText(String.valueOf(httpResult.getData().getReplyNum()));

                            // An empty reply page clears the list only on a first-page request. On
                            // load-more it leaves the replies already shown untouched.
                            if (httpResult.getData().getHelpReplyResultList() == null || httpResult.getData().getHelpReplyResultList().size() == 0) {
                                if (requestBean.getHelpReplyId() == null) {
                                    adapter.setData(new ArrayList<GetHelpDetailBean.HelpReplyResultListBean>());
                                }
                            } else {
                                // Replies are copied into a fresh list before the adapter receives
                                // them.
                                List<GetHelpDetailBean.HelpReplyResultListBean> list = new ArrayList<>();
                                for (GetHelpDetailBean.HelpReplyResultListBean dataBean : httpResult.getData().getHelpReplyResultList()) {
                                    list.add(dataBean);
                                }
                                // A first-page response replaces the adapter contents. Later pages
                                // are appended, and the server's count is passed to addMoreData
                                // with them.
                                if (requestBean.getHelpReplyId() == null) {
                                    adapter.setData(list);
                                } else {
                                    adapter.addMoreData(list, httpResult.getData().getCount());
                                }
                            }
                        } else {
                            // On a server-side error the message is shown. For a first-page
                            // request the list is also emptied rather than left holding stale
                            // replies.
                            toast(httpResult.getMsg());
                            if (requestBean.getHelpReplyId() == null) {
                                adapter.setData(new ArrayList<GetHelpDetailBean.HelpReplyResultListBean>());
                            }
                        }

                        // Runs whatever the outcome, so the list's refresh and load-more state is
                        // reset after every response. onFailure does the same.
                        if (mList != null) {
                            mList.reset();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetHelpDetailBean>> call, Throwable t) {
                        // A network failure only resets the list's loading state; the replies and
                        // header already shown are kept.
                        if (mList != null) {
                            mList.reset();
                        }
                    }
                });
    }

    private void initList() {
        setVerticalRecyclerView(mList);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter first makes getList send no cursor, so pull-to-refresh
                // reloads from the first page.
                adapter.setData(new ArrayList<GetHelpDetailBean.HelpReplyResultListBean>());
                getList();
            }

            @Override
            public void onLoadMore() {
                // Load-more depends on getList taking the last loaded reply as its cursor.
                getList();
            }
        });
        // The header is inflated against mList without being attached, then added as the list's
        // header view above the replies.
        head = LayoutInflater.from(context).inflate(R.layout.include_hed_head, mList, false);
        mList.addHeaderView(head);
        adapter = new BaseRecyclerAdapter<GetHelpDetailBean.HelpReplyResultListBean>(HelpEachDetailActivity.this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_hed;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetHelpDetailBean.HelpReplyResultListBean item) {
                holder.setImageHead(R.id.hed_img, item.getHeadUrl())
                        .setText(R.id.hed_name, item.getNickName())
                        .setText(R.id.hed_time, FormatUtils.formatServerTime(item.getCtime()))
                        .setText(R.id.hed_content, item.getReplyContent());
            }
        };
        mList.setAdapter(adapter);
    }


    @OnClick(R.id.feed_back_bt)
    public void onClick() {
        // Only completely empty input is refused, and no request is sent for it; whitespace-only
        // text still goes through.
        if (feedBackEt.getText().toString().isEmpty()) {
            toast("请输入回复内容");
        } else {

            ReplyHelpRequestBean requestBean = new ReplyHelpRequestBean();
            requestBean.setHelpId(helpId);
            requestBean.setReplyContent(feedBackEt.getText().toString());
            RetrofitClient.getInstance()
                    .replyHelp(context, new HttpRequest<ReplyHelpRequestBean>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<ReplyHelpBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<ReplyHelpBean>> call, HttpResult<ReplyHelpBean> httpResult) {
                            // After a successful reply the input is cleared and the keyboard
                            // hidden. The list is then emptied and reloaded from the first page,
                            // so the new reply appears through a fresh getList rather than being
                            // inserted locally.
                            if (httpResult.isSuccessful()) {
                                feedBackEt.setText("");
                                hideKey();
                                feedBackEt.clearFocus();
                                adapter.setData(new ArrayList<GetHelpDetailBean.HelpReplyResultListBean>());
                                getList();
                            } else {
                                toast(httpResult.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<ReplyHelpBean>> call, Throwable t) {

                        }
                    });
        }
    }

}
