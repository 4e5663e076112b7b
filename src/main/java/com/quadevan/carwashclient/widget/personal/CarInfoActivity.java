/*
 * Shows a form for adding or editing one car and sends it to the server through CarManagerModel,
 * whose replies come back to backData keyed by tag. In edit mode the intent carries an id, the car
 * is fetched, and the reply fills the form. In add mode the form starts empty and id stays the
 * empty string. The province prefix comes from a picker fed by a JSON asset parsed in initView,
 * the car type from ChooseCarTypeActivity via onActivityResult, and the start date from a time
 * picker. A successful save ends the activity with result code 101.
 */
package com.quadevan.carwashclient.widget.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.DateUtils;
import com.common.myapplibrary.utils.FileUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.CarInfoEntity;
import com.quadevan.carwashclient.entity.ProvinceCodeEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.CarManagerModel;
import com.quadevan.carwashclient.widget.personal.carmanager.ChooseCarTypeActivity;
import com.suke.widget.SwitchButton;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class CarInfoActivity extends BaseActivity implements View.OnClickListener,BaseModel.BackDataLisener {
    private BaseTitleBar appbar;
    @BindView(R.id.et_car_name)
    TextView etCarName;
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    @BindView(R.id.et_car_chejianum)
    EditText etCarChejianum;
    @BindView(R.id.et_fadongji_num)
    EditText etFadongjiNum;
    @BindView(R.id.et_xinshi_km)
    EditText etXinshiKm;
    @BindView(R.id.tv_car_time)
    TextView tvCarTime;
    @BindView(R.id.set_default_car)
    SwitchButton set_default_car;
    @BindView(R.id.btn_select_province)
    CheckedTextView btnSelectProvince;
    @BindView(R.id.btn_carType)
    RelativeLayout btn_carType;

    private CarManagerModel model;
    /**
     * Server id of the car being edited; it stays empty in add mode and is sent as the id
     * parameter on save either way, so one endpoint serves both add and edit.
     */
    private String id = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_car_info;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = findViewById(R.id.app_bar);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        appbar.setRightLayoutVisibility2(View.VISIBLE);
        appbar.setRightTxt("保存");
        setImmerseLayout(appbar.layout_title);
        setStateColor(true);

        // Fills pcode, which showPickerView reads, so it has to run before the province picker can
        // open.
        initProvinceCode();

        model = new CarManagerModel(this);
        // With no extras at all the title is left unset; only a form value equal to the edit
        // marker loads an existing car, and any other value is treated as add.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            String form = bundle.getString("form");
            if ("编辑".equals(form)) {
                appbar.setTitle("车辆编辑");
                id = bundle.getString("id");
                HashMap<String, String> parms = new HashMap<>();
                parms.put("carId", id);
                // The reply arrives later in backData under CAR_INFO and overwrites the form
                // fields.
                model.getCarInfo(InterfaceData.CAR_GET_INFO, parms);
            } else {
                appbar.setTitle("车辆添加");
            }
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        appbar.setRightLayoutClickListener2(this);
        tvCarTime.setOnClickListener(this);
        btnSelectProvince.setOnClickListener(this);
        btn_carType.setOnClickListener(this);
        // The two title buttons, the date field, the province button and the car-type row all
        // route to onClick; the model routes server replies to backData.
        model.setBackDataLisener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_carType:
                // Request code 101 is matched in onActivityResult, which also requires a result
                // code of 101 before taking the chosen type.
                mystartActivityForResult(ChooseCarTypeActivity.class, 101);
                break;
            case R.id.btn_select_province:
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard so it does not cover the picker; this is skipped when no
                // view has focus, since there is then no window token to pass.
                if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                showPickerView();
                break;
            case R.id.tv_car_time:
                InputMethodManager imm2 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                showTime();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                String carname = etCarName.getText()+"";
                // The plate is rebuilt as the province prefix followed by the typed rest, the
                // inverse of the split done when loading in backData.
                String carNumber = btnSelectProvince.getText() + "" + etCarNumber.getText();
                String chejia = etCarChejianum.getText() + "";
                String fadongji = etFadongjiNum.getText() + "";
                String xingshi = etXinshiKm.getText() + "";
                String time = tvCarTime.getText() + "";
                // The switch state is sent to the server as the string 1 or 0.
                boolean isDef = set_default_car.isChecked();
                String isDefault;
                if (isDef) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
                // Only these five values are checked for emptiness; the start date is sent as
                // whatever the date field shows, which may be empty.
                if (!TextUtils.isEmpty(carname) && !TextUtils.isEmpty(carNumber) && !TextUtils.isEmpty(chejia) && !TextUtils.isEmpty(fadongji) && !TextUtils.isEmpty(xingshi)) {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("id", id);
                    parms.put("carType", carname);
                    parms.put("carSignNum", carNumber);
                    parms.put("carFrame", chejia);
                    parms.put("engineNum", fadongji);
                    parms.put("route", xingshi);
                    parms.put("isDefault", isDefault);
                    parms.put("useTime", time);
                    // The server reply is handled in backData under CAR_ADD_EDIT.
                    model.addEditCar(InterfaceData.CAR_ADD_EDIT, parms);
                } else {
                    ToastUtils.showToast("请完善车辆信息", 100);
                }
                break;
        }
    }

    @Override
    public void backData(Object o, int tag) {
        switch (tag) {
            case CarManagerModel.CAR_ADD_EDIT:
                HttpResult<String> resData = (HttpResult<String>) o;
                if ("1".equals(resData.getState())) {
                    // Result 101 tells CarManagerActivity, which launched this screen with request
                    // code 100, to reload its list from page 1.
                    setResult(101);
                    onBackPressed();
                } else {
                    ToastUtils.showToast(resData.getMsg(), 100);
                }
                break;
            case CarManagerModel.CAR_INFO:
                HttpResult<CarInfoEntity> data = (HttpResult<CarInfoEntity>) o;
                if ("1".equals(data.getState())) {
                    CarInfoEntity info = data.getData();
                    etCarName.setText(info.getCarType());
                    // The stored plate is split after its first character: a plate A12345 puts A
                    // on the province button and 12345 in the number field.
                    btnSelectProvince.setText(info.getCarSignNum().substring(0, 1));
                    etCarNumber.setText(info.getCarSignNum().substring(1));
                    etCarChejianum.setText(info.getCarFrame());
                    etFadongjiNum.setText(info.getEngineNum());
                    etXinshiKm.setText(info.getRoute());
                    tvCarTime.setText(info.getUseTime());
                    String isDefault = info.getIsDefault();
                    // Any value other than 1, including null, leaves the switch off.
                    set_default_car.setChecked("1".equals(isDefault));
                } else {
                    ToastUtils.showToast(data.getMsg(), 100);
                }
                break;
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Every failed request shows the same toast whatever its tag, and the form keeps its
        // contents.
        ToastUtils.showToast("网络异常", 1);
    }

    /**
     * Opens a date picker starting on today. Both dates are formatted to yyyy-MM-dd before they
     * are compared, so the time of day never affects the result.
     */
    private void showTime() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowTime = sdf.format(System.currentTimeMillis());
                String chooesTime = sdf.format(date);
                // When DateUtils.compareDate returns true for today against the choice, the picked
                // date is refused with a toast and the field keeps its previous text.
                if (!DateUtils.compareDate(nowTime, chooesTime, "yyyy-MM-dd")) {
                    tvCarTime.setText(chooesTime);
                } else {
                    ToastUtils.showToast("上路时间不能大于当前时间!", 100);
                }
            }
        }).build();
        pvTime.setTitleText("选择时间");
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Shows a single-column picker over pcode; the display text of the selected entry becomes the
     * province prefix.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = pcode.get(options1).getPickerViewText();
                btnSelectProvince.setText(address);
            }
        })
                .setTitleText("省份选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        // Only one level of options is supplied, which is why the listener reads options1 alone.
        pvOptions.setPicker(pcode);
        pvOptions.show();
    }

    /**
     * Replaced as a whole in initProvinceCode; the empty list here only covers the time before
     * that call.
     */
    private List<ProvinceCodeEntity.ProvinceCode> pcode = new ArrayList<>();

    private void initProvinceCode() {
        //  获取json数据
        String JsonData = FileUtils.getContent(this, "weizhang_cities.json");
        // The asset is read and parsed on the calling thread during initView.
        ProvinceCodeEntity jsonBean = GsonUtils.JsonToObject(JsonData, ProvinceCodeEntity.class);
        pcode = jsonBean.getConfigs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode && 101 == resultCode) {
            // ChooseCarTypeActivity is expected to put the chosen type under the extra key data; a
            // missing key yields an empty name.
            String carTyp = data.getExtras().getString("data", "");
            etCarName.setText(carTyp);
        }
    }
}
