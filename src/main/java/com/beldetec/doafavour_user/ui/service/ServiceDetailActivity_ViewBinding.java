/*
 * Binds the detail screen's views to the fields of ServiceDetailActivity by id, and clears those
 * fields again in unbind.
 */
package com.beldetec.doafavour_user.ui.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.widget.tablayout.TagFlowLayout;

public class ServiceDetailActivity_ViewBinding<T extends ServiceDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.serviceDetailBanner = Utils.findRequiredViewAsType(source, R.id.service_detail_banner, "field 'serviceDetailBanner'", ConvenientBanner.class);
    target.serviceDetailName = Utils.findRequiredViewAsType(source, R.id.service_detail_name, "field 'serviceDetailName'", TextView.class);
    target.serviceDetailTab = Utils.findRequiredViewAsType(source, R.id.service_detail_tab, "field 'serviceDetailTab'", TagFlowLayout.class);
    target.serDetailContent = Utils.findRequiredViewAsType(source, R.id.ser_detail_content, "field 'serDetailContent'", TextView.class);
    target.serDetailTime = Utils.findRequiredViewAsType(source, R.id.ser_detail_time, "field 'serDetailTime'", TextView.class);
    target.serDetailArea = Utils.findRequiredViewAsType(source, R.id.ser_detail_area, "field 'serDetailArea'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.ser_detail_phone, "field 'phone'", TextView.class);
    target.ser_detail_phone_p = Utils.findRequiredView(source, R.id.ser_detail_phone_p, "field 'ser_detail_phone_p'");
    target.adWeb = Utils.findRequiredViewAsType(source, R.id.ser_detail_web, "field 'adWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serviceDetailBanner = null;
    target.serviceDetailName = null;
    target.serviceDetailTab = null;
    target.serDetailContent = null;
    target.serDetailTime = null;
    target.serDetailArea = null;
    target.phone = null;
    target.ser_detail_phone_p = null;
    target.adWeb = null;

    this.target = null;
  }
}
