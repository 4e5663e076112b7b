/*
 * Shows and hides an untitled progress-spinner dialog, at most one per instance. start does
 * nothing while this instance's dialog is showing or when the context is not a live Activity; stop
 * dismisses it and forgets it.
 */
package com.common.myapplibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框，每个实例同时只显示一个
 */
public class Wating {

    /**
     * Null before the first start and after stop, so the next start builds a fresh dialog.
     */
    private Dialog dialog;

    public void startProgressDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A Dialog needs an Activity window, and a finishing Activity may no longer be able to
        // show one.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches don't close it; the back key still can, because setCancelable keeps its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void stopProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所在页面已销毁
            }
        }
        // Cleared even when dismiss threw, so a later start can show a new dialog.
        dialog = null;
    }
}
