/*
 * Builds and shows floating content in two ways: an AlertDialog whose window content is replaced
 * by a layout, and a full-width PopupWindow dropped below an anchor view. Both return the object
 * already shown, so the caller can find views inside it and dismiss it.
 */
package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BaseDialog {

    /**
     * 显示以 layoutId 为内容的对话框，返回时已显示，可直接 getWindow().findViewById
     */
    public static AlertDialog creatDialog(Context context, int layoutId, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes first because AlertDialog installs its own content into the window when it
        // is created on show. A layout set earlier would be replaced, while one set afterwards
        // stays.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutId);
        window.setGravity(gravity);
        // The transparent background and MATCH_PARENT width let the custom layout's own background
        // and margins set the visible shape across the full screen width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * 在 anchor 下方（空间不足时上方）弹出以 layoutId 为内容的窗口，点击外部关闭
     */
    public static PopupWindow creatPopupWindow1(View anchor, int layoutId, Context context) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // The final true makes the popup focusable, so it receives key events such as back.
        // Together with the background drawable and outside-touchable flag, this lets touches
        // outside close it.
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.showAsDropDown(anchor);
        return pw;
    }
}
