package com.quadevan.carwashclient;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadevan.carwashclient.widget.MainActivity;
import com.quadevan.carwashclient.widget.home.ServiceIndentActivity;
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

/** Issue 11: cars (J19) and addresses (J20), run from the 我的 tab against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class CarsAddressesJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void manageCars_addTwoEditDefaultDeleteAndPickForOrder() throws Exception {
        String phone = "13600110001";
        login(phone);
        CarManagerActivity cars = next(personalTab(), CarManagerActivity.class);
        waitFor(() -> cars.findViewById(R.id.recycler) != null);

        CarInfoActivity add = openAdd(cars);
        assertEquals("车辆添加", ((TextView) add.findViewById(R.id.base_title_text)).getText().toString());
        chooseType(add, "大众", "朗逸 1.5L 自动");
        tap(add.findViewById(R.id.btn_select_province));
        pick("川");
        type(add, R.id.et_car_number, "A12345");
        type(add, R.id.et_car_chejianum, "LSVAA4182E2123456");
        type(add, R.id.et_fadongji_num, "E123456");
        tap(add.findViewById(R.id.btn_title_right2));
        assertEquals("请完善车辆信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_xinshi_km, "30000");
        ((SwitchButton) add.findViewById(R.id.set_default_car)).setChecked(true);
        save(add, cars);
        waitFor(() -> carRows(cars).size() == 1);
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
        assertEquals("卡罗拉 1.2T", carName(cars, 1));

        tap(carRows(cars).get(1).findViewById(R.id.car_item));
        CarInfoActivity edit = next(cars, CarInfoActivity.class);
        EditText plate = edit.findViewById(R.id.et_car_number);
        waitFor(() -> "B88888".equals(plate.getText().toString()));
        assertEquals("车辆编辑", ((TextView) edit.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals("粤", ((TextView) edit.findViewById(R.id.btn_select_province)).getText().toString());
        ((SwitchButton) edit.findViewById(R.id.set_default_car)).setChecked(true);
        save(edit, cars);
        waitFor(() -> carName(cars, 1).endsWith("[默认]"));
        assertEquals("朗逸 1.5L 自动", carName(cars, 0));

        tap(carRows(cars).get(0).findViewById(R.id.bt_delete));
        waitFor(() -> carRows(cars).size() == 1);
        assertEquals("卡罗拉 1.2T[默认]", carName(cars, 0));

        // a service order asks for a car: the list opens in pick mode and hands the tapped car back
        String order = TestSupport.server.addServiceOrder(phone, "S1", "P1");
        ServiceIndentActivity indent = Robolectric.buildActivity(ServiceIndentActivity.class,
                new android.content.Intent().putExtra("id", order)).setup().get();
        TextView carName = indent.findViewById(R.id.tv_car_name);
        waitFor(() -> carName.getText().toString().contains("卡罗拉"));
        tap(indent.findViewById(R.id.btn_chooies_car));
        CarManagerActivity pickCar = next(indent, CarManagerActivity.class);
        waitFor(() -> carRows(pickCar).size() == 1);
        CarInfoActivity add3 = openAdd(pickCar);
        chooseType(add3, "比亚迪", "汉EV");
        type(add3, R.id.et_car_number, "C1");
        type(add3, R.id.et_car_chejianum, "F3");
        type(add3, R.id.et_fadongji_num, "E3");
        type(add3, R.id.et_xinshi_km, "10");
        save(add3, pickCar);
        waitFor(() -> carRows(pickCar).size() == 2);
        tap(carRows(pickCar).get(1).findViewById(R.id.car_item));
        back(pickCar, indent);
        assertEquals("当前车辆：汉EV ", carName.getText().toString());
    }

    // ---- helpers ----

    private static final OkHttpClient HTTP = new OkHttpClient();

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
        if (!"1".equals(res.get("resultState").getAsString())) {
            String ts = post("userApi/getCurSysTimestamp.app", "phone", phone).get("data").getAsString();
            byte[] md5 = MessageDigest.getInstance("MD5").digest((phone + ts + "shareVip").getBytes("UTF-8"));
            post("userApi/getMsgCode.app", "phone", phone, "msgType", "register", "secret", String.format("%032x", new BigInteger(1, md5)));
            post("userApi/register.app", "account", phone, "password", "123456", "msgCode", TestSupport.server.lastSmsCode(phone), "inviteCode", "");
            res = post("userApi/login.app", "account", phone, "password", "123456");
        }
        SharedPreferencesUtils.setParam("token", res.getAsJsonObject("data").get("token").getAsString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: past the 500 ms double-tap guard and ButterKnife's debounce. */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(510);
        idle();
        assertTrue(v.performClick());
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** MainActivity's 我的 tab, its rows ready to tap. */
    private static MainActivity personalTab() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main.findViewById(R.id.btn_main_index_4));
        View personal = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        tap(personal.findViewById(R.id.cheliang));
        return main;
    }

    /** Hands the finished child's result to the screen that started it, as the system would. */
    private static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The rows a list shows, laid out on a tall screen. */
    private static List<View> rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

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
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        for (String text : texts) tapItem(root, text);
        tap(find(root, "确定"));
    }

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
        if (v instanceof AdapterView && v.getVisibility() == View.VISIBLE) out.add((AdapterView<?>) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static CarInfoActivity openAdd(CarManagerActivity cars) throws InterruptedException {
        tap(cars.findViewById(R.id.btn_title_right2));
        return next(cars, CarInfoActivity.class);
    }

    /** 车型: the brand list, a brand's model popup, then back in CarInfo with the model's name. */
    private static void chooseType(CarInfoActivity car, String brand, String model) throws InterruptedException {
        tap(car.findViewById(R.id.btn_carType));
        ChooseCarTypeActivity types = next(car, ChooseCarTypeActivity.class);
        ListView brands = types.findViewById(R.id.lv_citylist);
        waitFor(() -> brands.getAdapter() != null && brands.getCount() == 3);
        tapItem(brands, brand);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapItem(popup.getContentView(), model);
        back(types, car);
        assertEquals(model, ((TextView) car.findViewById(R.id.et_car_name)).getText().toString());
    }

    private static void save(CarInfoActivity car, CarManagerActivity cars) throws InterruptedException {
        tap(car.findViewById(R.id.btn_title_right2));
        waitFor(car::isFinishing);
        back(car, cars);
    }

    private static List<View> carRows(CarManagerActivity cars) {
        return rows((RecyclerView) cars.findViewById(R.id.recycler));
    }

    private static String carName(CarManagerActivity cars, int row) {
        return ((TextView) carRows(cars).get(row).findViewById(R.id.car_name)).getText().toString();
    }
}
