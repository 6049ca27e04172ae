/*
 * Shows a paged, searchable list of help requests fetched from the server and opens a detail
 * screen for a tapped entry. initView binds the views, builds the list and adapter, loads the
 * first page, sets up the post button and then the search box. getList sends the search text and,
 * as a paging cursor, the helpId of the last item already in the adapter. Its callback replaces
 * the data when no cursor was sent and appends it otherwise. Refresh, search and cancel all empty
 * the adapter before calling getList, so the cursor resets and page one is loaded.
 */
package com.beldetec.doafavour_user.ui.help;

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
import com.beldetec.doafavour_user.http.bean.help.GetHelpListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.help.GetHelpListRequestBean;
import com.beldetec.doafavour_user.util.FormatUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class HelpEachActivity extends BaseActivity {

    /**
     * Starts this screen with a plain Intent carrying no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HelpEachActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.help_each_list)
    XRecyclerView mList;
    /**
     * Holds the loaded entries; the helpId of its last element is the cursor for the next page.
     */
    private BaseRecyclerAdapter<GetHelpListBean.HelpInfoResultEntity> adapter;

    @Override
    protected void initView() {
        // The layout is set before binding, because ButterKnife.bind looks up views in the content
        // view.
        setContentView(R.layout.activity_help_each);
        ButterKnife.bind(this);
        setTitle(getResources().getDrawable(R.drawable.help_each));
        // The adapter is created before the first getList, since the response callback writes into
        // it.
        initList();
        getList();
        rightText.setText("发布需求");
        // The right-hand title text opens the screen for posting a new request.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpEachPostActivity.start(HelpEachActivity.this);
            }
        });
        rightText.setTextColor(getResources().getColor(R.color.text_black_deep_more));
        rightText.setVisibility(View.VISIBLE);
        initSearch();
    }

    /**
     * A RESULT_OK from any request code puts the list into its refreshing state; other results
     * leave it as is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mList.setRefreshing(true);
        }
    }

    /**
     * Builds one page request of 10 items. With an empty adapter no cursor is set, and the
     * callback reads lastHelpId 0 as a first page. With 10 items whose last helpId is 57, it asks
     * for the page after 57 and appends the result.
     */
    private void getList() {
        if (searchEt != null)
            searchEt.clearFocus();
        GetHelpListRequestBean requestBean = new GetHelpListRequestBean();
        // Empty search text sends no content filter, so all entries are listed.
        if (!searchEt.getText().toString().isEmpty()) {
            requestBean.setContent(searchEt.getText().toString());
        }
        requestBean.setPageSize(10);
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
            requestBean.setLastHelpId(adapter.getData().get(adapter.getData().size() - 1).getHelpId());
        }
        requestBean.setIsMyRelease(0);
        RetrofitClient.getInstance().getHelpList(context, new HttpRequest<>(requestBean), UserData.getToken(context),
                new OnHttpResultListener<HttpResult<GetHelpListBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetHelpListBean>> call, HttpResult<GetHelpListBean> httpResult) {
                        if (httpResult.isSuccessful()) {
                            // A first page with no data clears the list; a later empty page leaves
                            // the loaded items untouched.
                            if (httpResult.getData() == null || httpResult.getData().getHelpInfoResult().size() == 0) {
                                if (requestBean.getLastHelpId() == 0) {
                                    adapter.setData(new ArrayList<GetHelpListBean.HelpInfoResultEntity>());
                                }
                            } else {
                                // The cursor captured in requestBean, not the adapter's current
                                // state, decides between replacing and appending.
                                if (requestBean.getLastHelpId() == 0) {
                                    adapter.setData(httpResult.getData().getHelpInfoResult());
                                } else {
                                    // The server's total count is passed along with the new items.
                                    adapter.addMoreData(httpResult.getData().getHelpInfoResult(), httpResult.getData().getCount());
                                }
                            }
                        } else {
                            // On an unsuccessful result the server message is shown, and a failed
                            // first page leaves the list empty.
                            toast(httpResult.getMsg());
                            if (requestBean.getLastHelpId() == 0) {
                                adapter.setData(new ArrayList<GetHelpListBean.HelpInfoResultEntity>());
                            }
                        }
                        // mList is null-checked before reset, which ends the refresh or load-more
                        // indicator in every outcome.
                        if (mList != null)
                            mList.reset();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetHelpListBean>> call, Throwable t) {
                        if (mList != null)
                            mList.reset();
                    }
                });
    }

    private void initList() {
        setVerticalRecyclerView(mList);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing first removes the cursor, so a pull-to-refresh reloads page one.
                adapter.setData(new ArrayList<GetHelpListBean.HelpInfoResultEntity>());
                getList();
            }

            @Override
            public void onLoadMore() {
                getList();
            }
        });
        adapter = new BaseRecyclerAdapter<GetHelpListBean.HelpInfoResultEntity>(this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_help_each;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetHelpListBean.HelpInfoResultEntity item) {
                // Fills one row with head image, nickname, content, formatted creation time and
                // reply count.
                holder.setImageHead(R.id.item_help_each_head, item.getHeadUrl())
                        .setText(R.id.item_help_each_name, item.getNickName())
                        .setText(R.id.item_help_each_pro, item.getContent())
                        .setText(R.id.item_help_each_time, FormatUtils.formatServerTime(item.getCtime()))
                        .setText(R.id.item_help_each_number, String.valueOf(item.getReplyNum()));
            }
        };
        mList.setAdapter(adapter);
        // A tapped row opens the detail screen for that entry's helpId.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position - 1 skips the list's refresh header
                HelpEachDetailActivity.start(context, adapter.getData().get(position - 1).getHelpId());
            }

        });
    }


    /**
     * Bound by the same ButterKnife.bind call in initView as mList, before getList reads searchEt.
     */
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_cancel)
    ImageView searchCancel;
    @BindView(R.id.textView_submit)
    TextView rightText;

    /**
     * Both the search button and the cancel icon empty the adapter first, so the new query starts
     * at page one.
     */
    @OnClick({R.id.search_bt, R.id.search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_bt:
                adapter.setData(new ArrayList<GetHelpListBean.HelpInfoResultEntity>());
                getList();
                break;
            case R.id.search_cancel:
                // Clearing the text also hides the cancel icon through the text watcher, and the
                // reload then runs without a filter.
                searchEt.setText("");
                adapter.setData(new ArrayList<GetHelpListBean.HelpInfoResultEntity>());
                hideKey();
                getList();
                break;

        }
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
                // The cancel icon is visible only while the search box holds text.
                if (s.toString().isEmpty()) {
                    searchCancel.setVisibility(View.GONE);
                } else {
                    searchCancel.setVisibility(View.VISIBLE);
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's send action or an Enter key event; event is null for
                // plain IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty query shows a prompt and falls through to return false, leaving the
                    // action unconsumed.
                    if (searchEt.getText().toString().isEmpty()) {
                        toast("请输入搜索内容");
                    } else {
                        adapter.setData(new ArrayList<GetHelpListBean.HelpInfoResultEntity>());
                        getList();
                        hideKey();
                        // A started search consumes the action.
                        return true;
                    }
                }
                return false;
            }
        });
    }


}
