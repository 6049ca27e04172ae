/*
 * Loads one advertisement's details by the id passed in the intent and renders the returned HTML
 * in a WebView. The HTML is loaded against the returned base URL, and every image is widened to
 * the full width. Links open inside the same WebView, and the back key first steps back through
 * the WebView's history before it leaves the screen.
 */
package com.beldetec.doafavour_user.ui.advertisement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.adInfo.GetAdInfoDetailBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.adInfo.GetAdInfoDetailRequestBean;

import retrofit2.Call;

public class AdActivity extends BaseActivity {
    @BindView(R.id.ad_web)
    WebView adWeb;

    /**
     * Read from the "id" extra; it is 0 when start was not used and the extra is missing.
     */
    private int id;

    public static void start(Context context, int id) {
        Intent starter = new Intent(context, AdActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        id = this.getIntent().getIntExtra("id", 0);
        setTitle("广告详情");

        getAdInfoDetail();
    }

    private void getAdInfoDetail() {
        GetAdInfoDetailRequestBean requestBean = new GetAdInfoDetailRequestBean();
        requestBean.setAdId(id);
        // Only the ad id is sent; no user token is attached to this request.
        RetrofitClient.getInstance().getAdInfoDetail(context, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<GetAdInfoDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetAdInfoDetailBean>> call, HttpResult<GetAdInfoDetailBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    // No data, or missing or empty content, leaves the page blank without any
                    // message.
                    if (httpResult.getData() == null || httpResult.getData().getContent() == null || httpResult.getData().getContent().isEmpty())
                        return;
                    initWeb(httpResult.getData().getContent(), httpResult.getData().getBaseUrl());
                } else {
                    toast(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetAdInfoDetailBean>> call, Throwable t) {

            }
        });
    }

    private void initWeb(String data, String baseUrl) {
        adWeb.getSettings().setJavaScriptEnabled(true);
        // Every "<img" becomes "<img width='100%'", so "<img src=a>" turns into "<img width='100%'
        // src=a>" and the image fits the view width.
        final String content = data.replaceAll("\\<img", "\\<img width='100%'");
        // The base URL resolves relative image and link paths inside the returned HTML.
        adWeb.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null);
        adWeb.setWebViewClient(new WebViewClient() {
            // 网页中的链接都在当前webview中显示
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true marks the URL as handled, since loadUrl above has already started
                // it in this view.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only leaves the screen once the WebView has no earlier page; until then each press
        // returns to the previous page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && adWeb.canGoBack()) {
            adWeb.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
