/*
 * Binds an ExchangeDetailsActivity's title bar, five detail TextViews, a RecyclerView and a
 * NestedScrollView by id, and nulls all eight fields again in unbind(). No listeners are attached,
 * so unbinding only clears references. Each lookup is required, so the layout must define every id
 * with a matching view type.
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

public class ExchangeDetailsActivity_ViewBinding<T extends ExchangeDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    // Each TextView lookup throws with the quoted field name if the id is missing or is not a
    // TextView, so layout and field types must agree.
    target.tvOrdNum = Utils.findRequiredViewAsType(source, R.id.tv_ord_num, "field 'tvOrdNum'", TextView.class);
    target.tvWuliuNum = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_num, "field 'tvWuliuNum'", TextView.class);
    target.tvWuliuName = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_name, "field 'tvWuliuName'", TextView.class);
    target.tvOrdTime = Utils.findRequiredViewAsType(source, R.id.tv_ord_time, "field 'tvOrdTime'", TextView.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    // The lv_ser_list id must resolve to a RecyclerView, not a ListView, or this lookup throws.
    target.lvSerList = Utils.findRequiredViewAsType(source, R.id.lv_ser_list, "field 'lvSerList'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because target is already null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvOrdNum = null;
    target.tvWuliuNum = null;
    target.tvWuliuName = null;
    target.tvOrdTime = null;
    target.tvPriceAll = null;
    target.lvSerList = null;
    target.scrollView = null;

    this.target = null;
  }
}
