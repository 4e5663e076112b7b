/*
 * Shows a vertically scrolling list of top-level categories loaded through ClassifyModel. A
 * request with level 1 and tag 1 goes out when data is first initialised, on pull-to-refresh and
 * whenever the fragment becomes visible again. The model answers through backData or backFail,
 * which stop the refresh spinner and either replace the adapter's data or show a toast. The model
 * and views created in initView must exist before any request is sent, since RequestData and both
 * callbacks use them.
 */
package com.quadevan.carwashclient.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ClassifyParentAdater;
import com.quadevan.carwashclient.entity.ClassifyEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ClassifyModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：分类
 */

public class ClassifyFragment extends BaseFrament implements BaseModel.BackDataLisener<ClassifyEntity> {

    private BaseTitleBar appbar;


    private RecyclerView recycler;
    private ClassifyParentAdater adater;
    private ClassifyModel model;

    /**
     * Empty list the adapter starts with; loaded data reaches the adapter through setDatas, not
     * through this list.
     */
    private List<ClassifyEntity.DataBean> mList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;


  @Override
    public int findViewByLayout() {
        return R.layout.fragment_class_ify;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, so the list reflects the server's current
        // categories; hiding it sends nothing.
        if(!hidden){
            RequestData();
        }
    }
    @Override
    public void initView() {
        super.initView();
        setStateColor(true);
        appbar = (BaseTitleBar)getView().findViewById(R.id.app_bar);
        appbar.setTitle("分类");
        setImmerseLayout(appbar.layout_title);
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        appbar.setLeftLayoutVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refreshLayout);
        recycler = (RecyclerView) getView().findViewById(R.id.recyc);
        model = new ClassifyModel(getActivity());
        // Registers this fragment as the receiver, so results come back to backData and backFail.
        model.setBackDataLisener(this);


    }

    @Override
    public void addListener() {
        super.addListener();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                RequestData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        adater = new ClassifyParentAdater(getActivity(),mList,R.layout.classify_recycle_parent_item);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adater);


        RequestData();
    }

    /**
     * Tag 1 is the value backData switches on, so changing it here means changing that case too.
     */
    private void RequestData(){
        HashMap<String,String> parment = new HashMap<>();
        parment.put("level","1");
        model.initNetWork(1,parment);
    }


    @Override
    public void backData(ClassifyEntity classifyEntity, int tag) {
        // Only a resultState equal to "1" counts as success; a success carrying any tag other than
        // 1 changes nothing, not even the spinner.
        if (classifyEntity.getResultState().equals("1")){
            switch (tag){
                case 1:
                    refreshLayout.setRefreshing(false);
                    adater.setDatas(classifyEntity.getData());
                    break;
            }
        }else{
            refreshLayout.setRefreshing(false);
            // On failure the toast shows the server's message.
            ToastUtils.showToast(classifyEntity.getMsg(),1);
        }

    }



    @Override
    public void backFail(IOException exception, int tag) {
        // Any network failure, whatever its tag, ends the refresh and shows a generic
        // network-error toast instead of a server message.
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast("网络异常",1);
    }
}
