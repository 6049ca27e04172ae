/*
 * Binds PaySuccessActivity's three labels and routes debounced clicks on pay_success_bt to its
 * no-argument onClick; unbind clears both the labels and the listener, and may run only once.
 */
package com.beldetec.doafavour_user.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View paySuccessBtView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.psId = Utils.findRequiredViewAsType(source, R.id.ps_id, "field 'psId'", TextView.class);
    target.psPrice = Utils.findRequiredViewAsType(source, R.id.ps_price, "field 'psPrice'", TextView.class);
    target.psType = Utils.findRequiredViewAsType(source, R.id.ps_type, "field 'psType'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_success_bt, "method 'onClick'");
    paySuccessBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.psId = null;
    target.psPrice = null;
    target.psType = null;

    paySuccessBtView.setOnClickListener(null);
    paySuccessBtView = null;

    this.target = null;
  }
}
