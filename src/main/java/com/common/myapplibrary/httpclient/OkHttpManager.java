/*
 * Sends GET and form POST requests through one shared OkHttpClient and delivers the results on the
 * main thread. executGet and executPost build the URL or form body, skipping null values, then
 * execute adds the caller's headers and, unless the caller sent a token header, the saved token,
 * and enqueues the call. A 401 calls unOnline and, if a token was sent, broadcasts
 * ExitBroadCast.ACTION_FLAG to this package. A 2xx passes the body text to onResponse, and any
 * other status or a transport error reaches onFailure.
 */
package com.common.myapplibrary.httpclient;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.carwashclient.MyApplication;
import com.quadevan.carwashclient.jpush.ExitBroadCast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求（单例）。每个请求都带上已保存的 token 请求头，结果在主线程回调；
 * 服务器返回 401（登录失效）时回调 unOnline，带了 token 的请求再发出强制下线广播。
 */
public class OkHttpManager {

    private static OkHttpManager instance;
    private OkHttpClient client;
    /**
     * Bound to the main looper; every callback is posted through it, so listeners can update
     * views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpManager() {
        // 15 s connect and 30 s read timeouts; the other timeouts keep OkHttp's defaults.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still build only one client.
     */
    public static synchronized OkHttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    public void executGet(String url, HashMap<String, String> params, HashMap<String, String> headers, RequestCallBackLisner l) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for malformed or non-HTTP(S) text. The failure is still
        // delivered through the handler, just like a network error.
        if (httpUrl == null) {
            postFailure(l, new IOException("错误的地址：" + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        execute(new Request.Builder().url(builder.build()), headers, l);
    }

    public void executPost(String url, HashMap<String, String> params, HashMap<String, String> headers, RequestCallBackLisner l) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            postFailure(l, new IOException("错误的地址：" + url));
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Null values are skipped here too; FormBody sends the rest as
                    // application/x-www-form-urlencoded.
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        execute(new Request.Builder().url(httpUrl).post(body.build()), headers, l);
    }

    private void execute(Request.Builder request, HashMap<String, String> headers, final RequestCallBackLisner l) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value with the same name.
                request.header(entry.getKey(), entry.getValue());
            }
        }
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        // A token header from the caller takes priority; the saved token is added only when it is
        // non-empty and the caller gave none.
        if ((headers == null || !headers.containsKey("token")) && !token.isEmpty()) {
            request.header("token", token);
        }
        // True when any token header goes out. For example, with no saved token and caller headers
        // without "token" it is false, so a 401 still calls unOnline but sends no broadcast.
        final boolean signedIn = !token.isEmpty() || (headers != null && headers.containsKey("token"));
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(l, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read on OkHttp's worker thread because string() blocks on the
                // network. The response is then closed to release the connection before the result
                // is posted.
                final String result = response.body().string();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 401 is checked before the success range. A 204 with an empty body passes
                        // "" to onResponse.
                        if (code == 401) {
                            l.unOnline();
                            if (signedIn) {
                                Context context = MyApplication.getContext();
                                // setPackage limits delivery to receivers in this app.
                                context.sendBroadcast(new Intent(ExitBroadCast.ACTION_FLAG).setPackage(context.getPackageName()));
                            }
                        } else if (code >= 200 && code < 300) {
                            l.onResponse(result);
                        } else {
                            // For example, a 500 becomes IOException("HTTP 500") and its body is
                            // dropped.
                            l.onFailure(new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }

    /**
     * Failures are posted to the main thread as well, so onFailure always runs there.
     */
    private void postFailure(final RequestCallBackLisner l, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onFailure(e);
            }
        });
    }

    /**
     * Each request ends in one of these three methods, always called on the main thread.
     */
    public interface RequestCallBackLisner {
        void onResponse(String result);

        void onFailure(IOException exception);

        void unOnline();
    }
}
