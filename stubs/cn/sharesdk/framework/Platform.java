// Stand-in for a ShareSDK share platform (cn.sharesdk.framework.Platform): share() hands the title, text and link to the
// phone's share sheet (ACTION_SEND) in place of the social app, and reports completion to the listener when one is set.
package cn.sharesdk.framework;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        Object link = params.values.containsKey("url") ? params.values.get("url") : params.values.get("titleUrl");
        // Only title, text and link are sent; image URL, site and share type are ignored.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, (String) params.values.get("title"))
                .putExtra(Intent.EXTRA_TEXT, params.values.get("text") + " " + link);
        ActivityThread.currentApplication().startActivity(Intent.createChooser(send, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        // Reports onComplete once the chooser opens, whether or not anything is shared, and never
        // onError or onCancel, which ShareSDK's listener can also receive.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_SHARE, new HashMap<>(params.values));
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
