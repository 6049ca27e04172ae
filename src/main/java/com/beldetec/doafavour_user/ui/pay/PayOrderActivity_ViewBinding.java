/*
 * Binds PayOrderActivity's annotated fields and its click handler to the views in its layout. The
 * constructor looks up each required view, assigns it to the matching target field, and routes
 * clicks on pay_alipay, pay_wx and pay_bt to target.onClick through debouncing listeners. It keeps
 * those three views so that unbind can detach their listeners. unbind clears every field and
 * listener and may be called only once per binding.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.widget.EmojiEditText;

public class PayOrderActivity_ViewBinding<T extends PayOrderActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  private View payAlipayView;

  private View payWxView;

  private View payBtView;

  @UiThread
  public PayOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type, and the error names the field.
    target.itemOrderType = Utils.findRequiredViewAsType(source, R.id.item_order_type, "field 'itemOrderType'", TextView.class);
    target.itemOrderTime = Utils.findRequiredViewAsType(source, R.id.item_order_time, "field 'itemOrderTime'", TextView.class);
    target.itemOrderState = Utils.findRequiredViewAsType(source, R.id.item_order_state, "field 'itemOrderState'", TextView.class);
    target.itemOrderAreaOut = Utils.findRequiredViewAsType(source, R.id.item_order_area_out, "field 'itemOrderAreaOut'", TextView.class);
    target.itemOrderAreaIn = Utils.findRequiredViewAsType(source, R.id.item_order_area_in, "field 'itemOrderAreaIn'", TextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", EmojiEditText.class);
    target.payAlipayIcon = Utils.findRequiredViewAsType(source, R.id.pay_alipay_icon, "field 'payAlipayIcon'", ImageView.class);
    target.payWxIcon = Utils.findRequiredViewAsType(source, R.id.pay_wx_icon, "field 'payWxIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_alipay, "method 'onClick'");
    payAlipayView = view;
    // The debouncing listener drops a click that comes too soon after another, which helps keep a
    // fast double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wx, "method 'onClick'");
    payWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_bt, "method 'onClick'");
    payBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemOrderType = null;
    target.itemOrderTime = null;
    target.itemOrderState = null;
    target.itemOrderAreaOut = null;
    target.itemOrderAreaIn = null;
    target.payPrice = null;
    target.payAlipayIcon = null;
    target.payWxIcon = null;

    // The listeners are removed so these views no longer reference the activity through them.
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
    payWxView.setOnClickListener(null);
    payWxView = null;
    payBtView.setOnClickListener(null);
    payBtView = null;

    this.target = null;
  }
}
