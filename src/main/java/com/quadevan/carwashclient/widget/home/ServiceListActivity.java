/*
 * Shows a paged, filterable list of service listings for one city, with three filter tabs that
 * each open a popup picker, a keyword search box, and SmartRefreshLayout pull-to-refresh and
 * load-more. Intent extras fix the base query, while the tab choices, search keyword and
 * currentPage live in fields that RequestData folds into one parameter map for ServiceListModel.
 * Each request carries an integer tag, and backData dispatches on it: 1 fills the first tab's
 * choices, 2 and 3 replace the list, and 4 appends a page. The second tab's district choices come
 * from a bundled province JSON file rather than the network. No request is sent when the intent
 * has no "type" extra.
 */
package com.quadevan.carwashclient.widget.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.basemodel.GsonUtils;
import com.common.myapplibrary.utils.FileUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ServiceListAdapter;
import com.quadevan.carwashclient.dialog.SharedMoneyPopWindowDialog;
import com.quadevan.carwashclient.entity.ProvinceEntity;
import com.quadevan.carwashclient.entity.ServiceChildTypeEntity;
import com.quadevan.carwashclient.entity.ServiceListEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ServiceListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the three listener interfaces itself, so tab clicks, list item clicks and model
 * replies all arrive as methods of this activity.
 */
public class ServiceListActivity extends BaseActivity implements View.OnClickListener, ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>, BaseModel.BackDataLisener {
    private RadioButton check1, check2, check3;
    private RadioGroup tab_parent;
    private SharedMoneyPopWindowDialog dialog1, dialog2, dialog3;
    private ImageView location, back_img;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private EditText et_input;
    private ServiceListAdapter adapter;
    /**
     * Handed to the adapter at construction; later replies go through adapter.setData and addData,
     * and item clicks read adapter.getData() rather than this field.
     */
    private List<ServiceListEntity.DataBean.ListMapBean> mLsit = new ArrayList<>();
    private ServiceListModel model;
    /**
     * pageType, from the "type" extra, gates every network request and picks which id extras join
     * the query; seach_content is null while no keyword search is active.
     */
    private String pageType, seach_content;

    private List<String> items2 = new ArrayList<>();
    private List<String> items3 = new ArrayList<>();
    /**
     * childTypeId is the id picked in the first tab, still prefixed with "+" until RequestData
     * strips it; district is the name picked in the second tab; null means no filter for either.
     */
    private String childTypeId, district;
    /**
     * Starts at the first entry of items3, so the first list request is sent with order "0".
     */
    private String orderLabel = "距离优先";
    /**
     * currentPage is the 1-based page to ask for next; pagerCount is the total page count from the
     * latest successful list reply, and starting it at 1 stops load-more after page 1 until a
     * reply says otherwise.
     */
    private int currentPage = 1, pagerCount = 1;

    {
        // RequestData maps these four labels to order codes "0" to "3" in this same order, so the
        // two lists must be changed together.
        items3.add("距离优先");
        items3.add("好评优先");
        items3.add("价格最低");
        items3.add("价格最高");
    }


    @Override
    public int findViewByLayout() {
        return R.layout.activity_service_list;
    }

    @Override
    public void initView() {
        super.initView();
        model = new ServiceListModel(this);
        check1 = (RadioButton) findViewById(R.id.check1);
        check2 = (RadioButton) findViewById(R.id.check2);
        check3 = (RadioButton) findViewById(R.id.check3);
        tab_parent = (RadioGroup) findViewById(R.id.tab_parent);
        location = (ImageView) findViewById(R.id.location);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        dialog1 = new SharedMoneyPopWindowDialog(this);
        dialog2 = new SharedMoneyPopWindowDialog(this);
        dialog3 = new SharedMoneyPopWindowDialog(this);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        et_input = (EditText) findViewById(R.id.et_input);
        back_img = (ImageView) findViewById(R.id.back_img);
        dialog3.setData(items3);
        // Without extras pageType stays null, which makes both intChildType and RequestData send
        // nothing.
        if (getIntent().getExtras() != null) {
            pageType = getIntent().getExtras().getString("type");
        }
        intChildType();
    }

