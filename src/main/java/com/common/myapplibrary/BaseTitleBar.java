/*
 * Compound title bar that inflates base_title_bar into itself and keeps references to a back
 * image, a title text, a right image button and a right text button. By default the back button
 * calls the hosting activity's onBackPressed. The setters change each child's text, color, image,
 * visibility or click listener.
 */
package com.common.myapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevan.carwashclient.R;

/**
 * 通用标题栏：左侧返回按钮（默认关闭当前页面）、标题、右侧图片按钮和文字按钮
 */
public class BaseTitleBar extends FrameLayout {

    /**
     * Root view of the inflated layout; setBackgroundColor paints this view instead of the outer
     * frame.
     */
    public View layout_title;
    private ImageView btnLeft;
    private TextView tvTitle;
    private ImageView btnRight;
    private TextView btnRight2;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the layout's views children of this FrameLayout, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        layout_title = findViewById(R.id.base_title_root);
        btnLeft = findViewById(R.id.btn_title_left);
        tvTitle = findViewById(R.id.base_title_text);
        btnRight = findViewById(R.id.btn_title_right);
        btnRight2 = findViewById(R.id.btn_title_right2);
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view's context can be a ContextWrapper, such as a theme wrapper around the
                // activity, so the loop unwraps it until it reaches an Activity or a context that
                // wraps nothing. If no Activity is found, the click does nothing.
                Context c = getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).onBackPressed();
                }
            }
        });
    }

    /**
     * 背景色设置在标题栏内容上（layout_title）
     */
    @Override
    public void setBackgroundColor(int color) {
        // If the inflated layout has no base_title_root view, the color falls back to this frame
        // itself.
        if (layout_title != null) {
            layout_title.setBackgroundColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        btnLeft.setImageResource(resId);
    }

    public void setLeftLayoutVisibility(int visibility) {
        btnLeft.setVisibility(visibility);
    }

    /**
     * Replaces the default back handler set in the constructor, so the activity is no longer
     * closed unless the new listener does it.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public ImageView getLeftButtonView() {
        return btnLeft;
    }

    public void setRightImageResource(int resId) {
        btnRight.setImageResource(resId);
    }

    public void setRightLayoutVisibility(int visibility) {
        btnRight.setVisibility(visibility);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }

    public ImageView getRightButtonView() {
        return btnRight;
    }

    /**
     * The text button btnRight2 is separate from the right image button and has its own text,
     * color, visibility and listener.
     */
    public void setRightTxt(String text) {
        btnRight2.setText(text);
    }

    public void setTitleRigthColor(int color) {
        btnRight2.setTextColor(color);
    }

    public void setRightLayoutVisibility2(int visibility) {
        btnRight2.setVisibility(visibility);
    }

    public void setRightLayoutClickListener2(OnClickListener listener) {
        btnRight2.setOnClickListener(listener);
    }

    public TextView getRightText() {
        return btnRight2;
    }
}
