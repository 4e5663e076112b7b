/*
 * Connects ShoppingMallBalanceActivity's annotated fields to views found under the given root, and
 * routes clicks on the two address blocks, the pay button and the title back button to myClick.
 * The constructor looks up each required view by id and assigns it to the target, keeping the four
 * clickable views so unbind can later remove their listeners. unbind nulls every view field,
 * detaches those listeners and drops the target, so it can run only once per binding.
 */
package com.quadevan.carwashclient.widget.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;

/**
 * Provides unbinding from {@link ShoppingMallBalanceActivity}.
 */
public class ShoppingMallBalanceActivity_ViewBinding<T extends ShoppingMallBalanceActivity>
    implements Unbinder {
  /**
   * Activity being bound; it becomes null in unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View view2131755594;

  private View view2131755362;

  private View view2131755363;

  private View view2131755369;

  @UiThread
  public ShoppingMallBalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the exception thrown when the id is
    // missing or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.layout_no_address, "field 'layoutNoAddress' and method 'myClick'");
    target.layoutNoAddress = Utils.castView(view, R.id.layout_no_address, "field 'layoutNoAddress'", RelativeLayout.class);
    view2131755362 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to myClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tvUserTel'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_yes_address, "field 'layoutYesAddress' and method 'myClick'");
    target.layoutYesAddress = Utils.castView(view, R.id.layout_yes_address, "field 'layoutYesAddress'", RelativeLayout.class);
    view2131755363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.lvGoodsList = Utils.findRequiredViewAsType(source, R.id.lv_goods_list, "field 'lvGoodsList'", ListView.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_order, "field 'btnPayOrder' and method 'myClick'");
    target.btnPayOrder = Utils.castView(view, R.id.btn_pay_order, "field 'btnPayOrder'", TextView.class);
    view2131755369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.tv_isdef = Utils.findRequiredViewAsType(source, R.id.tv_isdef, "field 'tv_isdef'", TextView.class);
    // The back button has no field in the activity, so only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of clearing already-null bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.layoutNoAddress = null;
    target.tvUserName = null;
    target.tvUserTel = null;
    target.tvUserAddress = null;
    target.layoutYesAddress = null;
    target.lvGoodsList = null;
    target.tvPriceAll = null;
    target.btnPayOrder = null;
    target.layoutBottom = null;
    target.tv_isdef = null;

    // Removing the listeners lets the saved views stop referencing the activity through the
    // anonymous listener classes.
    view2131755362.setOnClickListener(null);
    view2131755362 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
    view2131755369.setOnClickListener(null);
    view2131755369 = null;
    view2131755594.setOnClickListener(null);
    view2131755594 = null;

    this.target = null;
  }
}
