/*
 * Tests the points mall end to end under Robolectric, against the backend started before each
 * test: browsing goods by type, the cart, checkout paid with a six-digit pay password, and the
 * points and exchange records. Setup data goes in through post, which calls the backend's HTTP
 * endpoints directly. Checks are made on the app's views. Each test calls login first, because it
 * registers a fresh phone number and stores the token that the screens read. Screens hand off
 * through open, which keeps the starting intent in started, and back, which delivers a finished
 * screen's result to its starter.
 */
package com.quadevan.carwashclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadevan.carwashclient.fragment.MallFragment;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.mall.ExchangeDetailsActivity;
import com.quadevan.carwashclient.widget.mall.ExchangeListActivity;
import com.quadevan.carwashclient.widget.mall.IntegralListActivity;
import com.quadevan.carwashclient.widget.mall.IntegralSeverDetailsActivity;
import com.quadevan.carwashclient.widget.mall.IntegralShareDetailsActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingCarActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingDetailsActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingMallBalanceActivity;
import com.quadevan.carwashclient.widget.personal.address.AddressActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points mall (browse, cart and checkout, points and exchange records). */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * Static so that it keeps counting across test instances; each login takes the next value, so
     * every test registers a phone number not used before.
     */
    private static int phoneSeq;
    /**
     * Set by login and read by the helpers; phone has 11 digits, so substring(7) gives its last
     * four.
     */
    private String phone, token, inviteCode;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    // ---- helpers: the backend's own endpoints, as another client would call them ----

    static JsonObject post(String path, String token, String... kv) throws Exception {
        // Reads kv as key/value pairs; with an odd count the last key has no value and is skipped,
        // e.g. ("a", "1", "b") sends only a=1.
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request.Builder r = new Request.Builder().url(System.getProperty("carwash.server") + path).post(b.build());
        // Passing null sends no token header, as for registration and login.
        if (token != null) r.header("token", token);
        String body = new OkHttpClient().newCall(r.build()).execute().body().string();
        // The reply must be a JSON object; any other body makes getAsJsonObject throw, which fails
        // the test.
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Registers a new user (100 points) and stores its token as LoginActivity would. */
    private void login() throws Exception {
        // For phoneSeq 3 this gives 13400130003.
        phone = "1340013" + String.format("%04d", ++phoneSeq);
        register(phone, "");
        JsonObject me = post("userApi/login.app", null, "account", phone, "password", "abc123").getAsJsonObject("data");
        token = me.get("token").getAsString();
        inviteCode = me.get("inviteCode").getAsString();
        // Storing the token under "token" is what lets the mall screens load this user's data
        // instead of asking for login.
        SharedPreferencesUtils.setParam("token", token);
    }

    private static void register(String phone, String invite) throws Exception {
        // The secret is built from the server's current timestamp for this phone, so the timestamp
        // is fetched first.
        String ts = post("userApi/getCurSysTimestamp.app", null, "phone", phone).get("data").getAsString();
        // MD5 of phone + timestamp + "shareVip" as 32 lowercase hex digits; signum 1 keeps the
        // BigInteger positive, and %032x puts back any leading zeros it drops.
        String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + ts + "shareVip").getBytes("UTF-8"))));
        post("userApi/getMsgCode.app", null, "phone", phone, "msgType", "register", "secret", secret);
        // The SMS code is read back from the in-process server; invite is empty for a plain
        // sign-up, or another user's inviteCode to credit that user.
        post("userApi/register.app", null, "account", phone, "password", "abc123", "msgCode", TestSupport.server.lastSmsCode(phone), "inviteCode", invite);
    }

    /** FastDoubleClick takes a click only 500 ms of real time after the last one it took. */
    private static void pause() throws InterruptedException {
        TestSupport.pause();
        // Also advances the main looper by 520 ms, just past 500, so that looper time passes along
        // with the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(520));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private MainActivity openMall() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        pause();
        main.findViewById(R.id.btn_main_index_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View row(RecyclerView list, int i) {
        // Lays the list out 4000 px tall so the rows near the top are bound; findViewByPosition
        // returns null for a position that has no view yet.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static RecyclerView goodsGrid(ViewPager pager, int tab) throws Exception {
        pager.setCurrentItem(tab);
        pause();
        // The pager's adapter keeps one fragment per tab; after switching tabs and pausing, that
        // fragment's view holds the goods grid gv_list.
        return ((CommonViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.gv_list);
    }

    @Test
    public void browseGoods_byType_detail_addToCart_outOfStock() throws Exception {
        login();
        MainActivity main = openMall();
        TextView points = main.findViewById(R.id.tv_user_money);
        // 100 is the sign-up points of the fresh user, which load asynchronously after the mall
        // tab opens.
        waitFor(() -> "100".equals(points.getText().toString()));
        assertEquals("兑换记录：0次", text(main, R.id.tv_duihuan_history));
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        MallFragment mall = (MallFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        ViewGroup banner = mall.getView().findViewById(R.id.loop_viewpager);
        banner.measure(0, 0);
        banner.layout(0, 0, 1080, 400);
        pause();
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        ShoppingDetailsActivity ad = next(main, ShoppingDetailsActivity.class);
        waitFor(() -> "车载手机支架".equals(text(ad, R.id.tv_shopping_title)));
        ad.findViewById(R.id.btn_title_right).performClick();
        next(ad, ShoppingCarActivity.class);

        RecyclerView all = goodsGrid(pager, 0);
        // Tab 0 lists all four goods, and tab 2 below lists two.
        waitFor(() -> all.getAdapter().getItemCount() == 4);
        assertEquals("玻璃水 2L", text(row(all, 0), R.id.tv_shop_name));
        assertEquals("积分:30", text(row(all, 0), R.id.tv_shop_privce));

        row(all, 0).findViewById(R.id.layout_item).performClick();
        ShoppingDetailsActivity detail = next(main, ShoppingDetailsActivity.class);
        waitFor(() -> "玻璃水 2L".equals(text(detail, R.id.tv_shopping_title)));
        assertEquals("30", text(detail, R.id.tv_shopping_price));
        pause();
        detail.findViewById(R.id.btn_addcar).performClick();
        waitFor(() -> "已添加到购物车!".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView home = goodsGrid(pager, 2);
        waitFor(() -> home.getAdapter().getItemCount() == 2);
        assertEquals("保温杯", text(row(home, 1), R.id.tv_shop_name));
        row(home, 1).findViewById(R.id.layout_item).performClick();
        ShoppingDetailsActivity cup = next(main, ShoppingDetailsActivity.class);
        waitFor(() -> "保温杯".equals(text(cup, R.id.tv_shopping_title)));
        pause();
        cup.findViewById(R.id.btn_addcar).performClick();
        // 保温杯 has no stock, so both add-to-cart and buy-now stop with the same toast.
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        pause();
        cup.findViewById(R.id.btn_gobuy).performClick();
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
    }

    // ---- cart and checkout in points ----

    private Intent started;

    /** Like TestSupport.next, and keeps the intent so that the result can go back to the starter. */
    private <T extends Activity> T open(Activity from, Class<T> cls) {
        // peek leaves the intent queued so next can still take it; every open overwrites started,
        // so callers copy it before a later open.
        started = shadowOf(from).peekNextStartedActivity();
        return next(from, cls);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity finished, Activity to, Intent startedBy) {
        // A result is handed over only after the screen has called finish.
        assertTrue(finished.isFinishing());
        // receiveResult calls the starter's onActivityResult with the finished screen's result
        // code and data; the idle then runs whatever that posts.
        shadowOf(to).receiveResult(startedBy, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, as a user would, until the loading spinner of the last request (and of any request its answer sends) closes. */
    private static void settle() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The cart's total, after the list has drawn its rows again (each drawn row recounts it). */
    private static String total(ShoppingCarActivity cart) {
        // Laying out row 0 redraws the rows, and that redraw updates tv_car_total before it is
        // read.
        listRow(cart.findViewById(R.id.lv_shopcar_list), 0);
        return text(cart, R.id.tv_car_total);
    }

    private static View listRow(ListView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    private void payPassword(String digits) {
        // The pay-password keypad is the application's latest popup window, opened by the pay
        // button.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        int[] keys = {R.id.keypad_btn_zero, R.id.keypad_btn_one, R.id.keypad_btn_two, R.id.keypad_btn_three, R.id.keypad_btn_fore,
                R.id.keypad_btn_five, R.id.keypad_btn_six, R.id.keypad_btn_seven, R.id.keypad_btn_eight, R.id.keypad_btn_nine};
        // Each digit picks its key as c - '0', so "123456" clicks keys one to six in order; a
        // non-digit character would index outside keys.
        for (char c : digits.toCharArray()) pw.getContentView().findViewById(keys[c - '0']).performClick();
    }

    private String addAddress(String linkman, String isDefault) throws Exception {
        post("addressApi/auth/saveUserAddress.app", token, "linkman", linkman, "phone", phone, "provinceCity", "广东省深圳市南山区",
                "address", "科技园1号", "isDefault", isDefault);
        JsonElement l = post("addressApi/auth/findUserAddressList.app", token).getAsJsonObject("data").get("listMap");
        // Returns the id of the last entry in the address list, taken as the one just saved.
        return l.getAsJsonArray().get(l.getAsJsonArray().size() - 1).getAsJsonObject().get("id").getAsString();
    }

    private ShoppingCarActivity openCart(MainActivity main) {
        MallFragment mall = (MallFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        mall.getView().findViewById(R.id.btn_title_right).performClick();
        // open records the intent so that back can later return the cart's result to main.
        return open(main, ShoppingCarActivity.class);
    }

    @Test
    public void cart_tickCountTotal_checkoutWithDefaultAddress_cartReloads() throws Exception {
        login();
        addAddress("张三", "1");
        post("shopCarApi/auth/saveUserCar.app", token, "commodityId", "G1", "payNumber", "1");
        post("shopCarApi/auth/saveUserCar.app", token, "commodityId", "G3", "payNumber", "1");
        MainActivity main = openMall();
        ShoppingCarActivity cart = openCart(main);
        // Copied here because the checkout open below replaces started.
        Intent toCart = started;
        ListView list = cart.findViewById(R.id.lv_shopcar_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("超细纤维毛巾", text(listRow(list, 0), R.id.tv_goods_name));
        listRow(list, 0).findViewById(R.id.ctv_cheack_box).performClick();
        assertEquals("总计:15积分", total(cart));
        listRow(list, 1).findViewById(R.id.ctv_cheack_box).performClick();
        listRow(list, 1).findViewById(R.id.btn_plus).performClick();
        // The plus button sends a request, so settle waits for its spinner before the count is
        // read.
        settle();
        assertEquals("2", text(listRow(list, 1), R.id.tv_goodsnum));
        // Ticking only the towel row gave 15; ticking row 1 and raising it to two adds 2 × 30 =
        // 60, so 15 + 60 = 75, and with both rows ticked check-all is checked.
        assertEquals("总计:75积分", total(cart));
        assertTrue(((CheckedTextView) cart.findViewById(R.id.shopping_car_check_all)).isChecked());

        pause();
        cart.findViewById(R.id.shopping_car_pay).performClick();
        ShoppingMallBalanceActivity balance = open(cart, ShoppingMallBalanceActivity.class);
        waitFor(() -> "总计：75积分".equals(text(balance, R.id.tv_price_all)));
        assertEquals("张三", text(balance, R.id.tv_user_name));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.tv_isdef).getVisibility());
        // Row 1 carries the quantity 2 set in the cart.
        assertEquals("x2", text(listRow(balance.findViewById(R.id.lv_goods_list), 1), R.id.tv_goodsnum));
        balance.findViewById(R.id.btn_pay_order).performClick();
        payPassword("123456");
        waitFor(balance::isFinishing);
        assertEquals("订单支付成功!", ShadowToast.getTextOfLatestToast());
        // Returning the payment result makes the cart reload, and it is now empty because both
        // ticked items were bought.
        back(balance, cart, started);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("总计:0积分", total(cart));

        cart.finish();
        back(cart, main, toCart);
        TextView points = main.findViewById(R.id.tv_user_money);
        // 100 sign-up points minus the 75 spent leaves 25, and the order adds one exchange record.
        waitFor(() -> "25".equals(points.getText().toString()));
        assertEquals("兑换记录：1次", text(main, R.id.tv_duihuan_history));
    }

    @Test
    public void buyNow_chosenAddress_wrongPayPasswordShowsMsg_thenPaid() throws Exception {
        login();
        addAddress("张三", "1");
        addAddress("李四", "0");
        MainActivity main = openMall();
        ViewPager pager = main.findViewById(R.id.vp_content);
        RecyclerView all = goodsGrid(pager, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 4);
        row(all, 1).findViewById(R.id.layout_item).performClick();
        // Kept so that the detail screen's result can later go back to main.
        Intent toDetail = shadowOf(main).peekNextStartedActivity();
        ShoppingDetailsActivity detail = next(main, ShoppingDetailsActivity.class);
        waitFor(() -> "车载手机支架".equals(text(detail, R.id.tv_shopping_title)));
        pause();
        detail.findViewById(R.id.btn_gobuy).performClick();
        ShoppingMallBalanceActivity balance = open(detail, ShoppingMallBalanceActivity.class);
        Intent toBalance = started;
        waitFor(() -> "总计：80积分".equals(text(balance, R.id.tv_price_all)));
        assertEquals("张三", text(balance, R.id.tv_user_name));
        pause();
        balance.findViewById(R.id.layout_yes_address).performClick();
        AddressActivity address = open(balance, AddressActivity.class);
        ListView addresses = address.findViewById(R.id.lv_address);
        waitFor(() -> addresses.getAdapter().getCount() == 2);
        // Picking row 1 (李四) finishes the address screen with that address as its result.
        addresses.performItemClick(listRow(addresses, 1), 1, 1);
        back(address, balance, started);
        assertEquals("李四", text(balance, R.id.tv_user_name));
        // 李四 was saved with isDefault 0, so the default marker is hidden.
        assertEquals(View.INVISIBLE, balance.findViewById(R.id.tv_isdef).getVisibility());

        pause();
        balance.findViewById(R.id.btn_pay_order).performClick();
        payPassword("654321");
        // A wrong password only shows a toast; the checkout screen stays open for another try.
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(balance.isFinishing());
        pause();
        balance.findViewById(R.id.btn_pay_order).performClick();
        payPassword("123456");
        waitFor(balance::isFinishing);
        assertEquals("订单支付成功!", ShadowToast.getTextOfLatestToast());
        back(balance, detail, toBalance);
        // After a successful buy-now the detail screen finishes too, and its result reaches main,
        // whose grid then shows the new sales count.
        assertTrue(detail.isFinishing());
        back(detail, main, toDetail);
        waitFor(() -> "销量:6".equals(text(row(all, 1), R.id.tv_shop_sales)));
    }

    @Test
    public void cartRules_nothingTicked_checkAll_countFloor_delete_noAddress() throws Exception {
        login();
        post("shopCarApi/auth/saveUserCar.app", token, "commodityId", "G1", "payNumber", "1");
        post("shopCarApi/auth/saveUserCar.app", token, "commodityId", "G2", "payNumber", "1");
        MainActivity main = openMall();
        ShoppingCarActivity cart = openCart(main);
        ListView list = cart.findViewById(R.id.lv_shopcar_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        pause();
        cart.findViewById(R.id.shopping_car_pay).performClick();
        // With nothing ticked, checkout and delete each stop with a toast.
        assertEquals("请选择要结算的商品！", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.btn_title_right2).performClick();
        assertEquals("请勾选要删除的商品", ShadowToast.getTextOfLatestToast());

        // Reducing a quantity of 1 leaves it at 1.
        listRow(list, 0).findViewById(R.id.btn_reduce).performClick();
        assertEquals("1", text(listRow(list, 0), R.id.tv_goodsnum));
        cart.findViewById(R.id.shopping_car_check_all).performClick();
        // Check-all ticks both rows, 80 + 30 = 110; clicking it again unticks them all, back to 0.
        assertEquals("总计:110积分", total(cart));
        cart.findViewById(R.id.shopping_car_check_all).performClick();
        assertEquals("总计:0积分", total(cart));

        // Clicking the row body ticks it, which delete needs.
        listRow(list, 0).findViewById(R.id.layout_root).performClick();
        cart.findViewById(R.id.btn_title_right2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除选中商品？", ((TextView) dialog.getWindow().findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.getWindow().findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("玻璃水 2L", text(listRow(list, 0), R.id.tv_goods_name));

        listRow(list, 0).findViewById(R.id.ctv_cheack_box).performClick();
        pause();
        cart.findViewById(R.id.shopping_car_pay).performClick();
        ShoppingMallBalanceActivity balance = open(cart, ShoppingMallBalanceActivity.class);
        waitFor(() -> "总计：30积分".equals(text(balance, R.id.tv_price_all)));
        // This user has no saved address, so the no-address layout shows and paying is refused.
        assertEquals(View.VISIBLE, balance.findViewById(R.id.layout_no_address).getVisibility());
        balance.findViewById(R.id.btn_pay_order).performClick();
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());
    }

    // ---- points and exchange records ----

    /** Recharges 100 yuan (as the payment provider's server reports it), pays a shop's 45 yuan wash, buys goods G3 twice. */
    private void earnAndSpend() throws Exception {
        // The payment data for plan V1 is posted back to the notify endpoint without a token, as
        // the payment provider's server would, so the recharge is credited.
        String payData = post("serviceVipApi/payServiceVip.app", token, "serviceVipId", "V1", "payWay", "alipay").get("data").getAsString();
        post("billing/notify.app", null, "orderInfo", payData);
        String order = TestSupport.server.addServiceOrder(phone, "S1", "P1");
        // addServiceOrder creates order S1 at P1 in the test server; paying it with the pay
        // password must return resultState 1.
        assertEquals("1", post("serviceIndentApi/auth/userPayIndent.app", token, "indentId", order, "payPassword", "123456")
                .get("resultState").getAsString());
        String address = addAddress("张三", "1");
        // Each pass buys one G3 at once with the pay password, spending 15 points.
        for (int i = 0; i < 2; i++)
            post("indentApi/auth/saveNowIndentPay.app", token, "goodsId", "G3", "addressId", address, "payNumber", "1", "payPassword", "123456");
    }

    @Test
    public void pointsAndExchangeRecords_listsAndDetails() throws Exception {
        login();
        earnAndSpend();
        MainActivity main = openMall();
        // 100 from sign-up + 42 from the wash − 2 × 15 for the two G3 buys = 112.
        waitFor(() -> "112".equals(text(main, R.id.tv_user_money)));
        pause();
        main.findViewById(R.id.layout_jifen).performClick();
        IntegralListActivity points = next(main, IntegralListActivity.class);
        ListView list = points.findViewById(R.id.lv_integral);
        waitFor(() -> list.getAdapter().getCount() == 2);
        pause();
        // Newest first: row 0 is the wash and row 1 the sign-up, whose text masks the phone as
        // 134**** plus its last four digits.
        assertEquals("+42", text(listRow(list, 0), R.id.tv_integral));
        assertEquals("服务消费  精致洗车", text(listRow(list, 0), R.id.tv_content));
        assertEquals("注册账号  134****" + phone.substring(7), text(listRow(list, 1), R.id.tv_content));

        list.performItemClick(listRow(list, 0), 0, 0);
        IntegralSeverDetailsActivity sever = next(points, IntegralSeverDetailsActivity.class);
        waitFor(() -> "订单消费".equals(text(sever, R.id.indent_type)));
        assertEquals("总计：+42", text(sever, R.id.tv_price_all));
        RecyclerView services = sever.findViewById(R.id.lv_ser_list);
        assertEquals("精致洗车", text(row(services, 0), R.id.tv_sver_name));
        // The list row shows +42, while the service line on the detail screen shows +42.75.
        assertEquals("+42.75", text(row(services, 0), R.id.tv_jifen_num));
        pause();
        list.performItemClick(listRow(list, 1), 1, 1);
        IntegralShareDetailsActivity share = next(points, IntegralShareDetailsActivity.class);
        waitFor(() -> "分享注册".equals(text(share, R.id.indent_type)));
        assertEquals(phone, text(share, R.id.tv_reg_num));
        assertEquals("用户" + phone.substring(7), text(share, R.id.tv_user_name));
        assertEquals("+100", text(share, R.id.tv_jifen_num));

        pause();
        main.findViewById(R.id.tv_duihuan_history).performClick();
        ExchangeListActivity exchanges = next(main, ExchangeListActivity.class);
        ListView rows = exchanges.findViewById(R.id.lv_integral);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("-15", text(listRow(rows, 1), R.id.tv_integral));
        String number = text(listRow(rows, 1), R.id.tv_ord_num);
        pause();
        rows.performItemClick(listRow(rows, 1), 1, 1);
        ExchangeDetailsActivity detail = next(exchanges, ExchangeDetailsActivity.class);
        waitFor(() -> "总计：15".equals(text(detail, R.id.tv_price_all)));
        // The list shows the order number with a NO. prefix that the detail screen leaves out.
        assertEquals(number, "NO." + text(detail, R.id.tv_ord_num));
        assertEquals("超细纤维毛巾", text(row(detail.findViewById(R.id.lv_ser_list), 0), R.id.tv_sver_name));
        assertEquals("-15", text(row(detail.findViewById(R.id.lv_ser_list), 0), R.id.tv_jifen_num));
    }

    @Test
    public void pointsList_loadMoreFailsOffline_thenAsksTheSamePageAgain() throws Exception {
        login();
        // 20 users register with this user's inviteCode, making 21 records; phoneSeq * 20 + i
        // keeps each batch of numbers apart from other tests' batches.
        for (int i = 0; i < 20; i++) register("1370013" + String.format("%04d", phoneSeq * 20 + i), inviteCode);
        MainActivity main = openMall();
        pause();
        main.findViewById(R.id.layout_jifen).performClick();
        IntegralListActivity points = next(main, IntegralListActivity.class);
        ListView list = points.findViewById(R.id.lv_integral);
        // The first page holds 20 of the 21 records.
        waitFor(() -> list.getAdapter().getCount() == 20);
        SmartRefreshLayout refresh = points.findViewById(R.id.refresh);
        // the phone is offline for one load-more
        TestSupport.offline(true);
        // This load-more fails while offline; after going back online, the next load-more must ask
        // for the same page and append the 21st row, the user's own sign-up.
        refresh.autoLoadMore();
        waitFor(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.offline(false);
        // Advances the looper 1500 ms so that delayed work from the failed load runs before the
        // retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getCount() == 21);
        assertEquals("注册账号  134****" + phone.substring(7), text(listRow(list, 20), R.id.tv_content));
    }
}
