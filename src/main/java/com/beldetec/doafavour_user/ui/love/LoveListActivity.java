/*
 * Shows a paged list of items fetched ten at a time; page is the shared cursor that refresh resets
 * to 1 and load-more increments before getList sends it. A page-1 response replaces the adapter's
 * data and later pages are appended. Tapping a row opens LoveActivity with that row's id.
 */
package com.beldetec.doafavour_user.ui.love;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.GetLoveListBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.request_bean.GetLoveListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;

import java.util.ArrayList;

import retrofit2.Call;

public class LoveListActivity extends BaseActivity {
	
	@BindView(R.id.list) XRecyclerView mList;
	private BaseRecyclerAdapter<GetLoveListBean.LoveInfoResultEntity> adapter;
	
	/**
	 * One-based page index, changed by the loading listener before each request.
	 */
	private int page = 1;
	
	public static void start(Context context) {
		Intent starter = new Intent(context, LoveListActivity.class);
		context.startActivity(starter);
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_love_list);
		ButterKnife.bind(this);
		setTitle("爱心帮");
		
		initList();
		getList();
	}
	
	private void getList() {
		GetLoveListRequestBean requestBean = new GetLoveListRequestBean();
		requestBean.setPageSize(10);
		requestBean.setPageIndex(page);
		RetrofitClient.getInstance().getLoveList(context, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<GetLoveListBean>>() {
			@Override
			public void onResponse(Call<HttpResult<GetLoveListBean>> call, HttpResult<GetLoveListBean> httpResult) {
				if(httpResult.isSuccessful()){
					// Null data or an empty list clears the adapter on page 1; on later pages
					// nothing is appended and page stays at the value just requested.
					if(httpResult.getData() == null || httpResult.getData().getLoveInfoResult().size() == 0){
						if(page == 1){
							adapter.setData(new ArrayList<GetLoveListBean.LoveInfoResultEntity>());
						}
					}else{
						if(page == 1){
							adapter.setData(httpResult.getData().getLoveInfoResult());
						}else{
							// Later pages are appended, and the server's count is passed along
							// with them.
							adapter.addMoreData(httpResult.getData().getLoveInfoResult() , httpResult.getData().getCount());
						}
					}
				}else{
					toast(httpResult.getMsg());
					// An error result on page 1 clears the list rather than keeping older rows.
					if(page == 1){
						adapter.setData(new ArrayList<GetLoveListBean.LoveInfoResultEntity>());
					}
				}
				// reset is called after every response, whatever its outcome, so the refresh or
				// load-more indicator always finishes.
				if(mList != null){
					mList.reset();
				}
			}
			
			@Override
			public void onFailure(Call<HttpResult<GetLoveListBean>> call, Throwable t) {
				if(mList != null){
					mList.reset();
				}
				// A failed load-more is asked for again on the next load-more.
				if(page > 1){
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
				// Starting again at page 1 makes the response replace, not extend, the list.
				page = 1;
				getList();
			}
			
			@Override
			public void onLoadMore() {
				// page is incremented before the request; an error response keeps the increment,
				// and only onFailure undoes it.
				page++;
				getList();
			}
		});
		adapter = new BaseRecyclerAdapter<GetLoveListBean.LoveInfoResultEntity>(this , null , false) {
			@Override
			public int getItemLayoutId(int viewType) {
				return R.layout.item_love_list;
			}
			
			@Override
			public void bindData(BaseRecyclerViewHolder holder, final int position, final GetLoveListBean.LoveInfoResultEntity item) {
				holder.setText(R.id.title , item.getTitle())
						.setImage(R.id.img , item.getImageUrl());
			}
		};
		mList.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// the list's refresh header takes position 0
				LoveActivity.start(context , adapter.getData().get(position-1).getLoveId());
			}
		});
	}
}
