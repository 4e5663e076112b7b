/*
 * Wires AddressActivity's annotated fields and click handler to the views in its layout, and
 * releases them again. The constructor looks up the title, list and refresh views as required
 * views of the stated types. It attaches a DebouncingOnClickListener to both title-bar buttons,
 * and each one forwards its click to myClick. unbind nulls the fields and detaches the listeners,
 * and a second call throws IllegalStateException.
 */
package com.quadevan.carwashclient.widget.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.carwashclient.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the left button's listener.
   */
  private View view2131755594;

  /**
   * Kept so that unbind can detach the right button's listener.
   */
  private View view2131755596;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", BaseTitleBar.class);
    target.lv_address_list = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lv_address_list'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    view2131755596 = view;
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
    // target is set to null at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.lv_address_list = null;
    target.refresh = null;

    view2131755594.setOnClickListener(null);
    view2131755594 = null;
    view2131755596.setOnClickListener(null);
    view2131755596 = null;

    this.target = null;
  }
}
