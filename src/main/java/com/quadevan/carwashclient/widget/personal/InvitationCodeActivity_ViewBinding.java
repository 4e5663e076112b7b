/*
 * Binds the TextView with id code into the target's tvCode field and clears it on unbind. The id
 * name and the field name differ, so a layout change must keep the id code.
 */
package com.quadevan.carwashclient.widget.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevan.carwashclient.R;

public class InvitationCodeActivity_ViewBinding<T extends InvitationCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InvitationCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the target's tvCode is null and a repeated unbind throws.
    target.tvCode = null;

    this.target = null;
  }
}
