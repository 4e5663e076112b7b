/*
 * Stores the views of a share detail screen in the target's fields: the title bar, five TextViews
 * and a NestedScrollView. unbind nulls them all. The binding is meant to be built once per target
 * on the UI thread and unbound exactly once, after which it holds no reference to the target.
 */
package com.quadevan.carwashclient.widget.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;

public class IntegralShareDetailsActivity_ViewBinding<T extends IntegralShareDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralShareDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // indent_type keeps its underscore name as the target declares it. The quoted string only
    // labels the error thrown when a view is missing or has the wrong class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.indent_type = Utils.findRequiredViewAsType(source, R.id.indent_type, "field 'indent_type'", TextView.class);
    target.tvRegNum = Utils.findRequiredViewAsType(source, R.id.tv_reg_num, "field 'tvRegNum'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    target.tvJifenNum = Utils.findRequiredViewAsType(source, R.id.tv_jifen_num, "field 'tvJifenNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.indent_type = null;
    target.tvRegNum = null;
    target.tvUserName = null;
    target.tvShareTime = null;
    target.tvJifenNum = null;
    // Every field bound in the constructor is nulled here, so the target keeps no views after
    // unbind.
    target.scrollView = null;

    this.target = null;
  }
}
