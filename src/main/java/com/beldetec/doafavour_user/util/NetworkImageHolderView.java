/*
 * Supplies ConvenientBanner pages: createView builds one center-cropped ImageView per holder, and
 * UpdateUI loads that page's URL into it through GlideUtil.
 */
package com.beldetec.doafavour_user.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * Banner page showing one image URL, scaled to fill the page.
 */
public class NetworkImageHolderView implements Holder<String> {

    /**
     * Set by createView; UpdateUI relies on createView having already run on this holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        GlideUtil.load(context, data, imageView);
    }
}
