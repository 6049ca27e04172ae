/*
 * Connects HelpVisitorActivity's fields and click handler to its layout. The constructor looks up
 * ten views by id under a source view, assigns them to the target, and routes clicks on four views
 * to the target's onClick. The clickable views are also held here so unbind can detach their
 * listeners before clearing the target's fields and its own reference.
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

public class HelpVisitorActivity_ViewBinding<T extends HelpVisitorActivity> implements Unbinder {
  protected T target;

  /**
   * hv_get_location, hv_get_area_iv and hv_bt have no field on the target, so these fields are the
   * only references through which their listeners can later be removed.
   */
  private View hsGetOrdeTtimeBtView;

  private View hvGetLocationView;

  private View hvGetAreaIvView;

  private View hvBtView;

  /**
   * A missing id or a mismatched view class makes the lookup throw, so the layout must declare
   * every id used here with the stated type.
   */
  @UiThread
  public HelpVisitorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.hvGetNow = Utils.findRequiredViewAsType(source, R.id.hv_get_now, "field 'hvGetNow'", RadioButton.class);
    target.hvGetOrdeTtime = Utils.findRequiredViewAsType(source, R.id.hv_get_ordeTtime, "field 'hvGetOrdeTtime'", RadioButton.class);
    target.hsGetRg = Utils.findRequiredViewAsType(source, R.id.hs_get_rg, "field 'hsGetRg'", RadioGroup.class);
    target.hvLocation = Utils.findRequiredViewAsType(source, R.id.hv_location, "field 'hvLocation'", TextView.class);
    View view;
    // Fetched once as a View because it is both a field and a click source, then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.hs_get_ordeTtime_bt, "field 'hsGetOrdeTtimeBt' and method 'onClick'");
    target.hsGetOrdeTtimeBt = Utils.castView(view, R.id.hs_get_ordeTtime_bt, "field 'hsGetOrdeTtimeBt'", TextView.class);
    hsGetOrdeTtimeBtView = view;
    // Every listener forwards to the same onClick, which switches on the view id. Debouncing drops
    // a repeat click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hvGetName = Utils.findRequiredViewAsType(source, R.id.hv_get_name, "field 'hvGetName'", EditText.class);
    target.hvGetPhone = Utils.findRequiredViewAsType(source, R.id.hv_get_phone, "field 'hvGetPhone'", EditText.class);
    target.hvGetArea = Utils.findRequiredViewAsType(source, R.id.hv_get_area, "field 'hvGetArea'", TextView.class);
    target.hvPriceSmall = Utils.findRequiredViewAsType(source, R.id.hv_price_small, "field 'hvPriceSmall'", EditText.class);
    target.hvSendBz = Utils.findRequiredViewAsType(source, R.id.hv_send_bz, "field 'hvSendBz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hv_get_location, "method 'onClick'");
    hvGetLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hv_get_area_iv, "method 'onClick'");
    hvGetAreaIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hv_bt, "method 'onClick'");
    hvBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called at most once per binding, and overrides are required to call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing the view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hvGetNow = null;
    target.hvGetOrdeTtime = null;
    target.hsGetRg = null;
    target.hvLocation = null;
    target.hsGetOrdeTtimeBt = null;
    target.hvGetName = null;
    target.hvGetPhone = null;
    target.hvGetArea = null;
    target.hvPriceSmall = null;
    target.hvSendBz = null;

    // Detaching the listeners breaks the path from these views back to the target through the
    // anonymous listeners.
    hsGetOrdeTtimeBtView.setOnClickListener(null);
    hsGetOrdeTtimeBtView = null;
    hvGetLocationView.setOnClickListener(null);
    hvGetLocationView = null;
    hvGetAreaIvView.setOnClickListener(null);
    hvGetAreaIvView = null;
    hvBtView.setOnClickListener(null);
    hvBtView = null;

    this.target = null;
  }
}
