/*
 * Lets the user enter a plate, frame number, engine number, query city and plate type, then runs a
 * violation lookup through WeizangModel and opens WeizangDetailsActivity with the result. On start
 * it refills the form from SharedPreferences and loads the city list, either from the cached
 * "wz_json" string or from the "wz/citys" endpoint. That list fills parallel picker lists and the
 * plate-prefix list. Picking a city in showPickerView stores its code and its engine and
 * frame-number rules in fields, and the search check and input hints read those fields. Both
 * network replies arrive in backData and are told apart by tag.
 */
package com.quadevan.carwashclient.widget.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.WeizangEntity;
import com.quadevan.carwashclient.entity.WeizangResultEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.WeizangModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

/**
 * @ClassName: IllegalSearchActivity
 * @Description: 车辆违章查询的页面
 */
public class IllegalSearchActivity extends BaseActivity implements BaseModel.BackDataLisener {


    /**
     * The views below are filled in by IllegalSearchActivity_ViewBinding, which also sends their
     * clicks to myClick.
     */
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.btn_select_province)
    CheckedTextView btnSelectProvince;
    @BindView(R.id.et_input_carnum)
    EditText etInputCarnum;
    @BindView(R.id.et_chejia_num)
    EditText etChejiaNum;
    @BindView(R.id.et_fadongji_num)
    EditText etFadongjiNum;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.tv_carType)
    TextView tvCarType;
    @BindView(R.id.layout_carType)
    LinearLayout layoutCarType;

    /**
     * Created in initData. Both network calls go through it and report back to backData or
     * backFail.
     */
    private WeizangModel model;

    /**
     * Sent as hpzl. The type picker sets it to 02, 01 or 16 for the three labels in types.
     * getHistoryData replaces this initial value with the stored one, or with empty if nothing was
     * saved.
     */
    private String carTypecode = "02";  //车辆类型编号
    /**
     * City code sent as the city parameter. Only the two-level picker sets it, or it is restored
     * from preferences.
     */
    private String wz_city = "";        //查询违章的城市代号

    /**
     * engine and classa are the picked city's flags: "1" gives a required-style hint, and "0" lets
     * the search skip that field. engineno and classno give the number of trailing digits to
     * enter, and "0" shows a hint with no count. All four stay empty until a city is chosen, so
     * until then both numbers are required.
     */
    private String engine = "";
    private String engineno = "";
    private String classa = "";
    private String classno = "";

    /**
     * options1Items and options2Items run in parallel. Index i holds a province and its city list,
     * as filled in jsonWzdata and read by the two-level picker.
     */
    private List<WeizangEntity.Province> options1Items = new ArrayList<>();
    private List<List<WeizangEntity.Province.Citys>> options2Items = new ArrayList<>();
    /**
     * Holds one plate prefix for each province that has cities, taken from the abbr of its first
     * city.
     */
    private List<String> pcode = new ArrayList<>();
    /**
     * Labels for the plate-type picker, filled by the instance initializer below. The picker's
     * callback maps each label to carTypecode.
     */
    private List<String> types = new ArrayList<>();

    {
        types.add("小型车");
        types.add("大型车");
        types.add("教练车");
    }

    @Override
    public int findViewByLayout() {
        return R.layout.activity_home_illegalsearch;
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        title.setTitle("车辆违章查询");
        setImmerseLayout(title.layout_title);
        // The form is refilled from saved values first. A cached city list is parsed right away;
        // otherwise the request answers later in backData with tag 1.
        getHistoryData();
        model = new WeizangModel(this);
        String json = (String) SharedPreferencesUtils.getParam("wz_json", "");
        if (TextUtils.isEmpty(json)) {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("key", "YOUR_JUHE_APP_KEY");
            model.getProvinceCode(Constants.WEIZHANG_URL + "wz/citys", parms);
        } else {
            jsonWzdata(json);
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        // model is created in initData, so this needs initData to have run first.
        model.setBackDataLisener(this);
    }

    @OnClick({R.id.btn_select_province, R.id.layout_address, R.id.layout_carType, R.id.btn_search, R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_province://显示选择的省份
                btnSelectProvince.setChecked(!btnSelectProvince.isChecked());
                showPickerView("省份简称", 1);
                break;
            case R.id.layout_address://显示选择的城市
                showPickerView("城市选择", 2);
                break;
            case R.id.layout_carType://显示选择的车辆类型
                showPickerView("号牌类型", 1);
                break;
            case R.id.btn_search://点击查询
                // Adding "" turns the CharSequence from each view into a String.
                String wz_address = tvAddress.getText() + "";
                String wz_pro = btnSelectProvince.getText() + "";
                String wz_carType = tvCarType.getText() + "";
                String wz_carnum = etInputCarnum.getText() + "";
                String wz_cjh = etChejiaNum.getText() + "";
                String wz_fdj = etFadongjiNum.getText() + "";
                // The checks run in order, and only the first missing field is reported. Frame and
                // engine numbers are skipped only when the picked city marks them "0". For
                // example, classa "0" with an empty frame field passes on to the engine check.
                if (TextUtils.isEmpty(wz_address)) {
                    ToastUtils.showToast("请选择查询地址", 100);
                } else if (TextUtils.isEmpty(wz_pro)) {
                    ToastUtils.showToast("请选择省份简称", 100);
                } else if (TextUtils.isEmpty(wz_carType)) {
                    ToastUtils.showToast("请选择车牌类型", 100);

                } else if (TextUtils.isEmpty(wz_carnum)) {
                    ToastUtils.showToast("请输入车牌号", 100);

                } else if (TextUtils.isEmpty(wz_cjh) && !"0".equals(classa)) {
                    ToastUtils.showToast("请输入车架号", 100);

                } else if (TextUtils.isEmpty(wz_fdj) && !"0".equals(engine)) {
                    ToastUtils.showToast("请输入发动机号", 100);

                } else {
                    // Inputs are saved before the request, so getHistoryData can refill the form
                    // next time whatever the query returns.
                    SharedPreferencesUtils.setParam("wz_address",wz_address);
                    SharedPreferencesUtils.setParam("wz_pro",wz_pro);
                    SharedPreferencesUtils.setParam("wz_carnum",wz_carnum);
                    SharedPreferencesUtils.setParam("wz_cjh",wz_cjh);
                    SharedPreferencesUtils.setParam("wz_fdj",wz_fdj);
                    SharedPreferencesUtils.setParam("wz_carType",wz_carType);
                    SharedPreferencesUtils.setParam("wz_carTypecode",carTypecode);
                    SharedPreferencesUtils.setParam("wz_city",wz_city);
                    //开始请求网络查询车辆违章数据
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("key", "YOUR_JUHE_APP_KEY");
                    parms.put("city", wz_city);
                    // The plate is sent as prefix plus entry. For example, prefix 川 with entry
                    // A12345 gives 川A12345.
                    parms.put("hphm", wz_pro + wz_carnum);
                    parms.put("hpzl", carTypecode);
                    parms.put("engineno", wz_fdj);
                    parms.put("classno", wz_cjh);
                    // The answer comes back in backData with tag 2, or in backFail.
                    model.getWeizang(Constants.WEIZHANG_URL + "wz/query", parms);
                }
                break;
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
        }
    }

    /**
     * 获取历史查询输入框的数据
     */
    private void getHistoryData() {

        // The prefix defaults to 川 when no search has been saved yet.
        String wz_address = (String) SharedPreferencesUtils.getParam("wz_address","");
        String wz_pro = (String) SharedPreferencesUtils.getParam("wz_pro","川");
        String wz_carnum = (String) SharedPreferencesUtils.getParam("wz_carnum","");
        String wz_cjh = (String) SharedPreferencesUtils.getParam("wz_cjh","");
        String wz_fdj = (String) SharedPreferencesUtils.getParam("wz_fdj","");
        String wz_carType = (String) SharedPreferencesUtils.getParam("wz_carType","");
        carTypecode = (String) SharedPreferencesUtils.getParam("wz_carTypecode","");
        wz_city = (String) SharedPreferencesUtils.getParam("wz_city","");
        tvAddress.setText(wz_address);
        btnSelectProvince.setText(wz_pro);
        tvCarType.setText(wz_carType);
        etInputCarnum.setText(wz_carnum);
        etChejiaNum.setText(wz_cjh);
        etFadongjiNum.setText(wz_fdj);
    }

    /**
     * @param typeName 选择器的标题，同时决定显示的内容
     * @param level    选择器的级数，1代表单级，2代表省份和城市两级
     */
    private void showPickerView(final String typeName, final int level) {
        // Builds a new picker on every call. The callback copies the chosen item into the view
        // that matches typeName, and for level 2 it also updates the city fields and input hints.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(IllegalSearchActivity.this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // 城市列表未加载时没有可选的城市和省份简称
                        if (level == 2 && options1Items.isEmpty() || "省份简称".equals(typeName) && pcode.isEmpty()) {
                            return;
                        }
                        String address = "";
                        switch (level) {
                            case 1: {
                                if ("城市选择".equals(typeName)) {
                                    address = options1Items.get(options1).getPickerViewText();
                                } else if ("省份简称".equals(typeName)) {
                                    address = pcode.get(options1);
                                } else {
                                    // Plate-type pick: the chosen label maps to the code sent as
                                    // hpzl.
                                    address = types.get(options1);
                                    switch (address) {
                                        case "小型车":{
                                            carTypecode = "02";
                                        }
                                        break;
                                        case "大型车": {
                                            carTypecode = "01";
                                        }
                                        break;
                                        case "教练车": {
                                            carTypecode = "16";
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                            case 2: {
                                // The address text is the province name followed by the city name.
                                // The city's code and its engine and frame rules are kept for the
                                // search.
                                address = options1Items.get(options1).getPickerViewText() +
                                        options2Items.get(options1).get(options2).getPickerViewText();
                                wz_city = options2Items.get(options1).get(options2).getCity_code();

                                engine = options2Items.get(options1).get(options2).getEngine();
                                engineno = options2Items.get(options1).get(options2).getEngineno();
                                classa = options2Items.get(options1).get(options2).getClassa();
                                classno = options2Items.get(options1).get(options2).getClassno();

                                // Example: engine "1" with engineno "6" gives the hint
                                // 请输入发动机号(后6位). Any engine value other than "1" marks the field as
                                // optional.
                                if("1".equals(engine)){
                                    if("0".equals(engineno)){
                                        etFadongjiNum.setHint("请输入发动机号");
                                    }else{
                                        etFadongjiNum.setHint("请输入发动机号(后"+engineno+"位)");
                                    }
                                }else{
                                    etFadongjiNum.setHint("请输入发动机号(非必填)");
                                }

                                if("1".equals(classa)){
                                    if("0".equals(classno)){
                                        etChejiaNum.setHint("请输入车架号");
                                    }else{
                                        etChejiaNum.setHint("请输入车架号(后"+classno+"位)");
                                    }
                                }else{
                                    etChejiaNum.setHint("请输入车架号(非必填)");
                                }

                            }
                        }
                        // typeName, not level, picks the target view. The city picker writes
                        // tvAddress, the prefix picker writes the province button, and anything
                        // else writes the plate-type text.
                        if ("城市选择".equals(typeName)) {
                            tvAddress.setText(address);
                        } else if ("省份简称".equals(typeName)) {
                            btnSelectProvince.setText(address);
                        } else {
                            tvCarType.setText(address);
                        }
                    }
                })
                .setTitleText(typeName)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .build();

        // At level 2, options2Items is linked to options1Items by index, so the second column
        // follows the chosen province.
        switch (level) {
            case 1: {
                if ("城市选择".equals(typeName)) {
                    pvOptions.setPicker(options1Items);
                } else if ("省份简称".equals(typeName)) {
                    pvOptions.setPicker(pcode);
                } else {
                    pvOptions.setPicker(types);
                }
            }
            break;
            case 2: {
                pvOptions.setPicker(options1Items, options2Items);
            }
            break;
        }

        pvOptions.show();
    }

    /**
     * 解析违章查询支持的省份和城市数据
     */
    private void jsonWzdata(String json) {
        // Only resultcode "200" fills the lists. The old province and city entries are dropped
        // first, so parsing again does not double them. Provinces come in the map's iteration
        // order.
        WeizangEntity weizang = GsonUtils.JsonToObject(json, WeizangEntity.class);
        if (weizang != null && "200".equals(weizang.getResultcode())) {
            options1Items.clear();
            options2Items.clear();
            HashMap<String, WeizangEntity.Province> result = weizang.getResult();
            for (String key : result.keySet()) {
                WeizangEntity.Province province = result.get(key);
                options1Items.add(province);
                options2Items.add(province.getCitys());
                if (province.getCitys().size() > 0)
                    pcode.add(province.getCitys().get(0).getAbbr());
            }
        } else if (weizang != null) {
            // Other result codes show the server's reason. A null parse shows nothing.
            ToastUtils.showToast(weizang.getReason(), 100);
        }
    }

    /**
     * 请求网络成功的回调方法
     *
     * @param data 服务器返回的数据
     * @param tag  标识符
     */
    @Override
    public void backData(Object data, int tag) {
        // Tag 1 is the city-list reply, handled as raw JSON text. Tag 2 is the violation query,
        // already parsed into WeizangResultEntity.
        if (1 == tag) {
            String reslut = (String) data;
            if (!TextUtils.isEmpty(reslut)) {
                jsonWzdata(reslut);
                // 只缓存解析成功的城市列表，失败时下次进入重新获取
                if (!options1Items.isEmpty()) {
                    SharedPreferencesUtils.setParam("wz_json",reslut);
                }
            }
        } else if (2 == tag) {
            WeizangResultEntity weizhang = (WeizangResultEntity) data;
            if (weizhang != null && "200".equals(weizhang.getResultcode())) {
                Bundle bundle = new Bundle();
                // The whole result goes to the details page under the key "data".
                bundle.putSerializable("data", weizhang);
                mystartActivity(WeizangDetailsActivity.class, bundle);
            } else if (weizhang != null) {
                ToastUtils.showToast(weizhang.getReason(), 100);
            }

        }
    }

    /**
     * 请求网络失败的回调方法
     */
    @Override
    public void backFail(IOException e, int tag) {
        // A failed request of either tag shows the same network-error toast.
        ToastUtils.showToast("网络异常!", 100);
    }
}
