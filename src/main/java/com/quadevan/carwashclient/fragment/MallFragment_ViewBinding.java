/*
 * Connects MallFragment to its layout. The constructor looks up each required view by id, stores
 * it in the fragment's fields, and sends clicks on the exchange-history text and the points area
 * to myClick. The two clicked views are kept so that unbind can detach their listeners. unbind
 * then clears every bound field, and it may run only once.
 */
package com.quadevan.carwashclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.carwashclient.R;
import com.sunfusheng.glideimageview.GlideImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the exchange-history view, which is both a bound field and a click source, so unbind can
   * remove its listener.
   */
  private View view2131755375;

  /**
   * Holds the points-area view; it is bound only for clicks and has no field on the fragment.
   */
  private View view2131755373;

  @UiThread
  public MallFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has the
    // wrong type; the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.loop_viewpager, "field 'viewPager'", MZBannerView.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerCompat.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", GlideImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_duihuan_history, "field 'tvDuihuanHistory' and method 'myClick'");
    target.tvDuihuanHistory = Utils.castView(view, R.id.tv_duihuan_history, "field 'tvDuihuanHistory'", TextView.class);
    view2131755375 = view;
    // DebouncingOnClickListener filters repeated clicks before myClick's own FastDoubleClick check
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jifen, "method 'myClick'");
    view2131755373 = view;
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
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.viewPager = null;
    target.magic = null;
    target.vpContent = null;
    target.refreshLayout = null;
    target.ivUserhead = null;
    target.tvUserName = null;
    target.tvUserMoney = null;
    target.tvDuihuanHistory = null;

    // Removing the listeners drops the click lambdas' reference to the fragment before the saved
    // views are released.
    view2131755375.setOnClickListener(null);
    view2131755375 = null;
    view2131755373.setOnClickListener(null);
    view2131755373 = null;

    this.target = null;
  }
}
