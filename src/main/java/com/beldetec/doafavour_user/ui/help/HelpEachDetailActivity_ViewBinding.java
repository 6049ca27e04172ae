/*
 * Connects HelpEachDetailActivity to its layout. The constructor looks up the list and input views
 * into the activity's fields and routes clicks on the reply button to the activity's onClick
 * through a debouncing listener. unbind undoes all of this and may be called only once.
 */
package com.beldetec.doafavour_user.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.R;

public class HelpEachDetailActivity_ViewBinding<T extends HelpEachDetailActivity> implements Unbinder {
  protected T target;

  private View view2131624419;

  @UiThread
  public HelpEachDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.hed_list, "field 'mList'", XRecyclerView.class);
    target.feedBackEt = Utils.findRequiredViewAsType(source, R.id.feed_back_et, "field 'feedBackEt'", EditText.class);
    View view;
    // The button view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.feed_back_bt, "method 'onClick'");
    view2131624419 = view;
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
    // target is set to null just below, so a second unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.feedBackEt = null;

    view2131624419.setOnClickListener(null);
    view2131624419 = null;
  }
}
