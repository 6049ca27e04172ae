/*
 * Lists the services of one category in pages of ten, with pull-to-refresh, load-more and a name
 * search. The launcher passes a title and category id; initView binds the views, sets up the list,
 * loads the first page and then wires the search box. The page field is shared by every path that
 * loads: refresh, search and clearing the search set it back to 1, load-more raises it, and
 * getList sends it with the current search text and the user's city. Page 1 replaces the list and
 * later pages append; tapping a row opens ServiceDetailActivity for that row's id.
 */
package com.beldetec.doafavour_user.ui.service;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.live.GetLiveListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.live.GetLiveListRequestBean;
import com.beldetec.doafavour_user.util.FormatUtils;
import com.beldetec.doafavour_user.widget.tablayout.FlowLayout;
import com.beldetec.doafavour_user.widget.tablayout.TagAdapter;
import com.beldetec.doafavour_user.widget.tablayout.TagFlowLayout;

import java.util.ArrayList;

import retrofit2.Call;

public class ServiceListActivity extends BaseActivity {



    /**
     * Both extras are read back in initView: "name" becomes the title and "liveCategoryId" the
     * category filter, defaulting to 0.
     */
    public static void start(Context context, String name,int liveCategoryId) {
        Intent starter = new Intent(context, ServiceListActivity.class);
        starter.putExtra("name",name);
        starter.putExtra("liveCategoryId",liveCategoryId);
        context.startActivity(starter);
    }

    @BindView(R.id.service_list)
    XRecyclerView mList;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_cancel)
    ImageView searchCancel;

    private int liveCategoryId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_service_list);
        ButterKnife.bind(this);

        setTitle(getIntent().getStringExtra("name"));

        liveCategoryId = getIntent().getIntExtra("liveCategoryId",0);

        initList();
        // getList must follow ButterKnife.bind and initList, since it reads the search box and
        // fills the adapter that those two set up.
        getList();
        initSearch();
    }

    /**
     * Starts at 1, so the first load made from initView asks for the first page.
     */
    private int page = 1;
    private void getList() {
        final GetLiveListRequestBean bean = new GetLiveListRequestBean();
        bean.setLiveCategoryId(liveCategoryId);
        bean.setPageSize(10);
        bean.setPageIndex(page);
        // The name filter is sent only when the search box has text, so an empty box lists the
        // whole category.
        if(!searchEt.getText().toString().isEmpty()){
            bean.setBusinessName(searchEt.getText().toString());
        }
        bean.setCityId(UserData.getInstance().getCityId(ServiceListActivity.this));
        RetrofitClient.getInstance().getLiveList(context,
                new HttpRequest<GetLiveListRequestBean>(bean),
                new OnHttpResultListener<HttpResult<GetLiveListBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetLiveListBean>> call, HttpResult<GetLiveListBean> httpResult) {

                        // On page 1 a failed or empty reply leaves an empty list, while later
                        // pages only add rows when some came back, so a load-more that returns no
                        // rows leaves the list as it was.
                        if(httpResult.isSuccessful()){

                            if(httpResult.getData()!=null&&httpResult.getData().getLiveInfoResult().size()!=0){

                                if(page==1){
                                    adapter.setData(httpResult.getData().getLiveInfoResult());
                                }else{
                                    // Later pages are appended, and the server's total count is
                                    // handed to the adapter along with them.
                                    adapter.addMoreData(httpResult.getData().getLiveInfoResult(),
                                            httpResult.getData().getCount());
                                }

                            }else{
                                if(page==1){
                                    adapter.setData(new ArrayList<GetLiveListBean.LiveInfoResultEntity>());
                                }
                            }
                        }else{
                            toast(httpResult.getMsg());
                            if(page==1){
                                adapter.setData(new ArrayList<GetLiveListBean.LiveInfoResultEntity>());
                            }
                        }

                        // Ends the pull-to-refresh or load-more indicator whatever the outcome, so
                        // the list can start another load.
                        if(mList!=null){
                            mList.reset();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetLiveListBean>> call, Throwable t) {
                        if(mList!=null){
                            mList.reset();
                        }
                        // A failed load-more is asked for again on the next load-more.
                        if(page>1){
                            page--;
                        }
                    }
                });
    }

    private BaseRecyclerAdapter<GetLiveListBean.LiveInfoResultEntity> adapter;

    private void initList() {
        setVerticalRecyclerView(mList);

        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so the reply replaces the list; a load-more asks
                // for the next page, for example page 2 after the first load.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getList();
            }
        });

        adapter = new BaseRecyclerAdapter<GetLiveListBean.LiveInfoResultEntity>(context,null,false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_service_list;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetLiveListBean.LiveInfoResultEntity item) {
                // The service time is passed through FormatUtils before display; the other fields
                // are shown as received.
                holder.setText(R.id.item_service_title,item.getBusinessName())
                        .setText(R.id.item_service_pro,item.getServerContent())
                        .setText(R.id.item_service_time, FormatUtils.formatServerTime(item.getServerTime()))
                        .setText(R.id.item_service_area,item.getAddress())
                        .setImage(R.id.item_service_img,item.getImageUrl());

                // Builds a fresh tag adapter on each bind, so a recycled row shows only this
                // item's labels, and an item without labels gets an empty one.
                ArrayList<TextView> textViews = new ArrayList<>();
                if(item.getLiveLabelResult()!=null){
                    for(int i =0;i<item.getLiveLabelResult().size();i++){
                        textViews.add(addTagForService(i,item.getLiveLabelResult().get(i).getLiveLabelName()));
                    }
                }

                TagFlowLayout tagFlowLayout = holder.getView(R.id.item_service_tag);
                TagAdapter<TextView> tagAdapter = new TagAdapter<TextView>(textViews) {
                    @Override
                    public View getView(FlowLayout parent, int position, TextView o) {
                        return o;
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
            }
        };

        mList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            // Row 0 is the refresh header, so the first service row arrives as position 1 and is
            // read from data index 0.
            @Override
            public void onItemClick(View view, int position) {

                //position 是从1（刷新头）开始
                ServiceDetailActivity.start(context,adapter.getData().get(position-1).getLiveId());
            }
        });
    }

    private void initSearch() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only while the box holds text.
                if(s.toString().isEmpty()){
                    searchCancel.setVisibility(View.GONE);
                }else{
                    searchCancel.setVisibility(View.VISIBLE);
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean r =false;
                // Either the IME send action or an Enter key event triggers a search; && binds
                // tighter than ||, so the event is only read when it is not null.
                if(actionId == EditorInfo.IME_ACTION_SEND ||
                       event!=null &&  event.getKeyCode() ==KeyEvent.KEYCODE_ENTER){
                    // An empty query shows a prompt and returns false so the event is not
                    // consumed; otherwise the search restarts at page 1, the keyboard is hidden
                    // and true is returned.
                    if(searchEt.getText().toString().isEmpty()){
                        toast("请输入搜索内容");
                    }else{
                        page = 1;
                        getList();
                        hideKey();
                        r = true;
                    }
                }
                return r;
            }
        });
    }

    @OnClick(R.id.search_cancel)
    public void onClick() {
        // Clearing the text first matters: getList reads the box, so the reload lists the whole
        // category again, and the text change also hides this button through the watcher.
        searchEt.setText("");
        page = 1;
        hideKey();
        getList();
    }
}
