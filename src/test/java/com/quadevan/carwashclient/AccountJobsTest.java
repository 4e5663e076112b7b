/*
 * Runs the account screens end to end under Robolectric against the backend that TestSupport
 * starts before each test. Each test registers an account, either through the screens or directly
 * through the backend's endpoints. It then moves between activities by taking the next started
 * intent and building that activity with it, and checks toasts, dialogs, shared preferences and
 * backend replies. Checks that depend on a backend reply go through waitFor. Purely local
 * validation is asserted right after the click. Every controller the helpers build is kept so that
 * finished screens can be destroyed on demand.
 */
package com.quadevan.carwashclient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.login.ForgetActivity;
import com.quadevan.carwashclient.widget.login.ForgetPaypswActivity;
import com.quadevan.carwashclient.widget.login.LoginActivity;
import com.quadevan.carwashclient.widget.login.RegisterActivity;
import com.quadevan.carwashclient.widget.personal.ModifyLoginPwdActivity;
import com.quadevan.carwashclient.widget.personal.ModifyPayPwdActivity;
import com.quadevan.carwashclient.widget.personal.ModifyPwdActivity;
import com.quadevan.carwashclient.widget.personal.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.quadevan.carwashclient.TestSupport.waitFor;
import static com.quadevan.carwashclient.TestSupport.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and out, forced logout, passwords (login and pay), profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Position i holds the keypad button for digit i, so enterKeys can index this array with a
     * character minus '0'. Reordering it would make the keypad type the wrong digits.
     */
    private static final int[] KEYS = {R.id.keypad_btn_zero, R.id.keypad_btn_one, R.id.keypad_btn_two, R.id.keypad_btn_three,
            R.id.keypad_btn_fore, R.id.keypad_btn_five, R.id.keypad_btn_six, R.id.keypad_btn_seven, R.id.keypad_btn_eight, R.id.keypad_btn_nine};
    /**
     * Collects every controller built by openMain and next, so destroyFinished can find the
     * screens that have finished.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Resets the static MyApplication.time before every test, so a value left by an earlier
        // test does not carry into the next one.
        MyApplication.time = 0;
    }

    // ---- helpers ----

    private static String state(JsonObject o) {
        // resultState comes back as a string. In these tests "1" marks success and "0" a refused
        // request, for example a login with a replaced password.
        return o.get("resultState").getAsString();
    }

    /** Registers an account through the backend's own endpoints (pay password 123456). */
    private static void register(String phone, String pwd) throws Exception {
        // The secret is the MD5 of phone, server timestamp and the literal suffix, printed as
        // lowercase hex. %032x pads to 32 digits because BigInteger drops leading zeros; a digest
        // starting with byte 0x0a would otherwise print only 31 digits.
        String ts = post("userApi/getCurSysTimestamp.app", null, "phone", phone).get("data").getAsString();
        String secret = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((phone + ts + "shareVip").getBytes("UTF-8"))));
        post("userApi/getMsgCode.app", null, "phone", phone, "msgType", "register", "secret", secret);
        // The SMS code is read straight from the server, so no screen is involved. The assert
        // makes a repeated phone number fail here, since that number is already registered.
        assertEquals("1", state(post("userApi/register.app", null, "account", phone, "password", pwd,
                "msgCode", TestSupport.server.lastSmsCode(phone))));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(View v) {
        // Works for EditText too, since it extends TextView.
        return ((TextView) v).getText().toString();
    }

    private static String toast() {
        // ShadowToast keeps only the latest text, so an assert right after a click sees only the
        // last toast shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void toastIs(String expected) {
        // Used where the toast appears only after a backend reply, so the expected text must be
        // awaited rather than read at once.
        waitFor(() -> expected.equals(toast()));
    }

    /** PersonalFragment's FastDoubleClick takes one click per 500 ms of real time. */
    private static void tap(View v) throws InterruptedException {
        // The pause comes before the click so that back-to-back taps are not swallowed as a double
        // click. idle then runs whatever the click posted to the main looper.
        TestSupport.pause();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openMain() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(mainController);
        // Advancing the main looper by a second lets delayed work queued during setup run before
        // the test touches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return mainController.get();
    }

    /** 我的 tab without a token opens Login; logs in there and returns to Main's 我的 tab. */
    private MainActivity loginFromMain(String phone, String pwd) {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_main_index_4).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.user_account, phone);
        type(login, R.id.user_password, pwd);
        login.findViewById(R.id.login_button).performClick();
        // Login finishes only after the backend answers, so the test waits for isFinishing before
        // checking the success toast.
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 我的 tab is clicked again after the login screen closes, so that tab shows the
        // logged-in user when the helper returns.
        main.findViewById(R.id.btn_main_index_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void enterKeys(Activity a, String digits) {
        // For example '7' - '0' is 7, which picks the seven key. Any non-digit character gives an
        // index outside 0 to 9 and throws ArrayIndexOutOfBoundsException.
        for (char c : digits.toCharArray()) a.findViewById(KEYS[c - '0']).performClick();
    }

    /** Gets an SMS code on a Register/Forget screen and waits for the countdown to start. */
    private static String smsCode(Activity a, String phone) {
        type(a, R.id.user_account, phone);
        a.findViewById(R.id.code).performClick();
        // The label ends with 秒 only once the countdown runs, which happens after the server has
        // accepted the request. Only then does lastSmsCode hold this phone's code.
        waitFor(() -> text(a.findViewById(R.id.code)).endsWith("秒"));
        return TestSupport.server.lastSmsCode(phone);
    }

    /** Like TestSupport.next, keeping the controller so that finished screens can be destroyed as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Falls back to intents started from the application context; the forced logout path opens
        // Login that way.
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent makes the assert fail with null as the actual class, instead of a
        // NullPointerException on getComponent.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        // Building from the captured intent passes its extras to the new screen, just as a real
        // start would.
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        controllers.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private void destroyFinished() {
        // Robolectric leaves a finished activity alive until its controller is driven, so
        // finishing ones are paused, stopped and destroyed here. isDestroyed skips screens handled
        // on an earlier call.
        for (ActivityController<?> c : controllers) if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
    }

    private static void deliverResult(Activity caller, Activity callee) {
        // The callee's own intent identifies which request the result answers. The result code and
        // data that the callee set before finishing reach the caller's onActivityResult.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- register ----

    @Test
    public void register_codeCountsDownAndResumes_dialogGivesPayPassword_loginIsFilledIn() {
        String phone = "13800080001";
        MainActivity main = openMain();
        main.findViewById(R.id.btn_main_index_4).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.rl_register).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        String code = smsCode(reg, phone);
        // The code button stays unclickable while the countdown runs.
        assertFalse(reg.findViewById(R.id.code).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Looper time drives the countdown. Starting from 60, three seconds later the label reads
        // 57秒, which matches 5 followed by one digit.
        assertTrue(text(reg.findViewById(R.id.code)).matches("5\\d秒"));

        // leaving and coming back keeps the countdown running
        reg.finish();
        login.findViewById(R.id.rl_register).performClick();
        reg = next(login, RegisterActivity.class);
        // The lambda needs an effectively final variable, and reg is reassigned, so a copy is
        // taken.
        RegisterActivity again = reg;
        // A freshly opened screen must show a running countdown, not the idle label, so the
        // countdown outlives the screen that started it.
        waitFor(() -> text(again.findViewById(R.id.code)).matches("(5\\d|60)秒"));

        type(reg, R.id.user_account, phone);
        type(reg, R.id.user_code, code);
        type(reg, R.id.user_password, "Abc123");
        type(reg, R.id.user_new_password, "Abc123");
        reg.findViewById(R.id.login_button).performClick();
        // Validation is local, so the toast can be read directly after the click without waiting.
        assertEquals("密码必须为6到12个字符", toast());
        type(reg, R.id.user_password, "abc123");
        type(reg, R.id.user_new_password, "abc124");
        reg.findViewById(R.id.login_button).performClick();
        assertEquals("两次输入的密码不一致", toast());
        reg.findViewById(R.id.user_hint).performClick();
        // Unticking the agreement disables the submit button and replaces its label. The second
        // click restores it before the real submit.
        assertEquals("请先同意用户手册", text(reg.findViewById(R.id.login_button)));
        assertFalse(reg.findViewById(R.id.login_button).isEnabled());
        reg.findViewById(R.id.user_hint).performClick();

        type(reg, R.id.user_new_password, "abc123");
        reg.findViewById(R.id.login_button).performClick();
        // The dialog appears only after the register reply, so its presence is awaited.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的初始支付密码为：123456!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reg.isFinishing());
        // The positive button finished the register screen with a result. Delivering that result
        // must fill the login fields with the new phone and password.
        deliverResult(login, reg);
        assertEquals(phone, text(login.findViewById(R.id.user_account)));
        assertEquals("abc123", text(login.findViewById(R.id.user_password)));

        // the same phone can't get a register code twice
        login.findViewById(R.id.rl_register).performClick();
        RegisterActivity dup = next(login, RegisterActivity.class);
        type(dup, R.id.user_account, phone);
        dup.findViewById(R.id.code).performClick();
        // Asking for a register code for an existing phone is refused by the server, hence the
        // awaited toast.
        toastIs("该手机号已注册");
    }

    // ---- log in and out, forced logout ----

    @Test
    public void login_showsNickname_logoutClearsDataAndOpensLogin_loginAgainOpensMain() throws Exception {
        String phone = "13800080002";
        register(phone, "abc123");
        MainActivity main = openMain();
        main.findViewById(R.id.btn_main_index_4).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.login_button).performClick();
        // The checks run in a fixed order: empty account, phone format, empty password, then the
        // server's credential check. Each step fixes only the field that failed before.
        assertEquals("账号不能为空", toast());
        type(login, R.id.user_account, "12345");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("你的手机号格式有误", toast());
        type(login, R.id.user_account, phone);
        login.findViewById(R.id.login_button).performClick();
        assertEquals("密码不能为空", toast());
        type(login, R.id.user_password, "abc999");
        login.findViewById(R.id.login_button).performClick();
        toastIs("用户名或者密码错误");
        type(login, R.id.user_password, "abc123");
        ((CheckBox) login.findViewById(R.id.check_user_deal)).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        // The remember box was ticked before this login, which is what the shared preferences
        // check below depends on.
        assertEquals("登录成功", toast());
        // the remember box keeps the account, never the password
        SharedPreferences remembered = login.getSharedPreferences("login", 0);
        assertEquals(phone, remembered.getString("account", ""));
        assertFalse(remembered.contains("pwd"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btn_main_index_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The nickname shown is the account's default one, 用户 plus the phone's last four digits as
        // these tests expect, so 13800080002 shows 用户0002.
        assertEquals("用户0002", text(main.findViewById(R.id.user_name)));

        // Both taps go through tap, because the logout button and the dialog button are guarded
        // against fast double clicks.
        tap(main.findViewById(R.id.tuichu));
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.zhuxiao));
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
        // Logout clears the token, finishes Main and opens Login.
        assertTrue(main.isFinishing());
        login = next(main, LoginActivity.class);
        // Main is destroyed before the second login, so logging in again must start a new Main
        // rather than return to the old one.
        destroyFinished();
        type(login, R.id.user_account, phone);
        type(login, R.id.user_password, "abc123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
    }

    @Test
    public void loginElsewhere_nextAuthCallShowsToastAndOpensLogin() throws Exception {
        String phone = "13800080003";
        register(phone, "abc123");
        MainActivity main = loginFromMain(phone, "abc123");
        // A second login for the same account through the API makes the app's session stale, as
        // the asserts below require.
        assertEquals("1", state(post("userApi/login.app", null, "account", phone, "password", "abc123")));
        tap(main.findViewById(R.id.user_info));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        // Saving the profile is the first authenticated call after that second login, and it is
        // the call that must trigger the forced logout.
        info.findViewById(R.id.btn_title_right2).performClick();
        toastIs("你的账号在异地登录！");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Both open screens close, and Login is started from the application, which is why the
        // application's started activities are checked.
        assertTrue(main.isFinishing() && info.isFinishing());
        assertEquals("", SharedPreferencesUtils.getParam("token", ""));
    }

    // ---- forgotten login password ----

    @Test
    public void forgetLoginPassword_resetsAndFillsLogin() throws Exception {
        String phone = "13800080004";
        register(phone, "abc123");
        MainActivity main = openMain();
        main.findViewById(R.id.btn_main_index_4).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.forget_password).performClick();
        ForgetActivity forget = next(login, ForgetActivity.class);
        forget.findViewById(R.id.code).performClick();
        // With an empty account the request is refused locally before any network call.
        assertEquals("账号不能为空", toast());
        type(forget, R.id.user_account, "13800080999");
        forget.findViewById(R.id.code).performClick();
        // An unregistered number gets no code; the server answers with this message.
        toastIs("获取验证码超时");
        String code = smsCode(forget, phone);
        type(forget, R.id.user_code, code);
        type(forget, R.id.user_password, "new456");
        type(forget, R.id.user_new_password, "new457");
        forget.findViewById(R.id.login_button).performClick();
        assertEquals("两次输入的密码不一致", toast());
        type(forget, R.id.user_new_password, "new456");
        // The wrong code is chosen to differ from the real one: if the real code is 000000, 111111
        // is typed, and otherwise 000000.
        type(forget, R.id.user_code, code.equals("000000") ? "111111" : "000000");
        forget.findViewById(R.id.login_button).performClick();
        toastIs("验证码过期");
        type(forget, R.id.user_code, code);
        forget.findViewById(R.id.login_button).performClick();
        toastIs("密码重置成功");
        waitFor(forget::isFinishing);
        // The result of the finished reset screen fills the login fields with the phone and the
        // new password, so the following login uses them unchanged.
        deliverResult(login, forget);
        assertEquals(phone, text(login.findViewById(R.id.user_account)));
        assertEquals("new456", text(login.findViewById(R.id.user_password)));
        login.findViewById(R.id.login_button).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
    }

    // ---- change login password ----

    @Test
    public void changeLoginPassword_fromProfile_thenLoginWithNewOne() throws Exception {
        String phone = "13800080005";
        register(phone, "abc123");
        MainActivity main = loginFromMain(phone, "abc123");
        tap(main.findViewById(R.id.user_info));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        info.findViewById(R.id.modify_pwd).performClick();
        ModifyPwdActivity choose = next(info, ModifyPwdActivity.class);
        choose.findViewById(R.id.denglu_pwd).performClick();
        ModifyLoginPwdActivity modify = next(choose, ModifyLoginPwdActivity.class);
        View save = modify.findViewById(R.id.btn_title_right2);
        save.performClick();
        // Empty, mismatched and wrong old passwords are checked in that order. Only the wrong old
        // password needs the server, so only that toast is awaited.
        assertEquals("密码不能为空", toast());
        type(modify, R.id.old_pwd, "abc123");
        type(modify, R.id.new_pwd, "xyz789");
        type(modify, R.id.new_pwds, "xyz788");
        save.performClick();
        assertEquals("两次密码不一致", toast());
        type(modify, R.id.new_pwds, "xyz789");
        type(modify, R.id.old_pwd, "abc000");
        save.performClick();
        toastIs("原密码错误");
        type(modify, R.id.old_pwd, "abc123");
        save.performClick();
        toastIs("密码修改成功");
        assertTrue(modify.isFinishing());
        // A successful change sends the user back to Login.
        next(modify, LoginActivity.class);
        // The backend now refuses the old password and accepts the new one.
        assertEquals("0", state(post("userApi/login.app", null, "account", phone, "password", "abc123")));
        assertEquals("1", state(post("userApi/login.app", null, "account", phone, "password", "xyz789")));
    }

    // ---- pay password: change, forgotten ----

    private ModifyPayPwdActivity openModifyPayPwd(String phone) throws Exception {
        // Registers first, so each caller must pass a phone number not used by any other test, or
        // the register assert fails.
        register(phone, "abc123");
        MainActivity main = loginFromMain(phone, "abc123");
        tap(main.findViewById(R.id.user_info));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        info.findViewById(R.id.modify_pwd).performClick();
        ModifyPwdActivity choose = next(info, ModifyPwdActivity.class);
        choose.findViewById(R.id.pay_pwd).performClick();
        return next(choose, ModifyPayPwdActivity.class);
    }

    @Test
    public void changePayPassword_oldCheckedFirst_thenNewTwice() throws Exception {
        ModifyPayPwdActivity pay = openModifyPayPwd("13800080006");
        View nextBtn = pay.findViewById(R.id.btn_title_right2);
        TextView hint = pay.findViewById(R.id.text_hint);
        enterKeys(pay, "12345");
        nextBtn.performClick();
        // A five-digit entry is refused locally before any network check.
        assertEquals("密码不满6位", toast());
        pay.findViewById(R.id.keypad_btn_del).performClick();
        enterKeys(pay, "111111");
        nextBtn.performClick();
        toastIs("旧密码错误");
        enterKeys(pay, "123456");
        nextBtn.performClick();
        // The old password is verified by the server, so the hint change to the new-password step
        // is awaited.
        waitFor(() -> text(hint).equals("请输入新的支付密码，用于支付验证"));
        enterKeys(pay, "654321");
        nextBtn.performClick();
        // Moving from the first to the second new-password entry is local, so the hint is read at
        // once.
        assertEquals("请再次输入新的支付密码，用于支付验证", text(hint));
        enterKeys(pay, "654320");
        nextBtn.performClick();
        assertEquals("两次输入的密码不一致", toast());
        enterKeys(pay, "654321");
        nextBtn.performClick();
        // The success dialog appears after the server saves the new password.
        waitFor(() -> "支付密码修改成功".equals(text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message))));
        // Closing the dialog with quxiao finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.quxiao).performClick();
        assertTrue(pay.isFinishing());
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        // The backend now confirms 654321 as the pay password, state "1", using the token saved at
        // login.
        assertEquals("1", post("userApi/isPayOldPassword.app", token, "oldPayPassword", "654321")
                .getAsJsonObject("data").get("state").getAsString());
    }

    @Test
    public void changePayPassword_oldCheckFailsOnTheNetwork_nextCanBeTappedAgain() throws Exception {
        ModifyPayPwdActivity pay = openModifyPayPwd("13800080009");
        View nextBtn = pay.findViewById(R.id.btn_title_right2);
        // With the network cut, the old-password check fails. The assert below requires the next
        // button to stay enabled so the user can retry.
        TestSupport.offline(true);
        enterKeys(pay, "123456");
        nextBtn.performClick();
        toastIs("网络异常");
        assertTrue(nextBtn.isEnabled());
    }

    @Test
    public void forgetPayPassword_fromModifyScreen_thenNewOneIsAccepted() throws Exception {
        String phone = "13800080007";
        ModifyPayPwdActivity pay = openModifyPayPwd(phone);
        pay.findViewById(R.id.btn_forget_psw).performClick();
        ForgetPaypswActivity forget = next(pay, ForgetPaypswActivity.class);
        forget.findViewById(R.id.code).performClick();
        assertEquals("账号不能为空", toast());
        String code = smsCode(forget, phone);
        type(forget, R.id.user_code, code);
        type(forget, R.id.user_password, "12345");
        type(forget, R.id.user_new_password, "12345");
        forget.findViewById(R.id.login_button).performClick();
        // The forgotten pay password must be exactly six digits, so a five-digit entry is refused
        // locally.
        assertEquals("请输入6位数字密码", toast());
        type(forget, R.id.user_password, "112233");
        type(forget, R.id.user_new_password, "112233");
        forget.findViewById(R.id.login_button).performClick();
        toastIs("支付密码设置成功");
        // The reset screen closes on success, leaving the pay-change screen underneath.
        assertTrue(forget.isFinishing());

        // Back on the change screen, 112233 now passes the server's old-password check, which
        // proves the reset took effect.
        enterKeys(pay, "112233");
        pay.findViewById(R.id.btn_title_right2).performClick();
        waitFor(() -> text(pay.findViewById(R.id.text_hint)).equals("请输入新的支付密码，用于支付验证"));
    }

    // ---- profile ----

    @Test
    public void editProfile_nicknameThenHeadImage_personalTabShowsIt() throws Exception {
        String phone = "13800080008";
        register(phone, "abc123");
        MainActivity main = loginFromMain(phone, "abc123");
        tap(main.findViewById(R.id.user_info));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        assertEquals("用户0008", text(info.findViewById(R.id.user_name)));
        assertEquals(phone, text(info.findViewById(R.id.user_phone)));
        // A nickname of only a space is refused as empty, so the input is trimmed before the
        // check.
        type(info, R.id.user_name, " ");
        info.findViewById(R.id.btn_title_right2).performClick();
        assertEquals("昵称不能为空", toast());
        type(info, R.id.user_name, "Tom");
        info.findViewById(R.id.btn_title_right2).performClick();
        toastIs("修改成功");
        assertTrue(info.isFinishing());
        // The finished profile screen's result makes the 我的 tab show the new nickname.
        deliverResult(main, info);
        assertEquals("Tom", text(main.findViewById(R.id.user_name)));

        // a head image from the picker goes up as multipart
        File dir = Files.createTempDirectory("gallery").toFile();
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        Files.write(new File(dir, "head.png").toPath(), png);
        // The temporary folder holding head.png is passed through the gallery.dir property. The
        // storage permissions are granted before the icon is clicked.
        System.setProperty("gallery.dir", dir.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.user_info));
        UserInfoActivity info2 = next(main, UserInfoActivity.class);
        info2.findViewById(R.id.user_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(info2, R.id.user_name, "Jerry");
        info2.findViewById(R.id.btn_title_right2).performClick();
        // Saving uploads the picked image together with the nickname, so the screen finishes only
        // after the server replies.
        waitFor(info2::isFinishing);
        assertEquals("修改成功", toast());
        deliverResult(main, info2);
        assertEquals("Jerry", text(main.findViewById(R.id.user_name)));
        String head = (String) SharedPreferencesUtils.getParam("headImg", "");
        assertFalse(head.isEmpty());
        // Fetches the stored head image by the path saved in preferences and compares it byte for
        // byte with the file written above. try-with-resources closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("carwash.server") + head).build()).execute()) {
            assertArrayEquals(png, r.body().bytes());
        }
        // The server returns the saved nickname on a fresh login, so the change was stored on the
        // server as well as on screen.
        assertEquals("Jerry", post("userApi/login.app", null, "account", phone, "password", "abc123")
                .getAsJsonObject("data").get("nickname").getAsString());
    }
}
