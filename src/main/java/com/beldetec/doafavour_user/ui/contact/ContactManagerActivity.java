/*
 * Contact list screen with a search header that hides rows by name, pull-to-refresh, and swipe
 * menus for pinning and deleting. initData loads the user's contacts into mDatas, and initList
 * builds the swipe menus and a fresh SwipeAdapter over that same list. Pin, delete, and the
 * add/edit screens all end by reloading through initData or the refresh layout. If openActivity
 * supplied a static listener, the screen also works as a picker: tapping a contact hands its
 * fields back and closes the screen, and onDestroy clears the listener.
 */
package com.beldetec.doafavour_user.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.SimpleBaseAdapter;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.contact.ContactDelRequest;
import com.beldetec.doafavour_user.http.bean.contact.ContactTopRequest;
import com.beldetec.doafavour_user.http.bean.contact.ContactlistRequestBean;
import com.beldetec.doafavour_user.http.bean.contact.ContactlistResponseBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.widget.SearchHeaderView;

import java.util.List;

import retrofit2.Call;

public class ContactManagerActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.swipe_listView)
    SwipeMenuListView listView;

    @BindView(R.id.contact_manager_refreshLayout)
    SmartRefreshLayout contactManagerRefreshLayout;

    private SwipeAdapter mSwipeAdapter;

    /**
     * Backing list shared with the adapter: filterList flips hidden flags in place, delete removes
     * entries, and each successful load replaces it wholesale.
     */
    private List<ContactlistResponseBean> mDatas;

    private SearchHeaderView headerView;

    /**
     * Static so openActivity can set it before the activity exists; while it is null, rows do
     * nothing when tapped.
     */
    private static OnContactClickListener clickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_contact_manager);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        initTopBar();
        headerView = new SearchHeaderView(this);
        // Each edit of the search text re-runs filterList on the current data.
        headerView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterList();
            }
        });
        listView.addHeaderView(headerView);
        // A pull (or autoRefresh) reloads the list from the server.
        contactManagerRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // The listener is checked once here, so picker mode is fixed when the screen is created.
        if(clickListener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ContactlistResponseBean item = mDatas.get(position);
                    // The address passed back is addr and addrDetail joined with no separator.
                    clickListener.onSelectedItem(item.getId(), item.getName(), item.getAddr() + item.getAddrDetail(), item.getPhone(), item.getLat(), item.getLng());
                    finish();
                }
            });
        }
        initData();
    }

    /**
     * Case-sensitive substring match on name. For example, filter "An" keeps "Ann" visible and
     * hides "Bob". An empty filter clears every hidden flag. With null or empty data nothing
     * happens.
     */
    private void filterList() {
        String filterName = headerView.getSearchText();
        if (mDatas != null && mDatas.size() > 0) {
            if (TextUtils.isEmpty(filterName)) {
                for (ContactlistResponseBean mData : mDatas) {
                    mData.setHidden(false);
                }
                mSwipeAdapter.notifyDataSetChanged();
            } else {
                for (ContactlistResponseBean mData : mDatas) {
                    if(!mData.getName().contains(filterName)) {
                        mData.setHidden(true);
                    } else {
                        mData.setHidden(false);
                    }
                }
                mSwipeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化topBar
     */
    private void initTopBar() {
        // The back button closes with a slide-out-right animation instead of the default.
        mTopBar.addLeftImageButton(R.drawable.ic_back, 2333).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.addRightImageButton(R.drawable.ic_contact_add, 2334).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactManagerActivity.this, EditContactActivity.class);
                i.putExtra("type", EditContactActivity.ADD_CONTACT);
                // Request code 10001 is the one onActivityResult checks to decide on a refresh.
                startActivityForResult(i, 10001);
            }
        });
        mTopBar.setTitle("联系人列表");
    }


    /**
     * Uses the stored user token. Both outcomes stop the refresh indicator, and an unsuccessful
     * result keeps the old list on screen.
     */
    public void initData() {
        ContactlistRequestBean requestBean = new ContactlistRequestBean(UserData.getToken(this));
        RetrofitClient.getInstance().getContactList(this, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<List<ContactlistResponseBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<ContactlistResponseBean>>> call, HttpResult<List<ContactlistResponseBean>> httpResult) {
                contactManagerRefreshLayout.finishRefresh();
                if (httpResult.isSuccessful()) {
                    mDatas = httpResult.getData();
                    initList();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<ContactlistResponseBean>>> call, Throwable t) {
                contactManagerRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Rebuilt on every load: installs the menu creator and click handling, then attaches a new
     * adapter over mDatas.
     */
    public void initList() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The view type comes from SwipeAdapter.getItemViewType: pinned rows (type 1) get
                // an unpin item, other rows (type 0) get a pin item. Both menus put delete second.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;

                    case 1:
                        createMenu2(menu);
                        break;

                }
            }

            private void createMenu1(SwipeMenu menu) {
                //设置置顶按钮
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xCA,
                        0x2F)));

                // 90 dp is converted to pixels, because SwipeMenuItem widths are set in pixels.
                item1.setWidth(dp2px(90));
                item1.setTitle("置顶");
                item1.setTitleSize(16);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);

                // create "delete" item
                SwipeMenuItem item2 = new SwipeMenuItem(
                        getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(0xFC, 0x62,
                        0x3B)));
                item2.setWidth(dp2px(90));
                item2.setTitle("删除");
                item2.setTitleSize(16);
                item2.setTitleColor(Color.WHITE);
                menu.addMenuItem(item2);
            }

            private void createMenu2(SwipeMenu menu) {
                //设置取消置顶按钮
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xCA,
                        0x2F)));

                item1.setWidth(dp2px(90));
                item1.setTitle("取消置顶");
                item1.setTitleSize(16);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);

                // create "delete" item
                SwipeMenuItem item2 = new SwipeMenuItem(
                        getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(0xFC, 0x62,
                        0x3B)));
                item2.setWidth(dp2px(90));
                item2.setTitle("删除");
                item2.setTitleSize(16);
                item2.setTitleColor(Color.WHITE);
                menu.addMenuItem(item2);
            }
        };

        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Both menu layouts share slots, so index 0 is always pin/unpin and index 1 is
                // always delete.
                final ContactlistResponseBean item = mDatas.get(position);
                switch (index) {
                    case 0:
                        // The same slot pins or unpins; topRequest picks which from item.isTop().
                        topRequest(item);
                        break;

                    case 1:
                        new QMUIDialog.MessageDialogBuilder(ContactManagerActivity.this)
                                .setMessage("确定要删除吗？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog qmuiDialog, int i) {
                                        qmuiDialog.dismiss();
                                    }
                                })
                                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog qmuiDialog, int i) {
                                        // The row is removed locally first and a new adapter is
                                        // attached, so it vanishes at once; removeRequest then
                                        // reloads from the server.
                                        mDatas.remove(item);
                                        removeRequest(item);
                                        mSwipeAdapter = new SwipeAdapter(ContactManagerActivity.this, mDatas);
                                        listView.setAdapter(mSwipeAdapter);
                                        qmuiDialog.dismiss();
                                    }
                                }).show();
                        break;

                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        mSwipeAdapter = new SwipeAdapter(ContactManagerActivity.this, mDatas);
        listView.setAdapter(mSwipeAdapter);
    }


    /**
     * opt is 0 when the contact is already pinned and 1 otherwise. For example, a pinned item
     * sends opt 0. Only a response triggers a reload; a failure leaves the list as it is.
     */
    private void topRequest(final ContactlistResponseBean item) {
        ContactTopRequest request = new ContactTopRequest();
        request.setId(item.getId());
        request.setOpt(item.isTop() ? 0 : 1);
        RetrofitClient.getInstance().topContactInfo(this, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                initData();
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {

            }
        });
    }

    private void removeRequest(ContactlistResponseBean item) {
        ContactDelRequest request = new ContactDelRequest();
        request.setId(item.getId());
        RetrofitClient.getInstance().delContactInfo(this, new HttpRequest<>(request), new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                // The list is reloaded after any answer, so a delete the server refused shows
                // its row again.
                initData();
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                // A failed request also reloads, so the locally removed row comes back if the
                // server still has it.
                initData();
            }
        });
    }


    /**
     * applyDimension scales by screen density and the cast truncates: 90 dp is 180 px at density
     * 2.0 and 135 px at 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 10001; autoRefresh then runs the
        // refresh listener, which calls initData.
        if (requestCode == 10001) {
            if (resultCode == 10001) {
                contactManagerRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Static adapter that still reads the activity's static clickListener to enable picker taps on
     * rows.
     */
    public static class SwipeAdapter extends SimpleBaseAdapter<ContactlistResponseBean> {

        public SwipeAdapter(Context context, List<ContactlistResponseBean> data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.contact_list_item;
        }

        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            final ContactlistResponseBean item = getAllData().get(position);
            // Elevation exists only from Lollipop; pinned rows are raised 10 px, and others are
            // reset to 0 because row views are reused.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (item.isTop()) {
                    convertView.setElevation(10);
                } else {
                    convertView.setElevation(0);
                }
            }
            TextView name = (TextView) holder.getView(R.id.item_name);
            TextView phone = (TextView) holder.getView(R.id.item_phone);
            TextView addr = (TextView) holder.getView(R.id.item_addr);
            ImageView edit = (ImageView) holder.getView(R.id.item_edit);
            name.setText(item.getName());
            phone.setText(item.getPhone());
            addr.setText(item.getAddr() + item.getAddrDetail());
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // EDIT_CONTACT here marks an edit, against ADD_CONTACT in the top bar. The
                    // context must be an AppCompatActivity for the cast below.
                    Intent i = new Intent(context, EditContactActivity.class);
                    i.putExtra("id", item.getId());
                    i.putExtra("type", EditContactActivity.EDIT_CONTACT);
                    ((AppCompatActivity) context).startActivityForResult(i, 10001);
                }
            });
            // Filtered rows stay in the data and are only set to GONE, so positions keep matching
            // mDatas.
            if(item.isHidden()) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            // In picker mode the whole row returns the contact and closes the activity through the
            // adapter's context.
            if(clickListener != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onSelectedItem(item.getId(), item.getName(), item.getAddr() + item.getAddrDetail(), item.getPhone(), item.getLat(), item.getLng());
                        ((AppCompatActivity) context).finish();
                    }
                });
            }
            return convertView;
        }

        /**
         * Must match the two values (0 and 1) that getItemViewType returns, which the swipe menu
         * uses as menu.getViewType.
         */
        @Override
        public int getViewTypeCount() {
            // menu type count
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // current menu type
            return getAllData().get(position).isTop() ? 1 : 0;
        }
    }

    /**
     * Clearing the static listener ends picker mode, so a later opening does not report to a stale
     * caller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clickListener = null;
    }

    /**
     * 创建方法
     */
    public static void openActivity(Activity context, OnContactClickListener onContactClickListener) {
        // The listener is stored before startActivity because initView reads it when the new
        // screen is created.
        clickListener = onContactClickListener;
        Intent i = new Intent(context, ContactManagerActivity.class);
        context.startActivity(i);
    }

    /**
     * Receives the chosen contact's id, name, joined address, phone and coordinates in picker
     * mode.
     */
    public interface OnContactClickListener {
        void onSelectedItem(String contactId, String contactName, String contactAddress, String phone, double lat, double lng);
    }
}
