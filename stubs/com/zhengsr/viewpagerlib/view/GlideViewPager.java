// Stand-in for viewpagerlib: a ViewPager of one inflated layout per data item, moving the
// indicator's dot and showing the open view on the last page only.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.TransIndicator;

public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(final PageBean bean, final int layoutId, final PageHelperListener listener) {
        final int count = bean.datas == null ? 0 : bean.datas.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.getItemView(view, bean.datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (bean.indicator instanceof TransIndicator) ((TransIndicator) bean.indicator).setCount(count);
        SimpleOnPageChangeListener pageListener = new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (bean.indicator instanceof TransIndicator) ((TransIndicator) bean.indicator).setCurrent(position);
                if (bean.openView != null) bean.openView.setVisibility(position == count - 1 ? VISIBLE : GONE);
            }
        };
        addOnPageChangeListener(pageListener);
        pageListener.onPageSelected(getCurrentItem());
    }
}
