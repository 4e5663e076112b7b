/*
 * Binds MainActivity's layout, tab button and navigation fields from the source view and sends
 * clicks on the four tab buttons and the scan button to myClick through debouncing listeners. Each
 * clickable view is found once and used for both its field and its listener. unbind nulls the
 * activity's fields, removes the listeners and clears the target, so it can succeed only once.
 */
package com.quadevan.carwashclient.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevan.carwashclient.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Views are kept here apart from the target's fields so unbind can still remove their listeners.
   */
  private View viewBtnMainIndex1;

  private View viewBtnMainIndex2;

  private View viewBtnMainIndex3;

  private View viewBtnMainIndex4;

  private View viewBtnQrcode;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with the quoted description if the id is missing or the view is not a FrameLayout.
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_main_index_1, "field 'btnMainIndex1' and method 'myClick'");
    // Checks that the view found for the listener is a CheckedTextView before storing it in the
    // field.
    target.btnMainIndex1 = Utils.castView(view, R.id.btn_main_index_1, "field 'btnMainIndex1'", CheckedTextView.class);
    viewBtnMainIndex1 = view;
    // The debouncing listener ignores a click that comes too soon after the last one, so a fast
    // double tap calls myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_index_2, "field 'btnMainIndex2' and method 'myClick'");
    target.btnMainIndex2 = Utils.castView(view, R.id.btn_main_index_2, "field 'btnMainIndex2'", CheckedTextView.class);
    viewBtnMainIndex2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_index_3, "field 'btnMainIndex3' and method 'myClick'");
    target.btnMainIndex3 = Utils.castView(view, R.id.btn_main_index_3, "field 'btnMainIndex3'", CheckedTextView.class);
    viewBtnMainIndex3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_index_4, "field 'btnMainIndex4' and method 'myClick'");
    target.btnMainIndex4 = Utils.castView(view, R.id.btn_main_index_4, "field 'btnMainIndex4'", CheckedTextView.class);
    viewBtnMainIndex4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.rgHomeNavigation = Utils.findRequiredViewAsType(source, R.id.rg_home_navigation, "field 'rgHomeNavigation'", LinearLayout.class);
    // The scan button gets only a listener. No field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "method 'myClick'");
    viewBtnQrcode = view;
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
    // A second unbind call fails here, because the target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutMain = null;
    target.btnMainIndex1 = null;
    target.btnMainIndex2 = null;
    target.btnMainIndex3 = null;
    target.btnMainIndex4 = null;
    target.rgHomeNavigation = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewBtnMainIndex1.setOnClickListener(null);
    viewBtnMainIndex1 = null;
    viewBtnMainIndex2.setOnClickListener(null);
    viewBtnMainIndex2 = null;
    viewBtnMainIndex3.setOnClickListener(null);
    viewBtnMainIndex3 = null;
    viewBtnMainIndex4.setOnClickListener(null);
    viewBtnMainIndex4 = null;
    viewBtnQrcode.setOnClickListener(null);
    viewBtnQrcode = null;

    this.target = null;
  }
}
