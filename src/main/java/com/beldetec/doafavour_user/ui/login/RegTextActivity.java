/*
 * Shows one of four text pages in a WebView, chosen by the integer "type" extra that start puts on
 * the Intent: type 0 loads a bundled asset, and types 1 to 3 load HTML pages from the server root.
 */
package com.beldetec.doafavour_user.ui.login;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;

public class RegTextActivity extends BaseActivity {
	@BindView(R.id.webview) WebView webview;
	
	public static void start(Context context, int type) {
		Intent starter = new Intent(context, RegTextActivity.class);
		starter.putExtra("type" , type);
		context.startActivity(starter);
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_reg_text);
		ButterKnife.bind(this);
		
		// A missing extra defaults to 0, the registration agreement; any value outside 0 to 3
		// matches no case, leaving no title set and the WebView empty.
		int type = getIntent().getIntExtra("type", 0);
		switch (type){
			case 0:
				setTitle("注册协议");
				webview.loadUrl("file:///android_asset/reg.html");
				break;
			case 1:
				setTitle("服务条款");
				// The root is the "doafavour.server" system property, else ApiService.BASE_URL,
				// with every "/api" removed; a base ending in "/api/" becomes one ending in "/",
				// and "about.html" is appended.
				webview.loadUrl(System.getProperty("doafavour.server", com.beldetec.doafavour_user.http.ApiService.BASE_URL).replace("/api" , "") + "about.html");
				break;
			case 2:
				setTitle("新手帮助");
				webview.loadUrl(System.getProperty("doafavour.server", com.beldetec.doafavour_user.http.ApiService.BASE_URL).replace("/api" , "") + "help.html");
				break;
			case 3:
				setTitle("计价规则");
				webview.loadUrl(System.getProperty("doafavour.server", com.beldetec.doafavour_user.http.ApiService.BASE_URL).replace("/api" , "") + "fee.html");
				break;
				
		}
	}
}
