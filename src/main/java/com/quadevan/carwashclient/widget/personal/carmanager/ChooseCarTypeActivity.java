/*
 * Lets the user pick a vehicle model in two steps: a pinyin-sorted brand list with a letter side
 * bar, then a popup of that brand's models. initData asks CarTypeModel for every brand, and the
 * listener registered in addListener sends each reply to backData, which branches on the request
 * tag. A brand reply goes to setData, which builds the sorted list and the side bar handler.
 * Tapping a brand requests its models, and that reply opens showTypeDialog. Picking a model
 * returns it to the caller with result code 101 and closes the screen.
 */
package com.quadevan.carwashclient.widget.personal.carmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.sortlist.PinyinComparator;
import com.common.myapplibrary.sortlist.PinyinUtil;
import com.common.myapplibrary.sortlist.SideBar;
import com.common.myapplibrary.sortlist.SortAdapter;
import com.common.myapplibrary.sortlist.SortModel;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.CarTypeEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.CarTypeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 车辆型号选择
 */
public class ChooseCarTypeActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<CarTypeEntity>> {

    private BaseTitleBar titleBar;
    private ListView brandList;
    private CarTypeModel model;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    /* 按拼音排序 */
    private PinyinComparator pinyinComparator;

    /*list汇总*/
    private List<SortModel> mSortList = new ArrayList<>();
    @Override
    public int findViewByLayout() {
        // Keeps the soft keyboard hidden when the screen opens and lets the window resize if it
        // appears; the returned layout supplies the list, title bar, side bar and overlay views
        // looked up in initView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_home_city;
    }

    @Override
    public void initView() {
        model = new CarTypeModel(this);
        brandList = findViewById(R.id.lv_citylist);
        titleBar = findViewById(R.id.titleBar);
        sideBar = findViewById(R.id.sideBar);
        dialog = findViewById(R.id.dialog);
    }

    @Override
    public void initData() {
        setStateColor(true);
        titleBar.setTitle("车辆型号");
        setImmerseLayout(titleBar.layout_title);
        titleBar.setTitleColor(Color.BLACK);
        // Hands the overlay text view from initView to the side bar, before any brand data
        // arrives.
        sideBar.setTextView(dialog);
        pinyinComparator = new PinyinComparator();
        HashMap<String, String> prams = new HashMap<>();
        prams.put("pageIndex", "1");
        // Page 1 with a page size of 9999 is meant to fetch all brands in one reply, so this
        // screen has no paging.
        prams.put("pageSize", "9999");
        startLoading();
        // The reply comes back through backData with tag GET_CAR_PINGPAI and is built into the
        // list by setData.
        model.initNetWork(CarTypeModel.GET_CAR_PINGPAI, InterfaceData.GET_CAR_PINGPAI, prams);/*获取汽车品牌*/
    }

