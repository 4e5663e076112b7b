/*
 * Stores seven views of an order detail screen in the target's fields: the title bar, a
 * NestedScrollView, a RecyclerView list and four TextViews. unbind nulls the same seven fields.
 * The views come from the source view passed in, so that view must already contain the detail
 * layout. After unbind the binding holds no target, and calling it again throws.
 */
package com.quadevan.carwashclient.widget.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;

public class IntegralSeverDetailsActivity_ViewBinding<T extends IntegralSeverDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralSeverDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails fast with IllegalStateException if the id is absent or the view has
    // another class. A layout change that drops one of these ids breaks the screen when it opens,
    // not when the field is first used.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.indent_type = Utils.findRequiredViewAsType(source, R.id.indent_type, "field 'indent_type'", TextView.class);
    target.lvSerList = Utils.findRequiredViewAsType(source, R.id.lv_ser_list, "field 'lvSerList'", RecyclerView.class);
    target.tvOrdNum = Utils.findRequiredViewAsType(source, R.id.tv_ord_num, "field 'tvOrdNum'", TextView.class);
    target.tvOrdTime = Utils.findRequiredViewAsType(source, R.id.tv_ord_time, "field 'tvOrdTime'", TextView.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice. Subclasses overriding unbind must call this method because
    // of @CallSuper, or these fields would stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.scrollView = null;
    target.indent_type = null;
    target.lvSerList = null;
    target.tvOrdNum = null;
    target.tvOrdTime = null;
    target.tvPriceAll = null;

    this.target = null;
  }
}
