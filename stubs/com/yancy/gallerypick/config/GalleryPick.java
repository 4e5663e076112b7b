// Stand-in for the GalleryPick image picker (com.yancy.gallerypick.config.GalleryPick): there is no camera or gallery
// screen; it answers with the image files in the folder named by the setting gallery.dir (by name, up to the
// selection limit), or cancels when there are none.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick instance = new GalleryPick();
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return instance;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        final GalleryConfig c = config;
        if (c == null || c.getIHandlerCallBack() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IHandlerCallBack callBack = c.getIHandlerCallBack();
                callBack.onStart();
                List<String> photos = images(c.isMultiSelect() ? c.getMaxSize() : 1);
                if (photos.isEmpty()) {
                    callBack.onCancel();
                } else {
                    callBack.onSuccess(photos);
                }
                callBack.onFinish();
            }
        });
    }

    private static List<String> images(int max) {
        List<String> photos = new ArrayList<>();
        String dir = System.getProperty("gallery.dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return photos;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (photos.size() < max && f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                photos.add(f.getAbsolutePath());
            }
        }
        return photos;
    }
}
