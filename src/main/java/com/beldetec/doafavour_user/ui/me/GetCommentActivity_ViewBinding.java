/*
 * Connects GetCommentActivity's two view fields to the views with matching ids under a given root
 * view, and clears them again on unbind. findRequiredViewAsType throws if either view is missing
 * or has the wrong type. unbind may be called once only, because it nulls the target and a second
 * call throws IllegalStateException.
 */
package com.beldetec.doafavour_user.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.beldetec.doafavour_user.R;

public class GetCommentActivity_ViewBinding<T extends GetCommentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GetCommentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.getCNumber = Utils.findRequiredViewAsType(source, R.id.get_c_number, "field 'getCNumber'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.get_c_list, "field 'mList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.getCNumber = null;
        target.mList = null;

        this.target = null;
    }
}
