/*
 * Builds a gallery picker configuration from the current selection, a size limit and a result
 * callback.
 */
package com.common.myapplibrary.selectimage;

import android.app.Activity;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;

/**
 * 图片选择配置
 */
public class SelectPicUtils {
    /**
     * One instance shared by all callers.
     */
    private static final SelectPicUtils instance = new SelectPicUtils();

    public static SelectPicUtils getInstance(Activity activity) {
        return instance;
    }

    /**
     * @param pathList 已选图片
     * @param maxSize  最多可选张数，1为单选
     */
    public GalleryConfig initSelectPic(ArrayList<String> pathList, int maxSize, IHandlerCallBack callBack) {
        // Multi-select is on only when maxSize exceeds 1, so 1 gives a single choice and 9 allows
        // up to 9 images.
        return new GalleryConfig.Builder()
                .iHandlerCallBack(callBack)
                .pathList(pathList)
                .multiSelect(maxSize > 1, maxSize)
                .build();
    }
}
