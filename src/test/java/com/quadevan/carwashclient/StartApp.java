package com.quadevan.carwashclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.common.myapplibrary.splash.GuideActivity;
import com.quadevan.carwashclient.widget.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): the backend on 127.0.0.1, then the manifest's launcher activity, as a
 * phone would open it. Prints each screen it reaches and saves it as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private Activity show(Activity activity, String name) throws Exception {
        System.out.println("screen: " + activity.getClass().getName() + " -> "
                + TestSupport.screenshot(activity, name).getPath());
        return activity;
    }

    @Test
    public void start() throws Exception {
        TestSupport.startBackend(8086);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity logo = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show(logo, "1-logo");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        GuideActivity guide = TestSupport.next(logo, GuideActivity.class);
        show(guide, "2-guide");
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.splase_viewpager)).setCurrentItem(2);
        show(guide, "3-guide-last");
        guide.findViewById(R.id.splase_start_btn).performClick();
        MainActivity main = TestSupport.next(guide, MainActivity.class);
        RecyclerView shops = main.findViewById(R.id.lv_store);
        TestSupport.waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(main, "4-main-home");
        main.findViewById(R.id.scrollView).scrollTo(0, shops.getTop());
        show(main, "5-main-home-shops");
    }
}
