/*
 * Converts dp to pixels and reads the screen height in pixels.
 */
package com.common.myapplibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        // Rounds to nearest, e.g. 15dp at density 1.5 gives (int) (22.5 + 0.5) = 23.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height of the default display of the activity's window manager.
        return dm.heightPixels;
    }
}
