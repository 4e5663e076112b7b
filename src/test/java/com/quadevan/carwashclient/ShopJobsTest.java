/*
 * Robolectric tests that drive the car-wash client's nearby-map, shop, comment and service-project
 * screens against a backend that TestSupport starts before each test. Helpers post forms to that
 * backend with OkHttp to register members and to seed paid, rated orders, so the shop screens have
 * comments to show. UI helpers lay out RecyclerViews, tap rows, map markers and popup buttons,
 * read dialogs and toasts, and advance the main looper between taps. The static counter seq is
 * shared by every call to newMember, so each call tries a different phone number.
 */
package com.quadevan.carwashclient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.location.Location;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.quadevan.carwashclient.entity.SearchEntity;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.home.NearbyActvity;
import com.quadevan.carwashclient.widget.home.NearbyStoreActvity;
import com.quadevan.carwashclient.widget.home.ServiceEvaluateActivity;
import com.quadevan.carwashclient.widget.home.ServiceInfoActivity;
import com.quadevan.carwashclient.widget.home.ServiceListActivity;
import com.quadevan.carwashclient.widget.home.ShopInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import billing.Billing;
import billing.BillingSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby places, a shop and its comments, a service project. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Raised once per phone-number attempt so that two attempts close together in time still
     * differ; it is never reset.
     */
    private static int seq;

    /**
     * Runs before each test: the backend must be up before any helper posts to it, and the granted
     * permissions let the map and camera screens open without a runtime prompt.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers ----

    static JsonObject post(String path, String token, String... kv) throws Exception {
        // The varargs are read as key, value pairs; a trailing key with no value is dropped, so
        // ("phone", "1", "msgType") sends only phone=1.
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return send(path, token, b.build());
    }

    /**
     * Posts the body to the path under the carwash.server system property. It blocks until the
     * reply arrives and parses the reply body as one JSON object, so a non-object reply fails the
     * caller.
     */
    static JsonObject send(String path, String token, RequestBody body) throws Exception {
        Request.Builder r = new Request.Builder().url(System.getProperty("carwash.server") + path).post(body);
        // The token header is sent only for calls made as a logged-in member; a null token makes
        // an anonymous call.
        if (token != null) r.header("token", token);
        return new JsonParser().parse(new OkHttpClient().newCall(r.build()).execute().body().string()).getAsJsonObject();
    }

    /** Registers a new member through the backend's own endpoints; returns {phone, token}. */
    static String[] newMember(String prefix) throws Exception {
        for (int tries = 0; ; tries++) {
            if (tries == 50) throw new AssertionError("no free phone number");
            // The last three digits come from seq plus the time in microseconds, modulo 1000,
            // zero-padded: 7 gives "007", so prefix "13900095" yields "13900095007".
            String phone = prefix + String.format("%03d", (++seq + System.nanoTime() / 1000) % 1000);
            // The server's timestamp for this phone is part of the digest below, so it is fetched
            // fresh on each attempt.
            String ts = post("userApi/getCurSysTimestamp.app", null, "phone", phone).get("data").getAsString();
            // MD5 of phone, timestamp and a fixed suffix, as lowercase hex. BigInteger(1, …) keeps
            // the value positive, and %032x restores leading zero digits that a plain toString
            // would drop.
            String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((phone + ts + "shareVip").getBytes("UTF-8"))));
            // A resultState other than "1" means no code was sent for this number, so the loop
            // tries a new one; after 50 failed attempts it gives up.
            if (!"1".equals(post("userApi/getMsgCode.app", null, "phone", phone, "msgType", "register", "secret", secret).get("resultState").getAsString()))
                continue;
            // The SMS code is read back from the test server's record of what it sent, in place of
            // a real phone.
            post("userApi/register.app", null, "account", phone, "password", "abc123", "msgCode", TestSupport.server.lastSmsCode(phone));
            // Logging in with the new account gives the token that authenticated calls need.
            JsonObject data = post("userApi/login.app", null, "account", phone, "password", "abc123").getAsJsonObject("data");
            return new String[]{phone, data.get("token").getAsString()};
        }
    }

    /** A customer of 车博士洗车美容(宝安店) (S5) recharges, then pays n orders there and rates each 7/7/7; the last with two pictures. */
    static void commentOnS5(int n) throws Exception {
        // A fresh member per call, so the comments from each run belong to their own customer.
        String[] m = newMember("13900095");
        String info = post("serviceVipApi/payServiceVip.app", m[1], "serviceVipId", "V3", "payWay", "alipay").get("data").getAsString();
        // The payment only goes through while the switch is on; the finally block turns it off
        // again even when the assertion fails, so later payments in other tests are not approved
        // by accident.
        BillingSwitch.setPaid(true);
        try {
            assertTrue(Billing.pay("alipay", info));
        } finally {
            BillingSwitch.setPaid(false);
        }
        // The picture is read once and reused for both attachments of the last comment.
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), Files.readAllBytes(Paths.get("stubs/backend/img/shop.png")));
        for (int i = 0; i < n; i++) {
            // The test server creates the order directly; it is then paid with the member's pay
            // password before it is rated.
            String id = TestSupport.server.addServiceOrder(m[0], "S5", "P10");
            post("serviceIndentApi/auth/userPayIndent.app", m[1], "indentId", id, "payPassword", "123456");
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("serviceIndentId", id)
                    .addFormDataPart("serviceScore", "7").addFormDataPart("qualityScore", "7").addFormDataPart("skillScore", "7")
                    .addFormDataPart("content", "洗得干净" + i);
            // Only the last comment carries pictures; with n = 11 that is the one with i = 10, and
            // both parts share the field name imgListFile.
            if (i == n - 1) b.addFormDataPart("imgListFile", "a.png", png).addFormDataPart("imgListFile", "b.png", png);
            send("commentApi/auth/saveComment.app", m[1], b.build());
        }
    }

    /**
     * Counts every comment on shop M5 across all runs by asking for one page of up to 1000,
     * without a token.
     */
    static int s5Comments() throws Exception {
        return post("commentApi/auth/findShopComment.app", null, "shopId", "M5", "pageSize", "1000").getAsJsonObject("data")
                .getAsJsonArray("listCommentMap").size();
    }

    /** A user's pause between taps: FastDoubleClick goes by real time. */
    private static void idle() {
        TestSupport.pause();
        // Advances the main looper's clock by 600 ms so posted callbacks and delayed UI work run
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent from the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv.getAdapter().getItemCount();
    }

    /** Lays the list out in full and returns the row at the position. */
    private static View row(RecyclerView rv, int pos) {
        // Without a measure and a layout pass the RecyclerView creates no holders. The 20000-pixel
        // height lets every row of these short lists get one; a position still not laid out gives
        // null, and reading its itemView throws.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Binds row 0 (two pictures) and then row 1 into one holder, as scrolling reuses a row; returns the pictures it then shows. */
    @SuppressWarnings("unchecked")
    private static int recycledPictures(RecyclerView rv) {
        // Holders are created and bound directly through the adapter, outside the RecyclerView's
        // own recycling, so the same holder can be bound twice.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(0));
        a.bindViewHolder(h, 0);
        RecyclerView pics = h.itemView.findViewById(R.id.imgrecycler);
        // Row 0 must show two pictures first, otherwise the rebinding below would prove nothing.
        assertEquals(2, pics.getAdapter().getItemCount());
        a.bindViewHolder(h, 1);
        // A null adapter on the inner list counts as zero pictures, as does an adapter with no
        // items; the tests expect 0 here, meaning row 1's binding leaves none of row 0's pictures.
        return pics.getAdapter() == null ? 0 : pics.getAdapter().getItemCount();
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView shops = main.findViewById(R.id.lv_store);
        // The home screen loads its shop list asynchronously; tests only start tapping once it has
        // at least one row.
        waitFor(() -> shops.getAdapter().getItemCount() > 0);
        idle();
        return main;
    }

    /** Taps the home row of the shop with that name and returns the opened shop page once loaded. */
    private static ShopInfoActivity openShop(MainActivity main, String name) {
        RecyclerView shops = main.findViewById(R.id.lv_store);
        // Checks rows in order and taps the first one whose title matches; if none matches, the
        // test fails with the name.
        for (int i = 0; i < shops.getAdapter().getItemCount(); i++) {
            View r = row(shops, i);
            if (name.equals(((TextView) r.findViewById(R.id.tv_store_title)).getText().toString())) {
                r.findViewById(R.id.root).performClick();
                ShopInfoActivity shop = next(main, ShopInfoActivity.class);
                // The shop page fills in after its own request returns, so the helper waits until
                // the loaded name appears.
                waitFor(() -> name.equals(text(shop, R.id.shop_name)));
                return shop;
            }
        }
        throw new AssertionError("no shop " + name);
    }

    private static String route(Activity from) {
        // Reads the route text shown by the route screen that the tap on the given activity
        // opened.
        return text(next(from, AmapRouteActivity.class), AmapRouteActivity.ID_ROUTE);
    }

    private static String lastDialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Fails with NullPointerException when no alert dialog has been shown.
        return shadowOf(d).getMessage().toString();
    }

    private static void tapMarker(MapView map, String title) {
        for (int i = 0; i < map.getChildCount(); i++) {
            // Every marker view is expected to carry its Marker as the tag; only markers whose
            // object is a PoiItem are matched by title, and the first match is tapped.
            Object o = ((Marker) map.getChildAt(i).getTag()).getObject();
            if (o instanceof PoiItem && title.equals(((PoiItem) o).getTitle())) {
                map.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** The device's next fix. */
    private static Location fix(double lat, double lng) {
        // Only latitude and longitude are set, which is all the location callbacks below read.
        Location l = new Location("amap");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /** A shop list whose first shop has no place on the map yet. */
    private static SearchEntity noPlace() {
        // Parsed through the app's own Gson helper, so the entity is built exactly as a server
        // reply would be; lat and lon are empty strings.
        return GsonUtils.JsonToObject("{\"resultState\":\"1\",\"data\":{\"listMap\":[{\"shopId\":\"S9\",\"shopName\":\"新店\",\"lat\":\"\",\"lon\":\"\"}]}}", SearchEntity.class);
    }

    private static void chooseType(NearbyActvity nearby, int buttonId) {
        // The pause before and after opening the menu keeps each tap from counting as a double
        // click of the one before.
        idle();
        nearby.findViewById(R.id.btn_menu).performClick();
        idle();
        // The type buttons live in the most recent popup window, not in the activity's layout.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(buttonId).performClick();
    }

    // ---- nearby places ----

    @Test
    public void nearby_categoriesOnMap_card_callRouteShop_andBackArrow() {
        // The home screen is loaded first because the nearby screen is opened from one of its
        // buttons.
        MainActivity main = home();
        main.findViewById(R.id.btn_fujing_sys).performClick();
        NearbyActvity nearby = next(main, NearbyActvity.class);
        MapView map = nearby.findViewById(R.id.map);
        // the default category around the fix: the nearest petrol station is picked, every one within 50 km is marked
        waitFor(() -> "深南大道加油站".equals(text(nearby, R.id.tv_title)));
        assertEquals(3, map.getChildCount());
        assertTrue(text(nearby, R.id.tv_address).endsWith("km 深南大道6001号"));

        // The 4S type shows two markers and its own label, phone and route.
        chooseType(nearby, R.id.btn_4s);
        waitFor(() -> "车福汽车4S店".equals(text(nearby, R.id.tv_title)));
        assertEquals("4S店", text(nearby, R.id.tv_lable));
        assertEquals(2, map.getChildCount());
        idle();
        nearby.findViewById(R.id.btn_call_phone).performClick();
        assertEquals("确定要拨打0755-83002001吗?", lastDialogMessage());
        idle();
        nearby.findViewById(R.id.btn_navigation).performClick();
        // The route ends at the selected place's name and coordinates.
        assertTrue(route(nearby).endsWith("终点：车福汽车4S店 (22.5602,114.0301)"));

        // a place the search has no phone for
        chooseType(nearby, R.id.btn_jiayou);
        // Switching back to petrol stations redraws the same three markers once the search
        // returns.
        waitFor(() -> map.getChildCount() == 3);
        tapMarker(map, "南山科技园加油站");
        assertEquals("南山科技园加油站", text(nearby, R.id.tv_title));
        // the next fix keeps the choice, and a search or geocode that fails changes nothing
        nearby.onMyLocationChange(fix(22.5431, 114.0579));
        nearby.onPoiSearched(null, 1802);
        nearby.onRegeocodeSearched(null, 1802);
        idle();
        assertEquals("南山科技园加油站", text(nearby, R.id.tv_title));
        assertEquals(3, map.getChildCount());
        idle();
        nearby.findViewById(R.id.btn_call_phone).performClick();
        assertEquals("所选地点暂无联系电话", ShadowToast.getTextOfLatestToast());

        // 车行: the app's own shops; the card title opens the shop
        chooseType(nearby, R.id.btn_chehang);
        waitFor(() -> "福田快洁洗车".equals(text(nearby, R.id.tv_title)));
        // The app's own shops give five markers, unlike the map searches above.
        assertEquals(5, map.getChildCount());
        nearby.findViewById(R.id.tv_title).performClick();
        ShopInfoActivity shop = next(nearby, ShopInfoActivity.class);
        waitFor(() -> "福田快洁洗车".equals(text(shop, R.id.shop_name)));
        // a shop with no place yet is shown, but there is no route to it
        nearby.backData(noPlace(), 1);
        assertEquals("新店", text(nearby, R.id.tv_title));
        idle();
        nearby.findViewById(R.id.btn_navigation).performClick();
        assertEquals("所选地点暂无位置信息", ShadowToast.getTextOfLatestToast());

        idle();
        nearby.findViewById(R.id.btn_title_left).performClick();
        // The back arrow finishes the nearby screen.
        assertTrue(nearby.isFinishing());
    }

    @Test
    public void nearbyStores_ofTheListsType_fromServiceList_andNoneNearby() {
        // The simulated location is saved before being changed and is restored in finally, so
        // other tests keep their usual fix.
        String fix = System.getProperty("amap.location");
        System.setProperty("amap.location", "22.5405,113.9530,深圳市"); // 科技园
        try {
            MainActivity main = home();
            main.findViewById(R.id.btn_wash_sys).performClick();
            ServiceListActivity list = next(main, ServiceListActivity.class);
            idle();
            list.findViewById(R.id.location).performClick();
            NearbyStoreActvity near = next(list, NearbyStoreActvity.class);
            MapView map = near.findViewById(R.id.map);
            // 洗车 shops within 10 km, nearest first
            waitFor(() -> "蓝湾洗车(科技园店)".equals(text(near, R.id.tv_title)));
            // Two wash shops lie within reach of the new fix.
            assertEquals(2, map.getChildCount());
            assertTrue(text(near, R.id.tv_address).endsWith("南山区科技园南路88号"));
            idle();
            near.findViewById(R.id.btn_call_phone).performClick();
            assertEquals("确定要拨打0755-26001001吗?", lastDialogMessage());
            idle();
            near.findViewById(R.id.btn_navigation).performClick();
            assertTrue(route(near).endsWith("终点：南山区科技园南路88号 (22.5405,113.953)"));
            // The second marker selects the other shop.
            map.getChildAt(1).performClick();
            assertEquals("车博士洗车美容(宝安店)", text(near, R.id.tv_title));
            // the next fix asks again: the shops are drawn once, the choice stays
            near.onMyLocationChange(fix(22.5405, 113.9530));
            // A progress dialog is shown while the new fix is searched; the test waits for it to
            // close before checking the markers.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(2, map.getChildCount());
            assertEquals("车博士洗车美容(宝安店)", text(near, R.id.tv_title));
            near.findViewById(R.id.tv_title).performClick();
            ShopInfoActivity shop = next(near, ShopInfoActivity.class);
            waitFor(() -> "车博士洗车美容(宝安店)".equals(text(shop, R.id.shop_name)));
            idle();
            near.findViewById(R.id.btn_title_left).performClick();
            assertTrue(near.isFinishing());

            // 救援 has no shop within reach of 福田: nothing to call or drive to
            System.setProperty("amap.location", fix);
            idle();
            main.findViewById(R.id.btn_jiuyuan_sys).performClick();
            ServiceListActivity list2 = next(main, ServiceListActivity.class);
            idle();
            list2.findViewById(R.id.location).performClick();
            NearbyStoreActvity none = next(list2, NearbyStoreActvity.class);
            idle();
            // No markers are drawn when nothing is in reach.
            assertEquals(0, ((MapView) none.findViewById(R.id.map)).getChildCount());
            none.findViewById(R.id.btn_call_phone).performClick();
            assertEquals("所选地点暂无联系电话", ShadowToast.getTextOfLatestToast());
            idle();
            none.findViewById(R.id.btn_navigation).performClick();
            // With no shop at all, navigation reports that no shop is chosen, which differs from
            // the toast for a shop without a place.
            assertEquals("暂无指定商家", ShadowToast.getTextOfLatestToast());
            // a shop with no place yet is picked, but there is no route to it
            none.backData(noPlace(), 1);
            idle();
            none.findViewById(R.id.btn_navigation).performClick();
            assertEquals("所选地点暂无位置信息", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("amap.location", fix);
        }
    }

    // ---- a shop and its comments ----

    @Test
    public void shop_details_services_comments_fullCommentList_andPaging() throws Exception {
        // Adds 11 new comments; total below also counts comments left on the same shop earlier, so
        // it can be larger than 11.
        commentOnS5(11);
        int total = s5Comments();
        MainActivity main = home();
        ShopInfoActivity shop = openShop(main, "车博士洗车美容(宝安店)");
        assertEquals("好评70.0%", text(shop, R.id.pingjiashu));
        assertEquals("08:30-20:30", text(shop, R.id.time));
        assertEquals("0755-27005005", text(shop, R.id.phone_number));
        assertEquals("宝安区宝民一路200号", text(shop, R.id.dizhi));
        // The shop's services list has two rows, the first being the plain wash.
        assertEquals(2, count(shop, R.id.recycler1));
        assertEquals("普通洗车", ((TextView) row(shop.findViewById(R.id.recycler1), 0).findViewById(R.id.item_name)).getText().toString());
        // two comments up front; the full list is behind 评论, so load-more here has no more
        assertEquals(2, count(shop, R.id.recycler2));
        View c = row(shop.findViewById(R.id.recycler2), 0);
        assertEquals("环境  3  |  态度  3  |  技术  3", ((TextView) c.findViewById(R.id.item_tag)).getText().toString());
        // Checks that reused comment rows drop the pictures of a previous row.
        assertEquals(0, recycledPictures(shop.findViewById(R.id.recycler2)));
        SmartRefreshLayout refresh = shop.findViewById(R.id.refreshLayout);
        // Load-more finds nothing further, so the count stays at two.
        refresh.autoLoadMore();
        idle();
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(shop, R.id.recycler2));
        // A pull-to-refresh reloads the page, and three rows are expected afterwards.
        refresh.autoRefresh();
        waitFor(() -> count(shop, R.id.recycler2) == 3);

        shop.findViewById(R.id.phone_number).performClick();
        assertEquals("确定要拨打0755-27005005吗?", lastDialogMessage());
        shop.findViewById(R.id.dizhi).performClick();
        assertTrue(route(shop).endsWith("终点：宝安区宝民一路200号 (22.57,113.9)"));

        shop.findViewById(R.id.pinglun).performClick();
        ServiceEvaluateActivity all = next(shop, ServiceEvaluateActivity.class);
        // The full list loads ten comments per page.
        waitFor(() -> count(all, R.id.recycler) == 10);
        assertEquals(0, recycledPictures(all.findViewById(R.id.recycler)));
        // the newest comment's two pictures open full screen at the one tapped, two pages each time
        RecyclerView pics = row(all.findViewById(R.id.recycler), 0).findViewById(R.id.imgrecycler);
        assertEquals(2, pics.getAdapter().getItemCount());
        // The viewer is opened twice to show it can be reopened after closing; tapping a page
        // closes it.
        for (int k = 0; k < 2; k++) {
            row(pics, 1).findViewById(R.id.item_img).performClick();
            AlertDialog photo = ShadowAlertDialog.getLatestAlertDialog();
            ViewPager pager = photo.getWindow().findViewById(R.id.viewpage);
            idle();
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            pager.getChildAt(0).performClick();
            assertFalse(photo.isShowing());
        }
        SmartRefreshLayout more = all.findViewById(R.id.refreshLayout);
        // a load-more without network fails; the next one asks for the same page again
        TestSupport.offline(true);
        more.autoLoadMore();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.offline(false);
        // Rounds up: total 13 gives (13 + 9) / 10 = 2 pages, and page 2 then expects min(20, 13) =
        // 13 rows.
        int pages = (total + 9) / 10;
        for (int p = 2; p <= pages; p++) {
            more.autoLoadMore();
            final int want = Math.min(p * 10, total);
            waitFor(() -> count(all, R.id.recycler) == want);
        }
        // Once every page is loaded, a further load-more reports that there is no more data.
        more.autoLoadMore();
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());
        all.findViewById(R.id.btn_title_left).performClick();
        assertTrue(all.isFinishing());
    }

    // ---- a service project ----

    @Test
    public void serviceProject_fromShop_relatedService_andRoute() {
        MainActivity main = home();
        ShopInfoActivity shop = openShop(main, "蓝湾洗车(科技园店)");
        // This shop offers three services; tapping the first opens its project page.
        assertEquals(3, count(shop, R.id.recycler1));
        row(shop.findViewById(R.id.recycler1), 0).findViewById(R.id.item_parent).performClick();
        ServiceInfoActivity info = next(shop, ServiceInfoActivity.class);
        waitFor(() -> "精致洗车".equals(text(info, R.id.shop_name)));
        assertEquals("￥45.00", text(info, R.id.jage));
        assertEquals("蓝湾洗车(科技园店)", text(info, R.id.service_name));
        assertEquals("南山区科技园南路88号", text(info, R.id.dizhi));
        assertEquals("全车泡沫清洗、轮毂清洁、内饰吸尘。", text(info, R.id.content));
        // Two related services are listed under the project.
        assertEquals(2, count(info, R.id.recycler));

        // Opening a related service starts a second project page on top of the first.
        row(info.findViewById(R.id.recycler), 0).findViewById(R.id.item_parent).performClick();
        ServiceInfoActivity other = next(info, ServiceInfoActivity.class);
        waitFor(() -> "标准洗车".equals(text(other, R.id.shop_name)));
        assertEquals("￥25.00", text(other, R.id.jage));
        other.findViewById(R.id.dizhi).performClick();
        // The whole route text is checked: the start is the device's fix and the end is the shop's
        // address and position.
        assertEquals("驾车路线\n起点：南山区科技园南路88号 (22.5431,114.0579)\n终点：南山区科技园南路88号 (22.5405,113.953)", route(other));
        // This screen uses its own back button, which finishes it.
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }
}
