/*
 * Shows the user's consumption records in a vertical list and opens a detail screen for a tapped
 * record. initView creates the model and registers this fragment as its listener. initData then
 * attaches an adapter over an empty list and requests page data with tag 1. backData puts the
 * returned rows into the adapter, and a row click passes that row's payFeesLogId to
 * ConsumptionInfoActivity.
 */
package com.quadevan.carwashclient.widget.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ConsumptionPersonalAdapter;
import com.quadevan.carwashclient.entity.ConsumptionPersonalEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ConsumptionPersonalModel;
import com.quadevan.carwashclient.widget.personal.ConsumptionInfoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConsumptionPersonalFragment extends BaseFrament implements ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>, BaseModel.BackDataLisener<ConsumptionPersonalEntity> {
    private RecyclerView recycler;
    private ConsumptionPersonalAdapter adapter;
    private List<ConsumptionPersonalEntity.DataBean.ListMapBean> mList;
    private ConsumptionPersonalModel model;
    @Override
    public int findViewByLayout() {
        return R.layout.fragment_personal_layout;
    }

    @Override
    public void initView() {
        super.initView();
        recycler = (RecyclerView) getView().findViewById(R.id.recycler);
        model=new ConsumptionPersonalModel(getActivity());
        model.setBackDataLisener(this);
    }

    @Override
    public void initData() {
        super.initData();
       mList=new ArrayList<>();
       // The adapter starts on an empty list, so nothing shows until backData supplies rows.
       adapter=new ConsumptionPersonalAdapter(getActivity(),mList,R.layout.personal_center2_recycle_item);
       adapter.setOnClickWithPositionListener(this);
        LinearLayoutManager lm=new LinearLayoutManager(getActivity());
        lm.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        // Tag 1 is the only tag backData handles; replies under other tags are dropped without a
        // message.
        model.initNetWork(1);
    }

    @Override
    public void onClick(View v, int position, CommonRecyclerHolder holder) {
     switch (v.getId()){
         case R.id.item_parent:
             Bundle bundle=new Bundle();
             // The record is taken from the adapter's current data at the holder's layout
             // position, so the id matches the row as drawn.
             bundle.putString("payFeesLogId",adapter.getData().get(holder.getLayoutPosition()).getPayFeesLogId());
             mystartActivity(ConsumptionInfoActivity.class,bundle);
             break;
     }
    }

    @Override
    public void backData(ConsumptionPersonalEntity consumptionPersonalEntity, int tag) {
        if(consumptionPersonalEntity.getResultState().equals("1")){
            switch (tag){
                case 1:
                    // An empty reply leaves the adapter untouched, so on first load the list
                    // simply stays empty.
                    if (consumptionPersonalEntity.getData().getListMap().size()>0){
                        adapter.setData(consumptionPersonalEntity.getData().getListMap());
                    }
                    break;
            }
        }else {
            // Any result state other than "1" shows the server's message, whatever the tag.
            ToastUtils.showToast(consumptionPersonalEntity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        ToastUtils.showToast("网络异常", 1);
    }
}
