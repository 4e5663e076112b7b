/*
 * Binds views from ShoppingDetailsActivity's layout into its fields and routes clicks on four
 * views to myClick, then undoes all of it in unbind. The constructor looks each id up through
 * ButterKnife's required-view helpers, which fail at once when an id is missing or has the wrong
 * type. The four view fields hold the clicked views only so unbind can detach their listeners.
 * unbind works once; a second call throws.
 */
package com.quadevan.carwashclient.widget.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.view.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.carwashclient.R;

public class ShoppingDetailsActivity_ViewBinding<T extends ShoppingDetailsActivity> implements Unbinder {

    /**
     * The activity receiving the views; unbind sets it to null, which marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can clear this view's click listener.
     */
    private View view2131755594;
    private View view2131755597;
    private View view2131755385;
    private View view2131755386;
    @UiThread
    public ShoppingDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvShoppingTitle = Utils.findRequiredViewAsType(source, R.id.tv_shopping_title, "field 'tvShoppingTitle'", TextView.class);
        target.tvShoppingPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopping_price, "field 'tvShoppingPrice'", TextView.class);
        target.layoutJifen = Utils.findRequiredViewAsType(source, R.id.layout_jifen, "field 'layoutJifen'", LinearLayout.class);
        target.tvShoppingIntor = Utils.findRequiredViewAsType(source, R.id.tv_shopping_intor, "field 'tvShoppingIntor'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_details, "field 'webView'", WebView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);

        // btn_addcar is both a field and a click target, so it is found once, cast for the field,
        // and the same view gets the listener.
        View view = Utils.findRequiredView(source, R.id.btn_addcar, "field 'btnAddcar' and method 'myClick'");
        target.btnAddcar = Utils.castView(view, R.id.btn_addcar, "field 'btnAddcar'", TextView.class);
        view2131755385 = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
        // myClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_gobuy, "field 'btnGobuy' and method 'myClick'");
        target.btnGobuy = Utils.castView(view, R.id.btn_gobuy, "field 'btnGobuy'", TextView.class);
        view2131755386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });


        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);

        // The title buttons are not stored in activity fields; they are only looked up in the
        // source view and wired to myClick.
        view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
        view2131755594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'myClick'");
        view2131755597 = view;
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
        // Guards against a second unbind, which would otherwise set fields on a target that was
        // already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvShoppingTitle = null;
        target.tvShoppingPrice = null;
        target.layoutJifen = null;
        target.tvShoppingIntor = null;
        target.webView = null;
        target.scrollView = null;
        target.btnAddcar = null;
        target.btnGobuy = null;
        target.title = null;
        target.banner = null;
        target.refresh = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable after unbind.
        view2131755385.setOnClickListener(null);
        view2131755385 = null;
        view2131755386.setOnClickListener(null);
        view2131755386 = null;
        view2131755594.setOnClickListener(null);
        view2131755597.setOnClickListener(null);
        view2131755594 = null;
        view2131755597 = null;
        this.target = null;
    }
}
