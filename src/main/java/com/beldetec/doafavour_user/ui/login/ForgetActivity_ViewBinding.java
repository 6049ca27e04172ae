/*
 * Wires ForgetActivity to its layout. The constructor finds each required view in source and
 * stores it in the target's fields. It gives text_code and button_forget debouncing click
 * listeners that both call target.onClick. unbind reverses all of this. It needs the layout to be
 * set first, because every lookup is for a required view.
 */
package com.beldetec.doafavour_user.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable views so unbind can detach their listeners.
   */
  private View view2131624148;

  private View view2131624151;

  @UiThread
  public ForgetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editTextPhone'", EditText.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'editTextCode'", EditText.class);
    // text_code is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.text_code, "field 'textCode' and method 'onClick'");
    target.textCode = Utils.castView(view, R.id.text_code, "field 'textCode'", TextView.class);
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextPass = Utils.findRequiredViewAsType(source, R.id.editText_pass, "field 'editTextPass'", EditText.class);
    target.editTextPassA = Utils.findRequiredViewAsType(source, R.id.editText_pass_a, "field 'editTextPassA'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_forget, "method 'onClick'");
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextPhone = null;
    target.editTextCode = null;
    target.textCode = null;
    target.editTextPass = null;
    target.editTextPassA = null;

    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;

    this.target = null;
  }
}
