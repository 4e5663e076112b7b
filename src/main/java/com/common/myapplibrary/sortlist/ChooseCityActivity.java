/*
 * Lets the user pick a city and hands it back to the caller as the "cityname" extra with result
 * code 1. A header view sits above an alphabetical list built from a bundled province JSON file.
 * The header holds the located city, a grid of served cities filled from the network model, and a
 * grid of recently picked cities cached in shared preferences. A side letter bar jumps the list to
 * the first city of a letter. findViewByLayout must inflate the header before initView reads its
 * children, and initData needs those views.
 */
package com.common.myapplibrary.sortlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.citypicker.citypickerview.LocalJsonResolutionUtils;
import com.common.myapplibrary.citypicker.citypickerview.RegionModel;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyGridView;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ChooseCityEntity;
import com.quadevan.carwashclient.map.LocationClient;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ChooseCityModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCityActivity extends BaseActivity implements BaseModel.BackDataLisener<ChooseCityEntity>, AMapLocationListener {
    private BaseTitleBar titleBar;
    private MyGridView gv_kt_list;
    private MyGridView gv_hc_list;
    private List<String> hc_data = new ArrayList<>();
    private List<SortModel> mSortList = new ArrayList<>();
    private ListView allCity;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private TextView tv_dingwei;
    private TextView tv_loc_city; //定位城市
    private PinyinComparator pinyinComparator;
    private MyCityAdapter grideAdapter;
    private MyCityAdapter grideHcAdapter;
    private ChooseCityModel model;
    private List<String> datas = new ArrayList<>();
    private View headView = null;
    private LocationClient locationClient;

    /**
     * Reads the comma-separated "seach_city" cache, e.g. "A1,B2," splits into "A1" and "B2";
     * entries of one character or less, including a trailing empty piece, are dropped.
     */
    public ChooseCityActivity() {
        String cach = (String) SharedPreferencesUtils.getParam("seach_city", "");
        if (cach != null && cach.trim().length() > 1) {
            String city[] = cach.split(",");
            for (String s : city) {
                if (s.trim().length() > 1) {
                    hc_data.add(s);
                }
            }
        }
    }

    @Override
    public int findViewByLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The header is inflated here because initView looks up its children; with a null root it
        // gets no parent layout params.
        headView = getLayoutInflater().inflate(R.layout.layout_loaction_head, null);
        return R.layout.activity_home_city;
    }

    @Override
    public void initView() {
        tv_loc_city = (TextView) headView.findViewById(R.id.tv_loc_city);
        gv_kt_list = ((MyGridView) headView.findViewById(R.id.gv_kt_list));
        gv_hc_list = ((MyGridView) headView.findViewById(R.id.gv_hc_list));
        allCity = findViewById(R.id.lv_citylist);
        titleBar = findViewById(R.id.titleBar);
        sideBar = findViewById(R.id.sideBar);
        dialog = findViewById(R.id.dialog);
    }

    @Override
    public void initData() {
        model = new ChooseCityModel(this);
        model.setBackDataLisener(this);
        // Requests the served-city list with tag 1, which backData uses to fill the served grid.
        model.initNetWork(1);

        setStateColor(true);
        setImmerseLayout(titleBar.layout_title);
        titleBar.setTitleColor(Color.BLACK);
        sideBar.setTextView(dialog);
        pinyinComparator = new PinyinComparator();

        grideAdapter = new MyCityAdapter(this, datas, R.layout.item_kt_city);
        gv_kt_list.setAdapter(grideAdapter);

        grideHcAdapter = new MyCityAdapter(this, hc_data, R.layout.item_kt_city);
        gv_hc_list.setAdapter(grideHcAdapter);

        // The header takes list position 0, so every list position is one more than the matching
        // adapter position; it is added before setData sets the adapter.
        allCity.addHeaderView(headView);
        setData();
        // Asks for a single location fix, which is delivered to onLocationChanged.
        locationClient = new LocationClient(this, this);
        locationClient.startSingleLocation();
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the activity is torn down.
        locationClient.destroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix with error code 0 replaces the label; otherwise it keeps its layout text.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            tv_loc_city.setText(amapLocation.getCity());
        }
    }

    @Override
    public void addListener() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_loc_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Concatenating with "" turns the label's CharSequence into a String.
                bundle.putString("cityname", "" + tv_loc_city.getText());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });

        allCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点在表头（定位、已开通、最近城市）的空白处
                if (position == 0) {
                    return;
                }
                // Subtracting one skips the header row to get the adapter index.
                String city = ((SortModel) adapter.getItem(position - 1)).getName();
                boolean isKt = false;
                // Uses a substring match, so a list name such as "Foo City" counts as served if a
                // served name "Foo" appears in it; the loop keeps scanning after a hit.
                for (int i = 0; i < datas.size(); i++) {
                    if (city.contains(datas.get(i))) {
                        isKt = true;
                    }
                }
                if (isKt) {
                    String citycach = (String) SharedPreferencesUtils.getParam("seach_city", "");
                    // indexOf is a substring test, so a name already in the cache, or contained in
                    // a cached name, is not appended again; new names are appended with a trailing
                    // comma.
                    if (citycach.indexOf(city) < 0) {
                        SharedPreferencesUtils.setParam("seach_city", citycach + ((SortModel) adapter.getItem(position - 1)).getName() + ",");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("cityname", city);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(1, intent);
                    finish();
                } else {
                    ToastUtils.showToast("当前城市暂未开通服务", 100);
                }
            }
        });
        gv_kt_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String citycach = (String) SharedPreferencesUtils.getParam("seach_city", "");
                // Picks from the served grid are added to the recent-city cache with the same
                // substring duplicate check.
                if (citycach.indexOf(grideAdapter.getData().get(position)) < 0) {
                    SharedPreferencesUtils.setParam("seach_city", citycach + grideAdapter.getData().get(position) + ",");
                }
                Bundle bundle = new Bundle();
                bundle.putString("cityname", grideAdapter.getData().get(position));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
        // Recent-grid picks are returned as they are, without touching the cache.
        gv_hc_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("cityname", grideHcAdapter.getData().get(position));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
            }
        });
    }

    private void setData() {
        // Flattens every province's city list into SortModel entries, using each city's first
        // letter as its sort letter, then sorts them with PinyinComparator before building the
        // adapter.
        String data = LocalJsonResolutionUtils.getJson(this,"province_data.json");
        List<RegionModel> list = GsonUtils.gsonToList(data,RegionModel.class);
        //构造地区数据源
        for (RegionModel regionBeans : list) {
            for (RegionModel.City cityBean : regionBeans.getCitylist()) {
                SortModel sortModel = new SortModel();
                sortModel.setName(cityBean.getName());
                sortModel.setPingyin(cityBean.getPinyin());
                sortModel.setSortLetters(cityBean.getFirst());
                mSortList.add(sortModel);
            }
        }
        Collections.sort(mSortList, pinyinComparator);
        adapter = new SortAdapter(ChooseCityActivity.this, mSortList);
        allCity.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // getPositionForSection gives the adapter position of the first city with that
                    // letter, or -1 if there is none. Both branches select adapter position plus
                    // one to skip the header, e.g. position 0 selects row 1. On -1 the list does
                    // not move.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position == 0) {
                        //首个，去掉第一个View
                        allCity.setSelection(1);
                    } else if (position != -1) {
                        //存在该首字母
                        allCity.setSelection(position + 1);
                    }
                }
            }
        });
    }

    @Override
    public void backData(ChooseCityEntity chooseCityEntity, int tag) {
        // Only replies to the tag-1 request are handled; other tags and a null entity are ignored.
        if (tag == 1 && chooseCityEntity != null) {
            List<ChooseCityEntity.DataBean> data = chooseCityEntity.getData();
            // Keeps just the city names, in reply order, for the served grid.
            List<String> cityNames = new ArrayList<>();
            for (ChooseCityEntity.DataBean dataBean : data) {
                cityNames.add(dataBean.getCityName());
            }
            grideAdapter.setData(cityNames);
        }
    }

    @Override
    public void backFail(IOException e, int tag) {

    }

    /**
     * Binds each city name string to the tv_loc_city text view of an item_kt_city cell; both grids
     * use it.
     */
    private class MyCityAdapter extends CommonAdapter<String> {

        public MyCityAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String data) {
            holder.setText(R.id.tv_loc_city, data);
        }
    }
}
