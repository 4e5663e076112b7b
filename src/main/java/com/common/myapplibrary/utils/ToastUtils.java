/*
 * Shows short toasts on the application context, cancelling the previous one first so rapid calls
 * replace each other rather than queue.
 */
package com.common.myapplibrary.utils;

import android.widget.Toast;

import com.quadevan.carwashclient.MyApplication;

public class ToastUtils {

    /**
     * Last toast shown, kept only so the next call can cancel it.
     */
    private static Toast toast;

    /**
     * duration 不是 Toast 的时长常量，一律按短时显示；msg 为空时不显示
     */
    public static void showToast(String msg, int duration) {
        if (msg == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
