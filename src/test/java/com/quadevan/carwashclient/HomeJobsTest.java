package com.quadevan.carwashclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.sortlist.ChooseCityActivity;
import com.common.myapplibrary.sortlist.SortModel;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.home.MoreShopActivity;
import com.quadevan.carwashclient.widget.home.SearchActivity;
import com.quadevan.carwashclient.widget.home.SearchHistoryActivity;
import com.quadevan.carwashclient.widget.home.ServiceInfoActivity;
import com.quadevan.carwashclient.widget.home.ServiceListActivity;
import com.quadevan.carwashclient.widget.home.ShopInfoActivity;
import com.quadevan.carwashclient.widget.home.WebInfoActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9 part A: choose city (J9), home (J10), categories and the service list (J11), search (J12). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    // ---- helpers ----

    /** Lets the double-tap guard and ButterKnife's debounce pass, then taps. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app on Home and waits for its shop list. */
    private static MainActivity home() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView shops = main.findViewById(R.id.lv_store);
        waitFor(() -> shops.getAdapter().getItemCount() > 0);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views of a list, laid out as on a phone. */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) l.add(text(row(rv, i), id));
        return l;
    }

    /** Taps the item of an adapter view whose label (or text) is the given one. */
    private static void tapItem(AdapterView<?> list, String label) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            String name = item instanceof SortModel ? ((SortModel) item).getName() : String.valueOf(item);
            if (label.equals(name)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                list.performItemClick(a.getView(i, null, list), i, a.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " not in the list");
    }

    /** Types into a search box and presses the keyboard's search key. */
    private static void search(EditText box, String keyword) {
        box.requestFocus();
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger down (dy > 0) or up over a view, as a pull to refresh or to load more. */
    private static void drag(ViewGroup v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 100 : 900;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Picks an entry in the drop-down that a ServiceList filter tab opened. */
    private static void choose(String label) {
        PopupWindow pop = ShadowApplication.getInstance().getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rv = pop.getContentView().findViewById(R.id.recycle);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            if (label.equals(text(r, R.id.item_text))) {
                tap(r.findViewById(R.id.item_parent));
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    private static String extra(Activity from, Class<?> expected, String key) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i.getStringExtra(key);
    }

    // ---- J9 choose city ----

    @Test
    public void chooseCity_openedCityReloadsHome_unopenedCitySaysSo_recentCityKept() {
        MainActivity main = home();
        RecyclerView shops = main.findViewById(R.id.lv_store);
        assertEquals("深圳市", text(main.getWindow().getDecorView(), R.id.btn_loaction));
        assertEquals(5, shops.getAdapter().getItemCount());

        ChooseCityActivity city = openCity(main);
        GridView opened = head(city).findViewById(R.id.gv_kt_list);
        assertEquals(2, opened.getAdapter().getCount());
        AdapterView<?> all = city.findViewById(R.id.lv_citylist);
        tapItem(all, "北京市");
        assertEquals("当前城市暂未开通服务", ShadowToast.getTextOfLatestToast());
        assertFalse(city.isFinishing());
        tapItem(all, "成都市");
        backTo(main, city);
        assertEquals("成都市", text(main.getWindow().getDecorView(), R.id.btn_loaction));
        TextView weather = main.findViewById(R.id.tv_weather);
        waitFor(() -> "晴 18℃".equals(weather.getText().toString()) && shops.getAdapter().getItemCount() == 0);

        city = openCity(main);
        GridView recent = head(city).findViewById(R.id.gv_hc_list);
        assertEquals(1, recent.getAdapter().getCount());
        assertEquals("成都市", recent.getAdapter().getItem(0));
        tapItem(head(city).findViewById(R.id.gv_kt_list), "深圳市");
        backTo(main, city);
        waitFor(() -> "多云 26℃".equals(weather.getText().toString()) && shops.getAdapter().getItemCount() == 5);
        assertEquals("深圳市", text(main.getWindow().getDecorView(), R.id.btn_loaction));
    }

    private Intent cityRequest;

    private ChooseCityActivity openCity(MainActivity main) {
        tap(main.findViewById(R.id.btn_loaction));
        cityRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
        ChooseCityActivity city = next(main, ChooseCityActivity.class);
        GridView opened = head(city).findViewById(R.id.gv_kt_list);
        waitFor(() -> opened.getAdapter().getCount() > 0);
        return city;
    }

    /** The header of the full city list, which holds the opened and recent grids. */
    private static View head(ChooseCityActivity city) {
        AdapterView<?> all = city.findViewById(R.id.lv_citylist);
        return ((ListAdapter) all.getAdapter()).getView(0, null, all);
    }

    private void backTo(MainActivity main, ChooseCityActivity city) {
        assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(cityRequest, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
