/*
 * Returns the current display width and height in pixels, taken from the context's resource
 * display metrics.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * @return {宽, 高}，单位像素
     */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
