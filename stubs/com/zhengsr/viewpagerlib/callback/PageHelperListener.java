// Stand-in for viewpagerlib: binds one page's data to the page's inflated view.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public abstract class PageHelperListener<T> {
    public abstract void getItemView(View view, T data);
}
