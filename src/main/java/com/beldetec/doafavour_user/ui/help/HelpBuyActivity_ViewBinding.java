/*
 * Binds the views of the HelpBuyActivity layout to the activity's fields and wires six of them to
 * the activity's single onClick method. The constructor looks up each view under the given source
 * view, stores it on the target, and keeps the six clickable views in private fields. unbind later
 * clears every target field and detaches those listeners. The constructor must run before unbind,
 * and unbind may run only once, because it nulls the target it checks.
 */
package com.beldetec.doafavour_user.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.widget.EmojiEditText;

public class HelpBuyActivity_ViewBinding<T extends HelpBuyActivity> implements Unbinder {
  /**
   * The bound activity, held until unbind; a null value marks the bindings as cleared and is what
   * unbind tests first.
   */
  protected T target;

  /**
   * These private view fields keep their own reference to each clickable view, so unbind can still
   * remove the listener after the matching target field has been set to null.
   */
  private View viewHbWeightSub;

  private View viewHbWeightAdd;

  private View viewEndAddressL;

  private View viewDriveQcLxr;

  private View viewHbSelectTime;

  private View viewHbBt;

  /**
   * Runs on the UI thread with the layout's root as source; each required lookup fails with an
   * exception naming the quoted field if the id is absent or the view has a different type.
   */
  @UiThread
  public HelpBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for the clickable views, which need both a typed field and a
    // listener from the same lookup.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.hdC0 = Utils.findRequiredViewAsType(source, R.id.hd_c0, "field 'hdC0'", CheckBox.class);
    target.hdC1 = Utils.findRequiredViewAsType(source, R.id.hd_c1, "field 'hdC1'", CheckBox.class);
    target.hdC2 = Utils.findRequiredViewAsType(source, R.id.hd_c2, "field 'hdC2'", CheckBox.class);
    target.hdC3 = Utils.findRequiredViewAsType(source, R.id.hd_c3, "field 'hdC3'", CheckBox.class);
    target.hdC4 = Utils.findRequiredViewAsType(source, R.id.hd_c4, "field 'hdC4'", CheckBox.class);
    target.hdC5 = Utils.findRequiredViewAsType(source, R.id.hd_c5, "field 'hdC5'", CheckBox.class);
    target.hdC6 = Utils.findRequiredViewAsType(source, R.id.hd_c6, "field 'hdC6'", CheckBox.class);
    target.hdC7 = Utils.findRequiredViewAsType(source, R.id.hd_c7, "field 'hdC7'", CheckBox.class);
    // Finding the view untyped first, then casting it, lets the same View object be stored,
    // cast-checked and given a listener.
    view = Utils.findRequiredView(source, R.id.hb_weight_sub, "field 'hbWeightSub' and method 'onClick'");
    target.hbWeightSub = Utils.castView(view, R.id.hb_weight_sub, "field 'hbWeightSub'", TextView.class);
    viewHbWeightSub = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target.onClick, so that method must tell the views apart
        // by id.
        target.onClick(p0);
      }
    });
    target.hbWeight = Utils.findRequiredViewAsType(source, R.id.hb_weight, "field 'hbWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hb_weight_add, "field 'hbWeightAdd' and method 'onClick'");
    target.hbWeightAdd = Utils.castView(view, R.id.hb_weight_add, "field 'hbWeightAdd'", TextView.class);
    viewHbWeightAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hbAreaAnyWhere = Utils.findRequiredViewAsType(source, R.id.hb_area_any_where, "field 'hbAreaAnyWhere'", RadioButton.class);
    target.hbAreaSpecific = Utils.findRequiredViewAsType(source, R.id.hb_area_specific, "field 'hbAreaSpecific'", RadioButton.class);
    target.hbAreaSpecificInput = Utils.findRequiredViewAsType(source, R.id.hb_area_specific_input, "field 'hbAreaSpecificInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.endAddress_l, "field 'endAddressL' and method 'onClick'");
    // The cast requires the endAddress_l view to be an ImageView in the layout, even though it is
    // clickable.
    target.endAddressL = Utils.castView(view, R.id.endAddress_l, "field 'endAddressL'", ImageView.class);
    viewEndAddressL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_qc_lxr, "field 'driveQcLxr' and method 'onClick'");
    target.driveQcLxr = Utils.castView(view, R.id.drive_qc_lxr, "field 'driveQcLxr'", TextView.class);
    viewDriveQcLxr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hb_select_time, "field 'hbSelectTime' and method 'onClick'");
    target.hbSelectTime = Utils.castView(view, R.id.hb_select_time, "field 'hbSelectTime'", TextView.class);
    viewHbSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These checkboxes and inputs are bound without listeners; the activity reads their state
    // itself.
    target.xfC0 = Utils.findRequiredViewAsType(source, R.id.xf_c0, "field 'xfC0'", CheckBox.class);
    target.xfC1 = Utils.findRequiredViewAsType(source, R.id.xf_c1, "field 'xfC1'", CheckBox.class);
    target.xfC2 = Utils.findRequiredViewAsType(source, R.id.xf_c2, "field 'xfC2'", CheckBox.class);
    target.xfC3 = Utils.findRequiredViewAsType(source, R.id.xf_c3, "field 'xfC3'", CheckBox.class);
    target.xfInput = Utils.findRequiredViewAsType(source, R.id.xf_input, "field 'xfInput'", EditText.class);
    // The remark view must be the app's EmojiEditText class in the layout, or the typed lookup
    // fails.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EmojiEditText.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.redpacketUsed = Utils.findRequiredViewAsType(source, R.id.redpacket_used, "field 'redpacketUsed'", CheckBox.class);
    target.redpacketAmount = Utils.findRequiredViewAsType(source, R.id.redpacket_amount, "field 'redpacketAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hb_bt, "field 'hbBt' and method 'onClick'");
    target.hbBt = Utils.castView(view, R.id.hb_bt, "field 'hbBt'", Button.class);
    viewHbBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hbLocationContain = Utils.findRequiredViewAsType(source, R.id.hb_location_contain, "field 'hbLocationContain'", LinearLayout.class);
    target.buyThingDes = Utils.findRequiredViewAsType(source, R.id.buy_thing_des, "field 'buyThingDes'", EditText.class);
  }

  /**
   * Marked CallSuper, so an overriding subclass must call this to clear the fields and listeners
   * bound here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field drops the activity's references to the views.
    target.mTopBar = null;
    target.hdC0 = null;
    target.hdC1 = null;
    target.hdC2 = null;
    target.hdC3 = null;
    target.hdC4 = null;
    target.hdC5 = null;
    target.hdC6 = null;
    target.hdC7 = null;
    target.hbWeightSub = null;
    target.hbWeight = null;
    target.hbWeightAdd = null;
    target.hbAreaAnyWhere = null;
    target.hbAreaSpecific = null;
    target.hbAreaSpecificInput = null;
    target.endAddressL = null;
    target.driveQcLxr = null;
    target.hbSelectTime = null;
    target.xfC0 = null;
    target.xfC1 = null;
    target.xfC2 = null;
    target.xfC3 = null;
    target.xfInput = null;
    target.remark = null;
    target.orderAmount = null;
    target.redpacketUsed = null;
    target.redpacketAmount = null;
    target.hbBt = null;
    target.hbLocationContain = null;
    target.buyThingDes = null;

    // Listeners are removed through the saved views because the target's own fields were nulled
    // just above.
    viewHbWeightSub.setOnClickListener(null);
    viewHbWeightSub = null;
    viewHbWeightAdd.setOnClickListener(null);
    viewHbWeightAdd = null;
    viewEndAddressL.setOnClickListener(null);
    viewEndAddressL = null;
    viewDriveQcLxr.setOnClickListener(null);
    viewDriveQcLxr = null;
    viewHbSelectTime.setOnClickListener(null);
    viewHbSelectTime = null;
    viewHbBt.setOnClickListener(null);
    viewHbBt = null;

    // Marks this binding as cleared so the guard above rejects any later call.
    this.target = null;
  }
}
