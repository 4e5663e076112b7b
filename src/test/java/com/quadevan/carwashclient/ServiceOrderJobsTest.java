/*
 * Robolectric tests walk the service-order flows against a backend started before each test. The
 * flows are scanning an order code into the submit screen, choosing a car and paying with the
 * six-digit password, and paging, paying, cancelling and deleting in the order lists. They also
 * cover writing an evaluation with stars, text and photos. Setup helpers call the backend's
 * endpoints directly to register a user, recharge a membership, add cars and read the balance.
 * Screen helpers open activities through Main, press keypad digits, lay out RecyclerView rows and
 * hand a finished activity's result back to its caller. login() must run first in each test,
 * because it fills the phone and token fields every other backend helper uses.
 */
package com.quadevan.carwashclient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mining.codescan.MipcaActivityCapture;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.home.ServiceIndentActivity;
import com.quadevan.carwashclient.widget.personal.CarManagerActivity;
import com.quadevan.carwashclient.widget.personal.OrderEvaluateActivity;
import com.quadevan.carwashclient.widget.personal.OrderInfoActivity;
import com.quadevan.carwashclient.widget.personal.PayActivity;
import com.quadevan.carwashclient.widget.personal.ServiceOrderActivity;
import com.quadevan.carwashclient.widget.personal.fragment.PayServiceOrderFragment;
import com.quadevan.carwashclient.widget.personal.fragment.UnPayServiceOrderFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Locale;

import javax.imageio.ImageIO;

import backend.BackendSwitch;


