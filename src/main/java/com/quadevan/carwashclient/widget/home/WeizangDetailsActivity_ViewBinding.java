/*
 * Binds a WeizangDetailsActivity's title bar, the lv_wz_list ListView and the weizang_empty layout
 * by id, then nulls them in unbind(). The empty layout is stored in the field named empty.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;

public class WeizangDetailsActivity_ViewBinding<T extends WeizangDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeizangDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.lvWzList = Utils.findRequiredViewAsType(source, R.id.lv_wz_list, "field 'lvWzList'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.weizang_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind() throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvWzList = null;
    target.empty = null;

    this.target = null;
  }
}
