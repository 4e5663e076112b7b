/*
 * Robolectric tests cover the violation search form, the settings pages and update check, the
 * invite code and sharing, and the customer-service call, each against a backend started before
 * the test. Accounts are made through the backend's registration endpoints, then logged into
 * through LoginActivity so the 我的 tab shows its entries. Picker dialogs are driven by searching
 * the dialog's view tree for visible ListViews holding the wanted item, then tapping the dialog's
 * 确定 button. Taps go through tap(), which first waits in real time and advances the main looper by
 * a second, and afterwards runs pending main-looper work.
 */
package com.quadevan.carwashclient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.home.IllegalSearchActivity;
import com.quadevan.carwashclient.widget.home.WebInfoActivity;
import com.quadevan.carwashclient.widget.home.WeizangDetailsActivity;
import com.quadevan.carwashclient.widget.login.LoginActivity;
import com.quadevan.carwashclient.widget.login.RegisterActivity;
import com.quadevan.carwashclient.widget.personal.InvitationCodeActivity;
import com.quadevan.carwashclient.widget.personal.SetingsActivity;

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
import java.security.MessageDigest;
import java.time.Duration;


import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static com.quadevan.carwashclient.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Violation search, settings and update, invite and share, customer service. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers ----

    /** Registers an account through the backend's own endpoints, with an invite code or none. */
    private static void register(String phone, String invite) throws Exception {
        // Same registration handshake as a client: fetch a timestamp, sign it into the SMS-code
        // request, then register with the code the test server recorded.
        String ts = post("userApi/getCurSysTimestamp.app", null, "phone", phone).get("data").getAsString();
        // %032x keeps leading zeros of the MD5 digest that BigInteger drops, so the secret is
        // always 32 hex characters.
        String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + ts + "shareVip").getBytes("UTF-8"))));
        post("userApi/getMsgCode.app", null, "phone", phone, "msgType", "register", "secret", secret);
        // The invite code is sent even when empty; resultState 1 is required, so a refused
        // registration fails the test here.
        assertEquals("1", post("userApi/register.app", null, "account", phone, "password", "abc123", "inviteCode", invite,
                "msgCode", TestSupport.server.lastSmsCode(phone)).get("resultState").getAsString());
    }

    private static int points(String phone) throws Exception {
        // Logs in again on every call to get a fresh token, then reads integralNum from the points
        // home.
        String token = post("userApi/login.app", null, "account", phone, "password", "abc123").getAsJsonObject("data").get("token").getAsString();
        return post("userApi/auth/findIntegralShopHome.app", token).getAsJsonObject("data").getAsJsonObject("userMap").get("integralNum").getAsInt();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the double-tap guard (real time) and ButterKnife's debounce pass, then taps. */
    private static void tap(View v) throws InterruptedException {
        TestSupport.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Fails the test if the view had no click listener.
        assertTrue(v.performClick());
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window, so views in the activity's title bar are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity from the 我的 tab and returns Main showing 我的. */
    private static MainActivity login(String phone) throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main.findViewById(R.id.btn_main_index_4));
        // Without a token, the 我的 tab leads to LoginActivity.
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.user_account, phone);
        type(login, R.id.user_password, "abc123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        // After login, 我的 is tapped again so Main shows the logged-in tab.
        tap(main.findViewById(R.id.btn_main_index_4));
        return main;
    }

    private static View find(View root, String text) {
        // Depth-first, returning the first TextView whose text matches exactly, or null if none
        // does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Taps the given item on each wheel of the picker that is showing, then its 确定. */
    private static void pick(String... items) throws InterruptedException {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Items are picked in order, one per wheel; a name not found on any visible wheel fails
        // with that name.
        for (String item : items) assertTrue("no item " + item, wheelItem(root, item));
        // With no items, only 确定 is tapped, which is how the tests confirm an empty picker.
        tap(find(root, "确定"));
    }

    private static boolean wheelItem(View v, String item) {
        // Only visible ListViews are searched, so a wheel hidden in the dialog is skipped.
        if (v instanceof ListView && v.getVisibility() == View.VISIBLE) {
            ListView l = (ListView) v;
            for (int i = 0; i < l.getCount(); i++)
                if (item.equals(l.getItemAtPosition(i))) {
                    l.performItemClick(null, i, i);
                    idle();
                    return true;
                }
        }
        // Recurses into children and stops at the first wheel that holds the item.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (wheelItem(((ViewGroup) v).getChildAt(i), item)) return true;
        return false;
    }

    private static IllegalSearchActivity openViolationSearch() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main.findViewById(R.id.btn_weizang_sys));
        IllegalSearchActivity search = next(main, IllegalSearchActivity.class);
        // Returns only after the city list has been saved under wz_json, so the address picker has
        // data.
        waitFor(() -> !"".equals(SharedPreferencesUtils.getParam("wz_json", "")));
        return search;
    }

    /** Fills the violation form as a user would: city, plate prefix, type, then the numbers. */
    private static void fill(IllegalSearchActivity s, String province, String city, String abbr, String type,
                             String plate, String frame, String engine) throws InterruptedException {
        // Address first, then the plate prefix and plate type, then the three text fields, as a
        // user would.
        tap(s.findViewById(R.id.layout_address));
        pick(province, city);
        tap(s.findViewById(R.id.btn_select_province));
        pick(abbr);
        tap(s.findViewById(R.id.layout_carType));
        pick(type);
        type(s, R.id.et_input_carnum, plate);
        type(s, R.id.et_chejia_num, frame);
        type(s, R.id.et_fadongji_num, engine);
    }

    private static WebView webPage(SetingsActivity settings, int button, String title) throws InterruptedException {
        tap(settings.findViewById(button));
        WebInfoActivity page = next(settings, WebInfoActivity.class);
        assertEquals(title, text(page, R.id.base_title_text));
        WebView web = page.findViewById(R.id.web_view);
        // The page's content arrives asynchronously, so this waits until loadDataWithBaseURL has
        // been called.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return web;
    }

    // ---- violation search ----

    @Test
    public void violationSearch_listsFinesAndPoints_emptyPlateIsAskedFor() throws Exception {
        IllegalSearchActivity search = openViolationSearch();
        // 川 is the plate prefix before any choice.
        assertEquals("川", text(search, R.id.btn_select_province));
        // The plate is left empty here so the search stops at the plate check.
        fill(search, "广东", "深圳", "粤", "小型车", "", "123456", "113579");
        assertEquals("广东深圳", text(search, R.id.tv_address));
        tap(search.findViewById(R.id.btn_search));
        assertEquals("请输入车牌号", toast());

        type(search, R.id.et_input_carnum, "B12345");
        tap(search.findViewById(R.id.btn_search));
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        WeizangDetailsActivity details = next(search, WeizangDetailsActivity.class);
        ListView list = details.findViewById(R.id.lv_wz_list);
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("粤B12345", text(row, R.id.tv_carnum));
        assertEquals("深圳市南山区深南大道与科技园路口", text(row, R.id.tv_wz_address));
        // Fine and points are shown after a tab character.
        assertEquals("罚款\t200", text(row, R.id.tv_wz_fakuan));
        assertEquals("扣分\t3", text(row, R.id.tv_wz_koufen));
        assertEquals("扣分\t0", text(list.getAdapter().getView(1, null, list), R.id.tv_wz_koufen));

        // a second car, in 成都, has a clean record
        fill(search, "四川", "成都", "川", "小型车", "A88888", "654321", "246810");
        tap(search.findViewById(R.id.btn_search));
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        // A search with no violations still opens the detail screen, which shows a toast and its
        // empty view.
        WeizangDetailsActivity clean = next(search, WeizangDetailsActivity.class);
        assertEquals(0, ((ListView) clean.findViewById(R.id.lv_wz_list)).getCount());
        assertEquals("暂无违章记录!", toast());
        assertEquals(View.VISIBLE, clean.findViewById(R.id.weizang_empty).getVisibility());
    }

    @Test
    public void violationSearch_checksInOrder_hintsFollowTheCity_serviceErrorsShown_inputsRemembered() throws Exception {
        IllegalSearchActivity search = openViolationSearch();
        // The checks run in order: address, then plate type, then the numbers the chosen city asks
        // for.
        tap(search.findViewById(R.id.btn_search));
        assertEquals("请选择查询地址", toast());
        tap(search.findViewById(R.id.layout_address));
        pick("广东", "深圳");
        EditText frame = search.findViewById(R.id.et_chejia_num), engine = search.findViewById(R.id.et_fadongji_num);
        // For 深圳 the frame number is optional and the last six digits of the engine number are
        // asked for.
        assertEquals("请输入车架号(非必填)", frame.getHint().toString());
        assertEquals("请输入发动机号(后6位)", engine.getHint().toString());
        tap(search.findViewById(R.id.btn_search));
        assertEquals("请选择车牌类型", toast());
        tap(search.findViewById(R.id.layout_carType));
        pick("大型车");
        tap(search.findViewById(R.id.btn_select_province));
        pick("粤");
        type(search, R.id.et_input_carnum, "B12345");
        // 深圳 does not ask for the frame number
        tap(search.findViewById(R.id.btn_search));
        assertEquals("请输入发动机号", toast());
        type(search, R.id.et_chejia_num, "123456");

        // the service checks the car (粤B12345 is a 小型车) and the numbers 成都 asks for
        type(search, R.id.et_fadongji_num, "113579");
        tap(search.findViewById(R.id.btn_search));
        // This error comes from the service after the search, so it is polled for.
        waitFor(() -> "车辆信息不匹配，请核对".equals(toast()));
        tap(search.findViewById(R.id.layout_address));
        pick("四川", "成都");
        // For 成都 the hints switch: the frame number becomes required and the engine number
        // optional.
        assertEquals("请输入车架号(后6位)", frame.getHint().toString());
        assertEquals("请输入发动机号(非必填)", engine.getHint().toString());
        type(search, R.id.et_chejia_num, "");
        tap(search.findViewById(R.id.btn_search));
        assertEquals("请输入车架号", toast());
        // nor 成都 for the engine number
        type(search, R.id.et_chejia_num, "12");
        type(search, R.id.et_fadongji_num, "");
        tap(search.findViewById(R.id.btn_search));
        // The service rejects the short frame number, and no detail screen is started.
        waitFor(() -> "车架号不正确".equals(toast()));
        assertNull(shadowOf(search).getNextStartedActivity());

        // the next visit shows what was typed last, and the city list comes from the cache
        IllegalSearchActivity again = Robolectric.setupActivity(IllegalSearchActivity.class);
        assertEquals("四川成都", text(again, R.id.tv_address));
        assertEquals("大型车", text(again, R.id.tv_carType));
        assertEquals("B12345", text(again, R.id.et_input_carnum));
        tap(again.findViewById(R.id.layout_address));
        pick("广东", "深圳");
        assertEquals("广东深圳", text(again, R.id.tv_address));
    }

    @Test
    public void violationSearch_cityListErrorIsNotKept_andItsEmptyPickersChooseNothing() throws Exception {
        IllegalSearchActivity search;
        synchronized (TestSupport.server) { // the service is busy: its list comes after the error below
            search = Robolectric.setupActivity(IllegalSearchActivity.class);
            // backData is fed an error reply directly; its reason is shown as a toast and nothing
            // is saved under wz_json.
            search.backData("{\"resultcode\":\"112\",\"reason\":\"超过每日可允许请求次数!\",\"result\":null}", 1);
            assertEquals("超过每日可允许请求次数!", toast());
            assertEquals("", SharedPreferencesUtils.getParam("wz_json", ""));
            tap(search.findViewById(R.id.layout_address));
            // With no city list the pickers have nothing to choose, so confirming leaves the
            // address empty and the prefix 川.
            pick();
            tap(search.findViewById(R.id.btn_select_province));
            pick();
            assertEquals("", text(search, R.id.tv_address));
            assertEquals("川", text(search, R.id.btn_select_province));
        }
        // Once the lock is released the real list arrives and is saved, and the address picker
        // works again.
        waitFor(() -> !"".equals(SharedPreferencesUtils.getParam("wz_json", "")));
        tap(search.findViewById(R.id.layout_address));
        pick("广东", "深圳");
        assertEquals("广东深圳", text(search, R.id.tv_address));
    }

    // ---- settings and update ----

    @Test
    public void settings_infoPagesFromBackendCodes_updateSaysCurrentOrOffersNewVersion() throws Exception {
        String phone = "13300140001";
        register(phone, "");
        MainActivity main = login(phone);
        tap(main.findViewById(R.id.shezhi));
        SetingsActivity settings = next(main, SetingsActivity.class);
        // V1.0 reflects the app's installed version name.
        assertEquals("V1.0", text(settings, R.id.tv_version));
        // Each info button opens WebInfoActivity with its own title and the content the backend
        // keeps for that code.
        assertTrue(shadowOf(webPage(settings, R.id.btn_jiesao, "软件介绍")).getLastLoadDataWithBaseURL().data.contains("<h3>软件介绍</h3>"));
        assertTrue(shadowOf(webPage(settings, R.id.btn_lianxi, "联系我们")).getLastLoadDataWithBaseURL().data.contains("400-800-1234"));
        assertTrue(shadowOf(webPage(settings, R.id.btn_zhinan, "用户指南")).getLastLoadDataWithBaseURL().data.contains("<h3>用户指南</h3>"));
        assertTrue(shadowOf(webPage(settings, R.id.btn_zhichi, "技术支持")).getLastLoadDataWithBaseURL().data.contains("<h3>技术支持</h3>"));

        tap(settings.findViewById(R.id.btn_updata));
        // With the installed version equal to the server's, the check only reports it is current.
        waitFor(() -> "当前版本已经是最新的啦!".equals(toast()));

        // an older install is offered the server's version
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.quadevan.carwashclient").versionName = "0.9";
        tap(settings.findViewById(R.id.btn_updata));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("是否升级到1.0.0版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "新版本已下载".equals(toast()));
    }

    @Test
    public void userAgreementFromRegister_andAnUnknownCodeSaysSo() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.rl_register).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        reg.findViewById(R.id.text_user_deal).performClick();
        WebInfoActivity page = next(reg, WebInfoActivity.class);
        assertEquals("用户协议", text(page, R.id.base_title_text));
        WebView web = page.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("会员用户协议"));

        // An unknown codeKey gets no content from the backend, and the page says so in a toast.
        Robolectric.buildActivity(WebInfoActivity.class, new Intent().putExtra("type", "none").putExtra("codeKey", "none")).setup();
        waitFor(() -> "暂无数据".equals(toast()));
    }

    // ---- invite and share ----

    @Test
    public void invite_codeShown_shareCarriesUserId_newUserRegistersWithCode() throws Exception {
        String inviter = "13300140002", invitee = "13300140003";
        register(inviter, "");
        MainActivity main = login(inviter);
        tap(main.findViewById(R.id.yaoqing_code));
        InvitationCodeActivity codePage = next(main, InvitationCodeActivity.class);
        String code = text(codePage, R.id.code);
        // The invite code is expected to be six characters long.
        assertEquals(6, code.length());
        // Saved at login; the share link must end with this id.
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");

        tap(main.findViewById(R.id.shezhi));
        SetingsActivity settings = next(main, SetingsActivity.class);
        for (int button : new int[]{R.id.btn_share_wx, R.id.btn_share_qq}) {
            tap(settings.findViewById(R.id.btn_share));
            Dialog sheet = ShadowDialog.getLatestDialog();
            tap(sheet.findViewById(button));
            // Choosing a share target closes the sheet.
            assertTrue(!sheet.isShowing());
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The started intent is a chooser; the real ACTION_SEND intent is inside its
            // EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/web/share/login.html?id=" + userId));
        }

        // the friend registers with the code; a wrong code is refused
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.rl_register).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.user_account, invitee);
        reg.findViewById(R.id.code).performClick();
        waitFor(() -> TestSupport.server.lastSmsCode(invitee) != null);
        type(reg, R.id.user_code, TestSupport.server.lastSmsCode(invitee));
        type(reg, R.id.user_password, "abc123");
        type(reg, R.id.user_new_password, "abc123");
        // A code that does not exist is refused before any account is made.
        type(reg, R.id.user_q_code, "000000");
        reg.findViewById(R.id.login_button).performClick();
        waitFor(() -> "邀请码不存在".equals(toast()));
        // Points are read after the refusal and before the good code, so the difference shows only
        // the successful invite.
        int before = points(inviter);
        type(reg, R.id.user_q_code, code);
        reg.findViewById(R.id.login_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("您的初始支付密码为：123456!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A registration with the right code gives the inviter 20 points.
        assertEquals(before + 20, points(inviter));
    }

    // ---- customer service ----

    @Test
    public void customerService_confirmDialogShowsPlatformPhone_okDials() throws Exception {
        String phone = "13300140004";
        register(phone, "");
        // CALL_PHONE is granted here only, because confirming the dialog starts a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = login(phone);
        tap(main.findViewById(R.id.kefu));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要拨打400-800-1234吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!dialog.isShowing());
        // Cancelling starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(main.findViewById(R.id.kefu));
        // The first dialog is excluded so the wait ends only when a new dialog is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the same platform phone shown in the dialog.
        assertEquals("tel:400-800-1234", call.getDataString());
    }
}
