/*
 * Wires the annotated view fields of ServiceIndentActivity to views in a given root view. The
 * constructor looks up each id in source and casts it to the field's type, and
 * `Utils.findRequiredViewAsType` fails if a view is missing or of another type. unbind nulls the
 * same fields and the target, so the instance can be unbound only once.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.carwashclient.R;

public class ServiceIndentActivity_ViewBinding<T extends ServiceIndentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceIndentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.btnChooiesCar = Utils.findRequiredViewAsType(source, R.id.btn_chooies_car, "field 'btnChooiesCar'", RelativeLayout.class);
    target.cbCheak = Utils.findRequiredViewAsType(source, R.id.cb_cheak, "field 'cbCheak'", CheckBox.class);
    target.zhekou = Utils.findRequiredViewAsType(source, R.id.zhekou, "field 'zhekou'", RelativeLayout.class);
    target.tvCarTotal = Utils.findRequiredViewAsType(source, R.id.tv_car_total, "field 'tvCarTotal'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.tv_car_paymoney, "field 'payMoney'", TextView.class);
    target.shoppingCarPay = Utils.findRequiredViewAsType(source, R.id.shopping_car_pay, "field 'shoppingCarPay'", TextView.class);
    target.youhuiquan = Utils.findRequiredViewAsType(source, R.id.tv_youhuiquan, "field 'youhuiquan'", TextView.class);
    target.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tvZhekou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCarName = null;
    target.btnChooiesCar = null;
    target.cbCheak = null;
    target.zhekou = null;
    target.tvCarTotal = null;
    target.payMoney = null;
    target.shoppingCarPay = null;
    target.youhuiquan = null;
    target.tvZhekou = null;

    this.target = null;
  }
}
