/*
 * Looks up the title bar, ListView and SmartRefreshLayout of an integral list screen in an
 * inflated view and stores them in the target's fields. unbind clears them. This follows the same
 * bind-then-unbind-once order as the other bindings in the document.
 */
package com.quadevan.carwashclient.widget.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralListActivity_ViewBinding<T extends IntegralListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field text is used only in the exception that findRequiredViewAsType throws when
    // the id is missing or has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.lvIntegral = Utils.findRequiredViewAsType(source, R.id.lv_integral, "field 'lvIntegral'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvIntegral = null;
    target.refresh = null;

    // Dropping target last makes any later unbind call hit the already-cleared check above.
    this.target = null;
  }
}
