/*
 * Shows a pick-one list of strings in a PopupWindow below an anchor view and reports back through
 * OnclickLisener. Onclick receives the chosen string, and cance fires when the surrounding
 * pop_layout is tapped. The popup is also the PopAdapter's row-click listener, so it moves the
 * highlight before calling back. setData replaces the list and selects the first entry.
 */
package com.quadevan.carwashclient.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.DisplayUtil;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.PopAdapter;

import java.util.ArrayList;
import java.util.List;

public class SharedMoneyPopWindowDialog implements View.OnClickListener, ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> {
    private PopupWindow pop;
    private View view;
    private LinearLayout pop_layout;
    private Activity activity;
    private RecyclerView recycler;
    private PopAdapter adapter;
    private List<String> mList;
    private OnclickLisener onclickLisener;
    public SharedMoneyPopWindowDialog(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sharedmoney_popwindow_layout, null);
        pop_layout = (LinearLayout) view.findViewById(R.id.pop_layout);
        pop = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(false);
        pop_layout.setOnClickListener(this);
        // The context must be an Activity: it is cast here and later used to measure the window
        // height.
        activity=(Activity)context;
        recycler = (RecyclerView) view.findViewById(R.id.recycle);
        mList=new ArrayList<>();
        adapter=new PopAdapter(context,mList,R.layout.sharedmoney_pop_recycle_item);

        adapter.setOnClickWithPositionListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(lm);

        recycler.setAdapter(adapter);
    }
    public void setData(List<String> data) {
        adapter.setDatas(data);
        adapter.setSelect(0);
    }
    public void ShowPopWindow(View v) {

        // Below API 24 the popup drops down 3 px under the anchor. From API 24 on it is sized
        // explicitly and shown aligned to the bottom. For example, with a window height of 1920
        // and an anchor at y 200, the height is 1920 - 238 = 1682. The popup then fills the area
        // from 38 px below the anchor's top down to the bottom.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pop.showAsDropDown(v,0,3);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            pop.setHeight(DisplayUtil.getWindowHeight(activity) - (y + 38));
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

    }
    public void closeDialog() {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_layout:
                // The listener is called without a null check, so it must be set before the
                // background can be tapped.
                onclickLisener.cance();
                break;
        }
    }

    public void setOnclickLisener(OnclickLisener onclickLisener) {
        this.onclickLisener = onclickLisener;
    }

    @Override
    public void onClick(View v, int position, CommonRecyclerHolder holder) {
        if (onclickLisener!=null){
            // Uses the holder's layout position rather than the position argument. Row clicks are
            // ignored entirely while no listener is set.
            adapter.setSelect(holder.getLayoutPosition());
            onclickLisener.Onclick(adapter.getData().get(holder.getLayoutPosition()));
        }
    }
    public void setSelect(int position){
        adapter.setSelect(position);
    }
    /**
     * 接口回调
     */
    public interface OnclickLisener {
        public void Onclick(String value);
        public void cance();
    }
}
