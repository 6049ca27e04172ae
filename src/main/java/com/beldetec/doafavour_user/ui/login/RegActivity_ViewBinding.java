/*
 * Binds RegActivity's six view fields and sends clicks on reg_code, reg_text and button_forget to
 * its onClick. Each lookup in the source view is cast to the field's type and stored on the
 * target. It keeps those three clickable views so unbind can remove their listeners before it
 * clears every field.
 */
package com.beldetec.doafavour_user.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;

public class RegActivity_ViewBinding<T extends RegActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  private View regCodeView;

  private View regTextView;

  private View buttonForgetView;

  @UiThread
  public RegActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or of another type, so removing one of these
    // ids from the layout fails at binding time.
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editTextPhone'", EditText.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'editTextCode'", EditText.class);
    // reg_code is both a field and a click source, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.reg_code, "field 'regCode' and method 'onClick'");
    target.regCode = Utils.castView(view, R.id.reg_code, "field 'regCode'", TextView.class);
    regCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regPass = Utils.findRequiredViewAsType(source, R.id.reg_pass, "field 'regPass'", EditText.class);
    target.regPassA = Utils.findRequiredViewAsType(source, R.id.reg_pass_a, "field 'regPassA'", EditText.class);
    target.regAgree = Utils.findRequiredViewAsType(source, R.id.reg_agree, "field 'regAgree'", CheckBox.class);
    // reg_text and button_forget are click-only; their views are stored only so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.reg_text, "method 'onClick'");
    regTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_forget, "method 'onClick'");
    buttonForgetView = view;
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextPhone = null;
    target.editTextCode = null;
    target.regCode = null;
    target.regPass = null;
    target.regPassA = null;
    target.regAgree = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    regCodeView.setOnClickListener(null);
    regCodeView = null;
    regTextView.setOnClickListener(null);
    regTextView = null;
    buttonForgetView.setOnClickListener(null);
    buttonForgetView = null;

    this.target = null;
  }
}
