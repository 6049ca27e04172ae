/*
 * Row holder that caches each child view by id in a SparseArray after its first findViewById, and
 * offers chainable setters for text and Glide-loaded images.
 */
package com.beldetec.doafavour_user.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetec.doafavour_user.util.GlideUtil;

/**
 * Row holder of BaseRecyclerAdapter. Views are looked up once by id and cached; the setters return
 * the holder so calls can be chained.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // On a miss, the id is looked up in the row and whatever comes back is cached. A null
        // result is stored as null, so it misses and is looked up again next time.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public BaseRecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseRecyclerViewHolder setImage(int viewId, String url) {
        ImageView iv = getView(viewId);
        GlideUtil.load(itemView.getContext(), url, iv);
        return this;
    }

    public BaseRecyclerViewHolder setImageHead(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Differs from setImage only in going through GlideUtil.loadHead instead of load.
        GlideUtil.loadHead(itemView.getContext(), url, iv);
        return this;
    }
}
