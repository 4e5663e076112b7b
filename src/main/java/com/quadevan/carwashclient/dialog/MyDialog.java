/*
 * Wraps an AlertDialog whose window shows a layout chosen by the caller, placed by the given
 * gravity, stretched to full width and animated with the AnimBottom style. The window field stays
 * null until Show runs. Every helper that looks up views (listeners, text, images, getView) must
 * therefore be called after Show, or it throws NullPointerException.
 */
package com.quadevan.carwashclient.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;

public class MyDialog {
    private Context context;
    private AlertDialog dialog;
    private int layoutId;
    private int gravity;
    private Window window;

    public MyDialog(Context context, int layout, int gravity) {
        this.context = context;
        this.gravity = gravity;
        this.layoutId = layout;
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * The content view is set only after dialog.show(), once the dialog's window exists. Clearing
     * FLAG_ALT_FOCUSABLE_IM lets text fields in that layout bring up the soft keyboard. Because
     * setCancelable(false) is applied, the back key leaves the dialog open.
     */
    public void Show(boolean isOutside) {
        dialog.setCanceledOnTouchOutside(isOutside);
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window = dialog.getWindow();
        window.setContentView(layoutId);
        window.setGravity(gravity);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    public void setOnclickListener(View.OnClickListener onclickListener, int... viewId) {
        for (int Id : viewId) {
            View view = window.findViewById(Id);
            view.setOnClickListener(onclickListener);
        }
    }

    public void setOnCheckListener(RadioGroup.OnCheckedChangeListener checkListener, int viewId) {
        RadioGroup view = (RadioGroup) window.findViewById(viewId);
        view.setOnCheckedChangeListener(checkListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Pairs views[i] with values[i]. values must be at least as long as views, and every id must
     * name a TextView in the layout; otherwise an exception is thrown.
     */
    public void setvalue(int[] views, String[] values) {
        for (int i = 0; i < views.length; i++) {
            TextView tv = (TextView) window.findViewById(views[i]);
            tv.setText(values[i]);
        }
    }

    public View getView(int viewId) {
        return window.findViewById(viewId);
    }

    public void setImag(int viewId, int resId) {
        ImageView im = (ImageView) window.findViewById(viewId);
        im.setImageResource(resId);
    }
    public void setImag(int viewId, String url) {
        ImageView im = (ImageView) window.findViewById(viewId);
        ImageLoadUtils.showImageView(context,R.drawable.ic_stub,url,im);
    }
    public void setMessage(int viewId, String message) {
        TextView tv = (TextView) window.findViewById(viewId);
        tv.setText(message);
    }
}
