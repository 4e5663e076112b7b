/*
 * Divider decoration that passes the context and a DividerItemDecoration orientation constant
 * straight to the support-library class and adds nothing.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线
 */
public class MyDecoration extends DividerItemDecoration {

    public MyDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
