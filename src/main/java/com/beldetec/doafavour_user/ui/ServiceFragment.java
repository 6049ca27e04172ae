/*
 * Shows a one-time list of question titles fetched from the server, below a fixed header row, and
 * opens the text page for the question that is tapped. initView builds the list and its adapter in
 * initList before getList starts the request, because the response callback writes straight into
 * that adapter field. Pull-to-refresh and load-more are both turned off, so the data is requested
 * once each time the view is set up.
 */
package com.beldetec.doafavour_user.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.ContentView;
import com.beldetec.doafavour_user.BaseFragment;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.question.GetQuestionListBean;
import com.beldetec.doafavour_user.ui.advertisement.TextActivity;

import java.util.List;

import retrofit2.Call;

/**
 * 服务列表
 */
@ContentView(contentViewId = R.layout.fragment_service)
public class ServiceFragment extends BaseFragment {
    @BindView(R.id.service_l)
    XRecyclerView mList;

    /**
     * Arguments are an empty Bundle; the fragment needs no parameters and fetches its content
     * itself.
     */
    public static ServiceFragment newInstance() {

        Bundle args = new Bundle();

        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        // The page heading is an image rather than text.
        setTitle(getResources().getDrawable(R.drawable.service));
        initList();
        getList();
    }

    private void getList() {
        // The request needs only the hosting activity, with no token or paging parameters.
        RetrofitClient.getInstance().getQuestionList(getActivity(), new OnHttpResultListener<HttpResult<List<GetQuestionListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetQuestionListBean>>> call, HttpResult<List<GetQuestionListBean>> httpResult) {
                if (httpResult.isSuccessful()) {
                    // A null or empty list leaves the adapter as it was, which starts out with no
                    // data, so the list stays empty and no message is shown.
                    if (httpResult.getData() != null && httpResult.getData().size() != 0)
                        adapter.setData(httpResult.getData());
                } else {
                    // Only server-side errors are reported; a network failure in onFailure is
                    // ignored and the list stays as it was.
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetQuestionListBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * Assigned in initList and then read by the getList callback and the click handler, so
     * initList has to run first.
     */
    private BaseRecyclerAdapter<GetQuestionListBean> adapter;

    private void initList() {
        setVerticalRecyclerView(mList);
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(false);
        // Inflated against the list for layout parameters, but not attached, because addHeaderView
        // inserts it as a header row ahead of the data.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_service_head, mList, false);
        mList.addHeaderView(view);
        adapter = new BaseRecyclerAdapter<GetQuestionListBean>(getActivity(), null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_main_service;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetQuestionListBean item) {
                holder.setText(R.id.item_main_ser_tv, item.getTitle());
            }


        };
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions count the header rows in front of the data, so 2 is subtracted:
                // position 2 opens the first question.
                TextActivity.start(getActivity(), adapter.getData().get(position - 2).getQuestionId());
            }
        });
    }

}
