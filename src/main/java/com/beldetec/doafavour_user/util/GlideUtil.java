/*
 * Loads an image URL into an ImageView through Glide: load fades the image in, loadHead shows it
 * without animation.
 */
package com.beldetec.doafavour_user.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading (Glide 3).
 */
public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView) {
        // A null context, such as a detached fragment's activity, ends the call before Glide is
        // reached.
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).crossFade().into(imageView);
    }

    /**
     * 头像: no cross-fade, which a circle-clipping view would not draw.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
