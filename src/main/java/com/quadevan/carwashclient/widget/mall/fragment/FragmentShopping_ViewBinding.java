/*
 * Binds the single RecyclerView with id gv_list into the target's gvList field. unbind clears that
 * field once; a second call throws IllegalStateException.
 */
package com.quadevan.carwashclient.widget.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.carwashclient.R;

public class FragmentShopping_ViewBinding<T extends FragmentShopping> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentShopping_ViewBinding(T target, View source) {
    this.target = target;

    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing gvList drops the target's reference to the RecyclerView once the views are
    // released.
    target.gvList = null;

    this.target = null;
  }
}
