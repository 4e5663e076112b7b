/*
 * Shrinks a bitmap by an integer factor in both dimensions.
 */
package com.common.myapplibrary.utils;

import android.graphics.Bitmap;

public class BitmapOptions {

    /**
     * 宽高各缩小为 1/factor
     */
    public static Bitmap resizeOptionsImage(Bitmap bitmap, int factor) {
        // A null bitmap or a factor of 1 or less returns the input unchanged.
        if (bitmap == null || factor <= 1) {
            return bitmap;
        }
        // e.g. 1080 × 720 with factor 3 gives 360 × 240; each side stays at least 1 pixel.
        int width = Math.max(1, bitmap.getWidth() / factor);
        int height = Math.max(1, bitmap.getHeight() / factor);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
