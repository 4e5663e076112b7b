/*
 * One static timestamp shared by every caller throttles clicks across the whole app.
 */
package com.common.myapplibrary.utils;

/**
 * 防止重复点击：距上次有效点击超过 500 毫秒时返回 true（本次点击有效）
 */
public class FastDoubleClick {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        // e.g. with a click accepted at 0 ms, one at 300 ms is rejected and one at 600 ms is
        // accepted. Rejected clicks do not move the timestamp, and a negative delta from a clock
        // change counts as accepted.
        if (delta >= 0 && delta < 500) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
}
