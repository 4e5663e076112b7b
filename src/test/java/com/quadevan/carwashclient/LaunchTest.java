/*
 * Drives the app's launch and main-tab flows under Robolectric, against the backend that setUp
 * starts before each test. The first test goes from the logo screen to the guide, then from the
 * guide's start button to MainActivity and its shop list. It then launches the logo screen again
 * and expects it to skip the guide. The second test checks tab switching, checks that three
 * buttons start LoginActivity when no token is stored, and checks which tab shows after the
 * activity is recreated.
 */
package com.quadevan.carwashclient;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.common.myapplibrary.splash.GuideActivity;
import com.common.myapplibrary.splash.LogoActivity;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * Advances the main looper's clock by 3100 ms, which runs every message posted with a delay up
     * to that point, so the logo screen's timed hand-off fires without real waiting.
     */
    private void idle3s() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    }

    @Test
    public void firstRunShowsGuideThenHomeWithShops_secondRunGoesStraightToMain() {
        LogoActivity logo = Robolectric.setupActivity(LogoActivity.class);
        idle3s();
        GuideActivity guide = next(logo, GuideActivity.class);
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.splase_viewpager)).setCurrentItem(2);
        guide.findViewById(R.id.splase_start_btn).performClick();
        final MainActivity main = next(guide, MainActivity.class);
        final RecyclerView shops = main.findViewById(R.id.lv_store);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() > 0);
        // Measuring and laying out the list at 1080×4000 makes it bind rows; without this
        // getChildAt(0) returns null because no child views exist yet.
        shops.measure(0, 0);
        shops.layout(0, 0, 1080, 4000);
        TextView name = shops.getChildAt(0).findViewById(R.id.tv_store_title);
        assertTrue(name.getText().length() > 0);

        // This second LogoActivity runs in the same test, after the guide was finished once, so it
        // must lead straight to MainActivity with no guide.
        LogoActivity again = Robolectric.setupActivity(LogoActivity.class);
        idle3s();
        next(again, MainActivity.class);
    }

    @Test
    public void tabsOpen_andMallPersonalScanAskForLoginWithoutToken_recreatedShowsOneTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btn_main_index_2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
        // With no token saved, each of these clicks must start LoginActivity instead of opening
        // its tab or the scanner, so the next started intent is checked after every click.
        int[] gated = {R.id.btn_main_index_3, R.id.btn_main_index_4, R.id.btn_qrcode};
        for (int id : gated) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btn_main_index_1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());

        // recreated while 分类 is shown, it opens on 首页 alone, not with the restored tab over it
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btn_main_index_2).performClick();
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The fragment manager is read from controller.get() because recreate() replaces the
        // activity instance, while main still refers to the old one.
        FragmentManager fm = controller.get().getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("tab0").isVisible());
        assertFalse(fm.findFragmentByTag("tab1").isVisible());
    }
}
