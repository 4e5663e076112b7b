/*
 * Fills a grid with child categories that can expand from a short list to the full list and
 * collapse back. mList is the list currently shown, tempList is a copy of the short list, and
 * allData is the full list. Open and Close swap mList's contents and refresh the grid. When the
 * full list has more than eight entries, one cell becomes a control. In the short state, position
 * 7 shows the expand control; in the full state, one extra cell after the items shows the collapse
 * control.
 */
package com.quadevan.carwashclient.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.ClassifyEntity;

import java.util.ArrayList;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

/**
 * 网格布局界面
 */
public class ClassifyGridChildAdater extends BaseAdapter {

    /**
     * This is the caller's initData list itself, not a copy, so Open and Close also change the
     * list the caller passed in.
     */
    private List<ClassifyEntity.DataBean.ChildrensBean> mList;
    private List<ClassifyEntity.DataBean.ChildrensBean> allData;
    /**
     * Snapshot of the short list. Close needs it to restore the items that Open cleared out of
     * mList.
     */
    private List<ClassifyEntity.DataBean.ChildrensBean> tempList;

    private Context context;
    private LayoutInflater inflater;

    public ClassifyGridChildAdater(Context context, List<ClassifyEntity.DataBean.ChildrensBean> initData,List<ClassifyEntity.DataBean.ChildrensBean> allData) {

        this.mList =initData;
        this.allData=allData;
        tempList=new ArrayList<>();
        tempList.addAll(initData);
        this.context = context;
        this.inflater=LayoutInflater.from(context);
        Log.v("map","长度="+allData.size());
    }

    @Override
    public int getCount() {
        // An extra cell for the collapse control is added only past eight items. Example: 12 items
        // shown give 13 cells, and 8 shown give 8.
        return mList.size()<=8?mList.size(): mList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each branch sets all three visibilities, because a recycled view may still show another
     * position's state.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHodel vh;
        if (view == null) {
            vh = new ViewHodel();

            view = inflater.inflate( R.layout.classify_recycle_child_item, null);
            vh.contentParent = (LinearLayout) view.findViewById(R.id.child_content);
            vh.im = (ImageView) view.findViewById(R.id.child_img);
            vh.tv = (TextView) view.findViewById(R.id.child_text);
            vh.zhankai = (RelativeLayout) view.findViewById(R.id.child_zhankai);
            vh.shouqi = (RelativeLayout) view.findViewById(R.id.child_shouqi);

            view.setTag(vh);
        } else {
            vh = (ViewHodel) view.getTag();
        }


        // 三种状况: 全部<=8 不显示展开收起  mList<=8 显示展开  mList>8 显示收起
        if(allData.size()<=8){
            // Full list of at most eight: every cell is a plain item and no control appears.
            vh.tv.setText(mList.get(i).getTypeName());
            ImageLoadUtils.showImageView(context, R.drawable.ic_stub, Constants.SERVERIP + mList.get(i).getIcon(), vh.im);
            vh.shouqi.setVisibility(View.GONE);
            vh.zhankai.setVisibility(View.GONE);
            vh.contentParent.setVisibility(View.VISIBLE);
        }else{

            if(mList.size()<=8){
                // Short state: the eighth cell shows the expand control in place of the item at
                // index 7.
                if(i==7){
                    vh.contentParent.setVisibility(View.GONE);
                    vh.zhankai.setVisibility(View.VISIBLE);
                    vh.shouqi.setVisibility(View.GONE);
                }else{
                    vh.tv.setText(mList.get(i).getTypeName());
                    ImageLoadUtils.showImageView(context, R.drawable.ic_stub, Constants.SERVERIP + mList.get(i).getIcon(), vh.im);
                    vh.shouqi.setVisibility(View.GONE);
                    vh.zhankai.setVisibility(View.GONE);
                    vh.contentParent.setVisibility(View.VISIBLE);
                }
            }else {
                // Full state: the cell after the last item is the collapse control. Example: 12
                // items fill positions 0–11 and position 12 collapses.
                if(i==mList.size()){
                    vh.contentParent.setVisibility(View.GONE);
                    vh.zhankai.setVisibility(View.GONE);
                    vh.shouqi.setVisibility(View.VISIBLE);
                }else{
                    vh.tv.setText(mList.get(i).getTypeName());
                    ImageLoadUtils.showImageView(context, R.drawable.ic_stub, Constants.SERVERIP + mList.get(i).getIcon(), vh.im);
                    vh.shouqi.setVisibility(View.GONE);
                    vh.zhankai.setVisibility(View.GONE);
                    vh.contentParent.setVisibility(View.VISIBLE);
                }
            }
        }



        return view;
    }

    // 展开全部
    public void Open(){
        // Example: with 8 short and 12 total entries, the cell count goes from 8 to 13.
        mList.clear();
        mList.addAll(allData);
        notifyDataSetChanged();

    }

    // 收起
    public void Close(){
        // Restores the short list from tempList.
        mList.clear();
        mList.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * Holds a cell's views so a recycled view skips findViewById.
     */
    public class ViewHodel {

        private LinearLayout contentParent;
        private ImageView im;
        private TextView tv;
        private RelativeLayout zhankai;
        private RelativeLayout shouqi;


    }

}
