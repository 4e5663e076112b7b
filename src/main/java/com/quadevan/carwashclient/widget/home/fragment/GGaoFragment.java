/*
 * Loads a paged list of messages of type platform through MessageModel and shows it in a
 * pull-to-refresh list. initData builds the model and adapter and requests page 1. addListener
 * registers this fragment as the model's callback and wires the list gestures: long press starts a
 * delete, tap marks the message read and opens it, and refresh or load-more re-requests pages.
 * Every reply arrives in backData, which branches on the model's tag. addListener uses the model
 * created in initData, so initData must run first.
 */
package com.quadevan.carwashclient.widget.home.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.PlatfromEntity;
import com.quadevan.carwashclient.widget.home.WebInfoActivity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.MessageModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

public class GGaoFragment extends BaseFrament implements BaseModel.BackDataLisener{
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.message_empty)
    LinearLayout empty;

    private MessageModel model;
    /**
     * 1-based value sent as pageIndex; refresh resets it to 1, and load-more only raises it while
     * it is below totalPage.
     */
    private int curPage = 1;
    /**
     * Kept as the server's string and parsed with Integer.parseInt on each load-more, so it must
     * hold a number.
     */
    private String totalPage = "1";
    private String pageSize = "20";
    private List<PlatfromEntity.Data> datas = new ArrayList<>();
    private GgaoAdapter adapter = null;
    /**
     * Index of the row last long-pressed or opened; the DELXX and READXX branches of backData act
     * on whatever row sits at this index when the reply arrives.
     */
    private int postion =0;

    @Override
    public int findViewByLayout() {
        return R.layout.layout_list;
    }

    @Override
    public void initData() {
        super.initData();
        model = new MessageModel(getActivity());
        adapter = new GgaoAdapter(getActivity(),datas,R.layout.item_home_gonggao);
        lvList.setAdapter(adapter);
        // The first request uses curPage, which is still 1, so backData clears datas before adding
        // the rows.
        HashMap<String,String> parms = new HashMap<>();
        parms.put("type","platform");
        parms.put("pageIndex",""+curPage);
        parms.put("pageSize",pageSize);
        model.getPlatfromMessage(InterfaceData.GET_MSG_LIST,parms);

        lvList.setEmptyView(empty);
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
        lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the row before the dialog opens so a later DELXX reply knows which row to
                // remove; returning true consumes the long press.
                postion=position;
                showDelDialog(datas.get(position).getId());
                return true;
            }
        });
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastDoubleClick.isFastDoubleClick()){
                    postion =position;
                    // Only an unread row (isRead "0") sends a read request; the detail screen
                    // opens either way, with the message content passed as contents.
                    if ("0".equals(datas.get(position).getIsRead())){
                        HashMap<String,String> parms = new HashMap<>();
                        parms.put("messageId",datas.get(position).getId());
                        model.readMessage(InterfaceData.READ_MSG,parms);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("contents",datas.get(position).getContent());
                    bundle.putString("title","消息详情");
                    mystartActivity(WebInfoActivity.class,bundle);
                }
            }
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with totalPage "3" and curPage 3, no request is sent and only the
                // load-more indicator is closed.
                if (curPage<Integer.parseInt(totalPage)){
                    curPage++;
                    HashMap<String,String> parms = new HashMap<>();
                    parms.put("type","platform");
                    parms.put("pageIndex",""+curPage);
                    parms.put("pageSize",pageSize);
                    model.getPlatfromMessage(InterfaceData.GET_MSG_LIST,parms);
                }
                // Closes the indicator after 2000 ms whether or not a request went out; it does
                // not wait for the reply.
                refresh.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes backData replace the list instead of appending to it.
                curPage =1;
                HashMap<String,String> parms = new HashMap<>();
                parms.put("type","platform");
                parms.put("pageIndex",""+curPage);
                parms.put("pageSize",pageSize);
                model.getPlatfromMessage(InterfaceData.GET_MSG_LIST,parms);
                refresh.finishRefresh(2000);
            }
        });
    }

    @Override
    public void backData(Object o, int tag) {
        // PTGG replies carry one page. When state is "1" with data, page 1 replaces datas and
        // later pages append to it, and totalPage is refreshed for the next load-more check. Any
        // other reply only shows the server message.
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
        }else if (MessageModel.DELXX == tag){
            HttpResult<String> data = (HttpResult<String>) o;
            if ("1".equals(data.getState())){
                // Removes the row at postion as it stands when the reply arrives, not necessarily
                // the row shown in the dialog.
                datas.remove(postion);
                adapter.refreshData(datas);
            }else {
                ToastUtils.showToast(data.getMsg(),100);
            }
        }else if (MessageModel.READXX == tag){
            HttpResult<String> data = (HttpResult<String>) o;
            if ("1".equals(data.getState())){
                // Marks the row read locally so convert hides its dot and greys its text without
                // reloading the page.
                datas.get(postion).setIsRead("1");
                adapter.refreshData(datas);
            }else {
                ToastUtils.showToast(data.getMsg(),100);
            }
        }
    }

    @Override
    public void backFail(IOException e, int tag) {
        // The same toast is shown for every tag, and the list is left unchanged.
        ToastUtils.showToast("网络异常",100);
    }

    private class GgaoAdapter extends CommonAdapter<PlatfromEntity.Data>{

        public GgaoAdapter(Context context,List<PlatfromEntity.Data> datas,int layoutId){
            super(context,datas,layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final PlatfromEntity.Data data) {
            // The image URL is Constants.SERVERIP with getTitleImg appended directly, so the image
            // path must be relative to that base.
            holder.setImageByUrl(R.id.iv_img, Constants.SERVERIP +data.getTitleImg());
            holder.setText(R.id.tv_content,data.getTitle());
            holder.setText(R.id.tv_time,data.getCreateTime());
            View point = holder.getView(R.id.point);
            TextView tvContent = (TextView) holder.getView(R.id.tv_content);
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);
            // Only isRead "1" hides the dot and greys both texts; any other value, null included,
            // shows the dot with darker text.
            if ("1".equals(data.getIsRead())){
                point.setVisibility(View.GONE);
                tvTime.setTextColor(getResources().getColor(R.color.blank_99));
                tvContent.setTextColor(getResources().getColor(R.color.blank_99));
            }else {
                point.setVisibility(View.VISIBLE);
                tvTime.setTextColor(getResources().getColor(R.color.blank_66));
                tvContent.setTextColor(getResources().getColor(R.color.blank_33));
            }
        }
    }

    private void showDelDialog(final String id){
        // Builds a centred confirm dialog from layout_dialog. Both buttons dismiss it first, and
        // only ok sends the delete, using the id captured when the dialog was built.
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
