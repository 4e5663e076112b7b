/*
 * Shows a list of data items as swipeable pages in a ViewPager, with a row of dot indicators laid
 * over its bottom edge. setPages copies the items and installs an adapter that asks the given
 * creator for one holder per page. It also rebuilds one dot per item, and a page-change listener
 * recolours the dots on every swipe or automatic turn. Autoplay is a Runnable on a main-thread
 * handler that reposts itself every delayedTime milliseconds. The running flag controls it through
 * start, pause, touches, and window attach and detach.
 */
package com.common.myapplibrary.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的Banner，每页由MZHolderCreator创建的ViewHolder生成，底部为页面指示点
 */
public class MZBannerView<T> extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout indicator;
    private List<T> datas = new ArrayList<>();
    private BannerPageClickListener clickListener;
    /**
     * Milliseconds before the first automatic turn and between later turns; a new value applies
     * from the next post.
     */
    private int delayedTime = 3000;
    /**
     * True between start and pause. Touches and detaching only remove the pending post and leave
     * this set, so autoplay resumes afterwards.
     */
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // With zero or one page the loop does not repost itself, so autoplay stops until start
            // is called again.
            if (datas.size() > 1) {
                // Wraps from the last page back to the first, e.g. with 3 pages, page 2 becomes (2
                // + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size(), true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // The pager is added before the indicator, so the dots are drawn on top of the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator);
        setIndicatorAlign(IndicatorAlign.CENTER);
        // Keeps the dots in step with both manual swipes and the automatic loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Any value other than LEFT or RIGHT, null included, centers the dots.
        lp.addRule(align == IndicatorAlign.LEFT ? ALIGN_PARENT_LEFT : align == IndicatorAlign.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        // 10dp from each side and from the bottom edge.
        lp.setMargins(dp(10), 0, dp(10), dp(10));
        indicator.setLayoutParams(lp);
    }

    /**
     * 翻页动画时长
     */
    public void setDuration(final int duration) {
        try {
            // Replaces the pager's private scroller through reflection. The subclass ignores the
            // duration ViewPager asks for and always uses the given one for every scroll the pager
            // starts with it.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            // If the field cannot be found or set, the pager keeps its own scroller and timing.
            e.printStackTrace();
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    public void setPages(List<T> datas, final MZHolderCreator creator) {
        // Copied so later changes to the caller's list do not reach the adapter; null gives an
        // empty banner.
        this.datas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MZBannerView.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh holder and view are made for every instantiated page; destroyItem only
                // removes the view, and nothing is reused.
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, MZBannerView.this.datas.get(position));
                // The page position is captured here and reported to whatever listener is set at
                // click time.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Old dots are dropped so there is one 6dp dot, with 3dp side margins, per item.
        indicator.removeAllViews();
        for (int i = 0; i < this.datas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, lp);
        }
        // Highlights the first dot; with no items there are no dots to colour.
        selectIndicator(0);
    }

    public void start() {
        running = true;
        // Removing first keeps at most one pending post, so repeated start calls do not speed up
        // the rotation.
        handler.removeCallbacks(loop);
        handler.postDelayed(loop, delayedTime);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(loop);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停轮播，抬起后继续
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only the pending turn is removed. running stays set, so ACTION_UP or ACTION_CANCEL
            // can restart the full delay.
            handler.removeCallbacks(loop);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && running) {
            start();
        }
        // The event still reaches the pager, so swiping works while autoplay waits.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores autoplay after the view is reattached, since detaching removed the post but
        // kept running set.
        if (running) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posts to the main looper while the view is detached.
        handler.removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // Each call builds new oval backgrounds: white for the selected dot and translucent
            // white for the rest. A position with no matching dot leaves every dot unselected.
            drawable.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            indicator.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels, rounding to nearest, e.g. 10dp at density 2.75 gives (int) (27.5
        // + 0.5) = 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
