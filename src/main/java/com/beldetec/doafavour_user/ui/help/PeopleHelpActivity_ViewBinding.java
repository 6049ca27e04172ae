/*
 * Connects PeopleHelpActivity's fields to views in the given source view and routes clicks on four
 * views to its onClick through debouncing listeners. The constructor looks up each view by id,
 * fails when one is missing or has the wrong type, and keeps the four clickable views so unbind
 * can detach them. unbind nulls every field and listener and works only once; a second call
 * throws.
 */
package com.beldetec.doafavour_user.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;

public class PeopleHelpActivity_ViewBinding<T extends PeopleHelpActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view2131624282;

  private View view2131624278;

  private View view2131624285;

  private View view2131624193;

  @UiThread
  public PeopleHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has the wrong type; the quoted text names the field
    // in that error.
    target.phSendPhone = Utils.findRequiredViewAsType(source, R.id.ph_send_phone, "field 'phSendPhone'", EditText.class);
    target.phContent = Utils.findRequiredViewAsType(source, R.id.ph_content, "field 'phContent'", EditText.class);
    target.phGetNow = Utils.findRequiredViewAsType(source, R.id.ph_get_now, "field 'phGetNow'", RadioButton.class);
    target.phGetOrdeTtime = Utils.findRequiredViewAsType(source, R.id.ph_get_ordeTtime, "field 'phGetOrdeTtime'", RadioButton.class);
    target.phGetRg = Utils.findRequiredViewAsType(source, R.id.ph_get_rg, "field 'phGetRg'", RadioGroup.class);
    target.phLocation = Utils.findRequiredViewAsType(source, R.id.ph_location, "field 'phLocation'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.ph_get_ordeTtime_bt, "field 'phGetOrdeTtimeBt' and method 'onClick'");
    target.phGetOrdeTtimeBt = Utils.castView(view, R.id.ph_get_ordeTtime_bt, "field 'phGetOrdeTtimeBt'", TextView.class);
    view2131624282 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phPriceSmall = Utils.findRequiredViewAsType(source, R.id.ph_price_small, "field 'phPriceSmall'", EditText.class);
    target.phSendBz = Utils.findRequiredViewAsType(source, R.id.ph_send_bz, "field 'phSendBz'", EditText.class);
    // This view and the next two have no field; they are only looked up to attach click handling.
    view = Utils.findRequiredView(source, R.id.ph_get_location, "method 'onClick'");
    view2131624278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ph_nt, "method 'onClick'");
    view2131624285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_me_lxr, "method 'onClick'");
    view2131624193 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phSendPhone = null;
    target.phContent = null;
    target.phGetNow = null;
    target.phGetOrdeTtime = null;
    target.phGetRg = null;
    target.phLocation = null;
    target.phGetOrdeTtimeBt = null;
    target.phPriceSmall = null;
    target.phSendBz = null;

    // Removing the listeners stops the views from referencing the activity after unbinding.
    view2131624282.setOnClickListener(null);
    view2131624282 = null;
    view2131624278.setOnClickListener(null);
    view2131624278 = null;
    view2131624285.setOnClickListener(null);
    view2131624285 = null;
    view2131624193.setOnClickListener(null);
    view2131624193 = null;

    this.target = null;
  }
}
