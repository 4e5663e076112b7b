/*
 * Binds a GGaoFragment's SmartRefreshLayout, ListView and empty-state layout by id from the view
 * passed in, and nulls them in unbind(). Each required lookup throws if its id is missing or has
 * the wrong type.
 */
package com.quadevan.carwashclient.widget.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.carwashclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GGaoFragment_ViewBinding<T extends GGaoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GGaoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    // The message_empty id goes into the field empty; SystemFragment's binding reads the same id,
    // so both fragment layouts must define it.
    target.empty = Utils.findRequiredViewAsType(source, R.id.message_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refresh = null;
    target.lvList = null;
    target.empty = null;

    this.target = null;
  }
}
