/*
 * Connects AddaddressActivity to its layout. The constructor looks up six views by id, checks
 * their types and assigns them to the activity's fields. It also attaches ButterKnife's
 * DebouncingOnClickListener to three views, which ignores clicks that arrive too soon after one
 * just handled and forwards the rest to myClick. unbind reverses all of this and throws if it is
 * called a second time.
 */
package com.quadevan.carwashclient.widget.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.carwashclient.R;
import com.suke.widget.SwitchButton;

public class AddaddressActivity_ViewBinding<T extends AddaddressActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131755594;

  private View view2131755212;

  private View view2131755596;

  @UiThread
  public AddaddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", BaseTitleBar.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_name, "field 'edName'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_phone, "field 'edPhone'", EditText.class);
    target.tvChooseArea = Utils.findRequiredViewAsType(source, R.id.activity_add_address_tv_area, "field 'tvChooseArea'", TextView.class);
    target.edDetailsAddress = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_details, "field 'edDetailsAddress'", EditText.class);
    target.setDefaultBtn = Utils.findRequiredViewAsType(source, R.id.set_default_address, "field 'setDefaultBtn'", SwitchButton.class);
    // All three click targets share myClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131755594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_area_layout, "method 'myClick'");
    view2131755212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right2, "method 'myClick'");
    view2131755596 = view;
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
    // target doubles as the bound flag. It becomes null at the end of the first unbind, so a
    // second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.edName = null;
    target.edPhone = null;
    target.tvChooseArea = null;
    target.edDetailsAddress = null;
    target.setDefaultBtn = null;

    // Removing the listeners drops their references to target, so the activity is no longer held
    // by these views.
    view2131755594.setOnClickListener(null);
    view2131755594 = null;
    view2131755212.setOnClickListener(null);
    view2131755212 = null;
    view2131755596.setOnClickListener(null);
    view2131755596 = null;

    this.target = null;
  }
}