import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static com.quadevan.carwashclient.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service orders (scan → submit and pay, manage, evaluate). */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderJobsTest {

    /**
     * Indexed by digit value, so KEYS[5] is keypad_btn_five; keys() relies on this order, with
     * keypad_btn_fore in slot 4.
     */
    private static final int[] KEYS = {R.id.keypad_btn_zero, R.id.keypad_btn_one, R.id.keypad_btn_two, R.id.keypad_btn_three,
            R.id.keypad_btn_fore, R.id.keypad_btn_five, R.id.keypad_btn_six, R.id.keypad_btn_seven, R.id.keypad_btn_eight, R.id.keypad_btn_nine};
    /**
     * Static, so each login() in the same test run produces a new phone number rather than
     * registering an existing one again.
     */
    private static int seq;
    /**
     * Set by login() and read by recharge, addCar, balance and the tests' own posts; they are null
     * until login() has run.
     */
    private String phone, token;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    // ---- helpers: the backend's own endpoints, as another client (or the payment provider) would call them ----

    /** Registers a new user (pay password 123456, coupons of 10 and 20) and stores its token as LoginActivity would. */
    private void login() throws Exception {
        // The counter is zero-padded to four digits, so the first call gives 13700100001, eleven
        // digits in all.
        phone = "1370010" + String.format("%04d", ++seq);
        String ts = post("userApi/getCurSysTimestamp.app", null, "phone", phone).get("data").getAsString();
        // The register secret is the MD5 of phone, server timestamp and a fixed suffix, printed as
        // hex; %032x restores leading zeros that BigInteger drops, so the string is always 32
        // characters.
        String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + ts + "shareVip").getBytes("UTF-8"))));
        post("userApi/getMsgCode.app", null, "phone", phone, "msgType", "register", "secret", secret);
        // The SMS code is read back from the test server, since no message is actually sent.
        post("userApi/register.app", null, "account", phone, "password", "abc123", "msgCode", TestSupport.server.lastSmsCode(phone));
        token = post("userApi/login.app", null, "account", phone, "password", "abc123").getAsJsonObject("data").get("token").getAsString();
        SharedPreferencesUtils.setParam("token", token);
    }

    /** A paid 100 元 membership (9.5折), as the payment provider's notice completes it. */
    private void recharge() throws Exception {
        String info = post("serviceVipApi/payServiceVip.app", token, "serviceVipId", "V1", "payWay", "alipay").get("data").getAsString();
        // The order info returned by payServiceVip is posted to the notify endpoint, which
        // completes the payment; each call is expected to add 100 to the balance, as the later
        // balance checks show.
        post("billing/notify.app", null, "orderInfo", info);
    }

    private void addCar(String type, String plate, String isDefault) throws Exception {
        post("serviceCarApi/auth/saveServiceCar.app", token, "carType", type, "carSignNum", plate, "isDefault", isDefault);
    }

    private String balance() throws Exception {
        // Returns totalBalance as the server formats it, for example "53.50", so it is compared as
        // a string.
        return post("userBalanceApi/findUserPayLogDiscountList.app", token).getAsJsonObject("data").get("totalBalance").getAsString();
    }

    // ---- helpers: screens ----

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String toast() {
        // Idles first so a toast posted to the main looper is shown before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String msg) {
        // Polls until the latest toast has exactly this text; an earlier toast with the same text
        // also satisfies it, which is why failedLoadMore resets toasts first.
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(RecyclerView rv, int i) {
        // The layout manager only returns children it has laid out, so the list is measured and
        // laid out at 1080×8000 first; a position below that height would come back null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private static void deliverResult(Activity caller, Activity callee) {
        // Passes the callee's starting intent, result code and result data to the caller, as if
        // the callee had returned, then idles so the caller's follow-up work runs.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void keys(View pad, String digits) {
        // Each digit character maps to its key through c - '0'; the string must hold digits only.
        for (char c : digits.toCharArray()) pad.findViewById(KEYS[c - '0']).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow payPopup() {
        // Waits until the application's latest popup exists and is showing, because the pay popup
        // opens only after the pay tap is handled.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Main → scan (token held) → the scanner stand-in takes the typed code → 服务下单. */
    private static ServiceIndentActivity scan(String code) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // One second of main-looper time passes before the tap, as in the other screens' tap
        // helpers.
        idle(1000);
        main.findViewById(R.id.btn_qrcode).performClick();
        MipcaActivityCapture scanner = next(main, MipcaActivityCapture.class);
        ((EditText) scanner.findViewById(MipcaActivityCapture.ID_CODE)).setText(code);
        scanner.findViewById(MipcaActivityCapture.ID_OK).performClick();
        return next(scanner, ServiceIndentActivity.class);
    }

    /** 我的 → 服务订单. */
    private static ServiceOrderActivity openOrders() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle(1000);
        main.findViewById(R.id.btn_main_index_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits in real time between the tab tap and the entry tap, so the second tap is not taken
        // as a double click.
        TestSupport.pause();
        main.findViewById(R.id.fuwudingdan).performClick();
        return next(main, ServiceOrderActivity.class);
    }

    private static View tab(ServiceOrderActivity orders, Class<? extends Fragment> cls) {
        // Finds the tab's fragment by class, not by position; if none exists yet the test fails
        // with the fragment's simple name.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    private static RecyclerView list(ServiceOrderActivity orders, Class<? extends Fragment> cls) {
        return tab(orders, cls).findViewById(R.id.recycler);
    }

    // ---- scan → submit and pay ----

    @Test
    public void scanAndPay_itemsCouponMemberPrice_pickCar_wrongPasswordThenPaidFromBalance() throws Exception {
        login();
        recharge();
        addCar("大众 朗逸 1.6L", "粤B10010", "1");
        addCar("丰田 卡罗拉 1.2T", "粤B20010", "0");
        // The server creates an unpaid order for this user at shop S1 with two items and returns
        // its id, which is what gets "scanned".
        String id = TestSupport.server.addServiceOrder(phone, "S1", "P1", "P2");
        ServiceIndentActivity indent = scan(id);
        RecyclerView items = indent.findViewById(R.id.recyc);
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("当前车辆：大众 朗逸 1.6L", text(indent, R.id.tv_car_name));
        // The two items total 70.00.
        assertEquals("原价:￥70.00", text(indent, R.id.tv_car_total));
        assertEquals("9.5折", text(indent, R.id.tv_zhekou));
        assertEquals("新人美容券(￥20.0)", text(indent, R.id.tv_youhuiquan));
        // 70.00 at 9.5折 is 66.50; the 20.0 coupon brings it to 46.50.
        assertEquals("实付:￥46.5", text(indent, R.id.tv_car_paymoney));
        indent.findViewById(R.id.cb_cheak).performClick();
        // Unchecking the coupon leaves 66.50; checking it again restores 46.50.
        assertEquals("实付:￥66.5", text(indent, R.id.tv_car_paymoney));
        indent.findViewById(R.id.cb_cheak).performClick();
        assertEquals("实付:￥46.5", text(indent, R.id.tv_car_paymoney));

        indent.findViewById(R.id.btn_chooies_car).performClick();
        CarManagerActivity cars = next(indent, CarManagerActivity.class);
        RecyclerView carList = cars.findViewById(R.id.recycler);
        waitFor(() -> carList.getAdapter().getItemCount() == 2);
        // Row 1 is the second car added, the Toyota, and tapping it finishes the car list.
        row(carList, 1).findViewById(R.id.car_item).performClick();
        assertTrue(cars.isFinishing());
        deliverResult(indent, cars);
        assertEquals("当前车辆：丰田 卡罗拉 1.2T", text(indent, R.id.tv_car_name));

        indent.findViewById(R.id.shopping_car_pay).performClick();
        PopupWindow popup = payPopup();
        keys(popup.getContentView(), "111111");
        waitToast("支付密码错误");
        // A wrong password closes the popup but keeps the order screen open, so the pay button can
        // be pressed again.
        assertFalse(popup.isShowing());
        assertFalse(indent.isFinishing());

        indent.findViewById(R.id.shopping_car_pay).performClick();
        keys(payPopup().getContentView(), "123456");
        waitFor(indent::isFinishing);
        // state 1 lists paid orders; the first entry is expected to be the one just paid.
        JsonObject paid = post("serviceIndentApi/auth/userFindServiceIndentList.app", token, "state", "1")
                .getAsJsonObject("data").getAsJsonArray("listMap").get(0).getAsJsonObject();
        assertEquals(id, paid.get("indentId").getAsString());
        assertEquals("46.50", paid.get("userRealMoney").getAsString());
        // 100.00 from the recharge minus 46.50 paid leaves 53.50.
        assertEquals("53.50", balance());
    }

    @Test
    public void scan_unknownOrderShowsServerMessage_userWithoutCarIsAskedToChooseOne() throws Exception {
        login();
        // O404 was never added on the server, so its message is shown as a toast.
        scan("O404");
        waitToast("订单不存在");

        String id = TestSupport.server.addServiceOrder(phone, "S3", "P6");
        ServiceIndentActivity indent = scan(id);
        RecyclerView items = indent.findViewById(R.id.recyc);
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        TextView car = indent.findViewById(R.id.tv_car_name);
        // A user without cars gets an empty car name with a hint, and the amount stays 0.00.
        assertEquals("", car.getText().toString());
        assertEquals("请选择/添加车辆", car.getHint().toString());
        assertEquals("实付:￥0.00", text(indent, R.id.tv_car_paymoney));
        indent.findViewById(R.id.shopping_car_pay).performClick();
        assertEquals("请选择车辆信息!", toast());
        assertFalse(indent.isFinishing());
    }

    // ---- manage ----

    @Test
    public void manageOrders_pageUnpaid_payFromDetailAndList_cancel_paidMoveToCompleted_delete() throws Exception {
        login();
        recharge();
        // Ten one-item orders at S3, then one two-item order at S1 added last; the list shows that
        // last one first.
        for (int i = 0; i < 10; i++) TestSupport.server.addServiceOrder(phone, "S3", "P6");
        TestSupport.server.addServiceOrder(phone, "S1", "P1", "P2");
        ServiceOrderActivity orders = openOrders();
        RecyclerView unpaid = list(orders, UnPayServiceOrderFragment.class);
        // The first page holds ten orders; the eleventh arrives with the first load-more, and the
        // next load-more finds none.
        waitFor(() -> unpaid.getAdapter().getItemCount() == 10);
        View first = row(unpaid, 0);
        // 66.50 is the S1 order's 70.00 at the member discount; a 19.00 row is an S3 order at
        // 20.00 with the same discount.
        assertEquals("￥66.50", text(first.findViewById(R.id.money_tag)));
        assertEquals("共2个服务", text(first.findViewById(R.id.service_count)));
        assertEquals("去支付", text(first.findViewById(R.id.pingjia_btn)));
        SmartRefreshLayout refresh = tab(orders, UnPayServiceOrderFragment.class).findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> unpaid.getAdapter().getItemCount() == 11);
        refresh.autoLoadMore();
        assertEquals("没有数据了", toast());

        // detail → 去支付 → the inline keypad: a wrong password keeps the screen, the right one pays
        first.findViewById(R.id.item_parent).performClick();
        OrderInfoActivity info = next(orders, OrderInfoActivity.class);
        waitFor(() -> "总计：￥66.50".equals(text(info, R.id.zongji)));
        assertEquals("未完成", text(info, R.id.order_status_text));
        info.findViewById(R.id.pingjia_btn).performClick();
        PayActivity pay = next(info, PayActivity.class);
        assertEquals("66.5元", text(pay, R.id.money));
        View pad = pay.findViewById(R.id.pwdPopupWindow_numKeyPad);
        keys(pad, "111111");
        waitToast("支付密码错误");
        assertFalse(pay.isFinishing());
        // The delete key is pressed once before the right password is typed.
        pad.findViewById(R.id.keypad_btn_del).performClick();
        keys(pad, "123456");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing the success dialog with quxiao is what finishes PayActivity.
        success.findViewById(R.id.quxiao).performClick();
        assertTrue(pay.isFinishing());
        deliverResult(info, pay);
        waitFor(() -> "已完成".equals(text(info, R.id.order_status_text)) && "评价".equals(text(info, R.id.pingjia_btn)));
        info.findViewById(R.id.btn_title_left).performClick();
        deliverResult(orders, info);
        // Back on the list, the paid order is gone: eleven unpaid orders become ten.
        waitFor(() -> unpaid.getAdapter().getItemCount() == 10);

        // cancel one, pay another straight from the list
        row(unpaid, 0).findViewById(R.id.delete_btn).performClick();
        waitToast("取消成功");
        // Cancelling takes the count from ten to nine; paying the next one from the list takes it
        // to eight.
        waitFor(() -> unpaid.getAdapter().getItemCount() == 9);
        row(unpaid, 0).findViewById(R.id.pingjia_btn).performClick();
        PayActivity pay2 = next(orders, PayActivity.class);
        assertEquals("19.00元", text(pay2, R.id.money));
        keys(pay2.findViewById(R.id.pwdPopupWindow_numKeyPad), "123456");
        // The previous success dialog is excluded so the wait ends only when a new dialog is
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != success && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.quxiao).performClick();
        deliverResult(orders, pay2);
        waitFor(() -> unpaid.getAdapter().getItemCount() == 8);
        // 100.00 minus 66.50 minus 19.00 leaves 14.50.
        assertEquals("14.50", balance());

        // 已完成: both paid orders, newest first; delete one
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView done = list(orders, PayServiceOrderFragment.class);
        waitFor(() -> done.getAdapter().getItemCount() == 2);
        assertEquals("￥66.50", text(row(done, 0).findViewById(R.id.money_tag)));
        assertEquals("￥19.00", text(row(done, 1).findViewById(R.id.money_tag)));
        assertEquals("评价", text(row(done, 1).findViewById(R.id.pingjia_btn)));
        row(done, 1).findViewById(R.id.delete_btn).performClick();
        waitToast("删除成功");
        waitFor(() -> done.getAdapter().getItemCount() == 1);
    }

    @Test
    public void failedLoadMore_asksForTheSamePageAgain_unpaidAndCompleted() throws Exception {
        login();
        // Three recharges give 300.00, enough for the eleven 19.00 payments below, 209.00 in all.
        for (int i = 0; i < 3; i++) recharge();
        for (int i = 0; i < 22; i++) {
            String id = TestSupport.server.addServiceOrder(phone, "S3", "P6");
            // The first eleven orders are paid through the endpoint, so each tab holds eleven: a
            // first page of ten and one more.
            if (i < 11) post("serviceIndentApi/auth/userPayIndent.app", token, "indentId", id, "payPassword", "123456");
        }
        ServiceOrderActivity orders = openOrders();
        RecyclerView unpaid = list(orders, UnPayServiceOrderFragment.class);
        waitFor(() -> unpaid.getAdapter().getItemCount() == 10);
        failedLoadMore(tab(orders, UnPayServiceOrderFragment.class).findViewById(R.id.refreshLayout));
        // Reaching eleven after the failed load-more shows the retry fetched the second page, not
        // a later one.
        waitFor(() -> unpaid.getAdapter().getItemCount() == 11);

        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView done = list(orders, PayServiceOrderFragment.class);
        waitFor(() -> done.getAdapter().getItemCount() == 10);
        failedLoadMore(tab(orders, PayServiceOrderFragment.class).findViewById(R.id.refreshLayout));
        waitFor(() -> done.getAdapter().getItemCount() == 11);
    }

    /** A load-more that the server drops, then the user pulls up again. */
    private static void failedLoadMore(SmartRefreshLayout layout) {
        // Lets pending work settle and clears earlier toasts, so the network-error toast awaited
        // next comes from this load-more.
        TestSupport.pause();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        // Makes the server drop the next call to the order-list endpoint, which the load-more
        // sends.
        BackendSwitch.failNext(TestSupport.server, "serviceIndentApi/auth/userFindServiceIndentList.app", null);
        assertTrue(layout.autoLoadMore());
        waitToast("网络异常");
        // The second load-more is the user's retry; the caller waits for the item count it should
        // bring.
        assertTrue(layout.autoLoadMore());
    }

    @Test
    public void orderDetailWithCommaDecimals_thenPaymentDroppedByTheServerIsReported() throws Exception {
        login();
        TestSupport.server.addServiceOrder(phone, "S3", "P6");
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally to keep later tests on the
        // old formatting.
        Locale.setDefault(Locale.GERMANY);
        try {
            ServiceOrderActivity orders = openOrders();
            RecyclerView unpaid = list(orders, UnPayServiceOrderFragment.class);
            waitFor(() -> unpaid.getAdapter().getItemCount() == 1);
            row(unpaid, 0).findViewById(R.id.item_parent).performClick();
            OrderInfoActivity info = next(orders, OrderInfoActivity.class);
            // The total shows a German decimal comma, while the pay screen below shows 20.0 with a
            // point.
            waitFor(() -> "总计：￥20,00".equals(text(info, R.id.zongji)));
            info.findViewById(R.id.pingjia_btn).performClick();
            PayActivity pay = next(info, PayActivity.class);
            assertEquals("20.0元", text(pay, R.id.money));
            // Drops the next pay call, so the right password ends in a network-error toast and
            // PayActivity stays open.
            BackendSwitch.failNext(TestSupport.server, "serviceIndentApi/auth/userPayIndent.app", null);
            keys(pay.findViewById(R.id.pwdPopupWindow_numKeyPad), "123456");
            waitToast("网络异常");
            assertFalse(pay.isFinishing());
        } finally {
            Locale.setDefault(locale);
        }
    }

    // ---- evaluate ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode, where photos are decoded for real
    public void evaluate_checksInput_backWithoutSending_thenStarsTextPhotos_deletedPhotoNotUploaded() throws Exception {
        login();
        recharge();
        String id = TestSupport.server.addServiceOrder(phone, "S3", "P7");
        // The order is paid through the endpoint first, so it starts in the completed tab;
        // resultState 1 confirms the payment.
        assertEquals("1", post("serviceIndentApi/auth/userPayIndent.app", token, "indentId", id, "payPassword", "123456").get("resultState").getAsString());
        File gallery = Files.createTempDirectory("gallery").toFile();
        // Three 8×8 PNG files are written into a temporary folder for the photo picker.
        for (String n : new String[]{"a.png", "b.png", "c.png"}) ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, n));
        // The folder path goes in the gallery.dir system property before the screen opens, and is
        // cleared once the grid shows a third photo.
        System.setProperty("gallery.dir", gallery.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        ServiceOrderActivity orders = openOrders();
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView done = list(orders, PayServiceOrderFragment.class);
        waitFor(() -> done.getAdapter().getItemCount() == 1);
        row(done, 0).findViewById(R.id.item_parent).performClick();
        OrderInfoActivity info = next(orders, OrderInfoActivity.class);
        waitFor(() -> "总计：￥55.10".equals(text(info, R.id.zongji)));
        info.findViewById(R.id.pingjia_btn).performClick();
        OrderEvaluateActivity eval = next(info, OrderEvaluateActivity.class);
        eval.findViewById(R.id.btn_title_right2).performClick();
        // Sending with no text gives the empty-content toast; with text but a skill rating still
        // at zero, the score toast follows.
        assertEquals("评价内容不能为空", toast());
        ((EditText) eval.findViewById(R.id.content)).setText("洗得很干净10");
        ((RatingBar) eval.findViewById(R.id.rating_service)).setRating(5);
        ((RatingBar) eval.findViewById(R.id.rating_taidu)).setRating(4);
        eval.findViewById(R.id.btn_title_right2).performClick();
        assertEquals("评价分数至少为一分", toast());

        // back without sending: the button still offers 评价
        eval.findViewById(R.id.btn_title_left).performClick();
        // Returning without sending must leave the order's button offering 评价.
        deliverResult(info, eval);
        assertEquals("评价", text(info, R.id.pingjia_btn));

        info.findViewById(R.id.pingjia_btn).performClick();
        OrderEvaluateActivity eval2 = next(info, OrderEvaluateActivity.class);
        GridView grid = eval2.findViewById(R.id.gride);
        grid.performItemClick(null, 0, 0);
        // Grid position 2 having a visible delete button means three photos were picked.
        waitFor(() -> grid.getAdapter().getView(2, null, grid).findViewById(R.id.btn_del).getVisibility() == View.VISIBLE);
        System.clearProperty("gallery.dir");
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_del).performClick();
        // Deleting the middle photo leaves two, so position 2 no longer holds a photo.
        assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.btn_del).getVisibility());
        ((EditText) eval2.findViewById(R.id.content)).setText("洗得很干净10");
        ((RatingBar) eval2.findViewById(R.id.rating_service)).setRating(5);
        ((RatingBar) eval2.findViewById(R.id.rating_taidu)).setRating(4);
        ((RatingBar) eval2.findViewById(R.id.jishu_rating)).setRating(3);
        eval2.findViewById(R.id.btn_title_right2).performClick();
        waitFor(eval2::isFinishing);
        assertEquals("评价成功", toast());
        deliverResult(info, eval2);
        assertEquals("已评价", text(info, R.id.pingjia_btn));
        // The button text changes at once, but it becomes disabled only after a later update,
        // hence the wait.
        waitFor(() -> !info.findViewById(R.id.pingjia_btn).isEnabled());
        info.findViewById(R.id.btn_title_left).performClick();
        deliverResult(orders, info);
        waitFor(() -> "已评价".equals(text(row(done, 0).findViewById(R.id.pingjia_btn))));
        assertFalse(row(done, 0).findViewById(R.id.pingjia_btn).isEnabled());

        JsonObject mine = null;
        // Looks through up to 100 comments of shop S3 for the one with this text; if none matches,
        // mine stays null and the next line throws.
        for (JsonElement c : post("commentApi/auth/findShopComment.app", null, "shopId", "S3", "pageSize", "100")
                .getAsJsonObject("data").getAsJsonArray("listCommentMap"))
            if ("洗得很干净10".equals(c.getAsJsonObject().get("content").getAsString())) mine = c.getAsJsonObject();
        // The assertions expect stars doubled: 5 on rating_service becomes serviceScore 10 and 3
        // on jishu_rating becomes skillScore 6.
        assertEquals("10", mine.get("serviceScore").getAsString());
        assertEquals("6", mine.get("skillScore").getAsString());
        // Three photos were picked and one deleted, so two image paths are uploaded, separated by
        // commas.
        assertEquals(2, mine.get("imgList").getAsString().split(",").length);
    }
}
