/*
 * Reports whether the framework boolean resource config_showNavigationBar is set.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.res.Resources;

public class NavigationBarUtil {

    /**
     * 是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist, which yields false without
        // calling getBoolean.
        return id > 0 && rs.getBoolean(id);
    }
}
