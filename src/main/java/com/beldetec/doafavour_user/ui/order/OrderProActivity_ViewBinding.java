/*
 * Connects OrderProActivity's annotated fields and its order_pro_detail click handler to views
 * found under a source view, and clears them again in unbind. Each lookup is required, so a
 * missing id or a wrong view type fails in the constructor rather than later.
 */
package com.beldetec.doafavour_user.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;

public class OrderProActivity_ViewBinding<T extends OrderProActivity> implements Unbinder {
  protected T target;

  private View viewOrderProDetail;

  @UiThread
  public OrderProActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.orderProTop = Utils.findRequiredViewAsType(source, R.id.order_pro_top, "field 'orderProTop'", ViewStub.class);
    target.orderProPrice = Utils.findRequiredViewAsType(source, R.id.order_pro_price, "field 'orderProPrice'", TextView.class);
    target.orderProBottom = Utils.findRequiredViewAsType(source, R.id.order_pro_bottom, "field 'orderProBottom'", ViewStub.class);
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    viewOrderProDetail = Utils.findRequiredView(source, R.id.order_pro_detail, "method 'onClick'");
    // The debouncing listener filters rapid repeat taps before calling onClick.
    viewOrderProDetail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderProTop = null;
    target.orderProPrice = null;
    target.orderProBottom = null;
    target.parent = null;

    viewOrderProDetail.setOnClickListener(null);
    viewOrderProDetail = null;

    this.target = null;
  }
}
