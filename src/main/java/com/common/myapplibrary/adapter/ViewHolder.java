/*
 * Row holder for ListView. The private constructor inflates the row and stores itself as the row's
 * tag, and get returns that tagged holder for a recycled convertView, updating its position, or
 * builds a new holder. Child views are looked up once by id and then served from a cache, and
 * setText and setImageByUrl return the holder so calls can be chained.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;

/**
 * CommonAdapter 的行 holder，保存在 convertView 的 tag 中
 */
public class ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;
    private Context mContext;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        // attachToRoot is false because ListView adds the row itself; passing the parent still
        // applies the root's layout params.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // This expects every convertView to come from this class, since any other tag would fail
        // the cast.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled holder still carries the position of the row it showed last, so it is updated
        // here.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A found view is cached, while a missing id stores null and is searched again on each
        // call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        // The same stub drawable serves as placeholder and error image.
        ImageLoadUtils.showImageView(mContext, R.drawable.ic_stub, url, iv);
        return this;
    }
}
