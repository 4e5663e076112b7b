/*
 * Generic RecyclerView adapter: it inflates one layout per holder, delegates binding to convert
 * with the item at each position, and sizes itself by the list. setData copies into the current
 * list, addData appends to it, ClearData empties it, and refreshData switches to another list;
 * each one finishes with a full notifyDataSetChanged.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mDatas = data == null ? new ArrayList<T>() : data;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(CommonRecyclerHolder holder, T t);

    @Override
    public CommonRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row root's layout params apply,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new CommonRecyclerHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(CommonRecyclerHolder holder, int position) {
        // The position must be within mDatas; changing the list without a notify call can leave
        // RecyclerView asking for a position that no longer exists.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getData() {
        return mDatas;
    }

    /**
     * 替换内容（写入构造时传入的列表）
     */
    public void setData(List<T> data) {
        // Same identity check as in CommonAdapter: the same list object is not cleared, and any
        // other list is copied into the current one in place.
        if (data != mDatas) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument appends nothing but still triggers a full refresh.
     */
    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 改用传入的列表
     */
    public void refreshData(List<T> data) {
        // Later setData, addData and ClearData calls work on this new list.
        mDatas = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list object, which may be a list the caller still holds.
     */
    public void ClearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
