/*
 * Connects SearchHistoryActivity's annotated fields to views found in the given source view,
 * failing if a view is missing or has another type. The back and delete buttons both pass their
 * clicks to myClick through DebouncingOnClickListener. The binding keeps these two views so that
 * unbind can remove their listeners. unbind clears every bound field and can run only once.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.view.FlowLayout;
import com.common.myapplibrary.view.MyListView;
import com.quadevan.carwashclient.R;

public class SearchHistoryActivity_ViewBinding<T extends SearchHistoryActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then sees null and throws.
   */
  protected T target;

  private View btnBackView;

  private View btnDelView;

  @UiThread
  public SearchHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error raised for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'myClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'myClick'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ImageButton.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", MyListView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btnBack = null;
    target.etInput = null;
    target.layoutTitle = null;
    target.btnDel = null;
    target.lvHistory = null;
    target.flowLayout = null;

    // Removing the listeners drops their reference to target, so these views no longer point at
    // the activity after unbinding.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;

    this.target = null;
  }
}
