/*
 * Shows a set of server images as a swipeable, pinch-zoomable gallery in a dialog, opened at a
 * chosen page. Show rebuilds mList with one PinchImageView per path. It then installs the
 * photo_view layout and a new MyPagerAdapter, which serves those views by index. Tapping any image
 * dismisses the dialog. The same AlertDialog is reused across Show calls, so each call replaces
 * the previous gallery.
 */
package com.quadevan.carwashclient.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.view.PinchImageView;
import com.quadevan.carwashclient.R;

import java.util.ArrayList;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

public class PhotoView {
    private Context context;
    private AlertDialog dialog;
    private int layoutId;
    private int gravity;
    private Window window;
    private ViewPager viewPager;
    /**
     * Holds one image view per page; the pager adapter takes both its count and its pages straight
     * from this list.
     */
    private List<PinchImageView> mList = new ArrayList<>();
    private MyPagerAdapter adapter;

    public PhotoView(Context context, int gravity) {
        this.context = context;
        this.gravity = gravity;
        this.layoutId = R.layout.photo_view;
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * Each path is relative and gets Constants.SERVERIP prepended. An empty list gives a pager
     * with no pages. setCurrentItem runs only after the adapter is attached, because before that
     * the pager has no pages to move to.
     */
    public void Show(boolean isOutside, List<String> paths, int position) {
        mList.clear();
        for (String s : paths) {
            PinchImageView imageView = new PinchImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtils.showImageView(context, R.drawable.ic_stub,Constants.SERVERIP + s, imageView);
            mList.add(imageView);
        }
        adapter = new MyPagerAdapter();
        dialog.setCanceledOnTouchOutside(isOutside);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window = dialog.getWindow();
        window.setContentView(layoutId);
        viewPager = (ViewPager) window.findViewById(R.id.viewpage);
        viewPager.setAdapter(adapter);
        window.setGravity(gravity);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        viewPager.setCurrentItem(position);
    }


    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so the page is detached from any earlier container
            // first. Otherwise addView would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) mList.get(position).getParent();
            if (parent != null) {
                parent.removeView(mList.get(position));
            }
            container.addView(mList.get(position));
            mList.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
