/*
 * Form screen for adding or editing an address: contact name, phone, a province-city-area chosen
 * from a three-level picker, a detailed address and a default flag. initData first loads the
 * region tree from an asset JSON file into three parallel lists. When the launching intent carries
 * form "edit", it fills the fields from the passed address and keeps its id. Saving sends every
 * field through AddrManageModel to InterfaceData.ADD_EDIT_ADDRESS. A reply with state "1" sets
 * result code 101 and leaves the screen.
 */
package com.quadevan.carwashclient.widget.personal.address;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.FileUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.AddressEntity;
import com.quadevan.carwashclient.entity.ProvinceEntity;
import com.quadevan.carwashclient.widget.model.AddrManageModel;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.suke.widget.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class AddaddressActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<String>> {


    @BindView(R.id.title)
    BaseTitleBar titleBar;
    //详细地址
    @BindView(R.id.activity_add_address_edit_details)
    EditText edDetailsAddress;
    //收货人姓名
    @BindView(R.id.activity_add_address_edit_name)
    EditText edName;
    //收货人电话
    @BindView(R.id.activity_add_address_edit_phone)
    EditText edPhone;
    //选择区域
    @BindView(R.id.activity_add_address_tv_area)
    TextView tvChooseArea;
    /**
     * Maps to the isDefault parameter: checked sends "1" and unchecked sends "0".
     */
    @BindView(R.id.set_default_address)
    SwitchButton setDefaultBtn;
    private AddrManageModel model;

    /**
     * Empty for a new address and set to the edited address's id in edit mode. It is always sent
     * as the id parameter to the same endpoint.
     */
    private String id = "";

    /**
     * These three lists are parallel levels for the picker. options2Items.get(i) holds the cities
     * of province i, and options3Items.get(i).get(j) holds the areas of city j in province i.
     * Their positions must stay aligned because onOptionsSelect reads all three with the same
     * indices.
     */
    private List<ProvinceEntity> options1Items = new ArrayList<>();
    private List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();

    @Override
    public int findViewByLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData() {
        super.initData();
       // Runs first so the region lists are filled before the picker can be opened.
       initJsonData();
        setStateColor(true);
        titleBar.setTitle("编辑地址");
        titleBar.setRightTxt("保存");
        titleBar.setTitleColor(Color.BLACK);
        setImmerseLayout(titleBar.layout_title);
        titleBar.setRightLayoutVisibility2(View.VISIBLE);
        // addListener uses model, so it depends on model having been created here.
        model = new AddrManageModel(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only the exact value "edit" under the key "form" fills the form. A missing bundle or
            // any other value leaves the fields empty and id blank, which is add mode.
            if ("edit".equals(bundle.getString("form"))) {
                titleBar.setTitle("编辑地址");
                AddressEntity.ListMapBean data = (AddressEntity.ListMapBean) bundle.getSerializable("data");
                id = data.getId();
                edName.setText(data.getLinkman());
                edPhone.setText(data.getPhone());
                tvChooseArea.setText(data.getProvinceCity());
                edDetailsAddress.setText(data.getAddress());
                // Only the exact string "1" turns the switch on.
                if ("1".equals(data.getIsDefault())) {
                    setDefaultBtn.setChecked(true);
                } else {
                    setDefaultBtn.setChecked(false);
                }
            }
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
    }


    @OnClick({R.id.btn_title_left, R.id.choose_area_layout, R.id.btn_title_right2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            //保存地址
            case R.id.btn_title_right2:
                // Appending "" turns each text into a String. The texts are not trimmed, so a
                // field holding only spaces counts as filled.
                String name = edName.getText() + "";//收货人姓名
                String phone = edPhone.getText() + "";//收货人电话
                String zoneName = tvChooseArea.getText() + "";//所选地区
                String address = edDetailsAddress.getText() + "";//详细地址
                String defaultFlag;
                if (setDefaultBtn.isChecked()) {
                    defaultFlag = "1";
                } else {
                    defaultFlag = "0";
                }

                // All four fields must be non-empty; otherwise a toast asks the user to complete
                // the form and nothing is sent.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(zoneName) && !TextUtils.isEmpty(address)) {
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("id", id);
                    parms.put("linkman", name);
                    parms.put("phone", phone);
                    parms.put("provinceCity", zoneName);
                    parms.put("address", address);
                    parms.put("isDefault", defaultFlag);
                    // Posts parms to the ADD_EDIT_ADDRESS endpoint; the reply arrives in backData.
                    model.getAddressList(InterfaceData.ADD_EDIT_ADDRESS, parms);
                } else {
                    ToastUtils.showToast("请完善信息", 100);
                }

                break;
            //选择地址
            case R.id.choose_area_layout:
                // Hides the soft keyboard before showing the picker. This step is skipped when no
                // view has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showPickerView("城市选择");
                break;
        }
    }

    @Override
    public void backData(HttpResult<String> data, int tag) {
        // On state "1", returns result code 101 to the launching activity and closes. Otherwise it
        // shows the server message and stays on the form.
        if ("1".equals(data.getState())) {
            setResult(101);
            onBackPressed();
        } else {
            ToastUtils.showToast(data.getMsg(), 100);
        }
    }

    @Override
    public void backFail(IOException e, int tag) {

    }

    /**
     * 选择城市的弹出框
     */
    private void showPickerView(String typeName) {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2,
                                        int options3, View v) {
                // The three selected indices are used on all three lists. For example, the
                // selection (2, 0, 5) joins the picker text of province 2, its city 0 and that
                // city's area 5 with no separator. That joined text is what gets saved as
                // provinceCity.
                String address = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getPickerViewText()
                        + options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                tvChooseArea.setText(address);

            }
        }).setTitleText(typeName).setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK).setContentTextSize(18)
                .build();
        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 需要解析的数据
     */
    private void initJsonData() {//解析数据
        // Reads province_data.json from assets and parses it with Gson into a list of provinces,
        // which becomes the first picker level.
        String JsonData = FileUtils.getContent(this, "province_data.json");//获取assets目录下的json文件数据

        List<ProvinceEntity> jsonBean = GsonUtils.gsonToList(JsonData, ProvinceEntity.class);//用Gson 转成实体

        options1Items = jsonBean;//得到解析的数据，然后给他赋值

        // For each province, the cities are copied into cityList, and each city's area list is
        // added to areaList in the same order. This way position j refers to the same city on both
        // levels.
        for (int i = 0; i < jsonBean.size(); i++) {
            List<ProvinceEntity.Citys> cityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<ProvinceEntity.Citys.Areas>> areaList = new ArrayList<>();//该城市的所有地区列表


            List<ProvinceEntity.Citys> citys = jsonBean.get(i).getCitylist();//添加城市数据
            for (int j = 0; j < citys.size(); j++) {
                cityList.add(citys.get(j));

                List<ProvinceEntity.Citys.Areas> areas = citys.get(j).getArealist();
                areaList.add(areas);
            }
            options2Items.add(cityList);
            options3Items.add(areaList);
        }
    }

}
