/*
 * Shows the user's recharge options in a vertical list and opens the recharge screen for the
 * chosen one. initView finds the list and wires the model's callbacks to this fragment, and
 * initData must run after it because it uses both. initData then attaches an adapter over an empty
 * list and asks the model for tag 1 data. backData fills the list and pushes the total balance to
 * the host activity, while backFail only shows a toast.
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
import com.quadevan.carwashclient.adapter.PersonalCenterAdapter;
import com.quadevan.carwashclient.entity.PersonalCenterEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.RechargePersonalModel;
import com.quadevan.carwashclient.widget.personal.PersonalCenterActivity;
import com.quadevan.carwashclient.widget.personal.RechargeInfoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值中心选项卡
 */

public class RechargePersonalFragment extends BaseFrament implements ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>,BaseModel.BackDataLisener<PersonalCenterEntity> {

    private RecyclerView recycler;
    private PersonalCenterAdapter adapter;
    /**
     * Starts empty and is handed to the adapter; rows arrive later through adapter.setData rather
     * than by editing this list.
     */
    private List<PersonalCenterEntity.DataBean.ListUserDiscountBean> mList;
    private RechargePersonalModel model;

    @Override
    public int findViewByLayout() {
        return R.layout.fragment_personal_layout;
    }

    @Override
    public void initView() {
        super.initView();
        recycler=getView().findViewById(R.id.recycler);
        // The model is created here so that initData can already send its first request.
        model=new RechargePersonalModel(getActivity());
        // Routes both success and failure callbacks for every tag back into this fragment.
        model.setBackDataLisener(this);
    }

    @Override
    public void initData() {
        super.initData();
        mList=new ArrayList<>();
        adapter=new PersonalCenterAdapter(getActivity(),mList,R.layout.personal_center_recycle_item);
        adapter.setOnClickWithPositionListener(this);
        LinearLayoutManager lm=new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        // Tag 1 is the only tag backData handles, so any other tag would be ignored after a
        // successful result.
        model.initNetWork(1);
    }

    //点击事件回调
    @Override
    public void onClick(View v, int position, CommonRecyclerHolder holder) {
        switch (v.getId()){
            case R.id.item_parent://选择充值金额
                // The row is read from the adapter's current data at the holder's layout position;
                // the position argument is not used.
                PersonalCenterEntity.DataBean.ListUserDiscountBean bean=adapter.getData().get(holder.getLayoutPosition());
                Bundle bundle=new Bundle();
                // The discount is turned into a String by concatenating it with an empty string,
                // and RechargeInfoActivity receives it under the key "discount".
                bundle.putString("discount",""+bean.getDiscount());
                mystartActivity(RechargeInfoActivity.class,bundle);
                break;
        }
    }

    @Override
    public void backData(PersonalCenterEntity personalCenterEntity, int tag) {
        // A result state of "1" means success; any other state shows the server's message and
        // leaves the list and balance unchanged.
        if(personalCenterEntity.getResultState().equals("1")){
            switch (tag){
                case 1://充值模块数据
                    ((PersonalCenterActivity)getActivity()).ModifyMoney("￥"+personalCenterEntity.getData().getTotalBalance());
                    adapter.setData(personalCenterEntity.getData().getListUserDiscount());
                    break;
            }
        }else{
            ToastUtils.showToast(personalCenterEntity.getMsg(),1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Nothing is retried, and the list keeps whatever it showed before.
        ToastUtils.showToast("网络异常",1);
    }
}
