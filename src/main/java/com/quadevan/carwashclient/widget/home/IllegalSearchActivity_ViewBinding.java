/*
 * Connects IllegalSearchActivity's annotated fields to the views under a given root. It sends
 * clicks on the address row, province button, search button, plate-type row and title back button
 * to the activity's myClick. The constructor does all lookups at once. unbind later clears those
 * fields and listeners so the views no longer reach the activity, and it can run only once.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;

public class IllegalSearchActivity_ViewBinding<T extends IllegalSearchActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View layoutAddressView;

  private View btnSelectProvinceView;

  private View btnSearchView;

  private View layoutCarTypeView;

  private View btnTitleLeftView;

  @UiThread
  public IllegalSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'myClick'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    layoutAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so a double
    // tap runs myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_province, "field 'btnSelectProvince' and method 'myClick'");
    target.btnSelectProvince = Utils.castView(view, R.id.btn_select_province, "field 'btnSelectProvince'", CheckedTextView.class);
    btnSelectProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etInputCarnum = Utils.findRequiredViewAsType(source, R.id.et_input_carnum, "field 'etInputCarnum'", EditText.class);
    target.etChejiaNum = Utils.findRequiredViewAsType(source, R.id.et_chejia_num, "field 'etChejiaNum'", EditText.class);
    target.etFadongjiNum = Utils.findRequiredViewAsType(source, R.id.et_fadongji_num, "field 'etFadongjiNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'myClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tvCarType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_carType, "field 'layoutCarType' and method 'myClick'");
    target.layoutCarType = Utils.castView(view, R.id.layout_carType, "field 'layoutCarType'", LinearLayout.class);
    layoutCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    btnTitleLeftView = view;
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
    // A second call fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.btnSelectProvince = null;
    target.etInputCarnum = null;
    target.etChejiaNum = null;
    target.etFadongjiNum = null;
    target.btnSearch = null;
    target.tvCarType = null;
    target.layoutCarType = null;

    // Listeners are removed because their inner classes hold target.
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    btnSelectProvinceView.setOnClickListener(null);
    btnSelectProvinceView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    layoutCarTypeView.setOnClickListener(null);
    layoutCarTypeView = null;
    btnTitleLeftView.setOnClickListener(null);
    btnTitleLeftView = null;

    this.target = null;
  }
}
