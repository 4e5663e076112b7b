/*
 * Binds a NearbyActvity's map, label, card, text and layout views by id. Clicks on the title bar,
 * call button, navigation button and menu button all go to the single myClick method, which must
 * tell them apart by the View it receives. Each clickable view is also kept in a private field, so
 * unbind() can remove its listener after the target's fields are nulled. The menu button gets a
 * listener but no field on the target.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;

public class NearbyActvity_ViewBinding<T extends NearbyActvity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here as well as on the target, so unbind() can detach listeners even
   * for btn_menu, which the target never stores.
   */
  private View viewTitle;

  private View viewBtnCallPhone;

  private View viewBtnNavigation;

  private View viewBtnMenu;

  @UiThread
  public NearbyActvity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'myClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", BaseTitleBar.class);
    viewTitle = view;
    // A debouncing listener drops a click that arrives before the previous one has been reset on
    // the main thread, so a quick double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_phone, "field 'btnCallPhone' and method 'myClick'");
    target.btnCallPhone = Utils.castView(view, R.id.btn_call_phone, "field 'btnCallPhone'", TextView.class);
    viewBtnCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigation, "field 'btnNavigation' and method 'myClick'");
    target.btnNavigation = Utils.castView(view, R.id.btn_navigation, "field 'btnNavigation'", TextView.class);
    viewBtnNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // Only a listener is bound, so the missing-view message names the method alone; no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'myClick'");
    viewBtnMenu = view;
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
    // Guards against a second call, when every field below is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mMapView = null;
    target.tvLable = null;
    target.cardview = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.btnCallPhone = null;
    target.btnNavigation = null;
    target.relativeLayout = null;

    // Listeners are removed through the private view fields, which still hold the views after the
    // target's fields were nulled above.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewBtnCallPhone.setOnClickListener(null);
    viewBtnCallPhone = null;
    viewBtnNavigation.setOnClickListener(null);
    viewBtnNavigation = null;
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;

    this.target = null;
  }
}
