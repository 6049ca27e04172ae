/*
 * ButterKnife view binding for CustomerPhoneActivity. The constructor finds the required
 * customer_phone view in source, keeps a reference to it, and attaches a click listener that calls
 * target.onClick(). unbind removes that listener and clears both references, and a second call
 * throws IllegalStateException.
 */
package com.beldetec.doafavour_user.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;

public class CustomerPhoneActivity_ViewBinding<T extends CustomerPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131624135;

  @UiThread
  public CustomerPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the text names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.customer_phone, "method 'onClick'");
    view2131624135 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap opens the
    // dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The listener is removed before the reference is dropped, so the view no longer holds a path
    // back to the activity.
    view2131624135.setOnClickListener(null);
    view2131624135 = null;

    this.target = null;
  }
}
