/*
 * Shows a fixed three-column grid of twelve local service categories, each with an icon and a
 * name, and opens the matching service list when a tile is tapped. initView builds the grid first
 * with initList and only then fills it with getList, because getList hands its items to the
 * adapter that initList creates. Tiles are sized from the screen width and separated by thin
 * divider lines painted behind them. A tap passes the tile's name and a category id derived from
 * its position to ServiceListActivity.
 */
package com.beldetec.doafavour_user.ui.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.base.OnItemClickListener;
import com.beldetec.doafavour_user.http.bean.LifeServiceBean;
import com.beldetec.doafavour_user.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeServiceActivity extends BaseActivity {



    /**
     * Opens this screen with no extras, since the category list is built locally rather than
     * passed in.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LifeServiceActivity.class);

        context.startActivity(starter);
    }

    @BindView(R.id.life_service_list)
    RecyclerView mList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_life_service);
        ButterKnife.bind(this);

        setTitle(getResources().getDrawable(R.drawable.life_service));

        initList();
        getList();
    }

    /**
     * Builds the category list in code rather than from the server; the order here fixes each
     * tile's position, and so the category id sent on tap, so inserting or reordering entries
     * changes which ids are requested.
     */
    private void getList() {
        List<LifeServiceBean> list = new ArrayList<>();
        list.add(new LifeServiceBean(R.drawable.icon_banjia,"搬家服务"));
        list.add(new LifeServiceBean(R.drawable.icon_bjfw,"家政保洁"));
        list.add(new LifeServiceBean(R.drawable.icon_kshs,"开锁换锁"));
        list.add(new LifeServiceBean(R.drawable.icon_jdwx,"家电维修"));
        list.add(new LifeServiceBean(R.drawable.icon_zxzs,"装饰装修"));
        list.add(new LifeServiceBean(R.drawable.icon_smwx,"数码维修"));
        list.add(new LifeServiceBean(R.drawable.icon_dlwx,"电路维修"));
        list.add(new LifeServiceBean(R.drawable.icon_sgwx,"水管维修"));
        list.add(new LifeServiceBean(R.drawable.icon_gdst,"管道疏通"));
        list.add(new LifeServiceBean(R.drawable.icon_clby,"车辆保养"));
        list.add(new LifeServiceBean(R.drawable.icon_clwx,"车辆维修"));
        list.add(new LifeServiceBean(R.drawable.icon_qt,"其他"));
        adapter.setData(list);
    }

    /**
     * Created in initList and filled by getList, so it is null until initList has run.
     */
    private BaseRecyclerAdapter<LifeServiceBean> adapter;
    private void initList() {
        GridLayoutManager manager = new GridLayoutManager(this,3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);

        // Leaves a 2 px gap on the right and bottom of every tile; onDraw runs before the tiles
        // are drawn and fills the whole list background with the divider colour, so those gaps
        // show as grid lines.
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 2;
                outRect.top = 0;
                outRect.bottom = 2;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

                c.drawColor(getResources().getColor(R.color.divider_light));
            }
        });


        // Tile height is a third of the screen width minus the three 2 px right gaps. For example,
        // a 1080 px wide screen gives (1080-6)/3 = 358 px, which keeps tiles square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (UiUtils.getScreenWidthPx(context)-6)/3);
        adapter = new BaseRecyclerAdapter<LifeServiceBean>(this,null,false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_life_service;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, LifeServiceBean item) {
                ImageView image = holder.getView(R.id.life_service_img);
                image.setImageDrawable(getResources().getDrawable(item.getImg()));

                holder.setText(R.id.life_service_tv,item.getName());

                FrameLayout parent = holder.getView(R.id.life_service_p);
                // Every tile shares the one params object, so all of them get the same height,
                // computed once in initList.
                parent.setLayoutParams(params);
            }
        };

        mList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 11, the last tile, is sent as category id 12; every other position is
                // sent unchanged, so for example the fourth tile (position 3) opens the list for
                // id 3.
                ServiceListActivity.start(context,adapter.getData().get(position).getName(),
                        (position==11?12:position));
            }
        });

    }
}
