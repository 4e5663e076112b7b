/*
 * Implements the update library's HttpManager. GET and POST go through the shared OkHttpManager,
 * with the params map copied into a HashMap and the outcome translated by listener(). download
 * uses its own OkHttpClient instead, streams the body to path/fileName, and posts progress,
 * completion and errors to a main-looper Handler. onBefore runs on the calling thread before the
 * request is queued.
 */
package com.quadevan.carwashclient.utils;

import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.httpclient.OkHttpManager;
import com.quadevan.carwashclient.MyApplication;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新的网络请求，回调都在主线程
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        OkHttpManager.getInstance(MyApplication.getContext()).executGet(url, toHashMap(params), null, listener(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        OkHttpManager.getInstance(MyApplication.getContext()).executPost(url, toHashMap(params), null, listener(callBack));
    }

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        // Bound to the main looper, so each callback posted below runs on the UI thread and not on
        // OkHttp's worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        callback.onBefore();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage() can be null, and onError then receives null.
                postError(handler, callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Turns a non-2xx status into an IOException so it takes the same error path
                    // as a network failure; a 404 reports "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and progress then stays
                    // 0 rather than dividing by a non-positive total.
                    final long total = response.body().contentLength();
                    File dir = new File(path);
                    // The mkdirs result is ignored; if the directory cannot be made, opening the
                    // FileOutputStream throws and the error callback fires.
                    dir.mkdirs();
                    final File file = new File(dir, fileName);
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Fraction of bytes received, for example 4096 of 16384 gives 0.25; one
                        // progress post is queued per buffer read.
                        final float progress = total > 0 ? sum * 1f / total : 0;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progress, total);
                            }
                        });
                    }
                    out.close();
                    // The Handler runs posts in order, so onResponse comes after the last progress
                    // update.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    postError(handler, callback, e.getMessage());
                } finally {
                    // Runs whether the copy succeeds or throws, freeing the response body in both
                    // cases.
                    response.close();
                }
            }
        });
    }

    private static void postError(Handler handler, final FileCallback callback, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    /**
     * Copies into a HashMap because OkHttpManager takes that type; a null map stays null.
     */
    private static HashMap<String, String> toHashMap(Map<String, String> params) {
        return params == null ? null : new HashMap<>(params);
    }

    /**
     * Adapts OkHttpManager's listener to the update Callback. A body string goes to onResponse,
     * while an I/O failure and the unOnline case each go to onError with a fixed Chinese message.
     */
    private static OkHttpManager.RequestCallBackLisner listener(final Callback callBack) {
        return new OkHttpManager.RequestCallBackLisner() {
            @Override
            public void onResponse(String result) {
                callBack.onResponse(result);
            }

            @Override
            public void onFailure(IOException exception) {
                callBack.onError("网络异常");
            }

            @Override
            public void unOnline() {
                callBack.onError("登录已失效，请重新登录");
            }
        };
    }
}
