/*
 * Shows the records carried by a WeizangResultEntity that arrives as the serializable intent extra
 * "data". initData binds a WeizangAdapter to the shared datas list, then copies the entity's lists
 * into it and refreshes the adapter, or shows a toast when the lists are null or empty. Every row
 * also reads the weizang field for its getHphm value, so rows are drawn only after that field is
 * set.
 */
package com.quadevan.carwashclient.widget.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.WeizangResultEntity;

import java.util.ArrayList;
import java.util.List;

public class WeizangDetailsActivity extends BaseActivity {


    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.lv_wz_list)
    ListView lvWzList;
    @BindView(R.id.weizang_empty)
    LinearLayout empty;

    /**
     * Set only when the intent has extras; datas is filled from it, so no row can render before it
     * is assigned.
     */
    private WeizangResultEntity weizang;
    /**
     * Handed to the adapter by reference and filled once in initData.
     */
    private List<WeizangResultEntity.Result.ResList> datas = new ArrayList<>();
    @Override
    public int findViewByLayout() {
        return R.layout.activity_home_weizangdetails;
    }

    @Override
    public void initData() {
        super.initData();
        setStateColor(true);
        title.setTitle("车辆违章查询");
        setImmerseLayout(title.layout_title);

        // The adapter is attached before the extras are read, so an intent without extras leaves
        // an empty list with no empty view registered.
        WeizangAdapter adapter = new WeizangAdapter(this, datas, R.layout.item_home_weizang);
        lvWzList.setAdapter(adapter);

        Bundle bundle =getIntent().getExtras();
        if (bundle != null){
            weizang = (WeizangResultEntity) bundle.getSerializable("data");

            if (weizang.getResult().getLists()!=null && weizang.getResult().getLists().size()>0) {
                datas.addAll(weizang.getResult().getLists());
                adapter.refreshData(datas);
            }else {
                ToastUtils.showToast("暂无违章记录!",100);
            }

            // Registered whether or not rows were added, so the ListView switches to the empty
            // layout when datas stays empty.
            lvWzList.setEmptyView(empty);
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class WeizangAdapter extends CommonAdapter<WeizangResultEntity.Result.ResList>{

        public WeizangAdapter(Context context,List<WeizangResultEntity.Result.ResList> datas,int layoutId){
            super(context,datas,layoutId);
        }

        @Override
        public void convert(ViewHolder holder, WeizangResultEntity.Result.ResList data) {
            holder.setText(R.id.tv_carnum,weizang.getResult().getHphm());   //车牌号
            holder.setText(R.id.tv_wz_address,data.getArea());   //地点
            holder.setText(R.id.tv_wz_reason,data.getAct());    // 原因
            holder.setText(R.id.tv_wz_time,data.getDate());     //时间
            // An empty or null money value is shown as 0; for example, a null getMoney gives the
            // prefix, a tab, then 0. getFen on the next line follows the same rule.
            holder.setText(R.id.tv_wz_fakuan,"罚款\t" + (TextUtils.isEmpty(data.getMoney())?"0":data.getMoney()));    //罚款
            holder.setText(R.id.tv_wz_koufen,"扣分\t" + (TextUtils.isEmpty(data.getFen())?"0":data.getFen()));

        }
    }
}
