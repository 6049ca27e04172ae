/*
 * Shows a list of help posts under a search box. getList fills the list locally with twenty
 * identical entries built in code, without any network request. Refresh and load-more only stop
 * their indicators. Tapping an entry opens HelpEachDetailActivity, and the cancel button closes
 * the screen.
 */
package com.beldetec.doafavour_user.ui.help;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.bean.HelpEachBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 人人帮a之搜索
 */

public class HelpEachSearchActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.hes_list)
    XRecyclerView mList;

    /**
     * Adapter over HelpEachBean items. It is created in initList, which has to run before getList
     * calls setData on it.
     */
    private BaseRecyclerAdapter<HelpEachBean> adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, HelpEachSearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hes);
        ButterKnife.bind(this);
        initList();
        getList();

    }

    private void getList() {
        List<HelpEachBean> list = new ArrayList<>();
        // Each pass adds an entry with the same image, name, text, time and count, so the list
        // always shows 20 identical rows.
        for (int i = 0; i < 20; i++) {
            list.add(new HelpEachBean("http://img3.imgtn.bdimg.com/it/u=1435433007,3972062224&fm=11&gp=0.jpg", "史密斯", "请有空的司机帮我代驾吧", "12-15 15:30", 5));
        }
        adapter.setData(list);
    }

    private void initList() {
        setVerticalRecyclerView(mList);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With no remote data to reload, both callbacks only end the loading indicator so
                // the list does not stay stuck in a loading state.
                mList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mList.loadMoreComplete();
            }
        });

        adapter = new BaseRecyclerAdapter<HelpEachBean>(HelpEachSearchActivity.this, null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_help_each;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, HelpEachBean item) {
                // The numeric count is converted to text before it is displayed.
                holder.setImage(R.id.item_help_each_head, item.getImg())
                        .setText(R.id.item_help_each_name, item.getName())
                        .setText(R.id.item_help_each_pro, item.getPro())
                        .setText(R.id.item_help_each_time, item.getTime())
                        .setText(R.id.item_help_each_number, String.valueOf(item.getNumber()));
            }
        };
        mList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HelpEachDetailActivity.start(context,1);
            }
        });
    }

    @OnClick({R.id.search_bt, R.id.search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_bt:

                break;
            // Cancel simply closes the screen; nothing typed into the search box is kept.
            case R.id.search_cancel:
                finish();
                break;
        }
    }

}