    /**
     * Asks for the sub-types under the "typeUpId" extra with tag 1; backData case 1 turns the
     * reply into dialog1's entries.
     */
    private void intChildType() {
        if (pageType != null) {
            Bundle bundle = getIntent().getExtras();
            HashMap<String, String> parment = new HashMap<>();
            parment.put("upTypeId", bundle.getString("typeUpId"));
            model.initChildType(1, parment);
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        check1.setOnClickListener(this);
        check2.setOnClickListener(this);
        check3.setOnClickListener(this);
        dialog1.setOnclickLisener(new SharedMoneyPopWindowDialog.OnclickLisener() {
            @Override
            public void Onclick(String flag) {
                // Any filter change restarts at page 1, because the result set is different, and
                // drops the search keyword; refresh and load-more keep it.
                currentPage = 1;
                seach_content = null;
                if (flag.indexOf("+") >= 0) {
                    // The stored filter keeps the leading "+", because substring starts at the "+"
                    // itself. For example, "Wash+12" gives childTypeId "+12" and the tab label "Wash".
                    // RequestData strips the "+" before sending.
                    childTypeId = flag.substring(flag.indexOf("+"));
                    check1.setText(flag.substring(0, flag.indexOf("+")));
                } else {
                    childTypeId = null;
                    check1.setText(flag);
                }
                CloseDialogStatus();
                RequestData(2);
            }

            @Override
            public void cance() {
                CloseDialogStatus();
            }
        });

        dialog2.setOnclickLisener(new SharedMoneyPopWindowDialog.OnclickLisener() {
            @Override
            public void Onclick(String flag) {
                currentPage = 1;
                seach_content = null;
                // "全部" is the first entry initData puts into items2; picking it clears the
                // district, so requests use the bare city name.
                if (flag.equals("全部")) {
                    check2.setText(flag);
                    district = null;
                } else {
                    district = flag;
                    check2.setText(flag);
                }
                CloseDialogStatus();
                RequestData(2);
            }

            @Override
            public void cance() {
                CloseDialogStatus();
            }
        });

        dialog3.setOnclickLisener(new SharedMoneyPopWindowDialog.OnclickLisener() {
            @Override
            public void Onclick(String flag) {
                currentPage = 1;
                seach_content = null;
                // The label itself is stored; RequestData turns it into an order code, and a label
                // outside the four known ones sends no order parameter.
                orderLabel = flag;
                check3.setText(flag);
                CloseDialogStatus();
                RequestData(2);
            }

            @Override
            public void cance() {
                CloseDialogStatus();
            }
        });


        location.setOnClickListener(this);
        back_img.setOnClickListener(this);
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed and returns true; any other editor action
                // returns false.
                boolean isSend = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_input.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = et_input.getText().toString().trim();
                    // Blank input after trimming only shows a toast, leaving the previous keyword
                    // and page untouched.
                    if (!TextUtils.isEmpty(content)) {
                        seach_content = content;
                        // A new search keeps the current tab filters, whereas a tab change drops
                        // the keyword.
                        currentPage = 1;
                        RequestData(2);
                    } else {
                        ToastUtils.showToast("请输入关键词", 100);
                    }
                    isSend = true;
                }
                return isSend;
            }
        });
        model.setBackDataLisener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with tag 3, keeping filters and keyword; backData
                // case 3 ends the refresh animation.
                currentPage = 1;
                RequestData(3);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the bound check. With pagerCount 3 and currentPage
                // 3, it becomes 4, 4 > 3, so no request is sent and currentPage stays at 4 until a
                // refresh, filter change or search resets it to 1.
                currentPage++;
                if (currentPage > pagerCount) {
                    ToastUtils.showToast("没有数据", 1);
                    refreshLayout.finishLoadMore(true);
                } else {
                    // Tag 4 appends to the list; if the reply fails, backData or backFail steps
                    // currentPage back.
                    RequestData(4);
                }
            }
        });
    }

    @Override

    public void initData() {
        super.initData();
        setStateColor(true);
        setImmerseLayout(findViewById(R.id.title));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String cityname = bundle.getString("city");
            // Maps each city name in the bundled file to its areas, so the "city" extra must match
            // a name there exactly.
            HashMap<String, List<ProvinceEntity.Citys.Areas>> cityinfo = initJsonData();
            List<ProvinceEntity.Citys.Areas> temp = cityinfo.get(cityname);
            // For an unknown city items2 stays empty and dialog2 receives no data. Otherwise "全部"
            // is added once before the first area, so areas A and B give ["全部", A, B].
            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    if (i == 0) {
                        items2.add("全部");
                    }
                    items2.add(temp.get(i).getName());
                }
                dialog2.setData(items2);
            }

        }
        adapter = new ServiceListAdapter(this, mLsit, R.layout.service_list_recycle_item);
        adapter.setOnClickWithPositionListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        // First page load, tag 2, sent once the adapter exists to receive it.
        RequestData(2);
    }

    /**
     * Sends one list request built from intent extras plus the current filter fields; the tag
     * passes through the model unchanged and tells backData whether to replace or append. Page
     * size is fixed at 10.
     */
    private void RequestData(int tag) {
        if (pageType != null) {
            HashMap<String, String> parment = new HashMap<>();
            parment.put("pageIndex", String.valueOf(currentPage));
            parment.put("pageSize", "10");
            parment.put("latitude", getIntent().getExtras().getString("latitude"));
            parment.put("longitude", getIntent().getExtras().getString("longitude"));
            // The "typeSonId" extra is put first so that a child type picked in the first tab, put
            // under the same key below, replaces it.
            if (getIntent().getExtras().getString("typeSonId") != null) {
                parment.put("typeSonId", getIntent().getExtras().getString("typeSonId"));
            }
            if (childTypeId != null) {
                // The stripped value is written back to the field, so "+12" becomes "12" here and
                // later calls leave it unchanged.
                childTypeId = childTypeId.replace("+", "");
                parment.put("typeSonId", childTypeId);
            }
            if (district != null) {
                // The district is appended to the city name with no separator: city "X" and
                // district "Y" send "XY".
                parment.put("city", getIntent().getExtras().getString("city") + district);
            } else {
                parment.put("city", getIntent().getExtras().getString("city"));
            }
            if (orderLabel != null) {
                if (orderLabel.equals("距离优先")) {
                    parment.put("order", "0");
                } else if (orderLabel.equals("好评优先")) {
                    parment.put("order", "1");
                } else if (orderLabel.equals("价格最低")) {
                    parment.put("order", "2");
                } else if (orderLabel.equals("价格最高")) {
                    parment.put("order", "3");
                }
            }
            if (seach_content != null) {
                parment.put("content", seach_content);
            }
            // "service" adds typeUpId, "ad" adds typeUpId and advertisId, and any other pageType
            // sends neither.
            if (pageType.equals("service")) {
                parment.put("typeUpId", getIntent().getExtras().getString("typeUpId"));
            } else if (pageType.equals("ad")) {
                parment.put("typeUpId", getIntent().getExtras().getString("typeUpId"));
                parment.put("advertisId", getIntent().getExtras().getString("advertisId"));
            }
            model.initListData(tag, parment);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab click checks only that tab, closes the other two popups and shows its own
        // anchored at tab_parent, so at most one popup is open at a time.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.location:
                Bundle bundle = new Bundle();
                // The "typeUpId" extra is passed on under the key "typeId".
                bundle.putString("typeId", getIntent().getExtras().getString("typeUpId"));
                mystartActivity(NearbyStoreActvity.class, bundle);
                break;
            case R.id.check1:
                check1.setChecked(true);
                check2.setChecked(false);
                check3.setChecked(false);
                dialog2.closeDialog();
                dialog3.closeDialog();
                dialog1.ShowPopWindow(tab_parent);
                break;
            case R.id.check2:
                check1.setChecked(false);
                check2.setChecked(true);
                check3.setChecked(false);
                dialog1.closeDialog();
                dialog3.closeDialog();
                dialog2.ShowPopWindow(tab_parent);
                break;
            case R.id.check3:
                check1.setChecked(false);
                check2.setChecked(false);
                check3.setChecked(true);
                dialog1.closeDialog();
                dialog2.closeDialog();
                dialog3.ShowPopWindow(tab_parent);
                break;

        }
    }

    /**
     * Unchecks all three tabs and closes all popups; every pick and cancel in the three popups
     * ends here.
     */
    private void CloseDialogStatus() {
        check1.setChecked(false);
        check2.setChecked(false);
        check3.setChecked(false);
        dialog1.closeDialog();
        dialog2.closeDialog();
        dialog3.closeDialog();
    }

    @Override
    public void onClick(View v, int position, CommonRecyclerHolder holder) {
        // The row is taken from holder.getLayoutPosition() rather than the position argument.
        // item_parent1 opens the shop by shopId and item_parent2 opens the service by projectId.
        switch (v.getId()) {
            case R.id.item_parent1:
                Bundle bundle = new Bundle();
                bundle.putString("shopId", adapter.getData().get(holder.getLayoutPosition()).getShopId());
                mystartActivity(ShopInfoActivity.class, bundle);
                break;
            case R.id.item_parent2:
                Bundle bundle1 = new Bundle();
                bundle1.putString("projectId", adapter.getData().get(holder.getLayoutPosition()).getProjectId());
                mystartActivity(ServiceInfoActivity.class, bundle1);
                break;
        }
    }




    /**
     * Parses the bundled province list and flattens it into a map from city name to that city's
     * areas; a city name found under two provinces keeps the areas of the later one, since put
     * replaces.
     */
    private HashMap<String, List<ProvinceEntity.Citys.Areas>> initJsonData() {//解析数据

        String JsonData = FileUtils.getContent(this, "province_data.json");
        //用Gson 转成实体
        List<ProvinceEntity> jsonBean = GsonUtils.gsonToList(JsonData, ProvinceEntity.class);
        HashMap<String, List<ProvinceEntity.Citys.Areas>> hashMap = new HashMap<String, List<ProvinceEntity.Citys.Areas>>();
        for (int i = 0; i < jsonBean.size(); i++) {
            List<ProvinceEntity.Citys> citys = jsonBean.get(i).getCitylist();
            for (int j = 0; j < citys.size(); j++) {
                hashMap.put(citys.get(j).getName(),citys.get(j).getArealist());
            }
        }
        return hashMap;
    }

    @Override
    public void backData(Object o, int tag) {
        switch (tag) {
            case 1:
                ServiceChildTypeEntity entity = GsonUtils.JsonToObject((String) o, ServiceChildTypeEntity.class);
                if (entity.getResultState().equals("1")) {
                    List<String> temp = new ArrayList<>();
                    for (int i = 0; i < entity.getData().size(); i++) {
                        // "全部" is added only when at least one sub-type came back, so an empty
                        // reply gives dialog1 an empty list.
                        if (i == 0) {
                            temp.add("全部");
                        }
                        // Each entry is encoded as "typeName+id" so the dialog1 callback can split
                        // label and id at the "+". The "全部" entry has no "+", so picking it clears
                        // childTypeId.
                        temp.add(entity.getData().get(i).getTypeName() + "+" + entity.getData().get(i).getId());
                    }
                    dialog1.setData(temp);
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
            case 2:
                ServiceListEntity en = GsonUtils.JsonToObject((String) o, ServiceListEntity.class);
                if (en.getResultState().equals("1")) {
                    // Cases 2 and 3 replace the whole list and refresh pagerCount; a failed result
                    // keeps the old list and page count.
                    pagerCount = en.getData().getTotalPage();
                    adapter.setData(en.getData().getListMap());
                } else {
                    ToastUtils.showToast(en.getMsg(), 1);
                }
                break;

            case 3:
                ServiceListEntity en2 = GsonUtils.JsonToObject((String) o, ServiceListEntity.class);
                // The refresh animation is ended before the result check, so it stops on a
                // server-side failure too.
                refreshLayout.finishRefresh(true);
                if (en2.getResultState().equals("1")) {
                    pagerCount = en2.getData().getTotalPage();
                    adapter.setData(en2.getData().getListMap());
                } else {
                    ToastUtils.showToast(en2.getMsg(), 1);
                }
                break;

            case 4:
                ServiceListEntity entity1 = GsonUtils.JsonToObject((String) o, ServiceListEntity.class);
                // Ends the load-more animation first; on a non-"1" result currentPage steps back,
                // so the next load-more asks for the same page again.
                refreshLayout.finishLoadMore(true);
                if (entity1.getResultState().equals("1")) {
                    pagerCount = entity1.getData().getTotalPage();
                    adapter.addData(entity1.getData().getListMap());
                } else {
                    currentPage--;
                    ToastUtils.showToast(entity1.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // The pull is ended either way; a failed load-more steps back to ask for its page again.
        if (tag == 4) currentPage--;
        refreshLayout.finishRefresh(false);
        // Both finish calls run whatever the tag is; only the page rollback above depends on it.
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常", 1);
    }
}
