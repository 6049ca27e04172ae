/*
 * Drives the home screen: a pull-to-refresh list whose header holds an ad banner, a flipping strip
 * of top news, shortcut buttons and category buttons, followed by paged service listings. A
 * refresh fetches ads, top news and the first page of listings for category 21. It is started from
 * initView and again after a city is resolved or picked. Load-more fetches the next page, and the
 * category buttons reload page 1 for their category; the page and liveCategoryId fields carry this
 * shared state into getList. City choice flows through UserData: a location event resolves a city
 * code to a stored city id, and when that fails a non-cancelable dialog sends the user to
 * CityListActivity with request code 1000, whose result onActivityResult handles.
 */
package com.beldetec.doafavour_user.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.ContentView;
import com.beldetec.doafavour_user.BaseFragment;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.base.BaseRecyclerAdapter;
import com.beldetec.doafavour_user.base.BaseRecyclerViewHolder;
import com.beldetec.doafavour_user.event.MainLocEvent;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.GetCityListBean;
import com.beldetec.doafavour_user.http.bean.GetHomeLiveListBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.adInfo.GetAdInfoListBean;
import com.beldetec.doafavour_user.http.bean.index.IndexTopNewsRequest;
import com.beldetec.doafavour_user.http.bean.index.IndexTopNewsResponse;
import com.beldetec.doafavour_user.http.request_bean.DoUserChooseCityRequestBean;
import com.beldetec.doafavour_user.http.request_bean.GetHomeLiveListRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.adInfo.GetAdInfoListRequestBean;
import com.beldetec.doafavour_user.ui.advertisement.AdActivity;
import com.beldetec.doafavour_user.ui.help.HelpBuyActivity;
import com.beldetec.doafavour_user.ui.help.HelpEachActivity;
import com.beldetec.doafavour_user.ui.help.HelpSendActivity;
import com.beldetec.doafavour_user.ui.help.drive.HelpDriveActivity;
import com.beldetec.doafavour_user.ui.love.LoveListActivity;
import com.beldetec.doafavour_user.ui.service.LifeServiceActivity;
import com.beldetec.doafavour_user.ui.service.ServiceDetailActivity;
import com.beldetec.doafavour_user.util.NetworkImageHolderView;
import com.beldetec.doafavour_user.util.Toast;
import com.beldetec.doafavour_user.util.UiUtils;
import com.beldetec.doafavour_user.widget.IndexTopItemView;
import com.beldetec.doafavour_user.widget.tablayout.FlowLayout;
import com.beldetec.doafavour_user.widget.tablayout.TagAdapter;
import com.beldetec.doafavour_user.widget.tablayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Listens for clicks itself so the eight category buttons in the list header can share one
 * handler, onClick.
 */
