/*
 * Connects ShoppingCarActivity's annotated fields to views inside the given source view. Clicks on
 * the select-all box and the pay view are sent to the activity's myClick through
 * DebouncingOnClickListener. The constructor fills the fields; unbind clears them, detaches both
 * click listeners, and may run only once.
 */
package com.quadevan.carwashclient.widget.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.carwashclient.R;

public class ShoppingCarActivity_ViewBinding<T extends ShoppingCarActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove this view's click listener after the target's field has been set to
   * null.
   */
  private View checkAllView;

  private View payView;

  @UiThread
  public ShoppingCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", BaseTitleBar.class);
    target.refresh_list = Utils.findRequiredViewAsType(source, R.id.lv_shopcar_list, "field 'refresh_list'", ListView.class);
    // One lookup serves both the field and the click binding, so the view is found once and cast
    // separately.
    View view = Utils.findRequiredView(source, R.id.shopping_car_check_all, "field 'checkAll' and method 'myClick'");
    target.checkAll = Utils.castView(view, R.id.shopping_car_check_all, "field 'checkAll'", CheckedTextView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tv_car_total = Utils.findRequiredViewAsType(source, R.id.tv_car_total, "field 'tv_car_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopping_car_pay, "field 'pay' and method 'myClick'");
    target.pay = Utils.castView(view, R.id.shopping_car_pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.refresh_list = null;
    target.checkAll = null;
    target.tv_car_total = null;
    target.pay = null;
    target.refresh = null;

    checkAllView.setOnClickListener(null);
    checkAllView = null;
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
