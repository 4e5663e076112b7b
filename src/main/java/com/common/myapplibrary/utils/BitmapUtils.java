/*
 * Helpers for blending colours, tinting drawables and writing bitmaps as JPEG files.
 */
package com.common.myapplibrary.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 按比例 fraction（0~1）计算两个颜色之间的过渡色
     */
    public static int evaluateColor(int startColor, int endColor, float fraction) {
        // Each ARGB channel moves linearly from start to end and is truncated toward zero, e.g.
        // 0xFF000000 to 0xFFFFFFFF at 0.5 gives 0xFF7F7F7F. The unsigned shift keeps the alpha
        // value in 0 to 255. A fraction outside 0 to 1 can push a channel past that range and into
        // neighbouring bits.
        int a = (startColor >>> 24) + (int) (((endColor >>> 24) - (startColor >>> 24)) * fraction);
        int r = ((startColor >> 16) & 0xff) + (int) ((((endColor >> 16) & 0xff) - ((startColor >> 16) & 0xff)) * fraction);
        int g = ((startColor >> 8) & 0xff) + (int) ((((endColor >> 8) & 0xff) - ((startColor >> 8) & 0xff)) * fraction);
        int b = (startColor & 0xff) + (int) (((endColor & 0xff) - (startColor & 0xff)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate gives the wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /**
     * 保存为 dirPath/fileName，成功返回 true
     */
    public static boolean saveFile(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(dirPath);
        // The directory is created with any missing parents; failing to create it returns false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // Always JPEG at quality 90, whatever the file name. An existing file is overwritten,
            // and try-with-resources closes the stream.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e("BitmapUtils", e.toString());
            return false;
        }
    }
}
