/*
 * Tests the city chooser, the home screen, category-driven service lists and search under
 * Robolectric, against the backend started before each test, with location, camera and storage
 * permissions granted. It paces taps itself: a static lastTap timestamp and pause() advance both
 * the looper clock and wall time between taps. Rows are read from RecyclerView view holders after
 * a forced layout, or from adapter getView calls. The city result is delivered by hand with the
 * intent captured when the chooser was requested. Names, counts, prices and weather come from the
 * backend's data, so the assertions tie the screens to that data.
 */
package com.quadevan.carwashclient;

import android.Manifest;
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
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.sortlist.ChooseCityActivity;
import com.common.myapplibrary.sortlist.SideBar;
import com.common.myapplibrary.sortlist.SortModel;
import com.quadevan.carwashclient.entity.ClassifyEntity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose city, home, categories and the service list, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Granted before any activity starts, so screens that need location or the camera never
        // show a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reset per test, so the first pause waits a full 600 ms from setup.
        lastTap = System.currentTimeMillis();
    }

    // ---- helpers ----

    private static long lastTap;

    /** Lets the double-tap guard (500 ms of real time) and ButterKnife's debounce pass. */
    private static void pause() {
        // idleFor moves Robolectric's clock a second, which runs delayed looper tasks. The sleep
        // makes at least 600 ms of real time pass since the last tap, e.g. last tap at 10 000 and
        // now 10 250 sleeps 350 ms; Math.max stops a negative sleep when more time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(Math.max(0, lastTap + 600 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        lastTap = System.currentTimeMillis();
    }

    private static void tap(View v) {
        pause();
        // The assert fails when the view has no click listener.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app on Home and waits for its shop list. */
    private static MainActivity home() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView shops = main.findViewById(R.id.lv_store);
        // Waits for the first shop response, so tests start on a filled home screen.
        waitFor(() -> shops.getAdapter().getItemCount() > 0);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views of a list, laid out as on a phone. */
    private static View row(RecyclerView rv, int i) {
        // A height spec of 0 has mode UNSPECIFIED, letting the list measure its full height.
        // Laying it out 8000 tall then binds holders for all rows; a position still without a
        // holder would throw on itemView.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> l = new ArrayList<>();
        // One entry per adapter position, so the list's order is the adapter's order.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) l.add(text(row(rv, i), id));
        return l;
    }

    /** Taps the item of an adapter view whose label (or text) is the given one. */
    private static void tapItem(AdapterView<?> list, String label) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            // The label depends on the item type: a city's name, a child category's type name, a
            // history map's "name", or else toString.
            String name = item instanceof SortModel ? ((SortModel) item).getName()
                    : item instanceof ClassifyEntity.DataBean.ChildrensBean ? ((ClassifyEntity.DataBean.ChildrensBean) item).getTypeName()
                    : item instanceof Map ? String.valueOf(((Map<?, ?>) item).get("name")) : String.valueOf(item);
            if (label.equals(name)) {
                pause();
                // The row view comes from the adapter, so listeners that read the clicked view get
                // a real one.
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
        // The shadow's current focus is set as well, since requestFocus under Robolectric does not
        // change it.
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        box.setText(keyword);
        // onEditorAction hands the search action to the box's editor listener, as the keyboard key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger down (dy > 0) or up over a view, as a pull to refresh or to load more. */
    private static void drag(ViewGroup v, float dy) {
        long t = SystemClock.uptimeMillis();
        // Starts near the top for a pull down and near the bottom for a push up, so the finger
        // stays on the view: dy 800 goes from 100 to 900, dy -800 from 900 to 100.
        float y = dy > 0 ? 100 : 900;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // Advancing a second runs the animation and request that the gesture started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Picks an entry in the drop-down that a ServiceList filter tab opened. */
    private static void choose(String label) {
        // Only the newest popup is checked, so it must be the drop-down the filter tab just
        // opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // screen started, in start order.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i.getStringExtra(key);
    }

    // ---- choose city ----

    @Test
    public void chooseCity_openedCityReloadsHome_unopenedCitySaysSo_recentCityKept() {
        MainActivity main = home();
        RecyclerView shops = main.findViewById(R.id.lv_store);
        // The test location lies in 深圳市, and home starts there with five shops.
        assertEquals("深圳市", text(main.getWindow().getDecorView(), R.id.btn_loaction));
        assertEquals(5, shops.getAdapter().getItemCount());

        ChooseCityActivity city = openCity(main);
        GridView opened = head(city).findViewById(R.id.gv_kt_list);
        assertEquals(2, opened.getAdapter().getCount());
        AdapterView<?> all = city.findViewById(R.id.lv_citylist);
        List<String> byPinyin = new ArrayList<>();
        // Position 0 is the list's header of grids, so the city names start at 1 and come sorted
        // by pinyin.
        for (int i = 1; i < all.getCount(); i++) byPinyin.add(((SortModel) all.getItemAtPosition(i)).getName());
        assertEquals(Arrays.asList("北京市", "成都市", "广州市", "绵阳市", "深圳市"), byPinyin);
        SideBar letters = city.findViewById(R.id.sideBar);
        // A touch at 2.5 bands down lands in the middle of the side bar's third letter band, at
        // index 2.
        float y = letters.getHeight() * 2.5f / SideBar.LETTERS.length;
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // That letter's section starts at 成都市, and the list's selection jumps there.
        assertEquals("成都市", ((SortModel) all.getItemAtPosition(all.getSelectedItemPosition())).getName());
        // An unopened city only shows a toast, and the chooser stays open.
        tapItem(all, "北京市");
        assertEquals("当前城市暂未开通服务", ShadowToast.getTextOfLatestToast());
        assertFalse(city.isFinishing());
        tapItem(all, "成都市");
        backTo(main, city);
        assertEquals("成都市", text(main.getWindow().getDecorView(), R.id.btn_loaction));
        TextView weather = main.findViewById(R.id.tv_weather);
        // Choosing an opened city reloads home with that city's weather; this city has no shops,
        // so the list empties.
        waitFor(() -> "晴 18℃".equals(weather.getText().toString()) && shops.getAdapter().getItemCount() == 0);

        city = openCity(main);
        GridView recent = head(city).findViewById(R.id.gv_hc_list);
        // The recent grid now holds the one city chosen before.
        assertEquals(1, recent.getAdapter().getCount());
        assertEquals("成都市", recent.getAdapter().getItem(0));
        TextView located = head(city).findViewById(R.id.tv_loc_city);
        assertEquals("深圳市", located.getText().toString());
        // Tapping the located city returns to it, and home reloads 深圳市's weather and its five
        // shops.
        tap(located);
        backTo(main, city);
        waitFor(() -> "多云 26℃".equals(weather.getText().toString()) && shops.getAdapter().getItemCount() == 5);
        assertEquals("深圳市", text(main.getWindow().getDecorView(), R.id.btn_loaction));

        city = openCity(main);
        // A city in the opened grid works like one from the full list.
        tapItem(head(city).findViewById(R.id.gv_kt_list), "成都市");
        backTo(main, city);
        waitFor(() -> "晴 18℃".equals(weather.getText().toString()) && shops.getAdapter().getItemCount() == 0);
        assertFalse(main.isFinishing());
    }

    @Test
    public void chooseCity_tapOnTheListHeadChoosesNothing() {
        ChooseCityActivity city = openCity(home());
        AdapterView<?> all = city.findViewById(R.id.lv_citylist);
        // Position 0 is the header, so the click must not choose a city or close the screen.
        all.performItemClick(head(city), 0, 0);
        assertFalse(city.isFinishing());
    }

    /**
     * An instance field, so each test's chooser request stays separate; backTo needs it to replay
     * the result.
     */
    private Intent cityRequest;

    private ChooseCityActivity openCity(MainActivity main) {
        tap(main.findViewById(R.id.btn_loaction));
        // peek leaves the intent queued, so the following next() still finds the chooser; reading
        // the request after next() would miss it.
        cityRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
        ChooseCityActivity city = next(main, ChooseCityActivity.class);
        GridView opened = head(city).findViewById(R.id.gv_kt_list);
        waitFor(() -> opened.getAdapter().getCount() > 0);
        return city;
    }

    /** The header of the full city list, which holds the opened and recent grids. */
    private static View head(ChooseCityActivity city) {
        AdapterView<?> all = city.findViewById(R.id.lv_citylist);
        // Asks the list's own adapter for position 0, the header that holds the opened and recent
        // grids.
        return ((ListAdapter) all.getAdapter()).getView(0, null, all);
    }

    private void backTo(MainActivity main, ChooseCityActivity city) {
        assertTrue(city.isFinishing());
        // Replays the chooser's result against the request captured by openCity, as the system
        // would on return.
        shadowOf(main).receiveResult(cityRequest, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- home ----

    @Test
    public void home_showsAdvertsWeatherAndShops_refreshes_moreShop_bannersOpenTheirScreens() throws Exception {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        RecyclerView shops = main.findViewById(R.id.lv_store);
        waitFor(() -> "多云 26℃".equals(text(root, R.id.tv_weather)));
        // The two restriction fields together read "不限" on this run's date and city.
        assertEquals("不限", text(root, R.id.tv_xx_1) + text(root, R.id.tv_xx_2));
        assertEquals("洗车美容救援", text(root, R.id.tv_sver_1) + text(root, R.id.tv_sver_2) + text(root, R.id.tv_sver_3));
        assertEquals(Arrays.asList("福田快洁洗车", "蓝湾洗车(科技园店)", "车之美汽车美容", "车博士洗车美容(宝安店)", "宝安道路救援中心"),
                texts(shops, R.id.tv_store_title));
        assertEquals("234m", text(row(shops, 0), R.id.tv_store_distance));

        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        drag(refresh, 800);
        // The drag started a refresh; the spinner stays until the load ends.
        assertTrue(refresh.isRefreshing());
        // the spinner's settle animation ends on a drawn frame, which Robolectric never draws: end it as that frame would
        Field settle = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        settle.setAccessible(true);
        ((Animation.AnimationListener) settle.get(refresh)).onAnimationEnd(null);
        // Once the listener has run, the reload ends the refresh, and the same five shops are
        // shown.
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(5, shops.getAdapter().getItemCount());

        // The second row's shop, 蓝湾洗车(科技园店), starts the shop screen with id "S1".
        tap(row(shops, 1).findViewById(R.id.root));
        assertEquals("S1", extra(main, ShopInfoActivity.class, "shopId"));

        tap(main.findViewById(R.id.btn_more));
        MoreShopActivity more = next(main, MoreShopActivity.class);
        RecyclerView moreShops = more.findViewById(R.id.lv_store);
        waitFor(() -> moreShops.getAdapter().getItemCount() == 5);
        assertEquals("福田快洁洗车", text(row(moreShops, 0), R.id.tv_store_title));
        // A push up at the end of the more-shops list asks for another page; there is none, so a
        // toast says so.
        drag(more.findViewById(R.id.refreshLayout), -800);
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());

        MZBannerView<?> banner = main.findViewById(R.id.loop_viewpager);
        // The four banner pages open, in order, a shop, a goods page, a web page from HTML data,
        // and a web page loaded from a URL on the backend.
        tapBanner(banner, 0);
        assertEquals("S1", extra(main, ShopInfoActivity.class, "shopId"));
        tapBanner(banner, 1);
        assertEquals("G1", extra(main, ShoppingDetailsActivity.class, "goodsId"));
        tapBanner(banner, 2);
        WebInfoActivity page = next(main, WebInfoActivity.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("会员充值优惠"));
        tapBanner(banner, 3);
        page = next(main, WebInfoActivity.class);
        assertEquals(System.getProperty("carwash.server") + "web/ad.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Shows the banner's page i, as a swipe would, and taps it. */
    private static void tapBanner(MZBannerView<?> banner, int i) {
        pause();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Switching without animation puts the page in place at once, so the layout below sees it.
        pager.setCurrentItem(i, false);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        for (int c = 0; c < pager.getChildCount(); c++)
            if (pager.getChildAt(c).getLeft() == i * pager.getWidth()) {
                pager.getChildAt(c).performClick();
                return;
            }
        throw new AssertionError("page " + i + " not shown");
    }

    @Test
    public void homeWithoutLocationFix_fallsBackToChengdu_withItsWeatherAndRestriction() {
        String fix = System.getProperty("amap.location");
        // An empty value stands for no location fix; the finally restores the earlier value, so
        // later tests in the JVM still locate.
        System.setProperty("amap.location", "");
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            View root = main.getWindow().getDecorView();
            waitFor(() -> "晴 18℃".equals(text(root, R.id.tv_weather)));
            assertEquals("成都市", text(root, R.id.btn_loaction));
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            String[] limits = {"", "16", "27", "38", "49", "50", "不限", "不限"};
            // Calendar counts Sunday as 1. Sunday gives (1+5)%7+1 = 7, "不限"; Monday gives 7%7+1 =
            // 1, "16"; Saturday gives 12%7+1 = 6, also "不限". Index 0 is never reached.
            assertEquals(limits[(day + 5) % 7 + 1], text(root, R.id.tv_xx_1) + text(root, R.id.tv_xx_2));
        } finally {
            System.setProperty("amap.location", fix);
        }
    }

    // ---- categories and the service list ----

    @Test
    public void categories_childTypeOpensServiceList_withTypeDistrictSortKeywordFilters_rowsOpenShopAndService() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.btn_main_index_2));
        RecyclerView parents = main.findViewById(R.id.recyc);
        // The categories tab loads three parent rows; each row's grid holds its child types.
        waitFor(() -> parents.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("洗车", "美容", "救援"), texts(parents, R.id.tv_title));
        // A child type opens the service list filtered to that type.
        tapItem(row(parents, 0).findViewById(R.id.grid_child), "精洗");
        ServiceListActivity list = next(main, ServiceListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler);
        waitFor(() -> texts(rv, R.id.name).equals(Arrays.asList("精洗套餐", "精致洗车")));
        assertEquals("￥58.00", text(row(rv, 0), R.id.jiage));
        // the sales count grows as other tests pay orders for this service
        assertTrue(text(row(rv, 0), R.id.xiaofei).matches("\\d+人消费"));

        tap(list.findViewById(R.id.check3));
        // The sort tab's "价格最低" reverses the two services: the ￥58.00 package now comes second.
        choose("价格最低");
        waitFor(() -> texts(rv, R.id.name).equals(Arrays.asList("精致洗车", "精洗套餐")));
        tap(list.findViewById(R.id.check1));
        // Changing the type tab to "普洗" replaces the results with that type's three services.
        choose("普洗");
        waitFor(() -> texts(rv, R.id.name).equals(Arrays.asList("快洗", "普通洗车", "标准洗车")));
        // A keyword of a single space is refused with the keyword toast, as an empty one is.
        search(list.findViewById(R.id.et_input), " ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        search(list.findViewById(R.id.et_input), "快洗");
        waitFor(() -> texts(rv, R.id.name).equals(Arrays.asList("快洗")));
        // a pull without network ends; the next pull keeps the keyword
        TestSupport.offline(true);
        drag(list.findViewById(R.id.refreshLayout), 800);
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.offline(false);
        // An array so the observer can count changes; waiting for one shows the second pull has
        // answered before the list is read.
        int[] answers = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        drag(list.findViewById(R.id.refreshLayout), 800);
        waitFor(() -> answers[0] > 0);
        assertEquals(Arrays.asList("快洗"), texts(rv, R.id.name));
        tap(list.findViewById(R.id.check2));
        // The district tab narrows the keyword result to the service in 宝安区.
        choose("宝安区");
        waitFor(() -> texts(rv, R.id.name).equals(Arrays.asList("普通洗车")));
        // A push up past the last row finds no next page and shows "没有数据".
        drag(list.findViewById(R.id.refreshLayout), -800);
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());

        tap(row(rv, 0).findViewById(R.id.item_parent1));
        // The row's top part opens its shop and the lower part its service, each with its own id
        // extra.
        assertEquals("S5", extra(list, ShopInfoActivity.class, "shopId"));
        tap(row(rv, 0).findViewById(R.id.item_parent2));
        assertEquals("P10", extra(list, ServiceInfoActivity.class, "projectId"));
    }

    @Test
    public void homeWashRescueServiceButtonsAndAdverts_openServiceListsOfTheirType() {
        MainActivity main = home();
        // Each pair is a button or advert and the number of services its list must show.
        int[][] cases = {{R.id.btn_wash_sys, 5}, {R.id.btn_jiuyuan_sys, 2}, {R.id.btn_sver_2, 4}, {R.id.iv_banner_1, 4}};
        for (int[] c : cases) {
            tap(main.findViewById(c[0]));
            ServiceListActivity list = next(main, ServiceListActivity.class);
            RecyclerView rv = list.findViewById(R.id.recycler);
            // The lambda reads c, which is fixed for this pass of the loop, so each list waits for
            // its own count.
            waitFor(() -> rv.getAdapter().getItemCount() == c[1]);
        }
    }

    // ---- search ----

    @Test
    public void search_hotTagsAndHistory_keywordKept_resultsOpenTheShop() {
        MainActivity main = home();
        tap(main.findViewById(R.id.btn_search));
        ActivityController<SearchHistoryActivity> hc = open(main, SearchHistoryActivity.class);
        SearchHistoryActivity history = hc.get();
        ViewGroup tags = history.findViewById(R.id.flowLayout);
        // Five hot tags come from the backend.
        waitFor(() -> tags.getChildCount() == 5);
        // Only spaces counts as no keyword.
        search(history.findViewById(R.id.et_input), "  ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        search(history.findViewById(R.id.et_input), "洗车");
        SearchActivity results = next(history, SearchActivity.class);
        ListView lv = results.findViewById(R.id.lv_search);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("蓝湾洗车(科技园店)", text(lv.getAdapter().getView(0, null, lv), R.id.tv_store_title));
        // a row reused for a shop with a single picture shows the stub, not the last shop's picture
        View reused = lv.getAdapter().getView(0, null, lv);
        ImageView head = reused.findViewById(R.id.giv_head);
        // Waits until the first shop's picture has replaced the placeholder, so the check below
        // can show the placeholder coming back.
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ic_stub);
        // Binding row 1 into row 0's view reuses it, as scrolling would.
        lv.getAdapter().getView(1, reused, lv);
        assertEquals(R.drawable.ic_stub, shadowOf(head.getDrawable()).getCreatedFromResId());
        pause();
        // Paced by hand, since this click skips tap().
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        assertEquals("S3", extra(results, ShopInfoActivity.class, "shopId"));
        // The results screen's own box refuses an empty keyword as well.
        search(results.findViewById(R.id.et_input), "");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        search(results.findViewById(R.id.et_input), "搭电");
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("宝安道路救援中心", text(lv.getAdapter().getView(0, null, lv), R.id.tv_store_title));

        // Resuming the history screen reloads its list: the newest search, "洗车", comes first, with
        // six rows in all.
        hc.pause().resume();
        ListView rows = history.findViewById(R.id.lv_history);
        assertEquals("洗车", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("name"));
        assertEquals(6, rows.getAdapter().getCount());
        // A hot tag starts a search for its text; the results wait for that search's two shops.
        tap(tags.getChildAt(1));
        results = next(history, SearchActivity.class);
        ListView lv2 = results.findViewById(R.id.lv_search);
        waitFor(() -> lv2.getAdapter().getCount() == 2);
        // A history row starts a search with its keyword passed as the "name" extra.
        tap(rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_item));
        assertEquals("洗车", next(history, SearchActivity.class).getIntent().getStringExtra("name"));

        // Deleting a row removes it at once, six to five, with a confirmation toast.
        tap(rows.getAdapter().getView(0, null, rows).findViewById(R.id.bt_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows.getAdapter().getCount());
        tap(history.findViewById(R.id.btn_del));
        // Clearing all asks first; the dialog's OK button empties the history.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok));
        assertEquals(0, rows.getAdapter().getCount());
    }

    /** Starts the activity that the given one asked for and keeps its controller. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Keeping the controller lets a test drive the activity's lifecycle, as the search test
        // does with pause and resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }
}
