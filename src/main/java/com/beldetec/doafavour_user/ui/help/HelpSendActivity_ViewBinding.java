/*
 * Wires a HelpSendActivity instance to the views of its inflated layout and can later undo that
 * wiring. The constructor looks up each view by id under a source view and stores it in the
 * matching field of the target. It also attaches debounced click listeners that all forward to the
 * target's single onClick, which must tell the views apart by id. Views that carry a listener are
 * kept in private fields here because unbind needs them to detach those listeners. Binding has to
 * happen before the activity touches any bound field, and unbind may run only once per binding.
 */
package com.beldetec.doafavour_user.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.widget.EmojiEditText;

/**
 * The type parameter lets any subtype of HelpSendActivity be bound through the same code, since
 * every access goes through fields and the onClick declared on that type.
 */
public class HelpSendActivity_ViewBinding<T extends HelpSendActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value is how unbind detects that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * These six fields each keep a clickable view so unbind can remove its listener. Four of them
   * (send_qj_lxr, send_sj_lxr, hb_weight_sub, hb_weight_add) have no field on the target, so this
   * is the only reference held to them.
   */
  private View sendTimeView;

  private View hbBtView;

  private View sendQjLxrView;

  private View sendSjLxrView;

  private View hbWeightSubView;

  private View hbWeightAddView;

  /**
   * Must run on the UI thread, as the annotation states. A missing id or a view of the wrong class
   * makes the Butter Knife lookup throw, so the layout and these ids have to stay in step.
   */
  @UiThread
  public HelpSendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    View view;
    // hb_select_time is both assigned to a field and made clickable, so it is fetched once as a
    // plain View and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.hb_select_time, "field 'sendTime' and method 'onClick'");
    target.sendTime = Utils.castView(view, R.id.hb_select_time, "field 'sendTime'", TextView.class);
    sendTimeView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eight hd_c checkboxes and the four xf_c checkboxes below are bound one by one; how their
    // checked states are read is up to the activity.
    target.hdC0 = Utils.findRequiredViewAsType(source, R.id.hd_c0, "field 'hdC0'", CheckBox.class);
    target.hdC1 = Utils.findRequiredViewAsType(source, R.id.hd_c1, "field 'hdC1'", CheckBox.class);
    target.hdC2 = Utils.findRequiredViewAsType(source, R.id.hd_c2, "field 'hdC2'", CheckBox.class);
    target.hdC3 = Utils.findRequiredViewAsType(source, R.id.hd_c3, "field 'hdC3'", CheckBox.class);
    target.hdC4 = Utils.findRequiredViewAsType(source, R.id.hd_c4, "field 'hdC4'", CheckBox.class);
    target.hdC5 = Utils.findRequiredViewAsType(source, R.id.hd_c5, "field 'hdC5'", CheckBox.class);
    target.hdC6 = Utils.findRequiredViewAsType(source, R.id.hd_c6, "field 'hdC6'", CheckBox.class);
    target.hdC7 = Utils.findRequiredViewAsType(source, R.id.hd_c7, "field 'hdC7'", CheckBox.class);
    target.hbWeight = Utils.findRequiredViewAsType(source, R.id.hb_weight, "field 'hbWeight'", EditText.class);
    target.xfC0 = Utils.findRequiredViewAsType(source, R.id.xf_c0, "field 'xfC0'", CheckBox.class);
    target.xfC1 = Utils.findRequiredViewAsType(source, R.id.xf_c1, "field 'xfC1'", CheckBox.class);
    target.xfC2 = Utils.findRequiredViewAsType(source, R.id.xf_c2, "field 'xfC2'", CheckBox.class);
    target.xfC3 = Utils.findRequiredViewAsType(source, R.id.xf_c3, "field 'xfC3'", CheckBox.class);
    target.xfInput = Utils.findRequiredViewAsType(source, R.id.xf_input, "field 'xfInput'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EmojiEditText.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.redpacketUsed = Utils.findRequiredViewAsType(source, R.id.redpacket_used, "field 'redpacketUsed'", CheckBox.class);
    target.redpacketAmount = Utils.findRequiredViewAsType(source, R.id.redpacket_amount, "field 'redpacketAmount'", TextView.class);
    target.helpSendDescription = Utils.findRequiredViewAsType(source, R.id.help_send_description, "field 'helpSendDescription'", EditText.class);
    target.bikeSend = Utils.findRequiredViewAsType(source, R.id.bike_send, "field 'bikeSend'", RadioButton.class);
    target.carSend = Utils.findRequiredViewAsType(source, R.id.car_send, "field 'carSend'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.hb_bt, "field 'hbBt' and method 'onClick'");
    target.hbBt = Utils.castView(view, R.id.hb_bt, "field 'hbBt'", Button.class);
    hbBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendOtherDes = Utils.findRequiredViewAsType(source, R.id.send_other_description, "field 'sendOtherDes'", LinearLayout.class);
    // Bound only for its click, so nothing is written to the target; the shared onClick has to
    // recognise this view by its id.
    view = Utils.findRequiredView(source, R.id.send_qj_lxr, "method 'onClick'");
    sendQjLxrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_sj_lxr, "method 'onClick'");
    sendSjLxrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hb_weight_sub, "method 'onClick'");
    hbWeightSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hb_weight_add, "method 'onClick'");
    hbWeightAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so an override must call this version or the target's fields and the
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing the view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field on the target lets the view tree be collected even if the activity
    // object outlives it; after this those fields read as null.
    target.mTopBar = null;
    target.sendTime = null;
    target.hdC0 = null;
    target.hdC1 = null;
    target.hdC2 = null;
    target.hdC3 = null;
    target.hdC4 = null;
    target.hdC5 = null;
    target.hdC6 = null;
    target.hdC7 = null;
    target.hbWeight = null;
    target.xfC0 = null;
    target.xfC1 = null;
    target.xfC2 = null;
    target.xfC3 = null;
    target.xfInput = null;
    target.remark = null;
    target.orderAmount = null;
    target.redpacketUsed = null;
    target.redpacketAmount = null;
    target.helpSendDescription = null;
    target.bikeSend = null;
    target.carSend = null;
    target.hbBt = null;
    target.sendOtherDes = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would otherwise keep it reachable through the views.
    sendTimeView.setOnClickListener(null);
    sendTimeView = null;
    hbBtView.setOnClickListener(null);
    hbBtView = null;
    sendQjLxrView.setOnClickListener(null);
    sendQjLxrView = null;
    sendSjLxrView.setOnClickListener(null);
    sendSjLxrView = null;
    hbWeightSubView.setOnClickListener(null);
    hbWeightSubView = null;
    hbWeightAddView.setOnClickListener(null);
    hbWeightAddView = null;

    this.target = null;
  }
}
