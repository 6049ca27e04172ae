/*
 * Shows the user's messages in a list with pull-to-refresh and load-more, ten per page. It keeps
 * the same page bookkeeping as the received-reviews list: refresh resets to page 1, load-more
 * increments, and a failed call steps back. Tapping a row opens the message detail screen and
 * marks that row as viewed locally. Long-pressing a row offers a single delete option which, once
 * the server confirms, drops that message from the adapter. Rows with isView 0 get a white
 * background, others the bg color.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.message.GetMessageListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.message.DeleteRequestBean;
import com.beldetec.doafavour_user.http.request_bean.message.GetMessageListRequestBean;
import com.beldetec.doafavour_user.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MsgActivity extends BaseActivity {

    @BindView(R.id.msg_list)
    XRecyclerView mList;

    /**
     * 1-based index of the page most recently requested. It is changed by the loading listener and
     * rolled back in onFailure.
     */
    private int page = 1;
    private BaseRecyclerAdapter<GetMessageListBean.MessageInfoResultEntity> adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MsgActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        setTitle("消息");
        initList();
        // initList creates the adapter that getList's callback writes to, so it has to run first.
        getList();
    }

    private void getList() {
        GetMessageListRequestBean requestBean = new GetMessageListRequestBean();
        requestBean.setPageIndex(page);
        requestBean.setPageSize(10);
        RetrofitClient.getInstance().getMessageList(context, new HttpRequest<>(requestBean), UserData.getToken(this), new OnHttpResultListener<HttpResult<GetMessageListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetMessageListBean>> call, HttpResult<GetMessageListBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // Missing or empty data on page 1 clears the list; on a later page it leaves
                    // the rows untouched.
                    if (httpResult.getData() == null || httpResult.getData().getMessageInfoResult().size() == 0) {
                        if (page == 1) {
                            adapter.setData(new ArrayList<GetMessageListBean.MessageInfoResultEntity>());
                        }
                    } else {
                        if (page == 1) {
                            adapter.setData(httpResult.getData().getMessageInfoResult());
                        } else {
                            // Later pages are appended, and the server's count is passed along
                            // with them.
                            adapter.addMoreData(httpResult.getData().getMessageInfoResult(), httpResult.getData().getCount());
                        }
                    }
                } else {
                    toast(httpResult.getMsg());
                    if (page == 1) {
                        adapter.setData(new ArrayList<GetMessageListBean.MessageInfoResultEntity>());
                    }
                }
                // Ends the loading indicator on every reply. The null check guards against the
                // views having already been unbound.
                if (mList != null) {
                    mList.reset();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetMessageListBean>> call, Throwable t) {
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
                page++;
                getList();
            }
        });
        adapter = new BaseRecyclerAdapter<GetMessageListBean.MessageInfoResultEntity>(this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_msg;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, final GetMessageListBean.MessageInfoResultEntity item) {
                holder.setText(R.id.msg_title, item.getMsgName())
                        .setText(R.id.msg_time, FormatUtils.formatServerTime(item.getCtime()))
                        .setText(R.id.msg_content, item.getMsgContent());
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_msg_parent);
                // Clicks set isView to 1, so after notifyDataSetChanged a tapped row switches from
                // white to the bg color.
                if (item.getIsView() == 0) {
                    linearLayout.setBackgroundColor(getResources().getColor(R.color.material_white));
                } else {
                    linearLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                }
                // A new long-click listener is set on every bind, so it always captures the item
                // currently in this row. Returning true marks the long press as consumed.
                linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        msgDelete(item.getMsgId());
                        return true;
                    }
                });
            }
        };
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The click position is one higher than the data index, so position 1 opens the
                // first message. Id, name, content and base URL are passed as extras rather than
                // fetched again.
                MsgDetailActivity.start(context, adapter.getData().get(position - 1).getMsgId(),
                        adapter.getData().get(position - 1).getMsgName(),
                        adapter.getData().get(position - 1).getMsgContent(),
                        adapter.getData().get(position - 1).getBaseUrl());
                // This only changes the local copy; the detail screen is what sends the view
                // request for this id to the server.
                adapter.getData().get(position - 1).setIsView(1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * msgId is final so that the nested dialog and network callbacks can read it.
     */
    private void msgDelete(final int msgId) {

        List<String> items = new ArrayList<>();
        items.add("删除消息");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog has a single item, so any tap sends the delete request; which is not checked.
        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                DeleteRequestBean requestBean = new DeleteRequestBean();
                requestBean.setMsgId(msgId);
                RetrofitClient.getInstance().delete(context, new HttpRequest<>(requestBean), UserData.getToken(context), new OnHttpResultListener<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                        if (httpResult.isSuccessful()) {

                            // Removes only the first row with a matching id. Returning right after
                            // remove means the loop never continues over the list it has just
                            // changed.
                            for (GetMessageListBean.MessageInfoResultEntity getMessageListBean : adapter.getData()) {
                                if (getMessageListBean.getMsgId() == msgId) {
                                    adapter.getData().remove(getMessageListBean);
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        } else {
                            // On a server error its message is shown and the row stays.
                            toast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {

                    }
                });

            }
        });
        builder.show();
    }
}
