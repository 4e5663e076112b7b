/*
 * Wires a MoreShopActivity's title bar and store RecyclerView to their views by id when
 * constructed, and nulls those fields in unbind(). A required lookup throws if the id is missing
 * or the view has the wrong type, so the layout must contain both.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;

public class MoreShopActivity_ViewBinding<T extends MoreShopActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.lvStore = Utils.findRequiredViewAsType(source, R.id.lv_store, "field 'lvStore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvStore = null;

    this.target = null;
  }
}
