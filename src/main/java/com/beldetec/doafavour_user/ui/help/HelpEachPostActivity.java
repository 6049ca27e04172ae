/*
 * Lets the user write and publish a new help post. start opens the screen for a result with
 * request code 1000. Pressing the publish button sends the text through releaseHelp; on success
 * the screen returns RESULT_OK to the caller and closes, so the caller can tell that a post was
 * created.
 */
package com.beldetec.doafavour_user.ui.help;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.UserData;
import com.beldetec.doafavour_user.http.OnHttpResultListener;
import com.beldetec.doafavour_user.http.RetrofitClient;
import com.beldetec.doafavour_user.http.bean.HttpResult;
import com.beldetec.doafavour_user.http.bean.help.ReleaseHelpBean;
import com.beldetec.doafavour_user.http.request_bean.HttpRequest;
import com.beldetec.doafavour_user.http.request_bean.help.ReleaseHelpRequestBean;

import retrofit2.Call;

/**
 * 人人帮a之发帖
 */

public class HelpEachPostActivity extends BaseActivity {

    @BindView(R.id.hep_et)
    EditText hepEt;

    /**
     * Takes an Activity rather than a Context because startActivityForResult needs one. The caller
     * receives the outcome in onActivityResult under request code 1000.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, HelpEachPostActivity.class);
        activity.startActivityForResult(starter, 1000);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_hep);
        ButterKnife.bind(this);
        setTitle("发布");

    }


    @OnClick(R.id.hep_bt)
    public void onClick() {
        // Only completely empty text is refused, and it is refused before any request is made.
        if (hepEt.getText().toString().isEmpty()) {
            toast("描述一下需要帮您完成的任务~");
        } else {
            ReleaseHelpRequestBean requestBean = new ReleaseHelpRequestBean();
            requestBean.setContent(hepEt.getText().toString());

            RetrofitClient.getInstance().releaseHelp(context, new HttpRequest<>(requestBean), UserData.getToken(HelpEachPostActivity.this), new OnHttpResultListener<HttpResult<ReleaseHelpBean>>() {
                @Override
                public void onResponse(Call<HttpResult<ReleaseHelpBean>> call, HttpResult<ReleaseHelpBean> httpResult) {
                    if (httpResult.isSuccessful()) {
                        toast("发布成功");
                        // RESULT_OK is set only here. If the user backs out without publishing,
                        // the caller gets the default cancelled result.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // On a server error the screen stays open with the typed text intact, so
                        // the user can retry.
                        toast(httpResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<ReleaseHelpBean>> call, Throwable t) {

                }
            });
        }
    }
}
