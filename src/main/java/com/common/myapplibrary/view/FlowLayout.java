/*
 * Subclass of the com.zhy FlowLayout that adds no behaviour and offers only the (Context,
 * AttributeSet) constructor used by layout inflation.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子View从左到右排列，放不下时换行
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
