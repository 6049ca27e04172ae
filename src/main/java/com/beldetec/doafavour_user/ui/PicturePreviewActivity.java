/*
 * Shows one image from a URL passed in the intent, in a zoomable view under a top bar with a back
 * button. start stores the URL under "url", and initView reads it back from there and loads it
 * with Glide.
 */
package com.beldetec.doafavour_user.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.beldetec.doafavour_user.BaseActivity;
import com.beldetec.doafavour_user.R;

public class PicturePreviewActivity extends BaseActivity {
    /**
     * Content is set and views are bound before initTopBar and the image load, which use topbar
     * and photoView. Glide keeps the source image in its disk cache and shows the failure drawable
     * if loading fails; enable switches on the view's zoom gestures.
     */
    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_picture_preview);
        ButterKnife.bind(this);
        initTopBar();
        url = getIntent().getStringExtra("url");
        Glide.with(context).load(url)
                .error(R.drawable.ic_fail)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade().into(photoView);
        photoView.enable();
    }

    private void initTopBar() {
        topbar.addLeftImageButton(R.drawable.ic_back, 2333).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("预览");
    }

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.photo)
    PhotoView photoView;


    String url;
    public static void start(Activity activity, String url) {
        Intent i = new Intent(activity, PicturePreviewActivity.class);
        i.putExtra("url",url);
        activity.startActivity(i);
    }
}
