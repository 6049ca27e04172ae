/*
 * Shows one local service's details, fetched from the server by the id passed in the launching
 * intent. initView sizes the image banner as a square, reads the id and calls initDetail, whose
 * response callback fills the name, label tags, content, time, area and dial-out phone row, sets
 * up the banner when images are present, and loads the HTML introduction into a WebView. The
 * banner auto-scrolls only when it has more than one image and is stopped in onDestroy, and the
 * back key steps back through the WebView's history before leaving the screen.
 */
package com.beldetec.doafavour_user.ui.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.HomeFragment;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.live.GetLiveDetailBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.live.GetLiveDetailRequestBean;
import com.beldetec.doafavour_user.util.NetworkImageHolderView;
import com.beldetec.doafavour_user.util.UiUtils;
import com.beldetec.doafavour_user.widget.tablayout.FlowLayout;
import com.beldetec.doafavour_user.widget.tablayout.TagAdapter;
import com.beldetec.doafavour_user.widget.tablayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ServiceDetailActivity extends BaseActivity {



    /**
     * The id travels under the "liveId" extra, which initView reads back.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, ServiceDetailActivity.class);
        starter.putExtra("liveId",id);
        context.startActivity(starter);
    }

    @BindView(R.id.service_detail_banner)
    ConvenientBanner serviceDetailBanner;
    @BindView(R.id.service_detail_name)
    TextView serviceDetailName;
    @BindView(R.id.service_detail_tab)
    TagFlowLayout serviceDetailTab;
    @BindView(R.id.ser_detail_content)
    TextView serDetailContent;
    @BindView(R.id.ser_detail_time)
    TextView serDetailTime;
    @BindView(R.id.ser_detail_area)
    TextView serDetailArea;
    @BindView(R.id.ser_detail_phone)
    TextView phone;
    @BindView(R.id.ser_detail_phone_p)
    View ser_detail_phone_p;

    @BindView(R.id.ser_detail_web)
    WebView adWeb;

    private int liveId;
    /**
     * Image URLs for the banner; stays null unless the detail response includes an image list, in
     * which case initBanner runs.
     */
    private ArrayList<String> imgs;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);

        setTitle("服务详情");

        // Sets the banner height to the screen width, so the banner is square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                UiUtils.getScreenWidthPx(ServiceDetailActivity.this));
        serviceDetailBanner.setLayoutParams(params);

        // A missing extra yields 0, which is still sent to the server as the requested id.
        liveId = getIntent().getIntExtra("liveId", 0);

        initDetail();
    }

    /**
     * Requests the detail for liveId; all views are filled inside the asynchronous callback, so
     * they show their layout defaults until the response arrives.
     */
    private void initDetail() {
        GetLiveDetailRequestBean bean = new GetLiveDetailRequestBean();
        bean.setLiveId(liveId);
        RetrofitClient.getInstance().getLiveDetail(context,
                new HttpRequest<GetLiveDetailRequestBean>(bean),
                new OnHttpResultListener<HttpResult<GetLiveDetailBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetLiveDetailBean>> call, HttpResult<GetLiveDetailBean> httpResult) {
                        // A response without data shows the server's message and leaves the screen
                        // unfilled; within data, each text field is set only when not null, so a
                        // null field keeps whatever the layout holds.
                        if (httpResult.getData() != null) {
                            final GetLiveDetailBean data = httpResult.getData();
                            if (data.getBusinessName() != null) {
                                serviceDetailName.setText(data.getBusinessName());
                            }

                            // One TextView per label, built by addTagForService with its index; a
                            // null label list still sets an adapter, just an empty one.
                            ArrayList<TextView> textViews = new ArrayList<>();
                            if (data.getLiveLabelResult() != null) {
                                for (int i = 0; i < data.getLiveLabelResult().size(); i++) {
                                    textViews.add(addTagForService(i, data.getLiveLabelResult().get(i).getLiveLabelName()));
                                }
                            }
                            TagAdapter<TextView> adapter = new TagAdapter<TextView>(textViews) {
                                @Override
                                public View getView(FlowLayout parent, int position, TextView o) {
                                    return o;
                                }
                            };
                            serviceDetailTab.setAdapter(adapter);

                            if (data.getServerContent() != null) {
                                serDetailContent.setText(data.getServerContent());
                            }
                            if (data.getServerTime() != null) {
                                serDetailTime.setText(data.getServerTime());
                            }
                            if (data.getServerScope() != null) {
                                serDetailArea.setText(data.getServerScope());
                            }
                            if (data.getContactPhone() != null) {
                                phone.setText(data.getContactPhone());

                                // The click listener is attached only when a phone number exists,
                                // so the row does nothing otherwise; ACTION_DIAL opens the dialer
                                // with the number filled in rather than placing the call, and any
                                // exception from starting it is caught and printed.
                                ser_detail_phone_p.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse("tel:" + data.getContactPhone()));
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            if (data.getLiveImageResult() != null) {
                                imgs = new ArrayList<String>();
                                for(GetLiveDetailBean.LiveImageResultEntity liveImageResultEntity : data.getLiveImageResult()){
                                    imgs.add(liveImageResultEntity.getImageUrl());
                                }
                                initBanner();
                            }

                            // Called even when the introduction is null or empty, in which case
                            // initWeb hides the WebView.
                            initWeb(data.getIntroduction(),data.getBaseUrl());

                        } else {
                            toast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetLiveDetailBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // The two indicator drawables go in the order the banner library expects: the dot for
        // other pages first, then the dot for the current page.
        int[] ints = new int[2];
        ints[0] = R.drawable.dot_unsel;
        ints[1] = R.drawable.dot_sel;
        serviceDetailBanner.setPageIndicator(ints);
        serviceDetailBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        serviceDetailBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imgs);
        startTurning(imgs);
    }

    /**
     * Starts the automatic page turn only for two or more images, since a single image has nothing
     * to turn to; the interval comes from HomeFragment.BANNER_TIME.
     */
    private void startTurning(List<String> datas) {
        if (datas != null && serviceDetailBanner != null && datas.size() > 1) {
            serviceDetailBanner.startTurning(HomeFragment.BANNER_TIME);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the auto-scroll timer only if it was started, which covers the case of no images
        // or just one.
        if (serviceDetailBanner.isTurning()) {
            serviceDetailBanner.stopTurning();
        }
    }

    /**
     * Loads the introduction HTML with baseUrl as its base, so relative links and image paths in
     * it resolve against that address; null or empty content hides the WebView instead.
     */
    private void initWeb(String content,String baseUrl) {
        if (content != null && !content.isEmpty()) {
            WebSettings webSettings = adWeb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            String re ="\\<img";  //img标签
            // Adds a full-width attribute to every img tag so images fit the screen; for example
            // <img src="a.png"> becomes <img width='100%' src="a.png">. The backslashes only
            // escape the < in the pattern and the replacement.
            String result = content.replaceAll(re, "\\<img width='100%'");
            adWeb.loadDataWithBaseURL(baseUrl, result, "text/html", "utf-8", null);
        } else {
            adWeb.setVisibility(View.GONE);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has pages to go back to, the back key steps through them and is
        // consumed; otherwise the normal back handling closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && adWeb.canGoBack()) {
            adWeb.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
