/*
 * Connects the order fragment's view fields to the views in its layout, and later disconnects
 * them. The constructor looks up each id under source and assigns the view to the matching field
 * on the target. unbind sets those same fields to null and drops the target, so fragment code that
 * runs after it must check its views for null.
 */
package com.beldetec.doafavour_user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.R;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing from the layout or
   * holds a different view type, so a layout mismatch fails at bind time.
   */
  @UiThread
  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orderVg = Utils.findRequiredViewAsType(source, R.id.order_vg, "field 'orderVg'", RadioGroup.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mList'", XRecyclerView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.orderAll = Utils.findRequiredViewAsType(source, R.id.order_all, "field 'orderAll'", RadioButton.class);
    target.orderDqd = Utils.findRequiredViewAsType(source, R.id.order_dqd, "field 'orderDqd'", RadioButton.class);
    target.orderJxz = Utils.findRequiredViewAsType(source, R.id.order_jxz, "field 'orderJxz'", RadioButton.class);
    target.orderDpj = Utils.findRequiredViewAsType(source, R.id.order_dpj, "field 'orderDpj'", RadioButton.class);
    target.orderYwc = Utils.findRequiredViewAsType(source, R.id.order_ywc, "field 'orderYwc'", RadioButton.class);
    target.orderYqx = Utils.findRequiredViewAsType(source, R.id.order_yqx, "field 'orderYqx'", RadioButton.class);
  }

  /**
   * Runs only once; a second call throws because target is already null. Subclasses that override
   * it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderVg = null;
    target.mList = null;
    target.textViewTitle = null;
    target.orderAll = null;
    target.orderDqd = null;
    target.orderJxz = null;
    target.orderDpj = null;
    target.orderYwc = null;
    target.orderYqx = null;

    this.target = null;
  }
}
