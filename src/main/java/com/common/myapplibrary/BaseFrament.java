/*
 * Base class for fragments. onCreateView inflates findViewByLayout without attaching it and binds
 * ButterKnife, and onViewCreated runs initView, initData and addListener before marking the view
 * ready. The isViewReady flag gates onFragmentVisibleChange: visibility hints that arrive before
 * the view exists or after it is destroyed are ignored, and a fragment that is already visible
 * when its view appears gets one call with true. The status-bar and start-activity helpers pass
 * the host activity to BaseActivity's static methods.
 */
package com.common.myapplibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：onCreateView 中加载布局并绑定 ButterKnife，视图创建后依次调用
 * initView、initData、addListener；在 ViewPager 中切换为当前页或离开时回调 onFragmentVisibleChange。
 */
public abstract class BaseFrament extends Fragment {

    /**
     * True only between onViewCreated and onDestroyView.
     */
    private boolean isViewReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still applies the root's layout params.
        View view = inflater.inflate(findViewByLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        addListener();
        // Set only after the three hooks, so a visibility callback never runs before initView and
        // initData.
        isViewReady = true;
        // A pager may send the hint before the view exists; that call was skipped by the flag, so
        // the visible state is delivered here instead.
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewReady) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that hints arriving while the view is torn down do not reach
        // onFragmentVisibleChange.
        isViewReady = false;
        super.onDestroyView();
    }

    public abstract int findViewByLayout();

    public void initView() {
    }

    public void initData() {
    }

    public void addListener() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void setStateColor(boolean dark) {
        // getActivity() is null while the fragment is detached; the static helper returns early on
        // a null activity.
        BaseActivity.setStateColor(getActivity(), dark);
    }

    public void setImmerseLayout(View view) {
        BaseActivity.setImmerseLayout(getActivity(), view);
    }

    public void mystartActivity(Class<?> cls) {
        startActivity(BaseActivity.newIntent(getActivity(), cls, null));
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        startActivity(BaseActivity.newIntent(getActivity(), cls, bundle));
    }

    public void mystartActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(BaseActivity.newIntent(getActivity(), cls, null), requestCode);
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.newIntent(getActivity(), cls, bundle), requestCode);
    }
}
