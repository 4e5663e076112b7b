/*
 * Static wrappers over android.util.Log that write only while the public isDebug flag is true.
 */
package com.common.myapplibrary.utils;

import android.util.Log;

public class LogUtil {

    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, "" + msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, "" + msg);
    }
}
