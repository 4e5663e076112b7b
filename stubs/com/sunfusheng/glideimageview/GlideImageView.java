// Stand-in for GlideImageView: an ImageView whose loadImage hands the url on to glide.
package com.sunfusheng.glideimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageView extends ImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView loadImage(String url, int placeholderResId) {
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(placeholderResId)).into(this);
        return this;
    }
}
