/*
 * Shows the detail of one item whose id arrives as the "ID" extra. After binding views it makes
 * the banner square, fetches the detail, then fills the title, an image banner and an HTML body.
 * The fetched image URLs are kept in imgs, which initBanner and startTurning both read. The back
 * key walks the WebView's history before the activity handles it.
 */
package com.beldetec.doafavour_user.ui.love;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.ui.HomeFragment;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.GetDetailBean;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.request_bean.GetDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.util.NetworkImageHolderView;
import com.beldetec.doafavour_user.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LoveActivity extends BaseActivity {
	@BindView(R.id.ad_web) WebView adWeb;
	@BindView(R.id.service_detail_banner) ConvenientBanner serviceDetailBanner;
	
	private int id;
	private ArrayList<String> imgs;
	
	public static void start(Context context, int id) {
		Intent starter = new Intent(context, LoveActivity.class);
		starter.putExtra("ID" , id);
		context.startActivity(starter);
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_love);
		ButterKnife.bind(this);
		
		// A missing extra gives 0, which is still sent as the id.
		id = getIntent().getIntExtra("ID" , 0);
		
		// The height is set to the screen width in pixels, so a 1080 px wide screen gets a 1080 x
		// 1080 banner.
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,
						UiUtils.getScreenWidthPx(this));
		
		serviceDetailBanner.setLayoutParams(layoutParams);
		
		getLoveDetail();
	}
	
	private void getLoveDetail() {
		GetDetailRequestBean requestBean = new GetDetailRequestBean();
		requestBean.setLoveId(id);
		// Nothing is shown until this callback: on success with data it sets the title and body,
		// and it builds the banner only when the image list is non-null; an unsuccessful result
		// only shows its message.
		RetrofitClient.getInstance().getDetail(context, new HttpRequest<>(requestBean),new OnHttpResultListener<HttpResult<GetDetailBean>>() {
			@Override
			public void onResponse(Call<HttpResult<GetDetailBean>> call, HttpResult<GetDetailBean> httpResult) {
				if(httpResult.isSuccessful()){
					if(httpResult.getData() != null){
						setTitle(httpResult.getData().getTitle());
						if(httpResult.getData().getLoveImageResultList() != null){
							// A fresh list is built on each response, keeping the server's image
							// order.
							imgs = new ArrayList<>();
							for(GetDetailBean.LoveImageResultListEntity e : httpResult.getData().getLoveImageResultList()){
								imgs.add(e.getImageUrl());
							}
							initBanner();
						}
						initWeb(httpResult.getData().getContent() , httpResult.getData().getBaseUrl());
					}
				}else{
					toast(httpResult.getMsg());
				}
			}
			
			@Override
			public void onFailure(Call<HttpResult<GetDetailBean>> call, Throwable t) {
			
			}
		});
	}
	
	private void initBanner() {
		// The first drawable is the dot for unselected pages and the second is the dot for the
		// selected page.
		int[] ints = {R.drawable.dot_unsel, R.drawable.dot_sel};
		serviceDetailBanner.setPageIndicator(ints);
		serviceDetailBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		serviceDetailBanner.setPages(new CBViewHolderCreator(){
			@Override
			public NetworkImageHolderView createHolder() {
				return new NetworkImageHolderView();
			}
		}, imgs);
		startTurning(imgs);
	}
	
	/**
	 * Auto-turning starts only with more than one image, so a single image stays still; the
	 * interval is HomeFragment.BANNER_TIME.
	 */
	private void startTurning(List<String> imgs){
		if(imgs!=null && serviceDetailBanner!=null && imgs.size()>1){
			serviceDetailBanner.startTurning(HomeFragment.BANNER_TIME);
		}
	}
	
	private void initWeb(String content,String baseUrl){
		adWeb.getSettings().setJavaScriptEnabled(true);
		// Every "<img" becomes "<img width='100%'", so "<img src=a>" turns into "<img width='100%'
		// src=a>" and images fit the view's width.
		content = content.replaceAll("\\<img","\\<img width='100%'");
		// baseUrl is used to resolve relative links and image paths inside content.
		adWeb.loadDataWithBaseURL(baseUrl,content, "text/html", "utf-8", null);
		adWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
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
	protected void onDestroy() {
		super.onDestroy();
		// The banner is stopped only if it was turning, which startTurning begins only for two or
		// more images.
		if(serviceDetailBanner.isTurning()){
			serviceDetailBanner.stopTurning();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps back through pages opened from links; only when no history is left does
		// the activity handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && adWeb.canGoBack()) {
			adWeb.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
