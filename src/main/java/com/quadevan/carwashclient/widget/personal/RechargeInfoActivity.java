/*
 * Shows a paged list of recharge records with pull-to-refresh, loaded through RechargeInfoModel
 * using the discount value from the launching intent. Each request carries a tag (1 first load, 2
 * refresh, 3 load more). The model hands that tag back to backData or backFail, which use it to
 * replace or append rows and to end the matching refresh animation. The listeners move currentPage
 * before each request; the callbacks update pageCount from each successful reply or move
 * currentPage back after a failed load-more.
 */
package com.quadevan.carwashclient.widget.personal;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.RechargeInfoAdapter;
import com.quadevan.carwashclient.entity.RechargeInfoEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.RechargeInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeInfoActivity extends BaseActivity implements View.OnClickListener , BaseModel.BackDataLisener<RechargeInfoEntity> {

    private BaseTitleBar appbar;
    private RecyclerView recycler;

    private List<RechargeInfoEntity.DataBean.ListMapBean> mList;
    private RechargeInfoAdapter adapter;
    private RechargeInfoModel model;

    private SmartRefreshLayout refreshLayout;
    /**
     * Page number of the last request, starting at 1; sent as pageIndex.
     */
    private int currentPage = 1;
    /**
     * Total page count from the latest successful reply; load-more stops once currentPage passes
     * it.
     */
    private int pageCount = 1;
    private String discount;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_recharge_info;
    }

    @Override
    public void initView() {
        super.initView();
        appbar = findViewById(R.id.app_bar);
        appbar.setTitle("会员中心");
        // Read before the first request in initData, because every request sends it as the
        // discount parameter; the activity needs extras to start.
        discount = getIntent().getExtras().getString("discount");
        appbar.setTitleColor(getResources().getColor(R.color.color_29));
        appbar.setBackgroundColor(getResources().getColor(R.color.color_white));
        refreshLayout = findViewById(R.id.refreshLayout);

        setImmerseLayout(appbar.layout_title);
        setStateColor(true);
        recycler = findViewById(R.id.recycler);
        model = new RechargeInfoModel(this);
        // Sends the replies to all of this model's requests to backData and backFail.
        model.setBackDataLisener(this);
    }

    @Override
    public void initData() {
        super.initData();
        mList = new ArrayList<>();
        adapter = new RechargeInfoAdapter(this, mList,R.layout.personal_center_recycle_item);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(lm);
        recycler.setAdapter(adapter);
        RequstNetWork(1);
    }
    /**
     * The page size is fixed at 10. The tag is not sent to the server; the model uses it to route
     * the reply.
     */
    private void RequstNetWork(int tag) {
        HashMap<String, String> parment = new HashMap<>();
        parment.put("discount", discount);
        parment.put("pageIndex", String.valueOf(currentPage));
        parment.put("pageSize", "10");
        model.initNetWork(tag, parment);
    }

    @Override
    public void addListener() {
        super.addListener();
        appbar.setLeftLayoutClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always starts again from the first page.
                currentPage = 1;
                RequstNetWork(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                // Example: with pageCount 3 and currentPage 3, a pull raises it to 4, which is
                // more than 3, so no request is sent and the spinner closes with a toast.
                if (currentPage > pageCount) {
                    refreshLayout.finishLoadMore(true);
                    ToastUtils.showToast("没有数据了",1);
                } else {
                    RequstNetWork(3);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void backData(RechargeInfoEntity rechargeInfoEntity, int tag) {
        // Only a resultState of "1" counts as success; any other value shows the server's message.
        if (rechargeInfoEntity.getResultState().equals("1")) {
            pageCount = rechargeInfoEntity.getData().getTotalPage();
            switch (tag) {
                case 1:
                    // An empty page leaves the rows already on screen in place.
                    if (rechargeInfoEntity.getData().getListMap().size()>0) {
                        adapter.setData(rechargeInfoEntity.getData().getListMap());
                    }
                    break;
                case 2:
                    refreshLayout.finishRefresh(true);
                    if (rechargeInfoEntity.getData().getListMap().size()>0) {
                        adapter.setData(rechargeInfoEntity.getData().getListMap());
                    }
                    break;
                case 3:
                    refreshLayout.finishLoadMore(true);
                    // Appends instead of replacing, so earlier pages stay visible.
                    adapter.addData(rechargeInfoEntity.getData().getListMap());
                    break;
                default:
                    break;
            }
        } else {
            // Undoes the increment from onLoadMore. Example: loading page 3 fails, so currentPage
            // goes back to 2 and the next pull asks for page 3 again.
            if (tag == 3) currentPage--;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            ToastUtils.showToast(rechargeInfoEntity.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        if (tag == 3) currentPage--;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常", 1);
    }
}
