// Stand-in for the update-app manager (com.vector.update_app.UpdateAppManager): asks the update URL through the given
// HttpManager, answers hasNewApp/noNewApp from the reply, and its dialog shows the new version and downloads it.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final boolean post;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final Map<String, String> params;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        post = builder.post;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        params = builder.params;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                try {
                    updateApp = callback.parseJson(result);
                } catch (Exception e) {
                    callback.noNewApp("解析更新信息出错：" + e.getMessage());
                    return;
                }
                if (updateApp.isUpdate()) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, answer);
        } else {
            httpManager.asyncGet(updateUrl, params, answer);
        }
    }

    public void showDialogFragment() {
        if (updateApp == null || activity.isFinishing()) {
            return;
        }
        // The library shows its own update dialog fragment with a progress bar; this stub shows a
        // plain AlertDialog instead. As there, a forced update (constraint) gets no cancel button
        // and cannot be dismissed.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + updateApp.newVersion + "版本？")
                .setMessage("新版本大小：" + updateApp.targetSize + "\n\n" + updateApp.updateLog)
                .setCancelable(!updateApp.constraint)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        download();
                    }
                });
        if (!updateApp.constraint) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    private void download() {
        String url = updateApp.apkFileUrl;
        // The library shows download progress and then installs the APK; here progress and start
        // are ignored, and success only shows a toast. The file is saved in the app's cache dir,
        // named after the URL's last path segment.
        httpManager.download(url, activity.getCacheDir().getPath(), url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onError(String error) {
                Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file) {
                Toast.makeText(activity, "新版本已下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBefore() {
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private boolean post;
        private HttpManager httpManager;
        private String updateUrl;
        private Map<String, String> params = new HashMap<>();

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
