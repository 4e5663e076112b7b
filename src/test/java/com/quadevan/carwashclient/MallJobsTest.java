package com.quadevan.carwashclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingCarActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingDetailsActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingMallBalanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the points mall (J26 browse, J27 cart and checkout, J28 points and exchange records). */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private static int phoneSeq;
    private String phone, token;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    // ---- helpers: the backend's own endpoints, as another client would call them ----

    static JsonObject post(String path, String token, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request.Builder r = new Request.Builder().url(System.getProperty("carwash.server") + path).post(b.build());
        if (token != null) r.header("token", token);
        String body = new OkHttpClient().newCall(r.build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Registers a new user (100 points) and stores its token as LoginActivity would. */
    private void login() throws Exception {
        phone = "1340013" + String.format("%04d", ++phoneSeq + (int) (System.nanoTime() % 9000));
        String ts = post("userApi/getCurSysTimestamp.app", null, "phone", phone).get("data").getAsString();
        String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + ts + "shareVip").getBytes("UTF-8"))));
        post("userApi/getMsgCode.app", null, "phone", phone, "msgType", "register", "secret", secret);
        post("userApi/register.app", null, "account", phone, "password", "abc123", "msgCode", TestSupport.server.lastSmsCode(phone));
        token = post("userApi/login.app", null, "account", phone, "password", "abc123").getAsJsonObject("data").get("token").getAsString();
        SharedPreferencesUtils.setParam("token", token);
    }

    private void idle1s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private MainActivity openMall() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle1s();
        main.findViewById(R.id.btn_main_index_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static RecyclerView goodsGrid(ViewPager pager, int tab) {
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return ((CommonViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.gv_list);
    }

    @Test
    public void browseGoods_byType_detail_addToCart_outOfStock() throws Exception {
        login();
        MainActivity main = openMall();
        TextView points = main.findViewById(R.id.tv_user_money);
        waitFor(() -> "100".equals(points.getText().toString()));
        assertEquals("兑换记录：0次", text(main, R.id.tv_duihuan_history));
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView all = goodsGrid(pager, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 4);
        assertEquals("玻璃水 2L", text(row(all, 0), R.id.tv_shop_name));
        assertEquals("积分:30", text(row(all, 0), R.id.tv_shop_privce));

        row(all, 0).findViewById(R.id.layout_item).performClick();
        ShoppingDetailsActivity detail = next(main, ShoppingDetailsActivity.class);
        waitFor(() -> "玻璃水 2L".equals(text(detail, R.id.tv_shopping_title)));
        assertEquals("30", text(detail, R.id.tv_shopping_price));
        detail.findViewById(R.id.btn_addcar).performClick();
        waitFor(() -> "已添加到购物车!".equals(ShadowToast.getTextOfLatestToast()));

        idle1s();
        RecyclerView home = goodsGrid(pager, 2);
        waitFor(() -> home.getAdapter().getItemCount() == 2);
        assertEquals("保温杯", text(row(home, 1), R.id.tv_shop_name));
        row(home, 1).findViewById(R.id.layout_item).performClick();
        ShoppingDetailsActivity cup = next(main, ShoppingDetailsActivity.class);
        waitFor(() -> "保温杯".equals(text(cup, R.id.tv_shopping_title)));
        idle1s();
        cup.findViewById(R.id.btn_addcar).performClick();
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        idle1s();
        cup.findViewById(R.id.btn_gobuy).performClick();
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
    }
}
