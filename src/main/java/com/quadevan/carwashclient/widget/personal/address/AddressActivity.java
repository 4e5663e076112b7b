/*
 * Shows the user's saved addresses in a paged, pull-to-refresh list and, when opened for picking,
 * hands the chosen address back to the caller. Every list load goes through
 * AddrManageModel.getAddressList with pageIndex and pageSize. The response arrives in backData
 * with tag 2, which replaces the rows on page 1 and appends them on later pages. The adapter
 * shares both the datas list and the model, so the replies to its row actions also reach backData,
 * where a success reloads from page 1. Adding or editing opens AddaddressActivity with request
 * code 101, and a 101 result triggers the same reload.
 */
package com.quadevan.carwashclient.widget.personal.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.AddressEntity;
import com.quadevan.carwashclient.widget.model.AddrManageModel;
import com.quadevan.carwashclient.widget.model.BaseModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 地址列表
 */

public class AddressActivity extends BaseActivity implements BaseModel.BackDataLisener{

    @BindView(R.id.title)
    BaseTitleBar titleBar;
    @BindView(R.id.lv_address)
    ListView lv_address_list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * This is the same list instance handed to the adapter, and backData changes it in place.
     */
    private List<AddressEntity.ListMapBean> datas = new ArrayList<>();
    private AddressAdapter adapter;
    private AddrManageModel model;
    /**
     * Holds the 1-based page last requested; every full reload resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Copied from each successful list response; while it is still 0, load-more sends nothing.
     */
    private int totalPage = 0;   //一共有多少页数据
    /**
     * Holds the address picked in "order" mode; when it is set, onBackPressed returns it to the
     * caller.
     */
    private AddressEntity.ListMapBean adress = null;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_personal_address_list;
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        titleBar.setTitle("地址管理");
        titleBar.setRightTxt("添加");
        setImmerseLayout(titleBar.layout_title);
        titleBar.setRightLayoutVisibility2(View.VISIBLE);
        titleBar.setTitleRigthColor(getResources().getColor(R.color.blank_66));
        // The model must exist before the adapter, which keeps it for its row buttons.
        model = new AddrManageModel(this);
        adapter = new AddressAdapter(this, datas, model);
        lv_address_list.setAdapter(adapter);

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("pageIndex", pageIndex + "");
        parms.put("pageSize", pageSize + "");
        // Requests the first page; totalPage stays 0 until this request answers.
        model.getAddressList(InterfaceData.SEARCH_ADDRESS_LIST, parms);
    }

    @Override
    public void addListener() {
        super.addListener();
        // Registered here, after initData has created the model, so that responses come back to
        // backData.
        model.setBackDataLisener(this);
        //点击事件
        lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows respond only when the activity was started with extras; otherwise a tap
                // does nothing.
                if (getIntent().getExtras() != null){
                    if (getIntent().getExtras().getString("indent","").equals("indent")){
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        adress = datas.get(position);
                        bundle.putSerializable("address", adress);
                        intent.putExtras(bundle);
                        // Returns result code 105 with key "address"; finish() is called directly,
                        // so onBackPressed does not replace this with 101.
                        setResult(105, intent);
                        finish();
                    }else if ("order".equals(getIntent().getExtras().getString("flag", ""))){
                        adress = datas.get(position);
                        // onBackPressed sends adress back to the caller under key "data" with
                        // result 101.
                        onBackPressed();
                    }
                }
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageIndex 1, pulls request page 2 and then page 3;
                // once at page 3, further pulls send nothing.
                if (pageIndex < totalPage){
                    pageIndex++;
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("pageIndex", pageIndex + "");
                    parms.put("pageSize", pageSize + "");
                    model.getAddressList(InterfaceData.SEARCH_ADDRESS_LIST, parms);
                }
                // Ends the loading indicator after 1500 ms, whether or not a request was sent or
                // answered.
                refreshLayout.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<String, String>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                model.getAddressList(InterfaceData.SEARCH_ADDRESS_LIST, parms);
                refreshLayout.finishRefresh(1500);
            }
        });
    }

    /**
     * 点击事件处理
     * @param view
     */
    @OnClick({R.id.btn_title_left,R.id.btn_title_right2})
    public void myClick(View view){
        // The action runs only when FastDoubleClick.isFastDoubleClick() returns true.
        if (FastDoubleClick.isFastDoubleClick()){
            switch (view.getId()){
                case R.id.btn_title_left:
                    onBackPressed();
                    break;
                case R.id.btn_title_right2:
                    Intent intent = new Intent(this, AddaddressActivity.class);
                    // onActivityResult matches request 101 to reload the list.
                    startActivityForResult(intent, 101);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 101; any other result, such as a cancelled add, leaves the list as it
        // is.
        if (101 == requestCode && 101 == resultCode){
            pageIndex = 1;
            HashMap<String, String> parms = new HashMap<String, String>();
            parms.put("pageIndex", pageIndex + "");
            parms.put("pageSize", pageSize + "");
            model.getAddressList(InterfaceData.SEARCH_ADDRESS_LIST, parms);
        }
    }

    @Override
    public void onBackPressed() {
        // With no picked address, the caller gets 102 and no data.
        if (adress != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", adress);
            intent.putExtras(bundle);
            setResult(101, intent);
        }else{
            setResult(102);
        }
        super.onBackPressed();
    }

    @Override
    public void backData(Object o, int tag) {
        //2列表
        if (2 == tag){
            HttpResult<AddressEntity> data = (HttpResult<AddressEntity>) o;
            if ("1".equals(data.getState())){
                // Taken from every successful page, so it follows the server's latest count.
                totalPage = data.getData().getTotalPage();   //一共有多少页
                if (1 == pageIndex){
                    // Page 1 replaces the rows, so a refresh or reload does not duplicate them.
                    datas.clear();
                }
                datas.addAll(data.getData().getListMap());
                adapter.refreshData(datas);
            }else{
                // On a failed list call the server message is shown and the current rows stay.
                ToastUtils.showToast(data.getMsg(), 100);
            }
        }   //其它操作成功后重新加载列表
        else if (1 == tag || 3 == tag || 4 == tag){
            // Tags 1, 3 and 4 are other address operations. On success the list is requested again
            // from page 1.
            HttpResult<String> data = (HttpResult<String>) o;
            if ("1".equals(data.getState())){
                pageIndex = 1;
                HashMap<String, String> parms = new HashMap<String, String>();
                parms.put("pageIndex", pageIndex + "");
                parms.put("pageSize", pageSize + "");
                model.getAddressList(InterfaceData.SEARCH_ADDRESS_LIST, parms);
            }else{
                ToastUtils.showToast(data.getMsg(), 100);
            }
        }
    }

    @Override
    public void backFail(IOException e, int tag) {
    }
}
