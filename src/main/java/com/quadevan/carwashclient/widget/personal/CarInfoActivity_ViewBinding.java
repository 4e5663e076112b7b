/*
 * Binds the views of CarInfoActivity to its annotated fields by id and clears them again. The
 * constructor looks up each view in source and assigns it after a type check. unbind sets every
 * field back to null and then drops the target, so a second unbind throws.
 */
package com.quadevan.carwashclient.widget.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.carwashclient.R;
import com.suke.widget.SwitchButton;

/**
 * The type parameter lets a subclass of CarInfoActivity reuse the same binding.
 */
public class CarInfoActivity_ViewBinding<T extends CarInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view has another type, so a layout change fails at bind time rather than
    // showing up later as a null.
    target.etCarName = Utils.findRequiredViewAsType(source, R.id.et_car_name, "field 'etCarName'", TextView.class);
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    target.etCarChejianum = Utils.findRequiredViewAsType(source, R.id.et_car_chejianum, "field 'etCarChejianum'", EditText.class);
    target.etFadongjiNum = Utils.findRequiredViewAsType(source, R.id.et_fadongji_num, "field 'etFadongjiNum'", EditText.class);
    target.etXinshiKm = Utils.findRequiredViewAsType(source, R.id.et_xinshi_km, "field 'etXinshiKm'", EditText.class);
    target.tvCarTime = Utils.findRequiredViewAsType(source, R.id.tv_car_time, "field 'tvCarTime'", TextView.class);
    target.set_default_car = Utils.findRequiredViewAsType(source, R.id.set_default_car, "field 'set_default_car'", SwitchButton.class);
    target.btnSelectProvince = Utils.findRequiredViewAsType(source, R.id.btn_select_province, "field 'btnSelectProvince'", CheckedTextView.class);
    target.btn_carType = Utils.findRequiredViewAsType(source, R.id.btn_carType, "field 'btn_carType'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCarName = null;
    target.etCarNumber = null;
    target.etCarChejianum = null;
    target.etFadongjiNum = null;
    target.etXinshiKm = null;
    target.tvCarTime = null;
    target.set_default_car = null;
    target.btnSelectProvince = null;
    target.btn_carType = null;

    this.target = null;
  }
}
