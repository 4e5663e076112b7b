/*
 * Robolectric tests for the membership screens: the member centre, package recharge, invoices and
 * car-wash coupons, all run against a backend started by TestSupport. The backend helpers call the
 * endpoints directly to register a user, buy packages and pay merchant orders. The screen helpers
 * then tap through the activities, advancing the main looper and waiting for the expected text.
 * The helpers share the current phone and token, plus the static BillingSwitch, which decides
 * whether payments succeed. A test must call login before any other backend helper, and must call
 * recharge before paidOrder, because orders are paid from the balance.
 */
package com.quadevan.carwashclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.personal.AddInvoiceActivity;
import com.quadevan.carwashclient.widget.personal.CarCouponsActivity;
import com.quadevan.carwashclient.widget.personal.ConsumptionInfoActivity;
import com.quadevan.carwashclient.widget.personal.ElectronicsInvoiceInfoActivity;
import com.quadevan.carwashclient.widget.personal.InvoiceListActivity;
import com.quadevan.carwashclient.widget.personal.PaperInvoiceInfoActivity;
import com.quadevan.carwashclient.widget.personal.PaytaxesActivity;
import com.quadevan.carwashclient.widget.personal.PersonalCenterActivity;
import com.quadevan.carwashclient.widget.personal.RechargeActivity;
import com.quadevan.carwashclient.widget.personal.RechargeInfoActivity;
import com.quadevan.carwashclient.widget.personal.address.AddressActivity;
import com.quadevan.carwashclient.widget.personal.fragment.ConsumptionPersonalFragment;
import com.quadevan.carwashclient.widget.personal.fragment.OverdueUseCarCouponsFragment;
import com.quadevan.carwashclient.widget.personal.fragment.RechargePersonalFragment;
import com.quadevan.carwashclient.widget.personal.fragment.UnUseCarCouponsFragment;
import com.quadevan.carwashclient.widget.personal.fragment.UseCarCouponsFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import backend.BackendSwitch;
import billing.BillingSwitch;

