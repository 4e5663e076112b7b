/*
 * Drives the car and address screens end to end under Robolectric, against the backend that
 * TestSupport starts before each test. Each test logs in with its own phone number by calling the
 * backend's HTTP endpoints directly. It then reaches a screen from the personal tab, or builds an
 * order or checkout screen from an Intent, and works it through helpers that tap, type, spin
 * picker wheels and read laid-out rows. Robolectric does not return a finished child's result by
 * itself, so every child screen is closed with back(child, parent). That call checks the child
 * finished and replays its result into the parent.
 */
package com.quadevan.carwashclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.home.ServiceIndentActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingMallBalanceActivity;
import com.quadevan.carwashclient.widget.personal.address.AddaddressActivity;
import com.quadevan.carwashclient.widget.personal.address.AddressActivity;
import com.quadevan.carwashclient.widget.personal.AddInvoiceActivity;
import com.quadevan.carwashclient.widget.personal.CarInfoActivity;
import com.quadevan.carwashclient.widget.personal.CarManagerActivity;
import com.quadevan.carwashclient.widget.personal.carmanager.ChooseCarTypeActivity;
import com.suke.widget.SwitchButton;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.quadevan.carwashclient.TestSupport.next;
import static com.quadevan.carwashclient.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cars and addresses, run from the 我的 tab against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class CarsAddressesJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts with the backend up.
        TestSupport.startBackend();
    }

    @Test
    public void manageCars_addTwoEditDefaultDeleteAndPickForOrder() throws Exception {
        // Each test has its own number, so the cars and orders it creates sit under an account no
        // other test in this class touches.
        String phone = "13600110001";
        login(phone);
        CarManagerActivity cars = next(personalTab(R.id.cheliang), CarManagerActivity.class);

        CarInfoActivity add = openAdd(cars);
        assertEquals("车辆添加", ((TextView) add.findViewById(R.id.base_title_text)).getText().toString());
        chooseType(add, "大众", "朗逸 1.5L 自动");
        tap(add.findViewById(R.id.btn_select_province));
        pick("川");
        type(add, R.id.et_car_number, "A12345");
        type(add, R.id.et_car_chejianum, "LSVAA4182E2123456");
        type(add, R.id.et_fadongji_num, "E123456");
        // Mileage is still empty here, so the save is refused with the incomplete-info toast and
        // the screen stays open.
        tap(add.findViewById(R.id.btn_title_right2));
        assertEquals("请完善车辆信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_xinshi_km, "30000");
        ((SwitchButton) add.findViewById(R.id.set_default_car)).setChecked(true);
        // save waits for the screen to finish and hands its result back; the list then reloads
        // asynchronously, hence the waitFor before reading rows.
        save(add, cars);
        waitFor(() -> carRows(cars).size() == 1);
        // The "[默认]" suffix on the name marks the default car; the switch set above put it on this
        // first car.
        assertEquals("朗逸 1.5L 自动[默认]", carName(cars, 0));
        assertEquals("川A12345", ((TextView) carRows(cars).get(0).findViewById(R.id.car_number)).getText().toString());

        CarInfoActivity add2 = openAdd(cars);
        chooseType(add2, "丰田", "卡罗拉 1.2T");
        tap(add2.findViewById(R.id.btn_select_province));
        pick("粤");
        type(add2, R.id.et_car_number, "B88888");
        type(add2, R.id.et_car_chejianum, "F1");
        type(add2, R.id.et_fadongji_num, "E2");
        type(add2, R.id.et_xinshi_km, "1200");
        save(add2, cars);
        waitFor(() -> carRows(cars).size() == 2);
        // The second car was saved without the default switch, so it lists second and carries no
        // suffix.
        assertEquals("卡罗拉 1.2T", carName(cars, 1));

        // Tapping a row opens the same CarInfo screen in edit mode; its fields are filled from the
        // server later, so the plate is awaited before any assertion.
        tap(carRows(cars).get(1).findViewById(R.id.car_item));
        CarInfoActivity edit = next(cars, CarInfoActivity.class);
        EditText plate = edit.findViewById(R.id.et_car_number);
        // Only the plate part is in the text field; the province, picked separately, shows on the
        // province button.
        waitFor(() -> "B88888".equals(plate.getText().toString()));
        assertEquals("车辆编辑", ((TextView) edit.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals("粤", ((TextView) edit.findViewById(R.id.btn_select_province)).getText().toString());
        ((SwitchButton) edit.findViewById(R.id.set_default_car)).setChecked(true);
        save(edit, cars);
        // Making the second car default moves the mark, as the next assertion checks on the first
        // row.
        waitFor(() -> carName(cars, 1).endsWith("[默认]"));
        assertEquals("朗逸 1.5L 自动", carName(cars, 0));

        // Deleting the first row leaves the second, still default, now at index 0.
        tap(carRows(cars).get(0).findViewById(R.id.bt_delete));
        waitFor(() -> carRows(cars).size() == 1);
        assertEquals("卡罗拉 1.2T[默认]", carName(cars, 0));

        // a service order asks for a car: the list opens in pick mode and hands the tapped car back
        String order = TestSupport.server.addServiceOrder(phone, "S1", "P1");
        // The order screen is built directly with the order id the backend returned, not reached
        // through the app's navigation.
        ServiceIndentActivity indent = Robolectric.buildActivity(ServiceIndentActivity.class,
                new Intent().putExtra("id", order)).setup().get();
        TextView carName = indent.findViewById(R.id.tv_car_name);
        // Before anything is chosen, the order shows the account's default car.
        waitFor(() -> carName.getText().toString().contains("卡罗拉"));
        tap(indent.findViewById(R.id.btn_chooies_car));
        // Opened from the order, the car list is in pick mode; adding a car there still works and
        // returns to the same list.
        CarManagerActivity pickCar = next(indent, CarManagerActivity.class);
        waitFor(() -> carRows(pickCar).size() == 1);
        CarInfoActivity add3 = openAdd(pickCar);
        chooseType(add3, "比亚迪", "秦PLUS DM-i");
        type(add3, R.id.et_car_number, "C1");
        type(add3, R.id.et_car_chejianum, "F3");
        type(add3, R.id.et_fadongji_num, "E3");
        type(add3, R.id.et_xinshi_km, "10");
        save(add3, pickCar);
        waitFor(() -> carRows(pickCar).size() == 2);
        // In pick mode a row tap finishes the list with that car as its result, which back() then
        // delivers to the order screen.
        tap(carRows(pickCar).get(1).findViewById(R.id.car_item));
        back(pickCar, indent);
        assertEquals("当前车辆：秦PLUS DM-i", carName.getText().toString());
    }

    @Test
    public void manageAddresses_addTwoSetDefaultEditDeleteAndPickForMallOrder() throws Exception {
        String phone = "13600110002";
        login(phone);
        AddressActivity list = next(personalTab(R.id.btn_myaddress), AddressActivity.class);
        AddaddressActivity add = openAddAddress(list);
        type(add, R.id.activity_add_address_edit_name, "张三");
        type(add, R.id.activity_add_address_edit_phone, "13800138000");
        tap(add.findViewById(R.id.choose_area_layout));
        // Province, city and district are spun on the picker's three wheels in that order, then
        // confirmed.
        pick("四川省", "成都市", "武侯区");
        assertEquals("四川省成都市武侯区", text(add, R.id.activity_add_address_tv_area));
        // The detail line is still empty, so saving is refused with the incomplete-info toast.
        tap(add.findViewById(R.id.btn_title_right2));
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.activity_add_address_edit_details, "1号");
        save(add, list);
        waitFor(() -> addressRows(list).size() == 1);
        // The first address comes back as default even though its switch was never touched.
        assertEquals("张三|13800138000|四川省成都市武侯区1号|true", address(list, 0));

        AddaddressActivity add2 = openAddAddress(list);
        type(add2, R.id.activity_add_address_edit_name, "李四");
        type(add2, R.id.activity_add_address_edit_phone, "13900139000");
        tap(add2.findViewById(R.id.choose_area_layout));
        pick("广东省", "深圳市", "南山区");
        type(add2, R.id.activity_add_address_edit_details, "科技园2号");
        ((SwitchButton) add2.findViewById(R.id.set_default_address)).setChecked(true);
        save(add2, list);
        waitFor(() -> addressRows(list).size() == 2);
        // Saving the second address as default clears the flag on the first.
        assertEquals("张三|13800138000|四川省成都市武侯区1号|false", address(list, 0));
        assertEquals("李四|13900139000|广东省深圳市南山区科技园2号|true", address(list, 1));

        // Tapping a row's check mark makes it the default, clearing the other row's flag.
        tap(addressRows(list).get(0).findViewById(R.id.item_choose));
        waitFor(() -> address(list, 0).endsWith("true") && address(list, 1).endsWith("false"));

        // The edit screen opens prefilled with the row's name and area; only the detail line is
        // changed.
        tap(addressRows(list).get(1).findViewById(R.id.item_edit));
        AddaddressActivity edit = next(list, AddaddressActivity.class);
        assertEquals("李四", text(edit, R.id.activity_add_address_edit_name));
        assertEquals("广东省深圳市南山区", text(edit, R.id.activity_add_address_tv_area));
        type(edit, R.id.activity_add_address_edit_details, "科技园3号");
        save(edit, list);
        // Editing keeps the row's non-default state.
        waitFor(() -> address(list, 1).equals("李四|13900139000|广东省深圳市南山区科技园3号|false"));

        // the points checkout asks for an address: it shows the default, and a tapped row replaces it
        ShoppingMallBalanceActivity order = Robolectric.buildActivity(ShoppingMallBalanceActivity.class,
                new Intent().putExtra("form", "lijigou").putExtra("goodsId", "G1")).setup().get();
        // The checkout fills its address block with the account's default address on load.
        waitFor(() -> "张三".equals(text(order, R.id.tv_user_name)));
        tap(order.findViewById(R.id.layout_yes_address));
        AddressActivity pickList = next(order, AddressActivity.class);
        waitFor(() -> addressRows(pickList).size() == 2);
        ListView lv = pickList.findViewById(R.id.lv_address);
        // In pick mode a plain item click returns that row's address to the checkout.
        lv.performItemClick(addressRows(pickList).get(1), 1, 1);
        back(pickList, order);
        assertEquals("李四|13900139000|广东省深圳市南山区科技园3号", text(order, R.id.tv_user_name) + "|"
                + text(order, R.id.tv_user_tel) + "|" + text(order, R.id.tv_user_address));

        // The first list screen is still alive; deleting its default row leaves 李四 as the only
        // address, and it becomes default.
        tap(addressRows(list).get(0).findViewById(R.id.item_delete));
        waitFor(() -> addressRows(list).size() == 1);
        assertEquals("李四|13900139000|广东省深圳市南山区科技园3号|true", address(list, 0));
    }

    @Test
    public void carRules_futureDateRefused_serverPlateCheck_backArrowOutOfPickReloadsTheOrder() throws Exception {
        String phone = "13600110003";
        login(phone);
        ServiceIndentActivity indent = Robolectric.buildActivity(ServiceIndentActivity.class,
                new Intent().putExtra("id", TestSupport.server.addServiceOrder(phone, "S1", "P2"))).setup().get();
        TextView carName = indent.findViewById(R.id.tv_car_name);
        // With no car on the account, the order shows only the hint text.
        waitFor(() -> "请选择/添加车辆".equals(String.valueOf(carName.getHint())));
        tap(indent.findViewById(R.id.btn_chooies_car));
        CarManagerActivity cars = next(indent, CarManagerActivity.class);
        CarInfoActivity add = openAdd(cars);
        tap(add.findViewById(R.id.tv_car_time));
        // A year after the current one is refused with a toast, and the date field stays empty.
        pick((Calendar.getInstance().get(Calendar.YEAR) + 1) + "年");
        assertEquals("上路时间不能大于当前时间!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.tv_car_time));
        tap(add.findViewById(R.id.tv_car_time));
        // A valid pick is written as year-month-day with zero padding, e.g. 2020, 1 and 15 give
        // "2020-01-15".
        pick("2020年", "1月", "15日");
        assertEquals("2020-01-15", text(add, R.id.tv_car_time));
        chooseType(add, "丰田", "凯美瑞 2.5L");
        type(add, R.id.et_car_chejianum, "F4");
        type(add, R.id.et_fadongji_num, "E4");
        type(add, R.id.et_xinshi_km, "500");
        // The plate is empty. The refusal toast arrives asynchronously, so it is awaited, and the
        // screen must stay open.
        tap(add.findViewById(R.id.btn_title_right2));
        waitFor(() -> "请输入车牌号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
        type(add, R.id.et_car_number, "D9");
        save(add, cars);
        waitFor(() -> carRows(cars).size() == 1);
        // The title bar's back arrow leaves pick mode without choosing. The order still reloads
        // and shows the car just added.
        tap(cars.findViewById(R.id.btn_title_left));
        back(cars, indent);
        waitFor(() -> "当前车辆：凯美瑞 2.5L".equals(carName.getText().toString()));
    }

    @Test
    public void addressRules_serverPhoneCheck_invoicePick_backingOutOfCheckoutAfterDeleteReloads() throws Exception {
        String phone = "13600110004";
        login(phone);
        AddInvoiceActivity invoice = Robolectric.setupActivity(AddInvoiceActivity.class);
        // Clicked directly rather than through tap(), so no pause or idle runs before the next
        // tap.
        invoice.findViewById(R.id.zhizi).performClick();
        tap(invoice.findViewById(R.id.dizhi));
        AddressActivity list = next(invoice, AddressActivity.class);
        AddaddressActivity add = openAddAddress(list);
        type(add, R.id.activity_add_address_edit_name, "王五");
        // A ten-digit phone passes the local checks. The refusal toast only arrives later, so it
        // is awaited rather than read at once.
        type(add, R.id.activity_add_address_edit_phone, "1380013800");
        tap(add.findViewById(R.id.choose_area_layout));
        pick("广东省", "广州市", "天河区");
        type(add, R.id.activity_add_address_edit_details, "体育西路5号");
        tap(add.findViewById(R.id.btn_title_right2));
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
        type(add, R.id.activity_add_address_edit_phone, "13800138005");
        save(add, list);
        waitFor(() -> addressRows(list).size() == 1);
        ((ListView) list.findViewById(R.id.lv_address)).performItemClick(addressRows(list).get(0), 0, 0);
        back(list, invoice);
        assertEquals("王五|13800138005|体育西路5号", text(invoice, R.id.user_name) + "|" + text(invoice, R.id.phone_number)
                + "|" + text(invoice, R.id.dizhi_info));

        ShoppingMallBalanceActivity order = Robolectric.buildActivity(ShoppingMallBalanceActivity.class,
                new Intent().putExtra("form", "lijigou").putExtra("goodsId", "G2")).setup().get();
        // The checkout loads the account's only address as its default.
        waitFor(() -> "王五".equals(text(order, R.id.tv_user_name)));
        tap(order.findViewById(R.id.layout_yes_address));
        AddressActivity list2 = next(order, AddressActivity.class);
        waitFor(() -> addressRows(list2).size() == 1);
        // Deleting the only address, then leaving by the back arrow, makes the checkout reload and
        // switch to its no-address layout.
        tap(addressRows(list2).get(0).findViewById(R.id.item_delete));
        waitFor(() -> addressRows(list2).isEmpty());
        tap(list2.findViewById(R.id.btn_title_left));
        back(list2, order);
        waitFor(() -> order.findViewById(R.id.layout_no_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, order.findViewById(R.id.layout_yes_address).getVisibility());
    }

    // ---- helpers ----

    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Turns alternating key/value arguments into a form; an odd count fails on the missing value.
     * The path is appended to the "carwash.server" property as is, so that property must end with
     * a slash. The try-with-resources closes the response after its body is parsed as a JSON
     * object.
     */
    private static JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(System.getProperty("carwash.server") + path).post(body.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Registers the phone once through the backend's own endpoints, logs in and keeps the token as LoginActivity does. */
    private static void login(String phone) throws Exception {
        JsonObject res = post("userApi/login.app", "account", phone, "password", "123456");
        // Any result other than "1" is taken to mean the account doesn't exist yet, so it is
        // registered and the login retried.
        if (!"1".equals(res.get("resultState").getAsString())) {
            String ts = post("userApi/getCurSysTimestamp.app", "phone", phone).get("data").getAsString();
            // The SMS request's secret is the MD5 of phone, server timestamp and a fixed suffix.
            // "%032x" of a positive BigInteger keeps leading zeros, so a digest starting with byte
            // 0x00 still gives 32 hex digits, not 30.
            byte[] md5 = MessageDigest.getInstance("MD5").digest((phone + ts + "shareVip").getBytes("UTF-8"));
            post("userApi/getMsgCode.app", "phone", phone, "msgType", "register", "secret", String.format("%032x", new BigInteger(1, md5)));
            // The code the backend would have texted is read straight from the test server.
            post("userApi/register.app", "account", phone, "password", "123456", "msgCode", TestSupport.server.lastSmsCode(phone), "inviteCode", "");
            res = post("userApi/login.app", "account", phone, "password", "123456");
        }
        // The app's requests read the token from shared preferences, so storing it here makes
        // every screen act as logged in.
        SharedPreferencesUtils.setParam("token", res.getAsJsonObject("data").get("token").getAsString());
    }

    private static void idle() {
        // Runs every task already queued on the main looper, including the posted callbacks of
        // finished network calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: past the 500 ms double-tap guard and ButterKnife's debounce. */
    private static void tap(View v) throws InterruptedException {
        // The idle before the click runs pending work, so the view is in its current state. The
        // idle after runs what the click posted. performClick returns true only when a listener is
        // set, so the assert also proves the view is wired.
        TestSupport.pause();
        idle();
        assertTrue(v.performClick());
        idle();
    }

    /**
     * Sets the text directly, with no focus or keyboard involved.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** MainActivity's 我的 tab, its rows ready to tap. */
    private static MainActivity personalTab(int row) throws InterruptedException {
        // Taps the fourth bottom button, then looks up the personal fragment by its tag; its view
        // exists only after that tap has run.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main.findViewById(R.id.btn_main_index_4));
        View personal = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        tap(personal.findViewById(row));
        return main;
    }

    /** Hands the finished child's result to the screen that started it, as the system would. */
    private static void back(Activity child, Activity parent) {
        // The child must have called finish(). Its own starting intent is passed as the request,
        // and its result code and data are replayed into the parent's onActivityResult.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The rows a list shows, laid out on a tall screen. */
    private static List<View> rows(ViewGroup list) {
        // Both lists create row views only for what fits on screen, so a 6000-pixel-tall layout
        // makes every row exist; the returned children are in on-screen order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly. Returns null when
     * there is none, and tap(null) in pick then fails.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the item with each text in its list, as on the picker's wheels, then the picker's 确定. */
    private static void pick(String... texts) throws InterruptedException {
        // Works on the dialog shown last, so the picker must be the newest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // Wheels are tapped in argument order, and tapItem idles after each tap, so a later
        // wheel's items are loaded from the earlier choice before it is searched.
        for (String text : texts) tapItem(root, text);
        tap(find(root, "确定"));
    }

    /**
     * Searches every visible adapter view under root, in tree order, and clicks the first item
     * whose string form or name equals the text. The click passes no row view. No match anywhere
     * throws.
     */
    private static void tapItem(View root, String text) {
        List<AdapterView<?>> lists = new ArrayList<>();
        collect(root, lists);
        for (AdapterView<?> list : lists) {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (text.equals(String.valueOf(item)) || item != null && text.equals(nameOf(item))) {
                    list.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Reads a name by reflection: getName() if the item has it, else getModel() and getSubModel()
     * joined by a space, e.g. "A" and "B" give "A B". Returns null when neither works.
     */
    private static String nameOf(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getName").invoke(item));
        } catch (Exception e) {
            try {
                return item.getClass().getMethod("getModel").invoke(item) + " " + item.getClass().getMethod("getSubModel").invoke(item);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    private static void collect(View v, List<AdapterView<?>> out) {
        // Only the view's own visibility is checked, not its parents'. Children of a hidden
        // AdapterView are still searched.
        if (v instanceof AdapterView && v.getVisibility() == View.VISIBLE) out.add((AdapterView<?>) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static CarInfoActivity openAdd(CarManagerActivity cars) throws InterruptedException {
        // "添加" on the white title bar is drawn dark so that it can be seen
        assertEquals(cars.getResources().getColor(R.color.color_29), ((TextView) cars.findViewById(R.id.btn_title_right2)).getCurrentTextColor());
        // In CarInfo the same id is the save button, so save() taps btn_title_right2 again there.
        tap(cars.findViewById(R.id.btn_title_right2));
        return next(cars, CarInfoActivity.class);
    }

    /** 车型: the brand list, a brand's model popup, then back in CarInfo with the model's name. */
    private static void chooseType(CarInfoActivity car, String brand, String model) throws InterruptedException {
        tap(car.findViewById(R.id.btn_carType));
        // The brand list fills from the server. The waitFor expects exactly three brands, so it
        // times out if the backend offers a different number.
        ChooseCarTypeActivity types = next(car, ChooseCarTypeActivity.class);
        ListView brands = types.findViewById(R.id.lv_citylist);
        waitFor(() -> brands.getAdapter() != null && brands.getCount() == 3);
        tapItem(brands, brand);
        // The models appear in a popup after the brand tap, so its showing is awaited before its
        // list is searched.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapItem(popup.getContentView(), model);
        // The type screen finishes with the chosen model as its result, which CarInfo writes into
        // the name field.
        back(types, car);
        assertEquals(model, ((TextView) car.findViewById(R.id.et_car_name)).getText().toString());
    }

    private static void save(CarInfoActivity car, CarManagerActivity cars) throws InterruptedException {
        // The activity finishes only once the server accepts the save, so a refused save times out
        // in waitFor.
        tap(car.findViewById(R.id.btn_title_right2));
        waitFor(car::isFinishing);
        back(car, cars);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AddaddressActivity openAddAddress(AddressActivity list) throws InterruptedException {
        tap(list.findViewById(R.id.btn_title_right2));
        return next(list, AddaddressActivity.class);
    }

    private static void save(AddaddressActivity add, AddressActivity list) throws InterruptedException {
        tap(add.findViewById(R.id.btn_title_right2));
        // Same order as the car save: tap, wait for the server to accept and finish, then deliver
        // the result so the list reloads.
        waitFor(add::isFinishing);
        back(add, list);
    }

    private static List<View> addressRows(AddressActivity list) {
        return rows((ListView) list.findViewById(R.id.lv_address));
    }

    /** A row as "linkman|phone|address|default". */
    private static String address(AddressActivity list, int row) {
        View v = addressRows(list).get(row);
        // The last field is the row's check mark, true on the default address.
        return ((TextView) v.findViewById(R.id.item_person)).getText() + "|" + ((TextView) v.findViewById(R.id.item_phone_number)).getText()
                + "|" + ((TextView) v.findViewById(R.id.item_address)).getText() + "|" + ((CheckedTextView) v.findViewById(R.id.item_choose)).isChecked();
    }

    private static List<View> carRows(CarManagerActivity cars) {
        // The car list is a RecyclerView, laid out tall like the address ListView, so all its rows
        // exist.
        return rows((RecyclerView) cars.findViewById(R.id.recycler));
    }

    private static String carName(CarManagerActivity cars, int row) {
        return ((TextView) carRows(cars).get(row).findViewById(R.id.car_name)).getText().toString();
    }
}
