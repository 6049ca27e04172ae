/*
 * Binds the fragment's layout views into its fields and routes clicks on five views to
 * DriveGetFragment.onClick. Each click listener is a DebouncingOnClickListener, and the clicked
 * views are kept in private fields so that unbind can detach them. The three contact and submit
 * buttons are bound only for clicks and get no fragment field, which is why the fragment finds the
 * contact labels with findViewById. unbind nulls every bound field and listener and may run only
 * once per binding.
 */
package com.beldetec.doafavour_user.ui.help.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.widget.EmojiEditText;

public class DriveGetFragment_ViewBinding<T extends DriveGetFragment> implements Unbinder {
  protected T target;

  private View beginTimeView;

  private View endTimeView;

  private View driveQcLxrView;

  private View driveScLxrView;

  private View driveFixBtView;

  /**
   * Fails with the given description if any required id is missing from the layout or has the
   * wrong type, so every bound id must exist in the inflated view.
   */
  @UiThread
  public DriveGetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.redpacketUsed = Utils.findRequiredViewAsType(source, R.id.redpacket_used, "field 'redpacketUsed'", CheckBox.class);
    target.redpacketAmount = Utils.findRequiredViewAsType(source, R.id.redpacket_amount, "field 'redpacketAmount'", TextView.class);
    target.beginTimeOrder = Utils.findRequiredViewAsType(source, R.id.beginTime_order, "field 'beginTimeOrder'", RadioButton.class);
    target.hbGetRg = Utils.findRequiredViewAsType(source, R.id.hb_get_rg, "field 'hbGetRg'", RadioGroup.class);
    // beginTime and endTime are both a fragment field and a click source, so one lookup feeds both
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.beginTime, "field 'beginTime' and method 'onClick'");
    target.beginTime = Utils.castView(view, R.id.beginTime, "field 'beginTime'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.endTimeOrder = Utils.findRequiredViewAsType(source, R.id.endTime_order, "field 'endTimeOrder'", RadioButton.class);
    target.hbComeRg = Utils.findRequiredViewAsType(source, R.id.hb_come_rg, "field 'hbComeRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'onClick'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.isExpenseYes = Utils.findRequiredViewAsType(source, R.id.isExpense_yes, "field 'isExpenseYes'", RadioButton.class);
    target.ps = Utils.findRequiredViewAsType(source, R.id.hs_price_s, "field 'ps'", RadioButton.class);
    target.isExpense = Utils.findRequiredViewAsType(source, R.id.isExpense, "field 'isExpense'", RadioGroup.class);
    target.paypriceP = Utils.findRequiredViewAsType(source, R.id.payprice_p, "field 'paypriceP'", LinearLayout.class);
    target.hs_p_parent_l = Utils.findRequiredView(source, R.id.hs_p_parent_l, "field 'hs_p_parent_l'");
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EmojiEditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EmojiEditText.class);
    // Kept only to attach and later remove the click listener; the fragment has no field for this
    // view.
    view = Utils.findRequiredView(source, R.id.drive_qc_lxr, "method 'onClick'");
    driveQcLxrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_sc_lxr, "method 'onClick'");
    driveScLxrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_fix_bt, "method 'onClick'");
    driveFixBtView = view;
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderAmount = null;
    target.redpacketUsed = null;
    target.redpacketAmount = null;
    target.beginTimeOrder = null;
    target.hbGetRg = null;
    target.beginTime = null;
    target.endTimeOrder = null;
    target.hbComeRg = null;
    target.endTime = null;
    target.isExpenseYes = null;
    target.ps = null;
    target.isExpense = null;
    target.paypriceP = null;
    target.hs_p_parent_l = null;
    target.amount = null;
    target.remark = null;

    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    driveQcLxrView.setOnClickListener(null);
    driveQcLxrView = null;
    driveScLxrView.setOnClickListener(null);
    driveScLxrView = null;
    driveFixBtView.setOnClickListener(null);
    driveFixBtView = null;

    // Cleared last, so a later unbind fails at the check above.
    this.target = null;
  }
}
