/*
 * Glide helpers. showImageView loads a URL into an ImageView, using one drawable as both
 * placeholder and error image, and does nothing when the context or view is null or the activity
 * is finishing or destroyed. savePicture fetches the image file through Glide on a new thread,
 * copies it into the public Pictures directory, asks the media scanner to index it, and shows a
 * result toast on the main thread.
 */
package com.common.myapplibrary.imageload;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.myapplibrary.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片加载(glide)
 */
public class ImageLoadUtils {

    public static void showImageView(Context context, int placeholderResId, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide.with throws IllegalArgumentException for a destroyed activity, so such requests
        // are dropped here.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }

    /**
     * 下载图片保存到相册目录
     */
    public static void savePicture(Context context, final String fileName, final String url) {
        // The application context keeps the background thread from holding the calling activity.
        final Context app = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // submit().get() blocks until Glide has the file, from cache or the network,
                    // which is why this runs on its own thread; Glide rejects get() on the main
                    // thread.
                    File source = Glide.with(app).asFile().load(url).submit().get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The result of mkdirs is not checked; it returns false when the directory
                    // already exists.
                    dir.mkdirs();
                    // An existing file with the same name is overwritten, because FileOutputStream
                    // truncates it.
                    File file = new File(dir, fileName);
                    InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(file);
                    // Copies in 8 KB chunks until read returns -1 at end of file.
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                    // The scan makes the new file visible to gallery apps.
                    MediaScannerConnection.scanFile(app, new String[]{file.getAbsolutePath()}, null, null);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ok is reassigned, so a final copy is needed for the inner Runnable to capture
                // it.
                final boolean saved = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(saved ? "图片已保存到相册" : "图片保存失败", 1);
                    }
                });
            }
        }).start();
    }
}
