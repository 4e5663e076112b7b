/*
 * Feeds a grid of picked images followed by an add cell, which disappears once max_size images are
 * held. mDataList and paths are parallel lists shared with the caller. Deleting an image removes
 * the same index from both and refreshes the grid.
 */
package com.quadevan.carwashclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
    private List<ImageItem> mDataList = new ArrayList<>();
    private List<String> paths = new ArrayList<>();
    private Context mContext;
    /**
     * Upper bound on images; once it is reached, the add cell is no longer counted.
     */
    private int max_size;

    public ImagePublishAdapter(Context context, List<ImageItem> dataList, List<String> paths, int max_size) {

        this.paths = paths;
        mContext = context;
        mDataList = dataList;
        this.max_size = max_size;
    }

    @Override
    public int getCount() {
        // For example, with max_size 9: a null list gives 1 (only the add cell), 3 images give 4,
        // and 9 images give 9 with no add cell.
        return mDataList == null ? 1 : mDataList.size() == max_size ? max_size : mDataList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell is last, so a cell's image has the cell's own index.
        return mDataList == null || position >= mDataList.size() ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, which is why the
        // ViewHolder lint warning is suppressed.
        final View view = View.inflate(mContext, R.layout.item_publish, null);
        ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
        ImageButton btn_del = (ImageButton) view.findViewById(R.id.btn_del);
        if (isShowAddItem(position)) {
            btn_del.setVisibility(View.GONE);
            imageIv.setImageResource(R.drawable.icon_addpic_unfocused);// 最后一张默认显示加号
            imageIv.setBackgroundResource(R.color.white);
        } else {
            btn_del.setVisibility(View.VISIBLE);
            ImageItem item = mDataList.get(position);
            if (item.sourcePath.contains("uploadFile")) {
                ImageLoadUtils.showImageView(mContext,R.drawable.ic_stub,item.sourcePath,imageIv);
            } else {
                ImageLoadUtils.showImageView(mContext,R.drawable.ic_stub,"file://" + item.sourcePath,imageIv);
            }
        }
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the cell's index from both lists, so they must stay index-aligned.
                paths.remove(position);
                mDataList.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * The add cell sits at index size, one past the last image; when the list is full, no counted
     * position reaches it.
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }
}