import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static com.quadevan.carwashclient.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership centre, recharge, invoices, car-wash coupons. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {

    /**
     * Shared by every test in the JVM; each login increments it first, so each registration
     * attempt gets a number not used before, with the counter zero-padded to four digits.
     */
    private static int seq;
    /**
     * Written by login and read by every backend helper, so recharge, paidOrder and balance fail
     * with a null token if login has not run.
     */
    private String phone, token;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Payments start out failing, so a screen payment ends in the 取消支付 toast until a test
        // calls setPaid(true).
        BillingSwitch.setPaid(false);
    }

    @After
    public void tearDown() {
        // Reset again here because the switch is static, so a test that turned payments on would
        // otherwise leak that into the next test.
        BillingSwitch.setPaid(false);
    }

    // ---- helpers: the backend's own endpoints, as another client, a merchant or the payment provider would call them ----

    /** Registers a new user (pay password 123456, coupons 新人洗车券 10 and 新人美容券 20) and keeps its token as LoginActivity would. */
    private void login() throws Exception {
        JsonObject sent;
        // Retries with the next number until the code request answers resultState "1"; only then
        // is the registration code known to exist.
        do {
            phone = "1350012" + String.format("%04d", ++seq);
            String ts = post("userApi/getCurSysTimestamp.app", null, "phone", phone).get("data").getAsString();
            // The secret is the MD5 of phone, server timestamp and a fixed suffix, written as 32
            // hex digits; %032x pads the leading zeros that BigInteger's value drops.
            String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest((phone + ts + "shareVip").getBytes("UTF-8"))));
            sent = post("userApi/getMsgCode.app", null, "phone", phone, "msgType", "register", "secret", secret);
        } while (!"1".equals(sent.get("resultState").getAsString()));
        // The SMS code is read from the test server, since no phone receives it.
        post("userApi/register.app", null, "account", phone, "password", "abc123", "msgCode", TestSupport.server.lastSmsCode(phone));
        token = post("userApi/login.app", null, "account", phone, "password", "abc123").getAsJsonObject("data").get("token").getAsString();
        // The screens read the token from SharedPreferences, so storing it here is what makes
        // MainActivity and the later screens act as this user.
        SharedPreferencesUtils.setParam("token", token);
    }

    /** A membership package (V1 100元 9.5折, V2 300元 9折, V3 500元 8.5折) paid through the provider's notice. */
    private void recharge(String vipId) throws Exception {
        String info = post("serviceVipApi/payServiceVip.app", token, "serviceVipId", vipId, "payWay", "alipay").get("data").getAsString();
        // The order info from payServiceVip goes straight to the notify endpoint, so the package
        // is credited without any screen or BillingSwitch involvement; for example, V1 twice and
        // V2 once add 100+100+300 = 500.
        post("billing/notify.app", null, "orderInfo", info);
    }

    /** A service order at 蓝湾洗车 entered by the merchant and paid from the balance, with the best coupon if asked. */
    private String paidOrder(boolean coupon, String... projects) throws Exception {
        // The order is created on the merchant side for this phone at shop S1, holding the given
        // project codes.
        String id = TestSupport.server.addServiceOrder(phone, "S1", projects);
        if (coupon) {
            // A default car must exist before the submit info carries defaultServiceCar, which the
            // next call dereferences.
            post("serviceCarApi/auth/saveServiceCar.app", token, "carType", "大众 朗逸", "carSignNum", "粤B12012", "isDefault", "1");
            JsonObject info = post("serviceIndentApi/auth/userFindSubmitIndent.app", token, "indentId", id).getAsJsonObject("data");
            // Saves the car and the discount the server offered for this order, so the payment
            // below consumes that coupon.
            post("serviceIndentApi/auth/saveUserIndent.app", token, "id", id, "carId", info.getAsJsonObject("defaultServiceCar").get("id").getAsString(),
                    "discountsId", info.getAsJsonObject("discounts").get("discountsId").getAsString());
        }
        // Pays with the pay password set at registration; the balance must cover the order, which
        // is why each test buys a package first.
        post("serviceIndentApi/auth/userPayIndent.app", token, "indentId", id, "payPassword", "123456");
        return id;
    }

    private String balance() throws Exception {
        // Returns the backend's formatted totalBalance, e.g. "0.00" for a user with no paid
        // package.
        return post("userBalanceApi/findUserPayLogDiscountList.app", token).getAsJsonObject("data").get("totalBalance").getAsString();
    }

    // ---- helpers: screens ----

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work and callbacks from finished
        // requests take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap; FastDoubleClick lets one through each 500 ms. */
    private static void tap(View v) throws InterruptedException {
        TestSupport.pause();
        // Moves the clock 600 ms, just past the 500 ms double-click window, so two taps in a row
        // are not swallowed as one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        idle();
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView; buttons and EditTexts qualify
        // because they extend it.
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static void waitToast(String msg) {
        // Polls until the latest toast has exactly this text, then clears it, so a later wait for
        // the same text cannot pass on this old toast.
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static View row(RecyclerView rv, int i) {
        // Forces a measure and layout at 1080×8000, because findViewByPosition returns only
        // laid-out children. The tall height keeps all rows these tests touch (up to 11) inside
        // the viewport.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private static String rowText(RecyclerView rv, int i, int id) {
        return text(row(rv, i).findViewById(id));
    }

    private static void waitRows(RecyclerView rv, int n) {
        // The null check covers the time before the first answer sets the adapter; with n = 0 the
        // wait passes only once an adapter exists and holds no rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
    }

    private static View tab(FragmentActivity a, Class<? extends Fragment> cls) {
        // Searches the activity's fragments, such as the ViewPager tabs, and returns the view of
        // the first one of that class. A tab not yet created, for example before setCurrentItem
        // and idle, ends in an AssertionError naming the class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    private static void deliverResult(Activity caller, Activity callee) {
        // The callee must already have finished; receiveResult then passes its result code and
        // intent to the caller's onActivityResult, as the framework would.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** The showing dialog (a MyDialog) that holds the given view. */
    private static Dialog dialog(int id) {
        Dialog found = null;
        // The last match wins, so a newer dialog holding the same view id takes precedence over an
        // older one still in the shown list; null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing() && d.findViewById(id) != null) found = d;
        return found;
    }

    /** 我的 → the given row (a token is held). */
    private static MainActivity mine(int rowId) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The fourth bottom tab is 我的; the row tap then opens the requested screen.
        tap(main.findViewById(R.id.btn_main_index_4));
        tap(main.findViewById(rowId));
        return main;
    }

    private static PersonalCenterActivity center() throws Exception {
        return next(mine(R.id.huiyuan), PersonalCenterActivity.class);
    }

    /** The next answer of the path fails (a null message: a server error); the spinner ends, so the user can pull again. */
    private static void failedRefresh(SmartRefreshLayout layout, String path, String msg) {
        // Drains earlier work first, so the injected failure hits the refresh started below and
        // not a request already queued.
        TestSupport.pause();
        idle();
        // Only the next answer of that path fails; later requests answer normally.
        BackendSwitch.failNext(TestSupport.server, path, msg);
        // A true result means a refresh actually started, so the failure toast below belongs to
        // it.
        assertTrue(layout.autoRefresh());
        waitToast(msg == null ? "网络异常" : msg);
        // A second autoRefresh returning true shows the layout accepted a new pull after the
        // failure.
        assertTrue(layout.autoRefresh());
        TestSupport.pause();
        idle();
    }

    /** 会员中心 → 发票 → 添加. */
    private static AddInvoiceActivity addInvoice(InvoiceListActivity[] list) throws Exception {
        PersonalCenterActivity c = center();
        tap(c.findViewById(R.id.fapiao));
        // The list is handed back through the array because this method returns the form, and
        // saved later needs the list to receive the result.
        list[0] = next(c, InvoiceListActivity.class);
        tap(list[0].findViewById(R.id.btn_title_right2));
        AddInvoiceActivity add = next(list[0], AddInvoiceActivity.class);
        // Waiting for this hint means the form has loaded its postage rule: a paper invoice under
        // 100.0 costs 10.0 postage.
        waitFor(() -> text(add, R.id.tishitext).equals("纸质发票如不足100.0元需10.0元邮费"));
        return add;
    }

    /** 开税订单 → tick the given rows → 保存, back on the invoice form. */
    private static void pickOrders(AddInvoiceActivity add, int count, int... rows) throws Exception {
        tap(add.findViewById(R.id.kaishui));
        PaytaxesActivity pick = next(add, PaytaxesActivity.class);
        RecyclerView orders = pick.findViewById(R.id.recycler);
        // count is the number of open orders expected before ticking; rows holds the indexes to
        // tick.
        waitRows(orders, count);
        for (int i : rows) tap(row(orders, i).findViewById(R.id.item_parent));
        // The title's right button saves the ticks and finishes the picker, whose result then
        // fills the form.
        tap(pick.findViewById(R.id.btn_title_right2));
        deliverResult(add, pick);
    }

    /** 收货地址 → the address list → the first row. */
    private static void pickAddress(AddInvoiceActivity add) throws Exception {
        tap(add.findViewById(R.id.dizhi));
        AddressActivity addresses = next(add, AddressActivity.class);
        ListView lv = addresses.findViewById(R.id.lv_address);
        // Waits for addresses to load, so the user must already have a saved address, added
        // through the backend in the paper-invoice tests.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Picking a row finishes the address screen with that address as its result.
        shadowOf(lv).performItemClick(0);
        deliverResult(add, addresses);
    }

    private static void saved(AddInvoiceActivity add, InvoiceListActivity list) throws Exception {
        // Success is shown as a dialog, not a toast, so the wait is for a dialog holding
        // R.id.message.
        waitFor(() -> dialog(R.id.message) != null);
        assertEquals("保存成功", text(dialog(R.id.message).findViewById(R.id.message)));
        // Closing the dialog finishes the form, and its result is passed to the list so the list
        // reloads.
        tap(dialog(R.id.quxiao).findViewById(R.id.quxiao));
        deliverResult(list, add);
    }

    // ---- membership centre ----

    @Test
    public void membershipCentre_balanceDiscounts_rechargeRecords_consumptionDetail() throws Exception {
        // Balance trace: 100+100+300 = 500 bought, minus the orders 108.00 and 63.00, leaves the
        // ￥329.00 awaited below.
        login();
        recharge("V1");
        recharge("V1");
        recharge("V2");
        paidOrder(false, "P1", "P2");
        paidOrder(false, "P3");
        PersonalCenterActivity c = center();
        waitFor(() -> "￥329.00".equals(text(c, R.id.total_money)));
        RecyclerView discounts = tab(c, RechargePersonalFragment.class).findViewById(R.id.recycler);
        // Three recharges give only two rows: the two V1 purchases share one 9.5折 row, and the 9折
        // row is listed first.
        waitRows(discounts, 2);
        assertEquals("9折", rowText(discounts, 0, R.id.tag_zhekou));
        assertEquals("9.5折", rowText(discounts, 1, R.id.tag_zhekou));
        assertTrue(rowText(discounts, 1, R.id.tag_time).endsWith("到期"));

        tap(row(discounts, 1).findViewById(R.id.item_parent));
        // The records opened from the 9.5折 row hold both 100-yuan V1 purchases.
        RechargeInfoActivity records = next(c, RechargeInfoActivity.class);
        RecyclerView paid = records.findViewById(R.id.recycler);
        waitRows(paid, 2);
        assertEquals("+100.00", rowText(paid, 1, R.id.tag_zhekou));
        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Loading more past the last record shows 没有数据了 and adds no rows.
        waitToast("没有数据了");
        assertEquals(2, paid.getAdapter().getItemCount());

        ((ViewPager) c.findViewById(R.id.viewpage)).setCurrentItem(1);
        // Tab 1 is consumption; row 0 is the -108.00 order, paid after the other one.
        RecyclerView spent = tab(c, ConsumptionPersonalFragment.class).findViewById(R.id.recycler);
        waitRows(spent, 2);
        assertEquals("-108.00", rowText(spent, 0, R.id.tag_zhekou));
        assertTrue(rowText(spent, 1, R.id.tag_name).startsWith("NO."));
        tap(row(spent, 1).findViewById(R.id.item_parent));
        ConsumptionInfoActivity detail = next(c, ConsumptionInfoActivity.class);
        // The older order holds two items; the detail total of 63.00 and its first item at ¥40.5
        // come from the order screen.
        waitFor(() -> "63.00".equals(text(detail, R.id.money)));
        assertEquals("蓝湾洗车(科技园店)", text(detail, R.id.shop_name));
        RecyclerView items = detail.findViewById(R.id.recycler);
        waitRows(items, 2);
        assertEquals("精致洗车", rowText(items, 0, R.id.name));
        assertEquals("¥40.5", rowText(items, 0, R.id.money));
    }

    @Test
    public void failedReplies_refreshSpinnerEnds_rechargeRecordsInvoicesUsedAndExpiredCoupons() throws Exception {
        login();
        recharge("V1");
        PersonalCenterActivity c = center();
        RecyclerView discounts = tab(c, RechargePersonalFragment.class).findViewById(R.id.recycler);
        waitRows(discounts, 1);
        tap(row(discounts, 0).findViewById(R.id.item_parent));
        RechargeInfoActivity records = next(c, RechargeInfoActivity.class);
        failedRefresh(records.findViewById(R.id.refreshLayout), "userBalanceApi/findUserPayLogByDiscount.app", "服务器繁忙");
        tap(c.findViewById(R.id.fapiao));
        InvoiceListActivity list = next(c, InvoiceListActivity.class);
        failedRefresh(list.findViewById(R.id.refreshLayout), "serviceInvoiceApi/auth/findInvoiceList.app", "服务器繁忙");

        CarCouponsActivity cc = next(mine(R.id.xiche_juan), CarCouponsActivity.class);
        ((ViewPager) cc.findViewById(R.id.viewpage)).setCurrentItem(1);
        // Letting the looper run allows the ViewPager to create the selected tab's fragment before
        // tab looks it up.
        idle();
        SmartRefreshLayout used = tab(cc, UseCarCouponsFragment.class).findViewById(R.id.refreshLayout);
        failedRefresh(used, "discountsLogApi/auth/findUserDiscountsLogList.app", "服务器繁忙");
        failedRefresh(used, "discountsLogApi/auth/findUserDiscountsLogList.app", null);
        ((ViewPager) cc.findViewById(R.id.viewpage)).setCurrentItem(2);
        idle();
        failedRefresh(tab(cc, OverdueUseCarCouponsFragment.class).findViewById(R.id.refreshLayout), "discountsLogApi/auth/findUserDiscountsLogList.app", "服务器繁忙");
    }

    // ---- recharge ----

    @Test
    public void recharge_unpaidByAlipayOrWechatKeepsBalance_paidClosesAndRefreshesBalance() throws Exception {
        login();
        PersonalCenterActivity c = center();
        // A newly registered user has no package, so the centre shows ￥0.00.
        waitFor(() -> "￥0.00".equals(text(c, R.id.total_money)));
        tap(c.findViewById(R.id.btn_title_right2));
        RechargeActivity r = next(c, RechargeActivity.class);
        RecyclerView grid = r.findViewById(R.id.recycler);
        waitRows(grid, 3);
        assertEquals("300元", rowText(grid, 1, R.id.money));
        assertEquals("有效期180天", rowText(grid, 1, R.id.time));

        // Tapping the 300元 package opens the pay dialog, whose text shows the package rate, its
        // days and the price on the confirm button.
        tap(row(grid, 1).findViewById(R.id.item_parent));
        assertEquals("9折 180天", text(dialog(R.id.dialog_zhekou).findViewById(R.id.dialog_zhekou)));
        assertEquals("确认支付300元", text(dialog(R.id.confim_button).findViewById(R.id.confim_button)));
        // Payments still fail, so both tries end in 取消支付: first without picking a method, then
        // after picking 微信.
        tap(dialog(R.id.confim_button).findViewById(R.id.confim_button));
        waitToast("取消支付");
        tap(row(grid, 0).findViewById(R.id.item_parent));
        tap(dialog(R.id.weixin).findViewById(R.id.weixin));
        tap(dialog(R.id.confim_button).findViewById(R.id.confim_button));
        waitToast("取消支付");
        assertFalse(r.isFinishing());
        // The backend confirms that nothing was credited after the cancelled payments.
        assertEquals("0.00", balance());

        // From here payments succeed, so buying the 500元 package finishes the recharge screen.
        BillingSwitch.setPaid(true);
        tap(row(grid, 2).findViewById(R.id.item_parent));
        tap(dialog(R.id.weixin).findViewById(R.id.weixin));
        tap(dialog(R.id.confim_button).findViewById(R.id.confim_button));
        waitFor(r::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Passing the result back makes the centre reload the balance (￥500.00) and the discount
        // row (8.5折).
        deliverResult(c, r);
        waitFor(() -> "￥500.00".equals(text(c, R.id.total_money)));
        RecyclerView discounts = tab(c, RechargePersonalFragment.class).findViewById(R.id.recycler);
        waitRows(discounts, 1);
        assertEquals("8.5折", rowText(discounts, 0, R.id.tag_zhekou));
    }

    // ---- invoices ----

    @Test
    public void electronicInvoice_twoOrders_savedListed_underReviewThenIssuedOpensDetail() throws Exception {
        login();
        // With the V3 package at 8.5折, the two orders together come to ￥59.5 on the form.
        recharge("V3");
        paidOrder(false, "P1");
        paidOrder(false, "P2");
        InvoiceListActivity[] list = new InvoiceListActivity[1];
        AddInvoiceActivity add = addInvoice(list);
        pickOrders(add, 2, 0, 1);
        assertEquals("￥59.5", text(add, R.id.service_money));
        RecyclerView chosen = add.findViewById(R.id.recycler);
        waitRows(chosen, 2);
        tap(add.findViewById(R.id.btn_title_right2));
        saved(add, list[0]);

        RecyclerView rows = list[0].findViewById(R.id.recycler);
        waitRows(rows, 1);
        assertEquals("发票类型：电子", rowText(rows, 0, R.id.fapiao_type));
        // Until the server issues it, the invoice shows 未上传证书, and tapping it only toasts 审核中.
        assertEquals("未上传证书", rowText(rows, 0, R.id.fapiao_status));
        tap(row(rows, 0).findViewById(R.id.item_parent));
        waitToast("审核中");

        // issueInvoices returns how many of this user's invoices it issued; a refresh then shows
        // 已上传证书, and a tap opens the detail.
        assertEquals(1, TestSupport.server.issueInvoices(phone));
        ((SmartRefreshLayout) list[0].findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> "已上传证书".equals(rowText(rows, 0, R.id.fapiao_status)));
        tap(row(rows, 0).findViewById(R.id.item_parent));
        ElectronicsInvoiceInfoActivity info = next(list[0], ElectronicsInvoiceInfoActivity.class);
        waitFor(() -> "个人".equals(text(info, R.id.head_type)));
        assertEquals("个人", text(info, R.id.head));
        tap(info.findViewById(R.id.fapiao_view));
        tap(dialog(R.id.downlon).findViewById(R.id.downlon));
        waitToast("图片已保存到相册");
        // Downloading writes fapiao.jpg into the public Pictures directory, and the file must not
        // be empty.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "fapiao.jpg").length() > 0);
    }

    /**
     * A default address is saved through the backend before the form opens. The first paper
     * invoice is for one order under 100, so the postage row appears, and with payments failing
     * the postage is not paid. That invoice still appears later, unshipped and under review, and
     * the second invoice pays postage by 支付宝.
     */
    @Test
    public void paperInvoiceAtOrBelowThreshold_needsAddress_unpaidPostageStaysUnderReview_paidIsShipped() throws Exception {
        login();
        recharge("V3");
        paidOrder(false, "P1");
        paidOrder(false, "P2");
        post("addressApi/auth/saveUserAddress.app", token, "linkman", "张三", "phone", "13500120000", "provinceCity", "广东省深圳市南山区",
                "address", "科技园1号", "isDefault", "1");
        InvoiceListActivity[] list = new InvoiceListActivity[1];
        AddInvoiceActivity add = addInvoice(list);
        tap(add.findViewById(R.id.zhizi));
        assertEquals(View.VISIBLE, add.findViewById(R.id.dizhi).getVisibility());
        // Ticking one of the two orders keeps the total under 100, so the postage row becomes
        // visible.
        pickOrders(add, 2, 0);
        assertEquals(View.VISIBLE, add.findViewById(R.id.zhifu_food).getVisibility());
        tap(add.findViewById(R.id.btn_title_right2));
        waitToast("请选择收货地址");
        pickAddress(add);
        assertEquals("张三", text(add, R.id.user_name));
        tap(add.findViewById(R.id.btn_title_right2));
        // With payments failing, saving ends in 取消支付, yet the list later shows this invoice as a
        // second row.
        waitToast("取消支付");

        BillingSwitch.setPaid(true);
        // Leaving by the back button and reopening gives a fresh form, which now offers just one
        // open order.
        tap(add.findViewById(R.id.btn_title_left));
        add = addInvoice(list);
        tap(add.findViewById(R.id.zhizi));
        pickOrders(add, 1, 0);
        pickAddress(add);
        tap(add.findViewById(R.id.zhifubao));
        tap(add.findViewById(R.id.btn_title_right2));
        saved(add, list[0]);

        RecyclerView rows = list[0].findViewById(R.id.recycler);
        waitRows(rows, 2);
        assertEquals("发票类型：纸质", rowText(rows, 0, R.id.fapiao_type));
        // Only one of the two invoices is issued; the newer one at row 0 becomes 已发货, while the
        // unpaid one stays 未发货.
        assertEquals(1, TestSupport.server.issueInvoices(phone));
        ((SmartRefreshLayout) list[0].findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> "已发货".equals(rowText(rows, 0, R.id.fapiao_status)));
        assertEquals("未发货", rowText(rows, 1, R.id.fapiao_status));
        tap(row(rows, 1).findViewById(R.id.item_parent));
        waitToast("审核中");
        tap(row(rows, 0).findViewById(R.id.item_parent));
        PaperInvoiceInfoActivity info = next(list[0], PaperInvoiceInfoActivity.class);
        waitFor(() -> "顺丰速运".equals(text(info, R.id.wuliu)));
        // The shipped invoice shows the ￥10.00 postage that was paid for it.
        assertEquals("￥10.00", text(info, R.id.money));
        assertTrue(text(info, R.id.dizhi).contains("科技园1号"));
    }

    @Test
    public void invoiceChecks_ordersAndCompanyHead_paperAboveThresholdHasNoPostageButStillNeedsAddress() throws Exception {
        login();
        recharge("V3");
        paidOrder(false, "P3");
        InvoiceListActivity[] list = new InvoiceListActivity[1];
        AddInvoiceActivity add = addInvoice(list);
        tap(add.findViewById(R.id.btn_title_right2));
        waitToast("请选择开税订单");
        tap(add.findViewById(R.id.qiye));
        tap(add.findViewById(R.id.btn_title_right2));
        waitToast("发票抬头不能为空");
        ((EditText) add.findViewById(R.id.head_info)).setText("深圳某某科技有限公司");
        tap(add.findViewById(R.id.btn_title_right2));
        waitToast("税号不能为空");
        ((EditText) add.findViewById(R.id.indent_number)).setText("91440300MA5F000012");
        tap(add.findViewById(R.id.zhizi));
        pickOrders(add, 1, 0);
        assertEquals("￥102.0", text(add, R.id.service_money));
        assertEquals(View.GONE, add.findViewById(R.id.zhifu_food).getVisibility());
        tap(add.findViewById(R.id.btn_title_right2));
        waitToast("请选择收货地址");
        post("addressApi/auth/saveUserAddress.app", token, "linkman", "李四", "phone", "13500120001", "provinceCity", "广东省深圳市福田区",
                "address", "华强北2号", "isDefault", "1");
        pickAddress(add);
        tap(add.findViewById(R.id.btn_title_right2));
        saved(add, list[0]);

        assertEquals(1, TestSupport.server.issueInvoices(phone));
        RecyclerView rows = list[0].findViewById(R.id.recycler);
        ((SmartRefreshLayout) list[0].findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "已发货".equals(rowText(rows, 0, R.id.fapiao_status)));
        assertEquals("91440300MA5F000012", rowText(rows, 0, R.id.fapiao_number));
        tap(row(rows, 0).findViewById(R.id.item_parent));
        PaperInvoiceInfoActivity info = next(list[0], PaperInvoiceInfoActivity.class);
        waitFor(() -> "企业".equals(text(info, R.id.head_type)));
        assertEquals("深圳某某科技有限公司", text(info, R.id.head));
        // No postage was charged, so the detail hides its postage section.
        assertEquals(View.GONE, info.findViewById(R.id.youfei_parent).getVisibility());
    }

    @Test
    public void secondPages_failedLoadMoreAsksAgain_invoicesAndOrdersToInvoice_ticksKeptOnPagingClearedOnRefresh() throws Exception {
        login();
        recharge("V3");
        recharge("V3");
        for (int i = 0; i < 22; i++) {
            String id = paidOrder(false, "P2");
            if (i < 11) post("serviceInvoiceApi/auth/saveInvoice.app", token, "indentIds", id, "invoiceType", "network", "headType", "one");
        }
        InvoiceListActivity[] list = new InvoiceListActivity[1];
        AddInvoiceActivity add = addInvoice(list);
        RecyclerView invoices = list[0].findViewById(R.id.recycler);
        waitRows(invoices, 10);
        SmartRefreshLayout more = list[0].findViewById(R.id.refreshLayout);
        // With a null message, the failed load-more shows 网络异常, and the next load-more asks for
        // the same page again.
        BackendSwitch.failNext(TestSupport.server, "serviceInvoiceApi/auth/findInvoiceList.app", null);
        more.autoLoadMore();
        waitToast("网络异常");
        more.autoLoadMore();
        waitRows(invoices, 11);

        tap(add.findViewById(R.id.kaishui));
        PaytaxesActivity pick = next(add, PaytaxesActivity.class);
        RecyclerView orders = pick.findViewById(R.id.recycler);
        waitRows(orders, 10);
        tap(row(orders, 0).findViewById(R.id.item_parent));
        SmartRefreshLayout pages = pick.findViewById(R.id.refreshLayout);
        BackendSwitch.failNext(TestSupport.server, "serviceIndentApi/auth/userFindServiceIndentList.app", "服务器繁忙");
        pages.autoLoadMore();
        waitToast("服务器繁忙");
        pages.autoLoadMore();
        waitRows(orders, 11);
        // The tick made on the first page survives loading the second page, but a refresh clears
        // it.
        assertTrue(((CheckBox) row(orders, 0).findViewById(R.id.check)).isChecked());
        pages.autoRefresh();
        waitRows(orders, 10);
        assertFalse(((CheckBox) row(orders, 0).findViewById(R.id.check)).isChecked());
        tap(pick.findViewById(R.id.btn_title_right2));
        deliverResult(add, pick);
        tap(add.findViewById(R.id.btn_title_right2));
        // After the refresh nothing is ticked, so saving is refused with 请选择开税订单.
        waitToast("请选择开税订单");
    }

    // ---- car-wash coupons ----

    @Test
    public void coupons_threeTabs_usedOnesMove_loadMorePastTheEnd() throws Exception {
        // A new user starts with two coupons, shown on the unused tab, and loading more shows
        // 没有数据了 without adding rows.
        login();
        CarCouponsActivity cc = next(mine(R.id.xiche_juan), CarCouponsActivity.class);
        RecyclerView unused = tab(cc, UnUseCarCouponsFragment.class).findViewById(R.id.recycler);
        waitRows(unused, 2);
        assertEquals("新人洗车券", rowText(unused, 0, R.id.tag3));
        assertEquals("10", rowText(unused, 0, R.id.tag2));
        assertTrue(rowText(unused, 1, R.id.tag4).startsWith("有效期："));
        SmartRefreshLayout more = tab(cc, UnUseCarCouponsFragment.class).findViewById(R.id.refreshLayout);
        more.autoLoadMore();
        waitToast("没有数据了");
        assertEquals(2, unused.getAdapter().getItemCount());

        recharge("V1");
        // Each order paid with a coupon uses the discount the server offers. After two orders the
        // unused tab is empty, the used tab holds both coupons with their tag image shown, and the
        // expired tab shows its empty view.
        paidOrder(true, "P1");
        paidOrder(true, "P2");
        more.autoRefresh();
        waitRows(unused, 0);
        assertEquals(View.VISIBLE, tab(cc, UnUseCarCouponsFragment.class).findViewById(R.id.empty_parent).getVisibility());
        ((ViewPager) cc.findViewById(R.id.viewpage)).setCurrentItem(1);
        idle();
        RecyclerView used = tab(cc, UseCarCouponsFragment.class).findViewById(R.id.recycler);
        ((SmartRefreshLayout) tab(cc, UseCarCouponsFragment.class).findViewById(R.id.refreshLayout)).autoRefresh();
        waitRows(used, 2);
        assertEquals(View.VISIBLE, row(used, 0).findViewById(R.id.img_tag).getVisibility());
        ((ViewPager) cc.findViewById(R.id.viewpage)).setCurrentItem(2);
        idle();
        View overdue = tab(cc, OverdueUseCarCouponsFragment.class);
        waitFor(() -> overdue.findViewById(R.id.empty_parent).getVisibility() == View.VISIBLE);
    }
}
