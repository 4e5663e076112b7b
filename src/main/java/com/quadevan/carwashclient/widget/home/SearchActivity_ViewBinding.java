/*
 * Looks up a SearchActivity's back button, input field, title frame and search list by id and
 * stores them in its fields; unbind() nulls them and the target. No click or text listeners are
 * attached here.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.carwashclient.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.etInput = null;
    target.layoutTitle = null;
    target.lvSearch = null;

    this.target = null;
  }
}
