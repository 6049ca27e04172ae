/*
 * Binds LocationActivity's map view and list fields from the given layout, and wires the head
 * search button to the activity's onClick through a debouncing listener. unbind clears those
 * fields and the button listener, and it throws if it is called a second time.
 */
package com.beldetec.doafavour_user.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.R;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  protected T target;

  private View headSearchBt;

  @UiThread
  public LocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type; the string names
    // the field in that error message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.location_mapView, "field 'mMapView'", MapView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.location_history, "field 'mList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.head_search_bt, "method 'onClick'");
    headSearchBt = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.mList = null;

    headSearchBt.setOnClickListener(null);
    headSearchBt = null;

    this.target = null;
  }
}
