/*
 * Binds the activity's five tab views: the constructor finds each by id in the source view, checks
 * its type and writes it into the matching field of target, and unbind sets those fields and its
 * own target reference back to null.
 */
package com.beldetec.doafavour_user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldetec.doafavour_user.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has a
    // different type.
    target.activityMainHome = Utils.findRequiredViewAsType(source, R.id.activity_main_home, "field 'activityMainHome'", RadioButton.class);
    target.activityMainOrder = Utils.findRequiredViewAsType(source, R.id.activity_main_order, "field 'activityMainOrder'", RadioButton.class);
    target.activityMainService = Utils.findRequiredViewAsType(source, R.id.activity_main_service, "field 'activityMainService'", RadioButton.class);
    target.activityMainMe = Utils.findRequiredViewAsType(source, R.id.activity_main_me, "field 'activityMainMe'", RadioButton.class);
    target.activityMainGroup = Utils.findRequiredViewAsType(source, R.id.activity_main_group, "field 'activityMainGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbinding happens at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityMainHome = null;
    target.activityMainOrder = null;
    target.activityMainService = null;
    target.activityMainMe = null;
    target.activityMainGroup = null;

    this.target = null;
  }
}
