/*
 * RecyclerView holder that looks up each child view by id once and then serves it from a
 * SparseArray cache. It offers chainable setters for text and URL images, and a helper that
 * attaches one position-aware click listener to several child views.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;

public class CommonRecyclerHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private Context context;

    public CommonRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The first lookup for an id searches the view tree and later lookups use the array. If an
        // id is not found, null is stored, and since null counts as a miss, the tree is searched
        // again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (V) view;
    }

    public CommonRecyclerHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonRecyclerHolder setImageByUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        // ic_stub is used as both the placeholder and the error image.
        ImageLoadUtils.showImageView(context, R.drawable.ic_stub, url, iv);
        return this;
    }

    public void setOnClickListener(ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> listener, int... viewIds) {
        // One listener object is shared by all the given ids. The position is read at click time,
        // so it stays correct after the holder is rebound to another row.
        ListenerWithPosition listenerWithPosition = new ListenerWithPosition(this, listener);
        for (int id : viewIds) {
            getView(id).setOnClickListener(listenerWithPosition);
        }
    }
}
