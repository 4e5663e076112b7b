/*
 * Shows one car wash shop: its banner, profile, service list and a few reviews, fetched through
 * ShopInfoModel for the shopId passed in the intent. initData sends the first request with tag 1.
 * Pull-to-refresh sends page 1 again with tag 2, and load-more asks for later pages with tag 3.
 * backData reads the tag to decide whether to rebuild the header and both lists or only append
 * reviews. A scroll listener fades the title bar in over the banner, using a height measured once
 * after layout, and address and phone taps use values saved from the last successful response.
 */
package com.quadevan.carwashclient.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.adapter.ShopInfo1Adapter;
import com.quadevan.carwashclient.adapter.ShopInfo2Adapter;
import com.quadevan.carwashclient.entity.ShopInfoEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.ShopInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;

/**
 * Acts as its own click handler and as the model's callback, so every response or failure comes
 * back through backData or backFail with the tag given to the request.
 */
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener,BaseModel.BackDataLisener<ShopInfoEntity>{
    private RecyclerView recycler1;
    private RecyclerView recycler2;
    private RelativeLayout pinglun;
    private FrameLayout layout_title;
    private ImageView back;
    private ImageView head_img;
    private TextView shop_name;
    private TextView pingjiashu;
    private RatingBar pingjia;
    private TextView time;
    private TextView phone_number;
    private TextView dizhi;
    private MZBannerView iv_banner;
    private NestedScrollView scrollView;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque white. It stays 0
     * until the banner's first layout, and while it is 0 any positive scroll falls into the fully
     * opaque branch.
     */
    private int imageHeight=0;

    private ShopInfoModel model;
    private ShopInfo1Adapter adapter1;
    private ShopInfo2Adapter adapter2;
    private String shopId;
    private String userId;
    /**
     * Shop coordinates as strings, stored by setViewData. They are null until then, which keeps
     * the address tap from opening navigation.
     */
    private String lat,lon;
    private SmartRefreshLayout refreshLayout;
    private List<ShopInfoEntity.DataBean.ShopServicelistMapBean> mList1;
    private List<ShopInfoEntity.DataBean.ListCommentMapBean> mList2;
    /**
     * Comment page last requested. Refresh resets it to 1 and LoadDada increments it before each
     * load-more check.
     */
    private int currentPage=1;
    /**
     * Upper bound checked by LoadDada. With its value of 1, any load-more past the first page ends
     * without a request.
     */
    private int pageCount =1;
    @Override
    public int findViewByLayout() {
        return R.layout.activity_shop_info;
    }

    @Override
    public void initView() {
        super.initView();
        recycler1=findViewById(R.id.recycler1);
        recycler2=findViewById(R.id.recycler2);
        pinglun=findViewById(R.id.pinglun);
        layout_title=findViewById(R.id.title);
        back=findViewById(R.id.back);
        head_img=findViewById(R.id.head_img);
        refreshLayout=findViewById(R.id.refreshLayout);
        shop_name=findViewById(R.id.shop_name);
        pingjiashu=findViewById(R.id.pingjiashu);
        pingjia=findViewById(R.id.pingjia);
        time=findViewById(R.id.time);
        phone_number=findViewById(R.id.phone_number);
        dizhi=findViewById(R.id.dizhi);
        iv_banner=findViewById(R.id.loop_banner);
        scrollView=findViewById(R.id.scroll);
        // The launching intent must carry extras with a shopId. Without extras, getExtras()
        // returns null and this line throws.
        shopId=getIntent().getExtras().getString("shopId");
        setStateColor(true);
        setImmerseLayout(layout_title);
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23 (M), which is why this method needs
     * that API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void addListener() {
        super.addListener();
        back.setOnClickListener(this);
        pinglun.setOnClickListener(this);
        phone_number.setOnClickListener(this);
        dizhi.setOnClickListener(this);
        //计算标题栏渐变的高度
        iv_banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Heights are 0 before layout, so they are measured here. The listener then
                // removes itself, so the fade distance is computed only once.
                imageHeight = iv_banner.getHeight() - layout_title.getHeight();
                iv_banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        //滑动的监听
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                LogUtil.v("y==",imageHeight + "===" + y);
                // 判断当前的滑动距离
                if (y <= 0) {
                    // 此时是初始状态
                    setStateColor(false);
                    // At the top of the page the bar is fully transparent so the banner shows
                    // through.
                    layout_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
                } else if (y > 0 && y <= imageHeight) {
                    //过渡状态
                    float scale = (float) y / imageHeight;
                    float alpha = (255 * scale);
                    // Alpha rises linearly with scroll. With imageHeight 400 and y 100, scale is
                    // 0.25 and alpha is 63.75, which is cast to 63.
                    layout_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    // 滑动到banner下面设置普通颜色
                    setStateColor(true);
                    layout_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Tag 2 tells backData to end the refresh animation and show up to three reviews.
                Refresh(2);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LoadDada();
            }
        });

    }
    //刷新
    private void Refresh(int tag) {
        // Both refresh paths restart paging at page 1 with 10 items per page. The tag is passed to
        // the model unchanged so backData knows which caller asked.
        currentPage=1;
        HashMap<String,String> parment=new HashMap<>();
        parment.put("shopId",shopId);
        parment.put("pageIndex",String.valueOf(currentPage));
        parment.put("pageSize","10");
        model.initNetWork(tag,parment);
    }
    // 加载更多
    private void LoadDada() {
        currentPage++;
        // With currentPage 1 and pageCount 1, the first load-more makes currentPage 2. It then
        // stops the spinner and shows a toast without sending a request.
        if (currentPage>pageCount){
            refreshLayout.finishLoadMore(true);
            ToastUtils.showToast("没有数据了",1);
        }else {
            HashMap<String,String> parment=new HashMap<>();
            parment.put("shopId",shopId);
            parment.put("pageIndex",String.valueOf(currentPage));
            parment.put("pageSize","10");
            // Tag 3 makes backData append the returned reviews instead of replacing them.
            model.initNetWork(3,parment);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setImmerseLayout();
        // The model must exist before Refresh or LoadDada run, since both call it directly.
        model=new ShopInfoModel(this);
        model.setBackDataLisener(this);
        mList1=new ArrayList<>();
        adapter1=new ShopInfo1Adapter(this, mList1,R.layout.shop_info_recycler1_item);
        adapter1.setOnClickWithPositionListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
            @Override
            public void onClick(View v, int position, CommonRecyclerHolder holder) {
                Bundle bundle=new Bundle();
                // Looks up the item in the adapter's current data at the holder's layout position
                // and opens the service details for its project id.
                bundle.putString("projectId",adapter1.getData().get(holder.getLayoutPosition()).getProjectId());
                mystartActivity(ServiceInfoActivity.class,bundle);
            }
        });
        LinearLayoutManager lm=new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        lm.setSmoothScrollbarEnabled(true);
        recycler1.setLayoutManager(lm);
        // Nested scrolling is off on both lists so the enclosing NestedScrollView does all the
        // scrolling and its listener sees every offset.
        recycler1.setNestedScrollingEnabled(false);
        recycler1.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));//添加分割线
        recycler1.setAdapter(adapter1);
        mList2=new ArrayList<>();
        adapter2=new ShopInfo2Adapter(this, mList2,R.layout.shop_info_recycler2_item);
        adapter2.setOnClickWithPositionListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
            @Override
            public void onClick(View v, int position, CommonRecyclerHolder holder) {

            }
        });
        LinearLayoutManager lm2=new LinearLayoutManager(this);
        lm2.setOrientation(LinearLayoutManager.VERTICAL);
        lm2.setSmoothScrollbarEnabled(true);
        recycler2.setLayoutManager(lm2);
        recycler2.setNestedScrollingEnabled(false);
        recycler2.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));//添加分割线
        recycler2.setAdapter(adapter2);
        // The first load uses tag 1, which shows at most two reviews.
        Refresh(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.pinglun:
                Bundle bundle=new Bundle();
                // Passes the userId saved by backData under the key shopId. Before any successful
                // response it is null.
                bundle.putString("shopId",userId);
                mystartActivity(ServiceEvaluateActivity.class,bundle);
                break;
            case R.id.phone_number:
                CallPhoneUtils.getObj(this).showDialogPhone(phone_number.getText().toString().trim());
                break;
            case R.id.dizhi://导航
                String loction=dizhi.getText()+"";
                // The start point comes from latitude and longitude strings saved in shared
                // preferences, defaulting to 0.0. A stored value that is not a number makes
                // parseDouble throw.
                Poi start = new Poi(loction, new LatLng(Double.parseDouble((String)SharedPreferencesUtils.getParam("latitude","0.0")),Double.parseDouble((String)SharedPreferencesUtils.getParam("longitude","0.0"))), "");
                // Route planning opens only after setViewData has stored the shop's coordinates.
                if (lat!=null&&lon!=null){
                    Poi end = new Poi(loction,new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), "");
                    AmapNaviPage.getInstance().showRouteActivity(this,new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), null);
                }
                break;
        }
    }

    @Override
    public void backData(ShopInfoEntity shopInfoEntity, int tag) {
        // Only result state "1" counts as success. Any other state ends both refresh and load-more
        // as failed and shows the server's message.
        if (shopInfoEntity.getResultState().equals("1")){
            userId=shopInfoEntity.getData().getShopMap().getUserId();//商家id  跳转的时候用到
            // With five reviews, tag 1 shows the first two and tag 2 the first three. With two
            // reviews, both tags show all of them.
            if (tag==1){
                setViewData(shopInfoEntity.getData().getShopMap());//设置数据
                adapter1.setData(shopInfoEntity.getData().getShopServicelistMap());
                if (shopInfoEntity.getData().getListCommentMap().size()>2){
                    List<ShopInfoEntity.DataBean.ListCommentMapBean> temp=new ArrayList<>();
                    temp.add(shopInfoEntity.getData().getListCommentMap().get(0));
                    temp.add(shopInfoEntity.getData().getListCommentMap().get(1));
                    adapter2.setData(temp);
                }else {
                    adapter2.setData(shopInfoEntity.getData().getListCommentMap());
                }
            }else if (tag==2){
                refreshLayout.finishRefresh(true);
                setViewData(shopInfoEntity.getData().getShopMap());//设置数据
                adapter1.setData(shopInfoEntity.getData().getShopServicelistMap());
                if (shopInfoEntity.getData().getListCommentMap().size()>3){
                    List<ShopInfoEntity.DataBean.ListCommentMapBean> temp=new ArrayList<>();
                    temp.add(shopInfoEntity.getData().getListCommentMap().get(0));
                    temp.add(shopInfoEntity.getData().getListCommentMap().get(1));
                    temp.add(shopInfoEntity.getData().getListCommentMap().get(2));
                    adapter2.setData(temp);
                }else {
                    adapter2.setData(shopInfoEntity.getData().getListCommentMap());
                }
            }else if (tag==3){
                refreshLayout.finishLoadMore(true);
                // Reviews from later pages are added after the ones already shown. Services and
                // the header are left as they are.
                adapter2.addData(shopInfoEntity.getData().getListCommentMap());
            }
        }else {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            ToastUtils.showToast(shopInfoEntity.getMsg(),1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // A network failure ends whichever of refresh or load-more was running and shows a generic
        // toast.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtils.showToast("网络异常",1);
    }
    //赋值
    private void setViewData(ShopInfoEntity.DataBean.ShopMapBean shopMapBean) {
        // imgList is a comma-separated list of relative paths, and each one gets
        // Constants.SERVERIP prepended. For example, "a.jpg,b.jpg" yields two banner pages. A null
        // list leaves the banner untouched.
        String banner_img=shopMapBean.getImgList();//banner的图片
        lat=shopMapBean.getLat();
        lon=shopMapBean.getLon();
        if (banner_img!=null){
            List<String> banners=new ArrayList<>();
            if (banner_img.indexOf(",")>=0){
                String[] strs= banner_img.split(",");
                for (String s:strs){
                    banners.add(Constants.SERVERIP+s);
                }
            }else {
                banners.add(Constants.SERVERIP+banner_img);
            }
            initBanner(banners);
        }
        ImageLoadUtils.showImageView(this,R.drawable.ic_stub,Constants.SERVERIP+shopMapBean.getHeadImg(),head_img);
        shop_name.setText(shopMapBean.getShopName());
        // The shop score drives both displays. A score of 9.5 shows 好评95.0% and 4.75 stars, and a
        // non-numeric score makes parseFloat throw.
        pingjiashu.setText("好评"+(Float.parseFloat(shopMapBean.getCountShopScore()) *10)+"%");

        pingjia.setRating(Float.parseFloat(shopMapBean.getCountShopScore())/2);
        time.setText(shopMapBean.getBusinessTime());
        phone_number.setText(shopMapBean.getLinkPhone());
        dizhi.setText(shopMapBean.getAddressDetail());
    }
    //轮播图
    private void initBanner(List<String> banners) {
        iv_banner.setDelayedTime(3000);  //设置轮播的时间间隔
        iv_banner.setIndicatorVisible(true);  //设置底部指示器是否可见
        iv_banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);  //设置指示器的位置
        iv_banner.setDuration(1000);  //设置切换动画的时长
        // Pages are set before start() so the carousel has content when it begins cycling.
        setBanner(banners);
        //执行轮播
        iv_banner.start();
    }

    /**
     * Builds one banner page. createView keeps the ImageView so onBind can load that page's full
     * URL into it, with the stub image as a placeholder.
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            View view= LayoutInflater.from(context).inflate(R.layout.layout_image,null);
            imageView=view.findViewById(R.id.gimg);
            return view;
        }
        @Override
        public void onBind(Context context, int i, String s) {
            ImageLoadUtils.showImageView(ShopInfoActivity.this,R.drawable.ic_stub,s,imageView);

        }
    }
    //设置图片
    private  void setBanner(List<String> imgs){
        // Each page gets a new holder, since each holder keeps its own ImageView.
        iv_banner.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }
}
