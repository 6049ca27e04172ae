/*
 * Binds DriveOrderFragment's annotated view fields and click handler to views found under the
 * source view, and undoes that on unbind. Clicks on drive_qc_lxr and drive_order_bt both go
 * through a DebouncingOnClickListener to target.onClick. The two clicked views are kept in fields
 * so unbind can detach their listeners.
 */
package com.beldetec.doafavour_user.ui.help.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.widget.EmojiEditText;

public class DriveOrderFragment_ViewBinding<T extends DriveOrderFragment> implements Unbinder {
  protected T target;

  private View view2131624191;

  private View view2131624378;

  /**
   * findRequiredViewAsType and findRequiredView throw if a view is absent or has the wrong type;
   * the quoted text names the field or method in that error.
   */
  @UiThread
  public DriveOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EmojiEditText.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", EmojiEditText.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EmojiEditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EmojiEditText.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.redpacketUsed = Utils.findRequiredViewAsType(source, R.id.redpacket_used, "field 'redpacketUsed'", CheckBox.class);
    target.redpacketAmount = Utils.findRequiredViewAsType(source, R.id.redpacket_amount, "field 'redpacketAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drive_qc_lxr, "method 'onClick'");
    view2131624191 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on the order button opens PayActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_order_bt, "method 'onClick'");
    view2131624378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Valid only once: it clears the fragment's view fields and the click listeners, then nulls
   * target, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.description = null;
    target.hour = null;
    target.amount = null;
    target.remark = null;
    target.orderAmount = null;
    target.redpacketUsed = null;
    target.redpacketAmount = null;

    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624378.setOnClickListener(null);
    view2131624378 = null;

    this.target = null;
  }
}
