/*
 * Shows a paged list of messages of type sys through MessageModel, with a swipe menu on each row.
 * initData builds the model and adapter and requests page 1. addListener then registers this
 * fragment as the callback and wires refresh and load-more. The row handlers set inside convert do
 * the rest: the delete button opens a confirm dialog, and tapping the row closes the menu and
 * sends a read request. backData branches on the model's tag, and its delete and read branches act
 * on postion, which those handlers set just before sending.
 */
package com.quadevan.carwashclient.widget.home.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.PlatfromEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.MessageModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.InterfaceData;

public class SystemFragment extends BaseFrament implements BaseModel.BackDataLisener{

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.message_empty)
    LinearLayout empty;

    private MessageModel model;
    private List<PlatfromEntity.Data> datas = new ArrayList<>();
    private SystemAdapter adapter;
    private int curPage = 1;
    private String totalPage="1";
    private String pageSize = "20";
    /**
     * Set by the row handlers from the holder's position; backData's DELXX and READXX branches use
     * whatever value it holds when the reply arrives.
     */
    private int postion ;

    @Override
    public int findViewByLayout() {
        return R.layout.layout_list;
    }

    @Override
    public void initData() {
        super.initData();
        model = new MessageModel(getActivity());
        adapter = new SystemAdapter(getActivity(),datas,R.layout.item_home_system);
        lvList.setAdapter(adapter);

        // The first request goes out with curPage 1, so the reply clears datas before filling it.
        HashMap<String,String> parms = new HashMap<>();
        parms.put("type","sys");
        parms.put("pageIndex",""+curPage);
        parms.put("pageSize",pageSize);
        model.getPlatfromMessage(InterfaceData.GET_MSG_LIST,parms);
        lvList.setEmptyView(empty);
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, curPage 1 with totalPage "2" sends pageIndex 2; once curPage
                // reaches 2, further load-more gestures send nothing.
                if (curPage < Integer.parseInt(totalPage)){
                    curPage++;
                    HashMap<String,String> parms = new HashMap<>();
                    parms.put("type","sys");
                    parms.put("pageIndex",""+curPage);
                    parms.put("pageSize",pageSize);
                    model.getPlatfromMessage(InterfaceData.GET_MSG_LIST,parms);
                }
                // The indicator closes after 2000 ms whether or not a request was sent.
                refresh.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back at page 1, backData clears datas and replaces it with the new first page.
                curPage = 1;
                HashMap<String,String> parms = new HashMap<>();
                parms.put("type","sys");
                parms.put("pageIndex",""+curPage);
                parms.put("pageSize",pageSize);
                model.getPlatfromMessage(InterfaceData.GET_MSG_LIST,parms);
                refresh.finishRefresh(2000);
            }
        });
    }

    @Override
    public void backData(Object o, int tag) {
        // A page reply with state "1" and data replaces datas on page 1 and appends on later
        // pages, and updates totalPage. Any other reply only shows the server message.
        if (MessageModel.PTGG == tag){
            HttpResult<PlatfromEntity> data = (HttpResult<PlatfromEntity>) o;
            if ("1".equals(data.getState()) && data.getData()!=null){
                totalPage = data.getData().getTotalPage();
                if (curPage == 1){
                    datas.clear();
                }
                datas.addAll(data.getData().getListMap());
                adapter.refreshData(datas);

            }else {
                ToastUtils.showToast(data.getMsg(),100);
            }
        }else if (MessageModel.DELXX == tag){       //删除
            HttpResult<String> data = (HttpResult<String>) o;
            if ("1".equals(data.getState())){
                // Removes the row at the current postion, which was set by the delete button when
                // the dialog opened.
                datas.remove(postion);
                adapter.refreshData(datas);
            }else {
                ToastUtils.showToast(data.getMsg(),100);
            }
        }else if (MessageModel.READXX == tag){                //已读
            HttpResult<String> data = (HttpResult<String>) o;
            if ("1".equals(data.getState())){
                // Local read mark, so the next convert greys the row and hides its dot.
                datas.get(postion).setIsRead("1");
                adapter.refreshData(datas);
            }else {
                ToastUtils.showToast(data.getMsg(),100);
            }
        }
    }

    @Override
    public void backFail(IOException e, int tag) {
        // The same toast is shown for every tag, and the list state is left untouched.
        ToastUtils.showToast("网路异常",100);
    }

    private class SystemAdapter extends CommonAdapter<PlatfromEntity.Data>{

        public SystemAdapter(Context context,List<PlatfromEntity.Data> datas,int layoutId){
            super(context,datas,layoutId);
        }

        @Override
        public void convert(final ViewHolder holder, final PlatfromEntity.Data data) {

            holder.setText(R.id.tv_title,data.getTitle());
            holder.setText(R.id.tv_content,data.getContent());
            holder.setText(R.id.tv_time,data.getCreateTime());
            final View point = holder.getView(R.id.point);
            TextView title = (TextView) holder.getView(R.id.tv_title);
            TextView content = (TextView) holder.getView(R.id.tv_content);
            TextView time = (TextView) holder.getView(R.id.tv_time);
            final SwipeMenuLayout swipeLayout = (SwipeMenuLayout) holder.getView(R.id.swipeLayout);
            // Only isRead "1" counts as read; any other value keeps the dot and the dark text.
            if ("1".equals(data.getIsRead())){
                point.setVisibility(View.GONE);
                title.setTextColor(getResources().getColor(R.color.blank_99));
                content.setTextColor(getResources().getColor(R.color.blank_99));
                time.setTextColor(getResources().getColor(R.color.blank_99));
            }else {
                point.setVisibility(View.VISIBLE);
                title.setTextColor(getResources().getColor(R.color.blank_33));
                content.setTextColor(getResources().getColor(R.color.blank_33));
                time.setTextColor(getResources().getColor(R.color.blank_33));
            }

            holder.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete id comes from the data bound in convert, while postion comes from
                    // holder.getPosition() at click time.
                    postion = holder.getPosition();
                    showDelDialog(data.getId());
                }
            });
            holder.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes any open swipe menu before handling the tap; no detail screen is
                    // opened here.
                    swipeLayout.smoothClose();
                    postion = holder.getPosition();
                    // Checks isRead through datas at postion rather than through the bound data;
                    // only "0" sends a read request.
                    if ("0".equals(datas.get(postion).getIsRead())){
                        HashMap<String,String> parms = new HashMap<>();
                        parms.put("messageId",datas.get(postion).getId());
                        model.readMessage(InterfaceData.READ_MSG,parms);
                    }
                }
            });
        }
    }

    private void showDelDialog(final String id){
        // Builds the centred confirm dialog. Both buttons dismiss it, and only ok sends the
        // delete, with the id captured when the dialog was built.
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(),R.layout.layout_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        title.setText("确定删除当前消息？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HashMap<String,String> parms = new HashMap<>();
                parms.put("messageId",id);
                model.delMessage(InterfaceData.DEL_MSG,parms);
            }
        });
    }
}
