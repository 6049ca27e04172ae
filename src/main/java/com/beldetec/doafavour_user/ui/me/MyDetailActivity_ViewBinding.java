/*
 * Connects MyDetailActivity's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each id in source, checks its type and assigns it to the
 * target's field, and it wires the exit view to the activity's onClick through a debouncing
 * listener. unbind reverses this by nulling every field and detaching the listener, and it may run
 * only once per binding.
 */
package com.beldetec.doafavour_user.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.beldetec.doafavour_user.R;
import com.beldetec.doafavour_user.widget.CircleImageView;

public class MyDetailActivity_ViewBinding<T extends MyDetailActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields; it is set to null once unbinding is done.
   */
  protected T target;

  /**
   * Held only so unbind can remove its click listener later.
   */
  private View myDetailExitView;

  @UiThread
  public MyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails at once when the id is missing from the layout or the view has
    // the wrong type, and the quoted text names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.pmHeadIv = Utils.findRequiredViewAsType(source, R.id.pm_head_iv, "field 'pmHeadIv'", CircleImageView.class);
    target.pmNameTv = Utils.findRequiredViewAsType(source, R.id.pm_name_tv, "field 'pmNameTv'", TextView.class);
    target.pmTelTv = Utils.findRequiredViewAsType(source, R.id.pm_tel_tv, "field 'pmTelTv'", TextView.class);
    target.pmBirthdayTv = Utils.findRequiredViewAsType(source, R.id.pm_birthday_tv, "field 'pmBirthdayTv'", TextView.class);
    target.pmGalaxyTv = Utils.findRequiredViewAsType(source, R.id.pm_galaxy_tv, "field 'pmGalaxyTv'", TextView.class);
    target.pmAgeTv = Utils.findRequiredViewAsType(source, R.id.pm_age_tv, "field 'pmAgeTv'", TextView.class);
    target.pmSexTv = Utils.findRequiredViewAsType(source, R.id.pm_sex_tv, "field 'pmSexTv'", TextView.class);
    target.pmSigTv = Utils.findRequiredViewAsType(source, R.id.pm_sig_tv, "field 'pmSigTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.my_detail_exit, "method 'onClick'");
    myDetailExitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens one logout dialog
    // instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.pmHeadIv = null;
    target.pmNameTv = null;
    target.pmTelTv = null;
    target.pmBirthdayTv = null;
    target.pmGalaxyTv = null;
    target.pmAgeTv = null;
    target.pmSexTv = null;
    target.pmSigTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity held through
    // target.
    myDetailExitView.setOnClickListener(null);
    myDetailExitView = null;

    this.target = null;
  }
}
