/*
 * Generic ListView adapter that holds a list of T and one row layout. getView gets a recycled or
 * newly inflated ViewHolder, lets the subclass fill it through convert, and returns the row view.
 * setData copies new contents into the current list, while refreshData switches to another list
 * object.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions and change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get reuses the holder stored in a recycled convertView's tag, or inflates a
        // new row when convertView is null.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public List<T> getData() {
        return mDatas;
    }

    /**
     * 替换内容（写入构造时传入的列表，调用方持有的列表随之更新）
     */
    public void setData(List<T> data) {
        // Passing the same list object skips the copy, because clearing it first would empty it
        // before addAll runs; only the notify happens. Otherwise the current list is cleared and
        // refilled in place, so a caller who passed that list sees the change.
        if (data != mDatas) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 改用传入的列表
     */
    public void refreshData(List<T> data) {
        // From here on mDatas is the new list itself, and later setData calls write into it
        // instead of the list given to the constructor.
        mDatas = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }
}
