/*
 * Click listener that forwards a click to OnClickWithPositionListener with the holder's current
 * layout position and the holder itself, so one listener can serve every row.
 */
package com.common.myapplibrary.adapter;

import android.view.View;

/**
 * 列表项中控件的点击，回调时带上所在行的位置和 holder
 */
public class ListenerWithPosition implements View.OnClickListener {

    private CommonRecyclerHolder holder;
    private OnClickWithPositionListener<CommonRecyclerHolder> listener;

    public ListenerWithPosition(CommonRecyclerHolder holder, OnClickWithPositionListener<CommonRecyclerHolder> listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // A null listener makes the click do nothing. getLayoutPosition is read at click time
            // and can be RecyclerView.NO_POSITION (-1) when the holder is not laid out.
            listener.onClick(v, holder.getLayoutPosition(), holder);
        }
    }

    public interface OnClickWithPositionListener<T> {
        void onClick(View v, int position, T holder);
    }
}
