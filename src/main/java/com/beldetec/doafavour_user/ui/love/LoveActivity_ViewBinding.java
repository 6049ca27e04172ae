package com.beldetec.doafavour_user.ui.love;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.beldetec.doafavour_user.R;

/**
 * Sets LoveActivity's two view fields to the views with matching ids in source, and clears them
 * again on unbind. findRequiredViewAsType fails when a view is absent or of the wrong type.
 * Unbinding works once: it nulls target, so a second call throws IllegalStateException.
 */
public class LoveActivity_ViewBinding<T extends LoveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.adWeb = Utils.findRequiredViewAsType(source, R.id.ad_web, "field 'adWeb'", WebView.class);
    target.serviceDetailBanner = Utils.findRequiredViewAsType(source, R.id.service_detail_banner, "field 'serviceDetailBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adWeb = null;
    target.serviceDetailBanner = null;

    this.target = null;
  }
}
