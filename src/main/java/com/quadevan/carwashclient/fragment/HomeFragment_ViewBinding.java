/*
 * Wires HomeFragment's views to its fields and routes taps to its myClick method. The constructor
 * looks up each view by id inside the given source view, casts it to the field's type and stores
 * it on the target. For the twenty tappable views it also keeps the view in a private field and
 * attaches a listener that hands the tapped view to target.myClick, so myClick must tell them
 * apart by its argument. unbind undoes all of this by nulling the target's fields, detaching each
 * listener and dropping the target, so it can succeed once per binding.
 */
package com.quadevan.carwashclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.mzbanner.MZBannerView;
import com.quadevan.carwashclient.R;
import com.sunfusheng.glideimageview.GlideImageView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is what makes a second unbind call
   * fail.
   */
  protected T target;

  /**
   * Each of these view fields keeps a tapped view only so that unbind can later remove its
   * listener.
   */
  private View view2131755528;

  private View view2131755529;

  private View view2131755530;

  private View view2131755531;

  private View view2131755532;

  private View view2131755533;

  private View view2131755534;

  private View view2131755535;

  private View view2131755536;

  private View view2131755537;

  private View view2131755538;

  private View view2131755539;

  private View view2131755542;

  private View view2131755545;

  private View view2131755548;

  private View view2131755551;

  private View view2131755555;

  private View view2131755311;

  private View view2131755556;

  private View view2131755554;

  /**
   * Must run on the main thread, as the annotation marks, because it touches views and sets
   * listeners; the source view must already contain every listed id.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds each tappable view between lookup and listener setup and is overwritten for every
    // button, so the earlier view stays reachable only through its private field.
    View view;
    // The required lookup throws an exception naming the described field when no view has that id
    // or the view has another type, so a layout change shows up here at bind time.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.loop_viewpager, "field 'viewpager'", MZBannerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.lvStore = Utils.findRequiredViewAsType(source, R.id.lv_store, "field 'lvStore'", RecyclerView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", FrameLayout.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    // Tappable views are found untyped first, so the same reference can be both cast into the
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_wash_sys, "field 'btnWashSys' and method 'myClick'");
    target.btnWashSys = Utils.castView(view, R.id.btn_wash_sys, "field 'btnWashSys'", LinearLayout.class);
    view2131755528 = view;
    // The debouncing listener drops extra taps that arrive before the current one is handled, so a
    // quick double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view unchanged, so myClick receives the same object held in the
        // matching field.
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weizang_sys, "field 'btnWeizangSys' and method 'myClick'");
    target.btnWeizangSys = Utils.castView(view, R.id.btn_weizang_sys, "field 'btnWeizangSys'", LinearLayout.class);
    view2131755529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fujing_sys, "field 'btnFujingSys' and method 'myClick'");
    target.btnFujingSys = Utils.castView(view, R.id.btn_fujing_sys, "field 'btnFujingSys'", LinearLayout.class);
    view2131755530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jiuyuan_sys, "field 'btnJiuyuanSys' and method 'myClick'");
    target.btnJiuyuanSys = Utils.castView(view, R.id.btn_jiuyuan_sys, "field 'btnJiuyuanSys'", LinearLayout.class);
    view2131755531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The seven banner images all share myClick, so which banner was tapped has to be read from
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_banner_1, "field 'ivBanner1' and method 'myClick'");
    target.ivBanner1 = Utils.castView(view, R.id.iv_banner_1, "field 'ivBanner1'", GlideImageView.class);
    view2131755532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Every banner gets its own listener object, though all of them call the same method with
    // nothing but the view.
    view = Utils.findRequiredView(source, R.id.iv_banner_2, "field 'ivBanner2' and method 'myClick'");
    target.ivBanner2 = Utils.castView(view, R.id.iv_banner_2, "field 'ivBanner2'", GlideImageView.class);
    view2131755533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner_3, "field 'ivBanner3' and method 'myClick'");
    target.ivBanner3 = Utils.castView(view, R.id.iv_banner_3, "field 'ivBanner3'", GlideImageView.class);
    view2131755534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner_4, "field 'ivBanner4' and method 'myClick'");
    target.ivBanner4 = Utils.castView(view, R.id.iv_banner_4, "field 'ivBanner4'", GlideImageView.class);
    view2131755535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner_5, "field 'ivBanner5' and method 'myClick'");
    target.ivBanner5 = Utils.castView(view, R.id.iv_banner_5, "field 'ivBanner5'", GlideImageView.class);
    view2131755536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner_6, "field 'ivBanner6' and method 'myClick'");
    target.ivBanner6 = Utils.castView(view, R.id.iv_banner_6, "field 'ivBanner6'", GlideImageView.class);
    view2131755537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Last banner; like the others it is cast to GlideImageView, so the fragment field must have
    // that type or binding fails.
    view = Utils.findRequiredView(source, R.id.iv_banner_7, "field 'ivBanner7' and method 'myClick'");
    target.ivBanner7 = Utils.castView(view, R.id.iv_banner_7, "field 'ivBanner7'", GlideImageView.class);
    view2131755538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The icon and label of each service entry get no listener; only the enclosing layout is wired
    // to myClick.
    target.ivSver1 = Utils.findRequiredViewAsType(source, R.id.iv_sver_1, "field 'ivSver1'", ImageView.class);
    target.tvSver1 = Utils.findRequiredViewAsType(source, R.id.tv_sver_1, "field 'tvSver1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sver_1, "field 'btnSver1' and method 'myClick'");
    target.btnSver1 = Utils.castView(view, R.id.btn_sver_1, "field 'btnSver1'", LinearLayout.class);
    view2131755539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.ivSver2 = Utils.findRequiredViewAsType(source, R.id.iv_sver_2, "field 'ivSver2'", ImageView.class);
    target.tvSver2 = Utils.findRequiredViewAsType(source, R.id.tv_sver_2, "field 'tvSver2'", TextView.class);
    // Each service entry has the same three parts, icon, label and tappable layout, bound in that
    // order.
    view = Utils.findRequiredView(source, R.id.btn_sver_2, "field 'btnSver2' and method 'myClick'");
    target.btnSver2 = Utils.castView(view, R.id.btn_sver_2, "field 'btnSver2'", LinearLayout.class);
    view2131755542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.ivSver3 = Utils.findRequiredViewAsType(source, R.id.iv_sver_3, "field 'ivSver3'", ImageView.class);
    target.tvSver3 = Utils.findRequiredViewAsType(source, R.id.tv_sver_3, "field 'tvSver3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sver_3, "field 'btnSver3' and method 'myClick'");
    target.btnSver3 = Utils.castView(view, R.id.btn_sver_3, "field 'btnSver3'", LinearLayout.class);
    view2131755545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.ivSver4 = Utils.findRequiredViewAsType(source, R.id.iv_sver_4, "field 'ivSver4'", ImageView.class);
    target.tvSver4 = Utils.findRequiredViewAsType(source, R.id.tv_sver_4, "field 'tvSver4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sver_4, "field 'btnSver4' and method 'myClick'");
    target.btnSver4 = Utils.castView(view, R.id.btn_sver_4, "field 'btnSver4'", LinearLayout.class);
    view2131755548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.ivSver5 = Utils.findRequiredViewAsType(source, R.id.iv_sver_5, "field 'ivSver5'", ImageView.class);
    target.tvSver5 = Utils.findRequiredViewAsType(source, R.id.tv_sver_5, "field 'tvSver5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sver_5, "field 'btnSver5' and method 'myClick'");
    target.btnSver5 = Utils.castView(view, R.id.btn_sver_5, "field 'btnSver5'", LinearLayout.class);
    view2131755551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The location, search and message controls also go through myClick.
    view = Utils.findRequiredView(source, R.id.btn_loaction, "field 'btnLoaction' and method 'myClick'");
    target.btnLoaction = Utils.castView(view, R.id.btn_loaction, "field 'btnLoaction'", TextView.class);
    view2131755555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The search control is a TextView, so it is found untyped and cast like the others even
    // though it acts as a button.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'myClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    view2131755311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Only the message button is an ImageButton; a field of any other type would make this cast
    // fail at bind time.
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'myClick'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", ImageButton.class);
    view2131755556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The refresh layout, the two tvXx labels and the weather label are bound for display only,
    // with no listener attached here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvXx1 = Utils.findRequiredViewAsType(source, R.id.tv_xx_1, "field 'tvXx1'", TextView.class);
    target.tvXx2 = Utils.findRequiredViewAsType(source, R.id.tv_xx_2, "field 'tvXx2'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    // The more button is bound last, after the display-only fields, yet unbind still clears its
    // listener with the rest.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'myClick'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
    view2131755554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Overrides are required to call super, so a subclass that skips it would leave the listeners
   * attached and the target held.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so its fields can be cleared through it before this.target is
    // reset.
    T target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment no longer holds views from a layout that is being
    // discarded.
    target.viewpager = null;
    target.scrollView = null;
    target.lvStore = null;
    target.layout_title = null;
    target.ivWeather = null;
    target.btnWashSys = null;
    target.btnWeizangSys = null;
    target.btnFujingSys = null;
    target.btnJiuyuanSys = null;
    target.ivBanner1 = null;
    target.ivBanner2 = null;
    target.ivBanner3 = null;
    target.ivBanner4 = null;
    target.ivBanner5 = null;
    target.ivBanner6 = null;
    target.ivBanner7 = null;
    target.ivSver1 = null;
    target.tvSver1 = null;
    target.btnSver1 = null;
    target.ivSver2 = null;
    target.tvSver2 = null;
    target.btnSver2 = null;
    target.ivSver3 = null;
    target.tvSver3 = null;
    target.btnSver3 = null;
    target.ivSver4 = null;
    target.tvSver4 = null;
    target.btnSver4 = null;
    target.ivSver5 = null;
    target.tvSver5 = null;
    target.btnSver5 = null;
    target.btnLoaction = null;
    target.btnSearch = null;
    target.btnMsg = null;
    target.refreshLayout = null;
    target.tvXx1 = null;
    target.tvXx2 = null;
    target.tvWeather = null;
    target.btnMore = null;

    // Listeners are detached before the references are dropped; each listener captures the target,
    // so leaving them set would keep the fragment reachable from its views.
    view2131755528.setOnClickListener(null);
    view2131755528 = null;
    view2131755529.setOnClickListener(null);
    view2131755529 = null;
    view2131755530.setOnClickListener(null);
    view2131755530 = null;
    view2131755531.setOnClickListener(null);
    view2131755531 = null;
    view2131755532.setOnClickListener(null);
    view2131755532 = null;
    view2131755533.setOnClickListener(null);
    view2131755533 = null;
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
    view2131755535.setOnClickListener(null);
    view2131755535 = null;
    view2131755536.setOnClickListener(null);
    view2131755536 = null;
    view2131755537.setOnClickListener(null);
    view2131755537 = null;
    view2131755538.setOnClickListener(null);
    view2131755538 = null;
    view2131755539.setOnClickListener(null);
    view2131755539 = null;
    view2131755542.setOnClickListener(null);
    view2131755542 = null;
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
    view2131755548.setOnClickListener(null);
    view2131755548 = null;
    view2131755551.setOnClickListener(null);
    view2131755551 = null;
    // The order among these pairs does not matter; every stored view is detached exactly once.
    view2131755555.setOnClickListener(null);
    view2131755555 = null;
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755556.setOnClickListener(null);
    view2131755556 = null;
    view2131755554.setOnClickListener(null);
    view2131755554 = null;

    // Clearing the target last makes the guard above reject any later call.
    this.target = null;
  }
}