    @Override
    public void addListener() {
        model.setBackDataLisener(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startLoading();
                HashMap<String, String> prams = new HashMap<>();
                prams.put("pageIndex", "1");
                prams.put("pageSize", "9999");
                // The brand name comes from the adapter's item at the tapped position, so it
                // matches the sorted order shown and not the server's order.
                prams.put("brand", ((SortModel) adapter.getItem(position)).getName());
                // The models reply reaches backData under tag GET_CAR_LEIXIN, which opens the
                // model popup.
                model.initNetWork(CarTypeModel.GET_CAR_LEIXIN, InterfaceData.GET_CAR_TYPE, prams);
            }
        });
    }

    private void setData(List<CarTypeEntity.CarType> data){

        // Each brand becomes a SortModel that holds the display name, its pinyin with tones and
        // the term used to group it under a side bar letter; rows are appended to mSortList.
        for(CarTypeEntity.CarType carTypes:data){
            SortModel sortModel=new SortModel();
            sortModel.setName(carTypes.getBrand());
            sortModel.setPingyin(PinyinUtil.spellWithTone(carTypes.getBrand()));
            sortModel.setSortLetters(PinyinUtil.getTerm(carTypes.getBrand()));
            mSortList.add(sortModel);
        }
        // Sorting comes before the adapter is built, so list positions and the letter sections the
        // side bar looks up describe the same order.
        Collections.sort(mSortList, pinyinComparator);
        adapter = new SortAdapter(ChooseCarTypeActivity.this, mSortList);
        brandList.setAdapter(adapter);

        /*添加右侧栏监听*/
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if(adapter!=null) {
                    // Looks up the first row for the first character of the touched letter; -1
                    // means no brand falls under it, and the list then stays where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        brandList.setSelection(position);
                    }
                }
            }
        });
        stopLoading();
    }

    @Override
    public void backData(HttpResult<CarTypeEntity> entity, int tag) {
            // Tag 1 is the brand list and tag 2 is the models of one brand. Both stop loading
            // before the state is checked, so an error reply also clears it.
            if(tag==CarTypeModel.GET_CAR_PINGPAI) {
                stopLoading();
                if("1".equals(entity.getState())) {
                    // On state "1" the reply is expected to carry a data object; a null brand list
                    // is skipped and the list stays empty.
                    List<CarTypeEntity.CarType> list = entity.getData().getListMap();
                    if(list!=null){
                        setData(list);
                    }
            }else{
                    ToastUtils.showToast(entity.getMsg(),100);
            }
        }else if(tag==CarTypeModel.GET_CAR_LEIXIN){
                stopLoading();
                if("1".equals(entity.getState())) {
                        List<CarTypeEntity.CarType> list = entity.getData().getListMap();
                        if(list!=null){
                            // A non-null model list opens the popup under the title bar; a null
                            // list shows a no-models toast instead.
                            showTypeDialog(titleBar.layout_title,list);
                        }else{
                             ToastUtils.showToast("暂无车型数据",100);
                        }
                }else{
                    ToastUtils.showToast(entity.getMsg(),100);
            }
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        stopLoading();
        // Any network failure, for brands or for models, clears the loading indicator and shows
        // the same toast.
        ToastUtils.showToast("网络异常！",100);
    }
    /**
     * Fills item_kt_city rows for the popup, showing each model as its model and sub-model joined
     * by a space, left-aligned and vertically centred.
     */
    private class CarTypeAdapter extends CommonAdapter<CarTypeEntity.CarType> {

        public CarTypeAdapter(Context context, List<CarTypeEntity.CarType> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CarTypeEntity.CarType carType) {
            TextView tv_type=holder.getView(R.id.tv_loc_city);
            tv_type.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            tv_type.setText(carType.getModel()+" "+carType.getSubModel());
        }
    }
    //车型选择弹窗
    public void showTypeDialog(View v, List<CarTypeEntity.CarType> list) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.layout_dialog_list, null);
        final PopupWindow pw = new PopupWindow(mMenuView);
        pw.setFocusable(true);
        // Setting a background drawable on a focusable PopupWindow lets a touch outside it or the
        // back key dismiss it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        // Full-width, full-height layout for the popup, which is then shown just below the anchor
        // view.
        pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setAnimationStyle(R.style.AnimBottom_left);
        pw.showAsDropDown(v, 0, 0);
        ListView listView = mMenuView.findViewById(R.id.lv_list);
        CarTypeAdapter carTypeadapter = new CarTypeAdapter(this, list, R.layout.item_kt_city);
        listView.setAdapter(carTypeadapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The result extra "data" joins model and sub-model with a space, so model "X" and
                // sub-model "Y" come back as "X Y".
                intent.putExtra("data",list.get(position).getModel()+" "+list.get(position).getSubModel());
                // Result code 101 is set before the screen closes, so the caller receives it with
                // the intent; the popup is dismissed first, then onBackPressed leaves the screen.
                setResult(101,intent);
                pw.dismiss();
                onBackPressed();
            }
        });
    }
}
