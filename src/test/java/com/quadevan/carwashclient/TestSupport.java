package com.quadevan.carwashclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.common.myapplibrary.httpclient.OkHttpManager;
import com.common.myapplibrary.utils.ActivityCollector;
import com.common.myapplibrary.utils.FastDoubleClick;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement backend once per sandbox and drives screens as a user would. */
public class TestSupport {

    static BackendServer server;

    /** Starts the backend on a free port (once) and points the app's settings at it; the phone is in 深圳市. */
    public static void startBackend() throws Exception {
        startBackend(0);
    }

    public static void startBackend(int port) throws Exception {
        // a test that ended right after a ButterKnife click leaves its static debounce flag off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // nor may a click or a screen of the last test hold the next one back
        Field last = FastDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
        ActivityCollector.finishAll();
        if (online != null) offline(false);
        if (System.getProperty("amap.location") == null) System.setProperty("amap.location", "22.5431,114.0579,深圳市");
        // each Robolectric sandbox (one per graphics mode) holds its own copy of this class, and so its own backend
        if (server == null) server = BackendServer.start(port, "stubs/backend/seed.json");
        System.setProperty("carwash.server", "http://127.0.0.1:" + server.getPort() + "/shareVip/");
        System.setProperty("carwash.weizhang", "http://127.0.0.1:" + server.getPort() + "/");
    }

    private static OkHttpClient online;

    /** The phone loses (true) or gets back (false) its network: the app's requests fail as with no connection. */
    public static void offline(boolean off) throws Exception {
        Field client = OkHttpManager.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpManager http = OkHttpManager.getInstance(RuntimeEnvironment.getApplication());
        if (online == null) online = (OkHttpClient) client.get(http);
        client.set(http, off ? online.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build() : online);
    }

    /** Lets the main looper run (network answers arrive on it) until the condition holds or 10 s pass. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        Exception last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // what the screen does not show yet may throw: it counts as not yet
                if (condition.call()) return;
            } catch (Exception e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting", last);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Calls the backend's own endpoint as a phone elsewhere would (form fields, token header). */
    public static JsonObject post(String path, String token, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request.Builder r = new Request.Builder().url(System.getProperty("carwash.server") + path).post(b.build());
        if (token != null) r.header("token", token);
        return new JsonParser().parse(new OkHttpClient().newCall(r.build()).execute().body().string()).getAsJsonObject();
    }

    /** A user's pause between two taps (FastDoubleClick takes one a 500 ms of real time). */
    public static void pause() {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the activity that the given one asked for, as the system would, and returns it resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Saves what the screen shows as a PNG (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
