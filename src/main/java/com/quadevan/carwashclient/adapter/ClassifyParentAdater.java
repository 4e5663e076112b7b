/*
 * Binds each top-level category to a row holding its title and a nested GridView of its child
 * categories, trimmed to the first eight children. The grid's ClassifyGridChildAdater gets both
 * the trimmed list and the full list, and the grid's click handler calls its Open and Close. The
 * status map is keyed by row layout position and remembers which rows were opened, so a rebound
 * row is restored. Tapping a child cell that is not the toggle cell opens ServiceListActivity for
 * that child.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ClassifyEntity;
import com.quadevan.carwashclient.widget.home.ServiceListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyParentAdater extends CommonRecyclerAdapter<ClassifyEntity.DataBean>{
    private Context context;
    /**
     * Maps row layout position to an opened flag; every bound position needs an entry, because
     * convert unboxes the value directly.
     */
    private HashMap<Integer,Boolean> status = new HashMap<Integer, Boolean>();
    public ClassifyParentAdater(Context mContext, List<ClassifyEntity.DataBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
        context=mContext;
        for (int i=0;i<mDatas.size();i++){
            status.put(i,false);
        }
    }

    /**
     * Replaces the rows and marks each new position as not opened.
     */
    public void setDatas(List<ClassifyEntity.DataBean> data) {
        setData(data);
        for (int i=0;i<getData().size();i++){
            status.put(i,false);
        }
    }

    @Override
    public void convert(final CommonRecyclerHolder holder, ClassifyEntity.DataBean classifyEntity) {
        final CommonRecyclerHolder tempHolder=holder;
        holder.setText(R.id.tv_title,classifyEntity.getTypeName());
        GridView child=(GridView) holder.getView(R.id.grid_child);
        final List<ClassifyEntity.DataBean.ChildrensBean> currentList;
        final List<ClassifyEntity.DataBean.ChildrensBean> tempListall=classifyEntity.getChildrens();
        // For example, 12 children give a current list of children 0 to 7, while 5 children are
        // passed through unchanged.
        if (tempListall.size()<=8){
            currentList=tempListall;
        }else {
            currentList=new ArrayList<>();
            for (int i=0;i<8;i++){
                currentList.add(tempListall.get(i));
            }
        }
        final ClassifyGridChildAdater adater=new ClassifyGridChildAdater(context,currentList,tempListall);
        child.setAdapter(adater);
        child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With more than eight children, the last shown cell is a toggle. If the grid
                // shows more than eight cells, the last one calls Close and the rest navigate. If
                // it shows eight, cells 0 to 6 navigate and cell 7 calls Open. With eight or fewer
                // children, every cell navigates.
                if (tempListall.size()>8){
                    if (adater.getCount()>8){
                        if (position< parent.getCount()-1){
                            onclick(adater,position);
                        }else {
                            if (position==parent.getCount()-1&&position>7){
                                adater.Close();
                                status.put(tempHolder.getLayoutPosition(),false);
                            }
                        }
                    }else {
                        if (position<7){
                            onclick(adater,position);
                        }else {
                            if (position==parent.getCount()-1&&position==7){
                                adater.Open();
                                status.put(tempHolder.getLayoutPosition(),true);
                            }
                        }
                    }

                }else {
                    onclick(adater,position);
                }
            }
        });
        // Applies the stored flag for this row, since a new grid adapter is created on every bind.
        if (status.get(holder.getLayoutPosition())){
            adater.Open();
        }else {
            adater.Close();
        }
    }
    /**
     * Looks up the tapped child in the grid adapter and builds a bundle. The bundle holds the
     * stored city, latitude and longitude (with defaults when unset), the fixed type "service",
     * and the child's parent id and own id. It then starts ServiceListActivity.
     */
    private void onclick(ClassifyGridChildAdater adater,int position){
        ClassifyEntity.DataBean.ChildrensBean bean= (ClassifyEntity.DataBean.ChildrensBean) adater.getItem(position);
        String city  = (String) SharedPreferencesUtils.getParam("city","成都市");
        String latitude  = (String) SharedPreferencesUtils.getParam("latitude","0.0");
        String longitude  = (String) SharedPreferencesUtils.getParam("longitude","0.0");
        Bundle bundle=new Bundle();
        bundle.putString("city",city);
        bundle.putString("latitude",latitude);
        bundle.putString("longitude",longitude);
        bundle.putString("type","service");
        bundle.putString("typeUpId",bean.getUpId());
        bundle.putString("typeSonId",bean.getId());
        Intent intent=new Intent(context,ServiceListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
