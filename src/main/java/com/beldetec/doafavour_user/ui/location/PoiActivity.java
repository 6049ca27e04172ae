/*
 * Suggests places as the user types and returns the chosen one. Each text change sends a
 * suggestion query limited to cityName. The listener replaces the list with only those suggestions
 * that have non-zero coordinates. A tap returns "address" as district plus key, together with
 * "lat" and "lng", under RESULT_OK. LocationActivity waits for that code on request 1000 and
 * forwards the intent.
 */
package com.beldetec.doafavour_user.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.widget.EmojiEditText;

import java.util.ArrayList;
import java.util.List;

public class PoiActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EmojiEditText searchEt;
    @BindView(R.id.poi_list)
    RecyclerView mList;
    private SuggestionSearch search;
    private BaseRecyclerAdapter<SuggestionResult.SuggestionInfo> adapter;
    /**
     * Taken from the "cityName" extra, or the same default city as LocationActivity when the extra
     * is absent.
     */
    private String cityName;

    public static void start(Activity activity, int requestCode, String cityName) {
        Intent starter = new Intent(activity, PoiActivity.class);
        starter.putExtra("cityName", cityName);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_poi);
        ButterKnife.bind(this);
        setTitle("地址选择");
        cityName = getIntent().getStringExtra("cityName");
        if (cityName == null) {
            cityName = "沈阳";
        }
        initSearch();
        initList();
    }

    private void initSearch() {
        // 创建建议查询实例
        search = SuggestionSearch.newInstance();
        // 创建建议查询监听者；
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // 获取在线建议检索结果
                if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未找到相关结果
                    adapter.setData(new ArrayList<SuggestionResult.SuggestionInfo>());
                    // A null or failed result empties the list and skips filtering.
                    return;
                }
                List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    // For example, of three suggestions, one with a null pt and one with longitude
                    // 0, only the third is shown; this keeps pt non-null for the click handler.
                    if (info.pt != null && info.pt.latitude != 0 && info.pt.longitude != 0) {
                        list.add(info);
                    }
                }
                adapter.setData(list);
            }
        };

        // 设置建议查询监听者
        search.setOnGetSuggestionResultListener(listener);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sends no query, so the last suggestions stay on screen after the
                // field is cleared.
                if (!searchEt.getText().toString().isEmpty()) {
                    search.requestSuggestion((new SuggestionSearchOption())
                            .keyword(searchEt.getText().toString())
                            .city(cityName));
                }
            }
        });
    }

    private void initList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        // This list has no header, so a click position indexes the adapter data directly.
        adapter = new BaseRecyclerAdapter<SuggestionResult.SuggestionInfo>(this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_location;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, SuggestionResult.SuggestionInfo item) {
                holder.setText(R.id.item_location_tv, item.district + item.key);
            }
        };
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // pt is non-null here because the listener keeps only suggestions that have
                // coordinates.
                SuggestionResult.SuggestionInfo innerAddressInfo = adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("address", innerAddressInfo.district + innerAddressInfo.key);
                intent.putExtra("lat", innerAddressInfo.pt.latitude);
                intent.putExtra("lng", innerAddressInfo.pt.longitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.search_clear)
    public void onClick() {
        // Setting empty text fires afterTextChanged, which sends no query for empty text.
        searchEt.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the suggestion search created in initSearch, and is skipped if it was never
        // created.
        if (search != null) {
            // 销毁
            search.destroy();
        }
    }
}