@ContentView(contentViewId = R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_main_list)
    XRecyclerView mList;
    private View head;
    private ConvenientBanner banner;
    /**
     * Delay in milliseconds between banner pages, passed to startTurning.
     */
    public static final int BANNER_TIME = 4000;
    /**
     * Image URLs of the current banner, in the same order as the ad list; null until the first
     * non-empty ad response, which onResume and onHiddenChanged check before restarting the
     * banner.
     */
    private List<String> imgs;
    Unbinder unbinder;
    /**
     * 1-based page index for getList; reset to 1 by refresh and category clicks, advanced by
     * load-more and stepped back when a load-more call fails.
     */
    private int page = 1;
    /**
     * Category sent with every listing request; stays 0 until a refresh sets 21 or a header button
     * sets a value from 13 to 20.
     */
    private int liveCategoryId;
    private BaseRecyclerAdapter<GetHomeLiveListBean.LiveInfoResultBean> adapter;
    @BindView(R.id.index_top_view_switcher)
    ViewFlipper switcher;
    @BindView(R.id.area)
    TextView area;
    /**
     * Once true, onResume reopens the city dialog whenever UserData holds city id 0; set when a
     * city id already existed at initView or when the dialog is first shown.
     */
    private boolean locIndex;

    /**
     * Creates the fragment with an empty arguments bundle; this class reads nothing from it.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        setTitle(getResources().getDrawable(R.drawable.home_title));
        // initList must run before initHead because it inflates the header view that initHead
        // searches for buttons; reversed, head would still be null.
        initList();

        initHead();

        // Starting the refresh indicator runs the loading listener's onRefresh set in initList,
        // which issues the first ad, news and listing requests.
        mList.setRefreshing(true);
        area.setVisibility(View.VISIBLE);
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 is the one onActivityResult checks for the chosen city.
                CityListActivity.start(HomeFragment.this, 1000);
            }
        });
        if (UserData.getInstance().getCityId(getActivity()) != 0) {
            locIndex = true;
        }
        // Registered here and unregistered in onDestroy so that posted MainLocEvent objects reach
        // onEventMainThread while the fragment exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches the news strip with the user's token; only a successful reply updates the strip, and
     * a failed call is ignored, leaving the previous items showing.
     */
    private void getIndexTopNews() {
        IndexTopNewsRequest request = new IndexTopNewsRequest(UserData.getToken(getActivity()));
        RetrofitClient.getInstance().getIndexTopNews(getActivity(), new HttpRequest<IndexTopNewsRequest>(request),
                new OnHttpResultListener<HttpResult<List<IndexTopNewsResponse>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<IndexTopNewsResponse>>> call, HttpResult<List<IndexTopNewsResponse>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            updateTopNews(httpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<IndexTopNewsResponse>>> call, Throwable t) {

                    }
                });
    }

    /**
     * Rebuilds the flipper on each call: flipping is stopped before the old children are removed,
     * one IndexTopItemView is added per item, and flipping restarts only with two or more
     * children, so a single item stays still. A null or empty list hides the strip.
     */
    private void updateTopNews(List<IndexTopNewsResponse> data) {
        if (data != null && data.size() > 0) {
            switcher.setVisibility(View.VISIBLE);
        } else {

            switcher.setVisibility(View.GONE);
        }
        switcher.stopFlipping();
        switcher.removeAllViews();
        if (data != null) {
            for (IndexTopNewsResponse datum : data) {
                switcher.addView(new IndexTopItemView(getActivity()).buildWith(datum));
            }
        }
        switcher.setInAnimation(getContext(),
                R.anim.slide_in_from_bottom);
        switcher.setOutAnimation(getContext(),
                R.anim.slide_out_to_top);
        if (switcher.getChildCount() > 1) {
            switcher.startFlipping();
        }
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderHistoryActivity.start(getActivity());
            }
        });
    }

    @Subscribe
    public void onEventMainThread(MainLocEvent event) {
        if (event != null) {
            if (event.isSuccess()) {
                getCityList(event.getLocation().getCityCode());
            } else {
                showCityDialog();
            }
        } else {
            showCityDialog();
        }
    }

    /**
     * Shows a non-cancelable dialog whose only button opens CityListActivity with request code
     * 1000; setting locIndex here makes onResume repeat the dialog for as long as no city id is
     * stored.
     */
    private void showCityDialog() {
        locIndex = true;
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("请打开定位功能，否则您将无法获取相应城市的红包礼金").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CityListActivity.start(HomeFragment.this, 1000);
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Looks up the located city code in the server's city list. On a match the name and id go to
     * UserData, the area label is updated and a refresh reloads everything for that city. No
     * match, an unsuccessful reply (after its message is toasted) or a failed call all end in the
     * city dialog; a successful reply with null data does nothing.
     */
    private void getCityList(final String city) {
        RetrofitClient.getInstance().getCityList(getActivity(), new OnHttpResultListener<HttpResult<List<GetCityListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetCityListBean>>> call, HttpResult<List<GetCityListBean>> httpResult) {
                if (httpResult.isSuccessful()) {
                    if (httpResult.getData() != null) {
                        for (GetCityListBean getCityListBean : httpResult.getData()) {
                            if (getCityListBean.getCityCode().equals(city)) {
                                UserData.getInstance().setCity(getActivity(), getCityListBean.getCityName());
                                UserData.getInstance().setCityId(getActivity(), getCityListBean.getCityId());

                                if (area != null) {
                                    area.setText(getCityListBean.getCityName());
                                }
                                mList.setRefreshing(true);
                                // Returning here skips the no-match dialog below the loop.
                                return;
                            }
                        }
                        showCityDialog();
                    }
                } else {
                    toast(httpResult.getMsg());
                    showCityDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetCityListBean>>> call, Throwable t) {
                showCityDialog();
            }
        });
    }

    /**
     * Sends the chosen city id with the user's token; a successful reply is not acted on, while an
     * unsuccessful or failed one shows the city dialog again.
     */
    private void doUserChooseCity(GetCityListBean bean) {
        DoUserChooseCityRequestBean requestBean = new DoUserChooseCityRequestBean();
        requestBean.setCityId(bean.getCityId());
        RetrofitClient.getInstance().doUserChooseCity(getActivity(), UserData.getToken(getActivity()), new HttpRequest<DoUserChooseCityRequestBean>(requestBean), new OnHttpResultListener<HttpResult<String>>() {
            @Override
            public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                if (!httpResult.isSuccessful()) {
                    toast(httpResult.getMsg());
                    showCityDialog();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                showCityDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK and a non-null GetCityListBean extra is handled; a
        // cancelled pick leaves label and list unchanged. The refresh reloads, but getList takes
        // the city id from UserData, not from this bean.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                GetCityListBean bean = (GetCityListBean) data.getSerializableExtra("GetCityListBean");
                if (bean != null) {
                    area.setText(bean.getCityName());
                    mList.setRefreshing(true);
                }
            }
        }
    }

    /**
     * Requests one page of 10 listings for the current page, category and the city id stored in
     * UserData. Page 1 replaces the adapter's data; later pages are appended together with the
     * server's total count. A null or empty result, or an unsuccessful reply, clears the list on
     * page 1 and leaves it untouched on later pages.
     */
    private void getList() {
        GetHomeLiveListRequestBean requestBean = new GetHomeLiveListRequestBean();
        requestBean.setPageIndex(page);
        requestBean.setPageSize(10);
        requestBean.setLiveCategoryId(liveCategoryId);
        requestBean.setCityId(UserData.getInstance().getCityId(getActivity()));
        RetrofitClient.getInstance().getHomeLiveList(getActivity(), new HttpRequest<GetHomeLiveListRequestBean>(requestBean), new OnHttpResultListener<HttpResult<GetHomeLiveListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetHomeLiveListBean>> call, HttpResult<GetHomeLiveListBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    if (httpResult.getData() == null || httpResult.getData().getLiveInfoResult().size() == 0) {
                        if (page == 1) {
                            adapter.setData(new ArrayList<GetHomeLiveListBean.LiveInfoResultBean>());
                        }
                    } else
                        if (page == 1) {
                            adapter.setData(httpResult.getData().getLiveInfoResult());
                        } else {
                            adapter.addMoreData(httpResult.getData().getLiveInfoResult(), httpResult.getData().getCount());
                        }

                } else {
                    if (page == 1) {
                        adapter.setData(new ArrayList<GetHomeLiveListBean.LiveInfoResultBean>());
                    }
                }
                // The bound list may be gone when a late reply arrives, hence the null check;
                // reset ends the list's refresh or load-more state.
                if (mList != null) {
                    mList.reset();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetHomeLiveListBean>> call, Throwable t) {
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

    private void initHead() {
        // Each of the two shortcut rows is a third of the screen width tall after taking 4 px off:
        // on a 1080 px wide screen, (1080 - 4) / 3 = 358 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (UiUtils.getScreenWidthPx(getActivity()) - 4) / 3);
        LinearLayout l1 = (LinearLayout) head.findViewById(R.id.home_head_l1);
        l1.setLayoutParams(layoutParams);
        LinearLayout l2 = (LinearLayout) head.findViewById(R.id.home_head_l2);
        l2.setLayoutParams(layoutParams);
        // The bms, bkc, bmm and hxb shortcuts open their screens only when isLogin() returns true;
        // bsk and bbj open LoveListActivity and LifeServiceActivity without that check.
        head.findViewById(R.id.home_head_bms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    HelpSendActivity.start(getActivity());
                }
            }
        });
        head.findViewById(R.id.home_head_bkc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    HelpDriveActivity.start(getActivity());
                }
            }
        });
        head.findViewById(R.id.home_head_bmm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    HelpBuyActivity.start(getActivity());
                }
            }
        });
        head.findViewById(R.id.home_head_bsk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoveListActivity.start(getActivity());
            }
        });
        head.findViewById(R.id.home_head_bbj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LifeServiceActivity.start(getContext());
            }
        });
        head.findViewById(R.id.home_head_hxb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    HelpEachActivity.start(getActivity());
                }
            }
        });
    }

    /**
     * Builds the URL list in the same order as the ad list, so a banner position indexes both. A
     * click uses the ad's skip value: 1 opens AdActivity for the ad id, 2 opens the content as a
     * URI with ACTION_VIEW, 3 parses the content as an integer live id for ServiceDetailActivity;
     * any other value does nothing.
     */
    private void initBanner(final List<GetAdInfoListBean> data) {
        imgs = new ArrayList<>();
        for (GetAdInfoListBean getAdInfoListBean : data) {
            imgs.add(getAdInfoListBean.getImgUrl());
        }

        banner = (ConvenientBanner) head.findViewById(R.id.home_head_banner);
        // Indicator drawables in order unselected, selected.
        int[] ints = {R.drawable.dot_unsel, R.drawable.dot_sel};
        banner.setPageIndicator(ints);
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        banner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imgs);

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (data.get(position).getSkip()) {
                    case 1:
                        AdActivity.start(getActivity(), data.get(position).getAdId());
                        break;
                    case 2:
                        // If no app can handle the URI, the thrown exception is printed and the
                        // click is dropped.
                        try {
                            Uri uri = Uri.parse(data.get(position).getContent());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                        case 3:
                            try {
                                // A non-numeric content string throws NumberFormatException, which
                                // is caught and printed.
                                int liveId = Integer.valueOf(data.get(position).getContent());
                                ServiceDetailActivity.start(getActivity(), liveId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                }
            }

        });
        startTurning(imgs);
    }

    /**
     * Auto-turns only with two or more images; a single image stays still, and a null list or a
     * banner not yet built is ignored.
     */
    private void startTurning(List<String> imgs) {
        if (imgs != null && banner != null && imgs.size() > 1) {
            banner.startTurning(BANNER_TIME);
        }
    }

    private void initList() {
        setVerticalRecyclerView(mList);
        mList.setFocusable(false);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getAdInfoList();
                getIndexTopNews();
                page = 1;
                liveCategoryId = 21;

                getList();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page before requesting it; onFailure in getList steps it
                // back.
                page++;
                getList();
            }
        });

        //添加头部
        head = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_head, mList, false);
        head.findViewById(R.id.home_live_xh).setOnClickListener(this);
        head.findViewById(R.id.home_live_gs).setOnClickListener(this);
        head.findViewById(R.id.home_live_sx).setOnClickListener(this);
        head.findViewById(R.id.home_live_xc).setOnClickListener(this);
        head.findViewById(R.id.home_live_js).setOnClickListener(this);
        head.findViewById(R.id.home_live_tp).setOnClickListener(this);
        head.findViewById(R.id.home_live_yd).setOnClickListener(this);
        head.findViewById(R.id.home_live_cw).setOnClickListener(this);
        mList.addHeaderView(head);

        adapter = new BaseRecyclerAdapter<GetHomeLiveListBean.LiveInfoResultBean>(getActivity(), null, false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_service_list;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, GetHomeLiveListBean.LiveInfoResultBean item) {
                holder.setText(R.id.item_service_title, item.getBusinessName())
                        .setText(R.id.item_service_pro, item.getServerContent())
                        .setText(R.id.item_service_time, item.getServerTime())
                        .setText(R.id.item_service_area, item.getAddress())
                        .setImage(R.id.item_service_img, item.getImageUrl());
                //添加标签
                List<TextView> textViews = new ArrayList<>();
                if (item.getLiveLabelResult() != null) {
                    for (int i = 0; i < item.getLiveLabelResult().size(); i++) {
                        textViews.add(addTagForService(i, item.getLiveLabelResult().get(i).getLiveLabelName()));
                    }
                }
                TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.item_service_tag);
                TagAdapter<TextView> adapter = new TagAdapter<TextView>(textViews) {
                    @Override
                    public View getView(FlowLayout parent, int position, TextView o) {
                        return o;
                    }
                };
                tagFlowLayout.setAdapter(adapter);
            }
        };

        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.beldetec.doafavour_user.base.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Click positions count two rows ahead of the data, the head view added above
                // being one of them, so subtracting 2 maps to the adapter data: position 2 is the
                // first listing.
                ServiceDetailActivity.start(getActivity(), adapter.getData().get(position - 2).getLiveId());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (imgs != null) {
                startTurning(imgs);
            }

        } else {
            if (banner != null && banner.isTurning()) {
                banner.stopTurning();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turning resumes only when the fragment is also not hidden, matching onHiddenChanged.
        if (imgs != null && !isHidden()) {
            startTurning(imgs);
        }
        if (area != null) {
            // A missing or empty stored city name leaves the label as it is.
            if (UserData.getInstance().getCity(getActivity()) != null && !UserData.getInstance().getCity(getActivity()).isEmpty()) {
                area.setText(UserData.getInstance().getCity(getActivity()));
            }
        }
        Log.e("onResume", "onResume" + UserData.getInstance().getCityId(getActivity()));
        if (locIndex && UserData.getInstance().getCityId(getActivity()) == 0) {
            showCityDialog();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (banner != null && banner.isTurning()) {
            banner.stopTurning();
        }
    }

    /**
     * Requests the banner ads with an empty request bean. Only a non-empty successful reply
     * rebuilds the banner and ends the refresh indicator; an empty list does neither, an
     * unsuccessful reply toasts its message and a failed call is ignored.
     */
    private void getAdInfoList() {
        GetAdInfoListRequestBean requestBean = new GetAdInfoListRequestBean();
        RetrofitClient.getInstance().getAdInfoList(getActivity(), new HttpRequest<GetAdInfoListRequestBean>(requestBean), new OnHttpResultListener<HttpResult<List<GetAdInfoListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetAdInfoListBean>>> call, HttpResult<List<GetAdInfoListBean>> httpResult) {
                if (httpResult.isSuccessful()) {
                    if (httpResult.getData() != null && httpResult.getData().size() != 0) {
                        initBanner(httpResult.getData());
                        mList.refreshComplete();
                    }

                } else {
                    Toast.show(getActivity(), httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetAdInfoListBean>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View view) {
        // Maps each header button to a category id from 13 to 20; a view with another id keeps the
        // current category. Either way the list reloads from page 1: home_live_js, for example,
        // sets 17, then page 1 of category 17 is fetched.
        switch (view.getId()) {
            case R.id.home_live_xh:
                liveCategoryId = 13;
                break;
            case R.id.home_live_gs:
                liveCategoryId = 14;
                break;
            case R.id.home_live_sx:
                liveCategoryId = 15;
                break;
            case R.id.home_live_xc:
                liveCategoryId = 16;
                break;
            case R.id.home_live_js:
                liveCategoryId = 17;
                break;
            case R.id.home_live_tp:
                liveCategoryId = 18;
                break;
            case R.id.home_live_yd:
                liveCategoryId = 19;
                break;
            case R.id.home_live_cw:
                liveCategoryId = 20;
                break;
        }
        page = 1;
        getList();
    }
}
