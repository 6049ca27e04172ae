/*
 * Displays one message. The title, HTML content and base URL all come from the launching intent.
 * The content is rendered in a WebView with JavaScript enabled and images stretched to full width,
 * and a view request carrying the message id is sent to the server. Links clicked in the page open
 * in the same WebView, and the back key walks back through that WebView's history before it closes
 * the screen.
 */
package com.beldetec.doafavour_user.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.message.GetMessageListBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.message.ViewRequestBean;

import retrofit2.Call;

public class MsgDetailActivity extends BaseActivity {

    @BindView(R.id.msg_detail_tv)
    WebView adWeb;

    /**
     * All four values travel as intent extras. msgContent must be non-null because initWeb calls
     * replaceAll on it.
     */
    public static void start(Context context, int msgId, String msgName, String msgContent, String baseUrl) {
        Intent starter = new Intent(context, MsgDetailActivity.class);
        starter.putExtra("msgId", msgId);
        starter.putExtra("msgName", msgName);
        starter.putExtra("msgContent", msgContent);
        starter.putExtra("baseUrl", baseUrl);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        // This title is replaced straight away in getMsgDetail by the message name.
        setTitle("消息详情");
        // A missing msgId extra defaults to 0.
        getMsgDetail(getIntent().getIntExtra("msgId", 0));
    }

    private void getMsgDetail(int msgId) {
        setTitle(getIntent().getStringExtra("msgName"));
        initWeb(getIntent().getStringExtra("msgContent"), getIntent().getStringExtra("baseUrl"));
        ViewRequestBean requestBean = new ViewRequestBean();
        requestBean.setMsgId(msgId);
        RetrofitClient.getInstance().view(context, new HttpRequest<>(requestBean), UserData.getToken(context),
                new OnHttpResultListener<HttpResult<GetMessageListBean.MessageInfoResultEntity>>() {
                    @Override
                    public void onResponse(Call<HttpResult<GetMessageListBean.MessageInfoResultEntity>> call, HttpResult<GetMessageListBean.MessageInfoResultEntity> httpResult) {

                    }

                    @Override
                    public void onFailure(Call<HttpResult<GetMessageListBean.MessageInfoResultEntity>> call, Throwable t) {

                    }
                });
    }

    private void initWeb(String msgContent, String baseUrl) {
        WebSettings webSetting = adWeb.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Both the pattern and the replacement escape '<', so every "<img" gains a width
        // attribute. For example, "<img src='a.png'>" becomes "<img width='100%' src='a.png'>".
        String html = msgContent.replaceAll("\\<img", "\\<img width='100%'");
        // baseUrl is what relative links and image paths inside the content are resolved against.
        adWeb.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the pages opened from the message. Only when the WebView has no
        // history left does the screen handle back normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && adWeb.canGoBack()) {
            adWeb.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
