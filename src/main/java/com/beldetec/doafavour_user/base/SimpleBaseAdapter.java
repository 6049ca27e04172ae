/*
 * ListView adapter over a list that reuses recycled rows. getView inflates getItemResource() only
 * when no convertView is given, and tags the new row with a ViewHolder. On reuse it takes the
 * holder back from the tag, then hands row and holder to the subclass's getItemView. The list is
 * used as given (null becomes an empty list), so getAllData returns that same list and addAll
 * appends to it before redrawing.
 */
package com.beldetec.doafavour_user.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list. A new row is inflated from getItemResource() and gets a ViewHolder
 * as its tag; subclasses fill the row in getItemView.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the position, not the item, when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout's own layout params.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row comes from an earlier pass through the branch above, so its tag holds
            // a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public List<T> getAllData() {
        return data;
    }

    public void addAll(List<T> list) {
        // A null list adds nothing but still triggers a redraw.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        /**
         * Views already looked up, keyed by id, living as long as the row.
         */
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }
    }
}
