/*
 * Posts a multipart form of text fields and files to a URL and reports the outcome through the
 * caller's Handler as what 200 with the body string, or otherwise as what 403. The stored token is
 * sent as a header. The shared client runs the call on its own thread, so the Handler is what
 * moves the result back to the caller's looper. An HTTP 401 also sends the app's exit broadcast.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.basemodel.HttpResult;
import com.quadevan.carwashclient.jpush.ExitBroadCast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 表单加文件上传。成功（resultState 为 1）时 handler 收到 what=200、obj=返回内容，否则 what=403
 */
public class UploadFile {

    /**
     * One client for all uploads, so its connection pool and dispatcher are reused across calls.
     */
    private static OkHttpClient client = new OkHttpClient();

    public static void Upload(final Context context, String url, HashMap<String, String> params,
                              List<String> filePaths, final Handler handler, String fileKey) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null-valued entries are left out of the form.
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                // Every file becomes its own part under the same fileKey, named by its last path
                // segment; the contents are read when the request is written, not here.
                builder.addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(builder.build());
        // The "" default makes getParam return a String whatever type is stored, so the cast
        // holds; an empty token means no header is sent.
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        if (!token.isEmpty()) {
            request.header("token", token);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendMessage(handler.obtainMessage(403));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before close; code() and isSuccessful() still work afterwards
                // because they use the status line, not the stream.
                String body = response.body().string();
                response.close();
                if (response.code() == 401) {
                    // setPackage limits the broadcast to receivers in this app.
                    context.sendBroadcast(new Intent(ExitBroadCast.ACTION_FLAG).setPackage(context.getPackageName()));
                }
                HttpResult result = null;
                try {
                    // Only 2xx responses are parsed, so an HTTP 500 with a JSON body still ends as
                    // what 403; a parse exception is logged and leaves result null, which also
                    // gives 403.
                    result = response.isSuccessful() ? GsonUtils.JsonToObject(body, HttpResult.class) : null;
                } catch (RuntimeException e) {
                    LogUtil.e("UploadFile", e.toString());
                }
                if (result != null && "1".equals(result.getState())) {
                    handler.sendMessage(handler.obtainMessage(200, body));
                } else {
                    handler.sendMessage(handler.obtainMessage(403));
                }
            }
        });
    }
}
