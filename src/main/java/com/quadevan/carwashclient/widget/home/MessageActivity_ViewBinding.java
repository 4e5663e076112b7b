/*
 * Binds MessageActivity's title bar, its two CheckedTextView tabs and its view pager from a source
 * view, and sends clicks on the two tabs and the title-bar left button to target.myClick through
 * ButterKnife's DebouncingOnClickListener. The constructor looks up each view with ButterKnife's
 * required-view helpers, which throw if a view is missing or has the wrong type. unbind undoes
 * this: it nulls the target's fields, removes the three listeners and clears the target. A second
 * unbind call throws.
 */
package com.quadevan.carwashclient.widget.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.quadevan.carwashclient.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Raw view references are kept here only so unbind can detach their click listeners later; the
   * target's own fields are cleared separately.
   */
  private View viewCtvGonggao;

  private View viewCtvSys;

  private View viewBtnTitleLeft;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    // The same view object is bound as a field and given a click handler, so it is looked up once
    // and then cast, rather than found twice.
    view = Utils.findRequiredView(source, R.id.ctv_gonggao, "field 'ctvGonggao' and method 'myClick'");
    target.ctvGonggao = Utils.castView(view, R.id.ctv_gonggao, "field 'ctvGonggao'", CheckedTextView.class);
    viewCtvGonggao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_sys, "field 'ctvSys' and method 'myClick'");
    target.ctvSys = Utils.castView(view, R.id.ctv_sys, "field 'ctvSys'", CheckedTextView.class);
    viewCtvSys = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.vpMsg = Utils.findRequiredViewAsType(source, R.id.vp_msg, "field 'vpMsg'", ViewPagerCompat.class);
    // The left title button is bound for its click only and gets no field on the target, so unbind
    // has nothing to null for it beyond its listener.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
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
    // A null target means unbind already ran, so calling it twice fails fast instead of
    // dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.ctvGonggao = null;
    target.ctvSys = null;
    target.vpMsg = null;

    // The listeners are removed because each anonymous listener captures target; leaving them
    // attached would keep the activity reachable from its views.
    viewCtvGonggao.setOnClickListener(null);
    viewCtvGonggao = null;
    viewCtvSys.setOnClickListener(null);
    viewCtvSys = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;

    this.target = null;
  }
}
