/*
 * Reads asset text and writes strings to files, both as UTF-8, logging instead of throwing on
 * failure.
 */
package com.common.myapplibrary.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 读取 assets 下文件的全部文本，失败返回空字符串
     */
    public static String getContent(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4KB chunks until read returns -1, so the whole file is read whatever its
            // size.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("FileUtils", e.toString());
            return "";
        }
    }

    /**
     * 把文本写入文件，失败时只记日志
     */
    public static void writeString(String path, String content) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A null content is written as the text "null", and an existing file is overwritten.
            out.write(String.valueOf(content).getBytes("UTF-8"));
        } catch (IOException | SecurityException e) {
            LogUtil.e("FileUtils", e.toString());
        }
    }
}
