/*
 * Shows the title and text of one question fetched from the server. start() passes the question id
 * as an extra. initView reads that id, requests the detail, and fills the two views when the
 * answer carries content. An unsuccessful result shows a toast, while a network failure leaves the
 * page unchanged.
 */
package com.beldetec.doafavour_user.ui.advertisement;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.question.GetQuestionDetailBean;
import com.beldetec.doafavour_user.http.request_bean.GetQuestionDetailRequestBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;

import retrofit2.Call;

public class TextActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text)
    TextView text;

    /**
     * Entry point for callers: puts the question id under the "id" extra that initView reads back.
     */
    public static void start(Context context, int problemId) {
        Intent intent = new Intent(context, TextActivity.class);
        intent.putExtra("id", problemId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_text);
        ButterKnife.bind(this);
        GetQuestionDetailRequestBean requestBean = new GetQuestionDetailRequestBean();
        // If the extra is missing, id 0 is sent to the server.
        requestBean.setQuestionId(getIntent().getIntExtra("id", 0));
        RetrofitClient.getInstance().getQuestionDetail(context, new HttpRequest<>(requestBean), new OnHttpResultListener<HttpResult<GetQuestionDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetQuestionDetailBean>> call, HttpResult<GetQuestionDetailBean> httpResult) {
                if(httpResult.isSuccessful()) {
                    // The views and page title update only when data and its content are non-null;
                    // otherwise the page stays blank.
                    if(httpResult.getData() != null && httpResult.getData().getContent() != null) {
                        title.setText(httpResult.getData().getTitle());
                        text.setText(httpResult.getData().getContent());
                        setTitle("问题详情");
                    }
                } else {
                    // Only the server message is shown; the views keep their layout text.
                    toast(httpResult.getMsg());
                }
            }

            // A network failure is ignored: no toast and no retry, so the page stays empty.
            @Override
            public void onFailure(Call<HttpResult<GetQuestionDetailBean>> call, Throwable t) {

            }
        });
    }

}
