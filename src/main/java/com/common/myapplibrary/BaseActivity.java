/*
 * Base class for screens. onCreate registers the activity with ActivityCollector, inflates the
 * layout id from findViewByLayout and binds ButterKnife. onPostCreate then runs initView, initData
 * and addListener after the subclass's own onCreate has finished, so those hooks can use the bound
 * views and any fields set there. onDestroy stops the loading dialog and unregisters the activity.
 * The static helpers for intents, status-bar text color and the immersive layout are
 * package-visible so BaseFrament can reuse them with its host activity.
 */
package com.common.myapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.Wating;

import butterknife.ButterKnife;

/**
 * Activity 基类：onCreate 中设置 findViewByLayout() 的布局并绑定 ButterKnife，
 * 子类的 onCreate 执行完后（onPostCreate）依次调用 initView、initData、addListener。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A single Wating instance serves startLoading, stopLoading and the stop call in onDestroy, so
     * a loading dialog that was started is also stopped when the page is destroyed.
     */
    private Wating wating = new Wating();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // setContentView must run before ButterKnife.bind, because binding looks up the annotated
        // views in the layout that was just inflated; binding first would find no views.
        setContentView(findViewByLayout());
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The platform calls onPostCreate after onCreate and onStart, so the three hooks run only
        // after the subclass has finished its own onCreate body.
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        wating.stopProgressDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Called from inside super.onCreate, which runs before the rest of the subclass's onCreate, so
     * the result should not depend on fields that the subclass sets there.
     */
    public abstract int findViewByLayout();

    public void initView() {
    }

    public void initData() {
    }

    public void addListener() {
    }

    /**
     * 不支持侧滑返回，保留接口
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void startLoading() {
        wating.startProgressDialog(this);
    }

    public void stopLoading() {
        wating.stopProgressDialog();
    }

    public void mystartActivity(Class<?> cls) {
        // Every start overload builds its intent through newIntent; a null bundle adds no extras.
        startActivity(newIntent(this, cls, null));
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        startActivity(newIntent(this, cls, bundle));
    }

    public void mystartActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(newIntent(this, cls, null), requestCode);
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(newIntent(this, cls, bundle), requestCode);
    }

    /**
     * @param dark true 状态栏深色文字（浅色标题栏），false 浅色文字
     */
    public void setStateColor(boolean dark) {
        setStateColor(this, dark);
    }

    /**
     * 沉浸式状态栏，view（标题栏）下移状态栏的高度
     */
    public void setImmerseLayout(View view) {
        setImmerseLayout(this, view);
    }

    /**
     * 沉浸式状态栏和导航栏，布局铺满整个屏幕
     */
    public void setImmerseLayout() {
        // From Lollipop on, the translucent flags are cleared because setStatusBarColor and
        // setNavigationBarColor only take effect without them and with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The layout flags let content extend under both bars,
        // and LAYOUT_STABLE keeps the reported insets fixed. On KitKat only the status bar becomes
        // translucent, and below KitKat nothing changes.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decor = window.getDecorView();
            // OR-ing with the current visibility keeps flags that are already set, such as the
            // light-status-bar bit from setStateColor.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Builds an explicit intent for cls and copies the extras only when the bundle is non-null.
     */
    static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    static void setStateColor(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). Older devices therefore
        // return unchanged, and so does a null activity, which is what getActivity gives a
        // detached fragment.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled and every other visibility bit is kept. For
        // example, flags 0x2400 (LAYOUT_FULLSCREEN 0x400 plus LIGHT_STATUS_BAR 0x2000) with dark
        // false become 0x400.
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    static void setImmerseLayout(Activity activity, View view) {
        // Below KitKat the method returns before any window change, and the view's padding is left
        // alone too.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (view != null) {
            // The height comes from the platform dimen status_bar_height, and an id of 0 means it
            // was not found, so no padding is added. The height is added to the existing top
            // padding, so calling this twice pads twice: a top of 10px with a 72px bar becomes 82,
            // then 154.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
