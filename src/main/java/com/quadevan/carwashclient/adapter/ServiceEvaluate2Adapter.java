/*
 * Shows the pictures of one comment as thumbnails and opens a full view on tap. Each path is
 * loaded from Constants.SERVERIP plus the path, with ic_stub as the placeholder. A tap hands the
 * whole path list and the tapped position to a single PhotoView created with the adapter.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.dialog.PhotoView;

import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class ServiceEvaluate2Adapter extends CommonRecyclerAdapter<String>{
    private Context context;
    /**
     * This is the same list object as the adapter data, so the viewer receives exactly the paths
     * being shown.
     */
    private List<String> paths;
    private PhotoView photoView;

    public ServiceEvaluate2Adapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.paths=data;
        photoView = new PhotoView(context, Gravity.CENTER);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, String s) {
        ImageView im = (ImageView) holder.getView(R.id.item_img);
        ImageLoadUtils.showImageView(context, R.drawable.ic_stub, Constants.SERVERIP + s, im);

        // The listener uses the position it is given rather than a captured one, so the viewer
        // opens at the tapped picture.
        holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
            @Override
            public void onClick(View v, int position, Object holder) {

                photoView.Show(false, paths, position);

            }
        }, R.id.item_img);
    }
}
