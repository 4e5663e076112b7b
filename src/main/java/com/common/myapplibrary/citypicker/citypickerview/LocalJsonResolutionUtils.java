/*
 * Returns a file's text through FileUtils.getContent, passing the context and name unchanged.
 */
package com.common.myapplibrary.citypicker.citypickerview;

import android.content.Context;

import com.common.myapplibrary.utils.FileUtils;

/**
 * 读取assets下的json文件
 */
public class LocalJsonResolutionUtils {

    public static String getJson(Context context, String fileName) {
        return FileUtils.getContent(context, fileName);
    }
}
