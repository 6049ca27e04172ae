/*
 * Connects PersonMsgActivity's annotated fields to views in its layout and routes clicks on four
 * ids to its onClick. The constructor looks up each id in the source view, casts it to the field's
 * type and stores it on the target. It keeps the clickable views so unbind can detach their
 * listeners. unbind then nulls every field and can run only once.
 */
package com.beldetec.doafavour_user.ui.login;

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
import com.beldetec.doafavour_user.widget.CircleImageView;

public class PersonMsgActivity_ViewBinding<T extends PersonMsgActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  private View textViewSubmitView;

  private View pmHeadView;

  private View pmBirthdayView;

  private View pmSubmitView;

  @UiThread
  public PersonMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // textView_submit is both a field and a click source, so it is looked up once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.textView_submit, "field 'textViewSubmit' and method 'onClick'");
    target.textViewSubmit = Utils.castView(view, R.id.textView_submit, "field 'textViewSubmit'", TextView.class);
    textViewSubmitView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one's re-enable
    // has been posted, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so layout changes surface here at binding time.
    target.pmHeadIv = Utils.findRequiredViewAsType(source, R.id.pm_head_iv, "field 'pmHeadIv'", CircleImageView.class);
    target.pmNameTv = Utils.findRequiredViewAsType(source, R.id.pm_name_tv, "field 'pmNameTv'", EditText.class);
    target.pmTelTv = Utils.findRequiredViewAsType(source, R.id.pm_tel_tv, "field 'pmTelTv'", EditText.class);
    target.pmBirthdayTv = Utils.findRequiredViewAsType(source, R.id.pm_birthday_tv, "field 'pmBirthdayTv'", TextView.class);
    target.pmGalaxyTv = Utils.findRequiredViewAsType(source, R.id.pm_galaxy_tv, "field 'pmGalaxyTv'", TextView.class);
    target.pmAgeTv = Utils.findRequiredViewAsType(source, R.id.pm_age_tv, "field 'pmAgeTv'", TextView.class);
    target.pmSexMan = Utils.findRequiredViewAsType(source, R.id.pm_sex_man, "field 'pmSexMan'", RadioButton.class);
    target.pmSexWomen = Utils.findRequiredViewAsType(source, R.id.pm_sex_women, "field 'pmSexWomen'", RadioButton.class);
    target.pmSexRg = Utils.findRequiredViewAsType(source, R.id.pm_sex_rg, "field 'pmSexRg'", RadioGroup.class);
    target.pmSigTv = Utils.findRequiredViewAsType(source, R.id.pm_sig_tv, "field 'pmSigTv'", EditText.class);
    // pm_head, pm_birthday and pm_submit are click-only; their views are stored only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.pm_head, "method 'onClick'");
    pmHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pm_birthday, "method 'onClick'");
    pmBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pm_submit, "method 'onClick'");
    pmSubmitView = view;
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

    target.textViewSubmit = null;
    target.pmHeadIv = null;
    target.pmNameTv = null;
    target.pmTelTv = null;
    target.pmBirthdayTv = null;
    target.pmGalaxyTv = null;
    target.pmAgeTv = null;
    target.pmSexMan = null;
    target.pmSexWomen = null;
    target.pmSexRg = null;
    target.pmSigTv = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    textViewSubmitView.setOnClickListener(null);
    textViewSubmitView = null;
    pmHeadView.setOnClickListener(null);
    pmHeadView = null;
    pmBirthdayView.setOnClickListener(null);
    pmBirthdayView = null;
    pmSubmitView.setOnClickListener(null);
    pmSubmitView = null;

    this.target = null;
  }
}
