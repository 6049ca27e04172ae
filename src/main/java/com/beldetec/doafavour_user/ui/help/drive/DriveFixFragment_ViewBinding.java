/*
 * Wires DriveFixFragment to its layout: it looks up each view by id, checks that it has the
 * field's type, and assigns it to the fragment's field. Five views also get debounced click
 * listeners that forward to the fragment's onClick. The fields holding those five views let unbind
 * remove the listeners later. unbind clears every field and listener and then the target, so a
 * second call fails.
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

/**
 * Binding holder for one fragment instance; target stays set from construction until unbind.
 */
public class DriveFixFragment_ViewBinding<T extends DriveFixFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so that unbind can detach its listener; the field names are used
   * as they stand.
   */
  private View view2131624354;

  private View view2131624356;

  private View view2131624191;

  private View view2131624355;

  private View view2131624364;

  @UiThread
  public DriveFixFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing from the layout or the view is not a RadioButton;
    // the string names the field in that error.
    target.isExpenseYes = Utils.findRequiredViewAsType(source, R.id.isExpense_yes, "field 'isExpenseYes'", RadioButton.class);
    target.isExpenseNo = Utils.findRequiredViewAsType(source, R.id.isExpense_no, "field 'isExpenseNo'", RadioButton.class);
    target.ps = Utils.findRequiredViewAsType(source, R.id.hs_price_s, "field 'ps'", RadioButton.class);
    target.isExpense = Utils.findRequiredViewAsType(source, R.id.isExpense, "field 'isExpense'", RadioGroup.class);
    target.paypriceP = Utils.findRequiredViewAsType(source, R.id.payprice_p, "field 'paypriceP'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EmojiEditText.class);
    // Bound as a plain View, since the fragment only changes its visibility.
    target.hs_p_parent_l = Utils.findRequiredView(source, R.id.hs_p_parent_l, "field 'hs_p_parent_l'");
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.drive_qc_time, "field 'driveQcTime' and method 'onClick'");
    target.driveQcTime = Utils.castView(view, R.id.drive_qc_time, "field 'driveQcTime'", TextView.class);
    view2131624354 = view;
    // The ButterKnife debouncing listener drops a click that comes too soon after another, so a
    // quick double tap does not open two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_sc_time, "field 'driveScTime' and method 'onClick'");
    target.driveScTime = Utils.castView(view, R.id.drive_sc_time, "field 'driveScTime'", TextView.class);
    view2131624356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.redpacketUsed = Utils.findRequiredViewAsType(source, R.id.redpacket_used, "field 'redpacketUsed'", CheckBox.class);
    target.redpacketAmount = Utils.findRequiredViewAsType(source, R.id.redpacket_amount, "field 'redpacketAmount'", TextView.class);
    // The contact view has no field, only a click handler; the fragment reaches it through
    // getView() when it updates the label.
    view = Utils.findRequiredView(source, R.id.drive_qc_lxr, "method 'onClick'");
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_sc_lxr, "method 'onClick'");
    view2131624355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is wired to the same onClick, which sends it to commit.
    view = Utils.findRequiredView(source, R.id.drive_fix_bt, "method 'onClick'");
    view2131624364 = view;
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
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isExpenseYes = null;
    target.isExpenseNo = null;
    target.ps = null;
    target.isExpense = null;
    target.paypriceP = null;
    target.remark = null;
    target.hs_p_parent_l = null;
    target.driveQcTime = null;
    target.driveScTime = null;
    target.orderAmount = null;
    target.redpacketUsed = null;
    target.redpacketAmount = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment after it is unbound.
    view2131624354.setOnClickListener(null);
    view2131624354 = null;
    view2131624356.setOnClickListener(null);
    view2131624356 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624355.setOnClickListener(null);
    view2131624355 = null;
    view2131624364.setOnClickListener(null);
    view2131624364 = null;

    // Clearing target last is what marks this binding as spent for the check above.
    this.target = null;
  }
}
