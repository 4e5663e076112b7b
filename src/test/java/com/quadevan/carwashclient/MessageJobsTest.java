/*
 * Robolectric tests drive the message screens end to end against a backend started before each
 * test. They cover the home bell icon, the announcement and system-message lists in
 * MessageActivity, the detail page, deletion, and where an opened push notification leads. Small
 * helpers read the bell's drawable resource, fetch a page's ListView, build a row through its
 * adapter, check a row's unread dot and answer the delete confirmation. Server-driven state is
 * checked by polling with waitFor, not with a single assertion. Taps that follow each other are
 * separated by idle(), which waits in real time and advances the main looper.
 */
package com.quadevan.carwashclient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.home.MessageActivity;
import com.quadevan.carwashclient.widget.home.WebInfoActivity;
import com.quadevan.carwashclient.widget.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static com.quadevan.carwashclient.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, from the home bell or a push notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Permissions are granted on the shadow application up front, so location, camera and
        // storage checks pass in every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A user's pause between taps: FastDoubleClick goes by real time. */
    private static void idle() {
        TestSupport.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static int bell(MainActivity main) {
        // Robolectric records which resource a drawable was inflated from; comparing that id is
        // how the tests tell icon_msg from icon_msg_hasread.
        return shadowOf(((ImageView) main.findViewById(R.id.btn_msg)).getDrawable()).getCreatedFromResId();
    }

    private static ListView list(MessageActivity msg, int page) {
        // The index is the fragment's position in the fragment manager: the tests use 0 for
        // announcements and 1 for system messages, and read 1 only after its tab has been clicked.
        Fragment f = msg.getSupportFragmentManager().getFragments().get(page);
        return f.getView().findViewById(R.id.lv_list);
    }

    private static View row(ListView lv, int pos) {
        // Builds a fresh row through the adapter instead of reading a laid-out child, so it works
        // whether or not the ListView has been laid out; each call reflects the adapter's data at
        // that moment.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private static boolean unread(ListView lv, int pos) {
        // A row counts as unread exactly when its point view is VISIBLE; GONE and INVISIBLE both
        // count as read.
        return row(lv, pos).findViewById(R.id.point).getVisibility() == View.VISIBLE;
    }

    private static void confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the latest dialog is the delete confirmation before pressing its OK button.
        assertEquals("确定删除当前消息？", ((TextView) d.getWindow().findViewById(R.id.tv_dialog_title)).getText().toString());
        d.getWindow().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void bell_announcementsAndSystemMessages_readDelete_detail_bellClearedOnReturn() throws Exception {
        String[] m = ShopJobsTest.newMember("13900096");
        // The second element of the array returned by newMember is stored as the token, so Main
        // starts as that logged-in member.
        SharedPreferencesUtils.setParam("token", m[1]);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Waits for Main's first bell query to set icon_msg_hasread before the bell is tapped.
        waitFor(() -> bell(main) == R.drawable.icon_msg_hasread);
        idle();
        main.findViewById(R.id.btn_msg).performClick();
        // The intent that opened MessageActivity is kept; it is handed back to Main through
        // receiveResult at the end.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        MessageActivity msg = Robolectric.buildActivity(MessageActivity.class, open).setup().get();

        // announcements: both unread; the first opens its detail page and is read
        ListView gg = list(msg, 0);
        waitFor(() -> gg.getAdapter().getCount() == 2);
        assertEquals("春季洗车节", ((TextView) row(gg, 0).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(unread(gg, 0) && unread(gg, 1));
        idle();
        gg.performItemClick(row(gg, 0), 0, 0);
        Intent detail = shadowOf(msg).getNextStartedActivity();
        WebInfoActivity web = Robolectric.buildActivity(WebInfoActivity.class, detail).setup().get();
        assertEquals("消息详情", ((TextView) web.findViewById(R.id.base_title_text)).getText().toString());
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("活动期间精洗8折"));
        waitFor(() -> !unread(gg, 0));
        // a long press deletes the other one
        gg.getOnItemLongClickListener().onItemLongClick(gg, row(gg, 1), 1, 1);
        confirm();
        waitFor(() -> gg.getAdapter().getCount() == 1);

        // system messages: the welcome message, read by a tap, then deleted
        msg.findViewById(R.id.ctv_sys).performClick();
        ListView sys = list(msg, 1);
        waitFor(() -> sys.getAdapter().getCount() == 1);
        View welcome = row(sys, 0);
        assertEquals("注册成功", ((TextView) welcome.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(unread(sys, 0));
        welcome.findViewById(R.id.layout_root).performClick();
        waitFor(() -> !unread(sys, 0));
        row(sys, 0).findViewById(R.id.bt_delete).performClick();
        confirm();
        waitFor(() -> sys.getAdapter().getCount() == 0);

        // back on Home the bell is asked again: nothing is unread now
        idle();
        msg.findViewById(R.id.btn_title_left).performClick();
        assertTrue(msg.isFinishing());
        // Delivers the cancelled result Main would receive when MessageActivity closes; the bell
        // is only expected to turn to icon_msg after this.
        shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
        waitFor(() -> bell(main) == R.drawable.icon_msg);
    }

    @Test
    public void bellWithoutLoginAsksForIt_andAnOpenedPushNotificationOpensMessages() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        main.findViewById(R.id.btn_msg).performClick();
        // No token is stored in this test, so the bell leads to LoginActivity instead of
        // MessageActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The category and package are both the app's own package name, so only receivers inside
        // the app get this broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(pkg).setPackage(pkg));
        // The broadcast receiver runs on the main looper, so the started activity shows up only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from the application context rather than an Activity, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
