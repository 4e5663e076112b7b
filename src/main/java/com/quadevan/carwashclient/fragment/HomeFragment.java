/*
 * Runs the home screen: it gets one location fix, loads home content, weather and unread-message
 * counts for that place, and fills a top carousel, seven fixed ad slots, five service slots and a
 * store list. Location comes in through onLocationChanged, which sets cityName, Latitude and
 * Longitude and calls RequestNewtWork. RequestNewtWork fires the home, message and weather
 * requests, and their answers come back through backData, which picks what to update by the
 * integer tag. The lists topModel, serviceTypeList, cententList and banner keep the last response
 * so that later taps can turn a slot index into an id for the next screen. Picking a city by hand
 * in ChooseCityActivity replaces cityName and reloads the page through onActivityResult.
 */
package com.quadevan.carwashclient.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.sortlist.ChooseCityActivity;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.HomeEntity;
import com.quadevan.carwashclient.entity.MessageGroupEntity;
import com.quadevan.carwashclient.entity.WeatherEntity;
import com.quadevan.carwashclient.map.LocationClient;
import com.quadevan.carwashclient.widget.home.IllegalSearchActivity;
import com.quadevan.carwashclient.widget.home.MessageActivity;
import com.quadevan.carwashclient.widget.home.MoreShopActivity;
import com.quadevan.carwashclient.widget.home.NearbyActvity;
import com.quadevan.carwashclient.widget.home.SearchHistoryActivity;
import com.quadevan.carwashclient.widget.home.ServiceListActivity;
import com.quadevan.carwashclient.widget.home.ShopInfoActivity;
import com.quadevan.carwashclient.widget.home.WebInfoActivity;
import com.quadevan.carwashclient.widget.login.LoginActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingDetailsActivity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.HomeModel;
import com.quadevan.carwashclient.widget.model.MessageGroupModel;
import com.quadevan.carwashclient.widget.model.WeatherModel;
import com.sunfusheng.glideimageview.GlideImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * @Description: 主页
 */
public class HomeFragment extends BaseFrament implements AMapLocationListener, BaseModel.BackDataLisener {
    /**
     * Scroll container; its vertical offset drives the fade of the title bar background in
     * addListener.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Seven ad image slots filled in list order by addCenterData; a tap on slot n opens entry n of
     * cententList.
     */
    @BindView(R.id.iv_banner_1)
    GlideImageView ivBanner1;
    @BindView(R.id.iv_banner_2)
    GlideImageView ivBanner2;
    @BindView(R.id.iv_banner_3)
    GlideImageView ivBanner3;
    @BindView(R.id.iv_banner_4)
    GlideImageView ivBanner4;
    @BindView(R.id.iv_banner_5)
    GlideImageView ivBanner5;
    @BindView(R.id.iv_banner_6)
    GlideImageView ivBanner6;
    @BindView(R.id.iv_banner_7)
    GlideImageView ivBanner7;


    /**
     * Icon, label and tap target for each of the five service slots; addServiceType fills them and
     * GotoServiceList(n, true) reads serviceTypeList at the same index.
     */
    @BindView(R.id.iv_sver_1)
    ImageView ivSver1;
    @BindView(R.id.iv_sver_2)
    ImageView ivSver2;
    @BindView(R.id.iv_sver_3)
    ImageView ivSver3;
    @BindView(R.id.iv_sver_4)
    ImageView ivSver4;
    @BindView(R.id.iv_sver_5)
    ImageView ivSver5;

    @BindView(R.id.tv_sver_1)
    TextView tvSver1;
    @BindView(R.id.tv_sver_2)
    TextView tvSver2;
    @BindView(R.id.tv_sver_3)
    TextView tvSver3;
    @BindView(R.id.tv_sver_4)
    TextView tvSver4;
    @BindView(R.id.tv_sver_5)
    TextView tvSver5;

    @BindView(R.id.btn_sver_1)
    LinearLayout btnSver1;
    @BindView(R.id.btn_sver_2)
    LinearLayout btnSver2;
    @BindView(R.id.btn_sver_3)
    LinearLayout btnSver3;
    @BindView(R.id.btn_sver_4)
    LinearLayout btnSver4;
    @BindView(R.id.btn_sver_5)
    LinearLayout btnSver5;
    /**
     * Store list; it is filled from the home response's listMap through StoreAdapter.
     */
    @BindView(R.id.lv_store)
    RecyclerView lvStore;
    @BindView(R.id.tv_xx_1)
    TextView tvXx1;
    @BindView(R.id.tv_xx_2)
    TextView tvXx2;
    /**
     * Weather text and icon; tvXx1 and tvXx2 above hold the two driving-restriction characters set
     * in backData for tag 100.
     */
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.btn_loaction)
    TextView btnLoaction;
    @BindView(R.id.btn_msg)
    ImageButton btnMsg;
    @BindView(R.id.btn_wash_sys)
    LinearLayout btnWashSys;
    @BindView(R.id.btn_weizang_sys)
    LinearLayout btnWeizangSys;
    @BindView(R.id.btn_fujing_sys)
    LinearLayout btnFujingSys;
    @BindView(R.id.btn_jiuyuan_sys)
    LinearLayout btnJiuyuanSys;
    /**
     * Title bar drawn over the carousel; its background alpha follows the scroll position.
     */
    @BindView(R.id.layout_title)
    FrameLayout layout_title;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    /**
     * Auto-playing top carousel; started in initBanner and onResume, paused in onPause.
     */
    @BindView(R.id.loop_viewpager)
    MZBannerView viewpager;
    /**
     * Scroll distance over which the title bar fades from clear to opaque white: carousel height
     * minus title height, measured once after layout; it stays 0 until then.
     */
    private int imageHeight = 0;
    /**
     * Backing list handed to StoreAdapter at creation; later data arrives through adapter.setData.
     */
    private List<HomeEntity.DataBean.ListMapBean> storeList;
    private StoreAdapter adapter;
    /**
     * Current city; it starts empty, then holds the located city, the fallback city name, or the
     * city picked by hand.
     */
    private String cityName = "";
    /**
     * 0.0 marks coordinates as unknown; the refresh listener checks for this to decide whether to
     * send coordinates.
     */
    private Double Latitude = 0.0;
    private Double Longitude = 0.0;
    /**
     * Sent as pageIndex in every home request; nothing in this class changes it, so each request
     * asks for page 1.
     */
    private int currentPage = 1;
    /**
     * Created in initData and destroyed in onDestroyView; its callbacks land in onLocationChanged.
     */
    private LocationClient locationClient;
    private HomeModel model;
    private MessageGroupModel msgmodel;
    private WeatherModel weatherModel;

    /**
     * Fixed service types from the last home response; the wash and rescue buttons read indexes 0
     * and 1.
     */
    private List<HomeEntity.DataBean.FixationServiceType> topModel = new ArrayList<>();
    /**
     * Copy of the last service-type list; only its first five entries appear on screen.
     */
    private List<HomeEntity.DataBean.ServiceTypeListBean> serviceTypeList = new ArrayList<>();
    /**
     * Copy of the last centre-ad list; only its first seven entries appear on screen.
     */
    private List<HomeEntity.DataBean.AdvertisCenterListBean> cententList = new ArrayList<>();

    /**
     * Layout this fragment inflates.
     */
    @Override
    public int findViewByLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        super.initView();
        // Saves the starting values to preferences right away (an empty city and "0.0" for both
        // coordinates), so readers of those keys find entries even before the first fix.
        WriteLocation();
    }

    @Override
    public void initData() {
        super.initData();
        // The three models must exist before addListener registers this fragment as their
        // callback.
        model = new HomeModel(getActivity());
        weatherModel = new WeatherModel(getActivity());
        msgmodel = new MessageGroupModel(getActivity());

        // This fragment is both the location listener and the owner of the client, and only one
        // fix is requested. Each later reload comes from a pull-to-refresh or a city pick.
        locationClient = new LocationClient(getActivity(), this);
        locationClient.startSingleLocation();

        setStateColor(true);
        setImmerseLayout(layout_title);

        // Vertical list with nested scrolling off, so the outer NestedScrollView does all the
        // scrolling and the store list scrolls along with the rest of the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);

        lvStore.setLayoutManager(layoutManager);
        lvStore.setNestedScrollingEnabled(false);
        storeList = new ArrayList<>();
        adapter = new StoreAdapter(getActivity(), storeList, R.layout.item_home_store);
        lvStore.setAdapter(adapter);

        // Asks for unread counts now, without waiting for the location fix.
        RequestMessage();

    }

    /**
     * Message counts need a login, so the request goes out only when a non-empty token is stored
     * under "token". Without one the icon stays as it is.
     */
    private void RequestMessage() {
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        if (!TextUtils.isEmpty(token)) {
            msgmodel.getMessage(Constants.SERVERIP + "messageApi/auth/findCountListMessage.app", null);
        }

    }

    /**
     * Runtime permissions asked for together in addListener; location, camera and storage.
     */
    private String[] permis = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Registers this fragment as the data callback of all three models and adds the permission
     * prompt, the title fade, the one-time height measure and the pull-to-refresh handler.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
        msgmodel.setBackDataLisener(this);
        weatherModel.setBackDataLisener(this);


        // Prompts only if any of the four permissions is missing. Both callbacks are empty, so the
        // result changes nothing here and the location request in initData runs either way.
        if (!PermissionsUtil.hasPermission(getActivity(), permis))
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, permis);


        // Heights are 0 until the first layout pass, so the fade distance is measured in a global
        // layout callback.
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a 600 px carousel under a 150 px title bar gives imageHeight 450.
                imageHeight = viewpager.getHeight() - layout_title.getHeight();
                // Removed after the first call so later layout passes keep the first measurement.
                viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // Maps scroll offset y to title bar alpha: clear at y <= 0, linear between 0 and
        // imageHeight, fully white beyond it.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldScrollX, int oldScrollY) {
                // A clear background at the top lets the carousel show through the title bar.
                if (y <= 0) {   //设置标题的背景颜色  
                    layout_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
                } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，背景颜色渐变

                    // With imageHeight 450 and y 225, scale is 0.5 and alpha 127.5, cast to 127,
                    // about half-opaque white. When imageHeight is still 0, no y > 0 fits this
                    // branch, so the code never divides by zero and the bar goes straight to
                    // opaque.
                    float scale = (float) y / imageHeight;
                    float alpha = (255 * scale);
                    layout_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {

                    // Past the carousel the bar stays fully opaque white.
                    layout_title.setBackgroundColor(Color.argb(0xff, 255, 255, 255));
                }
            }
        });

        // A pull-to-refresh reloads with tag 2, which skips the service slots and stops the
        // spinner in backData.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zero latitude means there was no valid fix (see onLocationChanged), so the
                // request goes out with isError true and without coordinates.
                if (Latitude == 0.0)
                    RequestNewtWork(2, true);
                else
                    RequestNewtWork(2, false);
            }
        });
    }


    /**
     * Sets the timing (3000 ms between pages, 1000 ms transition) and a centred indicator. It
     * turns each banner's showContent into a full URL under Constants.SERVERIP, binds the pages
     * and starts autoplay.
     */
    private void initBanner(List<HomeEntity.DataBean.AdvertisTopListBean> banners) {
        viewpager.setDelayedTime(3000);
        viewpager.setIndicatorVisible(true);
        viewpager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        viewpager.setDuration(1000);
        // Paths are built in list order, so carousel position n matches banner.get(n) in the click
        // handler.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            paths.add(Constants.SERVERIP + banners.get(i).getShowContent());
        }
        setBanner(paths);
        viewpager.start();
    }

    /**
     * One page view of the carousel: createView inflates a single image layout and keeps its
     * ImageView, and onBind loads the given URL into that view with a stub placeholder.
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String url) {
            // 数据绑定
            ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, url, imageView);

        }


    }

    /**
     * Raw top-ad entries from the last home response; the carousel click handler indexes into
     * them. It stays null until a response with data arrives.
     */
    private List<HomeEntity.DataBean.AdvertisTopListBean> banner = null;

    /**
     * Wires the click routing and binds the image paths. initBanner calls it each time a response
     * with top ads arrives, so both the listener and the pages are set again on every load.
     */
    private void setBanner(List<String> imgs) {
        viewpager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

                // Goes on only when FastDoubleClick.isFastDoubleClick() returns true; otherwise
                // the tap is ignored.
                if (!FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // The position indexes banner, the same list the paths were built from, so a tap
                // on page 2 opens banner.get(2).
                if (banner.size() > 0) {
                    HomeEntity.DataBean.AdvertisTopListBean child = banner.get(position);
                    String contents = child.getContent();
                    Log.v("map", "顶部广告跳转=" + child.getSkipWay());
                    // skipWay selects the target: "imgTxt" shows content as rich text, "goods"
                    // opens a product, "outside" opens a web page, "shop" opens a store; any other
                    // value does nothing.
                    String linkType = child.getSkipWay();
                    if (linkType.equals("imgTxt")) {    //富文本
                        Bundle bundle = new Bundle();
                        bundle.putString("contents", contents);
                        bundle.putString("title", "广告详情");
                        mystartActivity(WebInfoActivity.class, bundle);
                    } else if (linkType.equals("goods")) {  //商品
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", contents);
                        mystartActivity(ShoppingDetailsActivity.class, bundle);
                    } else if (linkType.equals("outside")) {    //外部
                        // Values that contain "http" are used as full URLs; others are made
                        // relative to Constants.SERVERIP. For example, "news/1.html" becomes
                        // SERVERIP + "news/1.html".
                        String url;
                        if (contents.contains("http"))
                            url = contents;
                        else
                            url = Constants.SERVERIP + contents;
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "广告详情");
                        bundle.putString("typeurl", "url");
                        bundle.putString("contents", url);
                        mystartActivity(WebInfoActivity.class, bundle);
                    } else if (linkType.equals("shop")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", contents);
                        mystartActivity(ShopInfoActivity.class, bundle);
                    }
                }
            }
        });
        // 设置数据
        viewpager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }

        });
    }

    //中间七个为广告位
    private void addCenterData(List<HomeEntity.DataBean.AdvertisCenterListBean> datas) {
        // The list is replaced, not appended, so slot clicks always match the latest response.
        // Only indexes 0 to 6 have a view. Extra entries are stored but not shown. With fewer than
        // seven entries, the other slots keep whatever image they showed before.
        cententList.clear();
        cententList.addAll(datas);
        for (int i = 0; i < cententList.size(); i++) {
            if (i == 0) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + cententList.get(i).getShowContent(), ivBanner1);
            } else if (i == 1) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + cententList.get(i).getShowContent(), ivBanner2);
            } else if (i == 2) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + cententList.get(i).getShowContent(), ivBanner3);
            } else if (i == 3) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + cententList.get(i).getShowContent(), ivBanner4);
            } else if (i == 4) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + cententList.get(i).getShowContent(), ivBanner5);
            } else if (i == 5) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + cententList.get(i).getShowContent(), ivBanner6);
            } else if (i == 6) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + cententList.get(i).getShowContent(), ivBanner7);
            }
        }
    }

    //广告位下方为服务项目
    private void addServiceType(List<HomeEntity.DataBean.ServiceTypeListBean> datas) {
        // Same pattern as addCenterData for five slots: indexes 0 to 4 get an icon and label, and
        // higher indexes are kept only in serviceTypeList.
        serviceTypeList.clear();
        serviceTypeList.addAll(datas);
        for (int i = 0; i < serviceTypeList.size(); i++) {
            if (i == 0) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + serviceTypeList.get(i).getIcon(), ivSver1);
                tvSver1.setText(serviceTypeList.get(i).getTypeName());
            } else if (i == 1) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + serviceTypeList.get(i).getIcon(), ivSver2);
                tvSver2.setText(serviceTypeList.get(i).getTypeName());
            } else if (i == 2) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + serviceTypeList.get(i).getIcon(), ivSver3);
                tvSver3.setText(serviceTypeList.get(i).getTypeName());
            } else if (i == 3) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + serviceTypeList.get(i).getIcon(), ivSver4);
                tvSver4.setText(serviceTypeList.get(i).getTypeName());
            } else if (i == 4) {
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + serviceTypeList.get(i).getIcon(), ivSver5);
                tvSver5.setText(serviceTypeList.get(i).getTypeName());
            }
        }
    }

    /**
     * Binds each store row: name, service types, distance, address and an optional head image,
     * plus a tap on the row root that opens that store.
     */
    private class StoreAdapter extends CommonRecyclerAdapter<HomeEntity.DataBean.ListMapBean> {
        public StoreAdapter(Context context, List<HomeEntity.DataBean.ListMapBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, HomeEntity.DataBean.ListMapBean mapBean) {
            holder.setText(R.id.tv_store_title, mapBean.getShopName());
            holder.setText(R.id.tv_store_type, mapBean.getServiceTypes());
            holder.setText(R.id.tv_store_distance, mapBean.getDistance());
            holder.setText(R.id.tv_store_address, mapBean.getDetailAddress());
            ImageView im = (ImageView) holder.getView(R.id.giv_head);
            // With no head image the load is skipped, so the view shows whatever it held before.
            if (mapBean.getHeadImg() != null)
                ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, Constants.SERVERIP + mapBean.getHeadImg(), im);

            // Set again on each bind, so the listener of a recycled row is replaced each time.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object holder) {
                    if (!FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    CommonRecyclerHolder holder1 = (CommonRecyclerHolder) holder;
                    // The item is looked up by the holder's layout position at tap time, not by
                    // the mapBean captured at bind time.
                    HomeEntity.DataBean.ListMapBean bean = adapter.getData().get(holder1.getLayoutPosition());
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", bean.getShopId());
                    mystartActivity(ShopInfoActivity.class, bundle);
                }
            }, R.id.root);
        }
    }

    /**
     * Carousel autoplay follows the fragment's visible life: it starts here and pauses in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewpager.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewpager.pause();
    }

    /**
     * The location client is torn down before the base class destroys the view.
     */
    @Override
    public void onDestroyView() {
        locationClient.destroy();
        super.onDestroyView();
    }

    /**
     * Handles the one location result. On success it uses the real city and coordinates. On any
     * error code it falls back to a fixed city with zero coordinates and requests without
     * coordinates. Either way it sends tag 1, which fills every section.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location skips both branches, so no home request goes out, but the current values
        // are still saved below.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                cityName = amapLocation.getCity();
                Latitude = amapLocation.getLatitude();
                Longitude = amapLocation.getLongitude();
                btnLoaction.setText(cityName);
                RequestNewtWork(1, false);
            } else {
                // Zero coordinates here make the refresh listener take the no-coordinates path
                // too.
                cityName = "成都市";
                Latitude = 0.0;
                Longitude = 0.0;
                btnLoaction.setText(cityName);
                RequestNewtWork(1, true);
            }
        }
        // Stores the city and coordinates as strings, for example "30.66" and "104.06", under
        // "city", "latitude" and "longitude".
        WriteLocation();
    }

    //请求首页数据
    private void RequestNewtWork(int tag, boolean isError) {
        // Loads a page of home data and, on the same occasion, the unread counts and the weather
        // for cityName. Tag 1 means a full load and tag 2 a refresh, and backData treats them
        // differently.
        HashMap<String, String> paremnt = new HashMap<>();
        // Always page currentPage with 10 stores per page.
        paremnt.put("pageIndex", String.valueOf(currentPage));
        paremnt.put("pageSize", String.valueOf(10));
        paremnt.put("cityName", cityName);
        // When isError is true the latitude and longitude keys are left out entirely, not sent as
        // zero.
        if (isError == false) {
            paremnt.put("latitude", String.valueOf(Latitude));
            paremnt.put("longitude", String.valueOf(Longitude));
        }
        model.initNetWork(tag, InterfaceData.HOEM_PAGE_URL, paremnt);

        // These two requests go out on every load or refresh, so the message icon and weather stay
        // in step with the home data.
        RequestMessage();
        getWearth();
    }

    /**
     * Asks for weather for cityName only; backData handles the answer under tag 100.
     */
    private void getWearth() {
        HashMap<String, String> paremnt = new HashMap<>();
        paremnt.put("city", cityName);
        weatherModel.initNetWork(100, InterfaceData.GET_WEATHER, paremnt);
    }

    /**
     * Sorts responses by tag: 1 and 2 come from RequestNewtWork, MessageGroupModel.MSG_NUM from
     * the message model, and 100 from getWearth. Any other tag is ignored.
     */
    @Override
    public void backData(Object data, int tag) {

        if (1 == tag || 2 == tag) {
            HomeEntity homeEntity = (HomeEntity) data;
            // Fixed service types are replaced for both load kinds. Without data the list stays
            // empty and the wash and rescue buttons do nothing.
            topModel.clear();
            if (homeEntity.getData() != null) {
                topModel.addAll(homeEntity.getData().getFixationServiceType());
            }


            // A full load (tag 1) refreshes carousel, ad slots, service slots and stores. A
            // refresh (tag 2) does the same except the service slots, and it also stops the
            // refresh spinner.
            if (tag == 1) {
                if (homeEntity.getData() != null) {
                    banner = homeEntity.getData().getAdvertisTopList();
                    if (banner != null && banner.size() > 0) {
                        initBanner(banner);
                    }
                    addCenterData(homeEntity.getData().getAdvertisCenterList());
                    addServiceType(homeEntity.getData().getServiceTypeList());
                    adapter.setData(homeEntity.getData().getListMap());
                }

            } else if (tag == 2) {
                // The spinner stops before the data check, so it stops even when data is null.
                refreshLayout.setRefreshing(false);
                if (homeEntity.getData() != null) {
                    banner = homeEntity.getData().getAdvertisTopList();
                    if (banner != null && banner.size() > 0) {
                        initBanner(banner);
                    }
                    addCenterData(homeEntity.getData().getAdvertisCenterList());
                    adapter.setData(homeEntity.getData().getListMap());
                }

            }
        } else if (tag == MessageGroupModel.MSG_NUM) {
            HttpResult<MessageGroupEntity> group = (HttpResult<MessageGroupEntity>) data;
            if ("1".equals(group.getState())) {
                if (group.getData() != null) {
                    List<MessageGroupEntity.GroupList> datas = group.getData().getListMap();
                    if (datas != null && datas.size() > 0) {
                        // Only the first two groups are checked, and a missing second group counts
                        // as "0". Counts of "0" and "3" show the has-unread icon; a single group
                        // with "0" shows the plain icon.
                        String unread = datas.get(0).getUNRead();
                        // An empty or null list leaves the icon unchanged.
                        String unread2 = datas.size() > 1 ? datas.get(1).getUNRead() : "0";
                        if ("0".equals(unread) && "0".equals(unread2)) {
                            btnMsg.setImageResource(R.drawable.icon_msg);
                        } else {
                            btnMsg.setImageResource(R.drawable.icon_msg_hasread);

                        }
                    }
                }
            }
        } else if (100 == tag) {//天气信息
            HttpResult<WeatherEntity> weather = (HttpResult<WeatherEntity>) data;
            if ("1".equals(weather.getState())) {
                // A limit state of "1" means a driving restriction applies. The first two result
                // strings go into the two boxes, and with fewer than two results placeholder text
                // is shown instead. Any other state shows the no-restriction text.
                if ("1".equals(weather.getData().getLimiteActivity().getLimiteState())) {//有限行


                    List<String> xianxing = weather.getData().getLimiteActivity().getLimiteResult();
                    if (xianxing != null && xianxing.size() > 1) {
                        tvXx1.setText(xianxing.get(0));
                        tvXx2.setText(xianxing.get(1));
                    } else {
                        tvXx1.setText("暂");
                        tvXx2.setText("无");
                    }
                } else {//不限行
                    tvXx1.setText("不");
                    tvXx2.setText("限");
                }

                // Type and temperature are joined by a space. The icon loads only when an image
                // path is present, relative to Constants.SERVERIP.
                WeatherEntity.WeatherBean weatherData = weather.getData().getWeather();
                if (weatherData != null) {
                    tvWeather.setText(weatherData.getType() + " " + weatherData.getTemp());
                    if (!TextUtils.isEmpty(weatherData.getImg())) {
                        ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub,
                                Constants.SERVERIP + weatherData.getImg(), ivWeather);

                    }
                } else {
                    tvWeather.setText("暂无天气信息~");
                }
            } else {
                // A state other than "1" shows the server message and leaves the weather views
                // unchanged.
                ToastUtils.showToast(weather.getMsg(), 100);
            }

        }
    }

    /**
     * Any failed request, whatever its tag, shows a network-error toast and stops the spinner, so
     * a failed refresh does not leave it spinning.
     */
    @Override
    public void backFail(IOException exception, int tag) {
        ToastUtils.showToast("网络异常", 1);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Routes every bound tap by view id. Search, more stores, location and messages do the
     * FastDoubleClick check here, and the slot buttons leave it to GotoServiceList after its
     * bounds check.
     */
    @OnClick({R.id.btn_search, R.id.btn_wash_sys, R.id.btn_weizang_sys, R.id.btn_fujing_sys,
            R.id.btn_jiuyuan_sys, R.id.iv_banner_1, R.id.iv_banner_2, R.id.iv_banner_3, R.id.iv_banner_4, R.id.iv_banner_5,
            R.id.iv_banner_6, R.id.iv_banner_7, R.id.btn_sver_1, R.id.btn_sver_2, R.id.btn_sver_3, R.id.btn_sver_4, R.id.btn_sver_5, R.id.btn_more, R.id.btn_loaction, R.id.btn_msg})
    public void myClick(View v) {
        switch (v.getId()) {
            // Search and "more" both pass the current city and the coordinates as strings. Without
            // a fix these are "0.0".
            case R.id.btn_search://搜索
                if (!FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("city", cityName);
                bundle.putString("latitude", String.valueOf(Latitude));
                bundle.putString("longitude", String.valueOf(Longitude));
                mystartActivity(SearchHistoryActivity.class, bundle);
                break;
            // Wash and rescue use entries 0 and 1 of the fixed service types, through the
            // one-argument GotoServiceList.
            case R.id.btn_wash_sys://洗车
                GotoServiceList(0);
                break;
            case R.id.btn_weizang_sys://查违章
                if (!FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                mystartActivity(IllegalSearchActivity.class);
                break;
            case R.id.btn_fujing_sys://附近门店
                if (!FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                mystartActivity(NearbyActvity.class);
                break;
            case R.id.btn_jiuyuan_sys://救援系统
                GotoServiceList(1);
                break;
            // Ad slot n maps to entry n of cententList, in the same order addCenterData filled
            // them.
            case R.id.iv_banner_1://广告位0
                GotoServiceList(0, false);
                break;
            case R.id.iv_banner_2://广告位1
                GotoServiceList(1, false);
                break;
            case R.id.iv_banner_3://广告位2
                GotoServiceList(2, false);
                break;
            case R.id.iv_banner_4://广告位3
                GotoServiceList(3, false);
                break;
            case R.id.iv_banner_5://广告位4
                GotoServiceList(4, false);
                break;
            case R.id.iv_banner_6://广告位5
                GotoServiceList(5, false);
                break;
            case R.id.iv_banner_7://广告位6
                GotoServiceList(6, false);
                break;

            // Service slot n maps to entry n of serviceTypeList.
            case R.id.btn_sver_1://服务0
                GotoServiceList(0, true);
                break;
            case R.id.btn_sver_2://服务1
                GotoServiceList(1, true);
                break;
            case R.id.btn_sver_3://服务2
                GotoServiceList(2, true);
                break;
            case R.id.btn_sver_4://服务3
                GotoServiceList(3, true);
                break;
            case R.id.btn_sver_5://服务4
                GotoServiceList(4, true);
                break;
            case R.id.btn_more://显示商铺列表
                if (!FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putString("city", cityName);
                bundle1.putString("latitude", String.valueOf(Latitude));
                bundle1.putString("longitude", String.valueOf(Longitude));
                mystartActivity(MoreShopActivity.class, bundle1);
                break;
            case R.id.btn_loaction://定位
                if (!FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Request code 1 is checked in onActivityResult, along with result code 1, to take
                // the chosen city.
                mystartActivityForResult(ChooseCityActivity.class, 1);
                break;
            case R.id.btn_msg://消息
                if (!FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Without a stored token the tap goes to login instead. With one, request code 106
                // makes onActivityResult fetch the unread counts again on return.
                String token = (String) SharedPreferencesUtils.getParam("token", "");
                if (!TextUtils.isEmpty(token)) {
                    mystartActivityForResult(MessageActivity.class, 106);
                } else {
                    mystartActivity(LoginActivity.class);

                }

                break;
        }
    }


    /**
     * Opens the service list for a fixed service type. An index past the end of topModel is
     * ignored before the FastDoubleClick check, so a tap made before data arrives does nothing.
     */
    private void GotoServiceList(int position) {
        if (topModel.size() <= position) {
            return;
        }
        if (!FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("city", cityName);
        bundle.putString("latitude", String.valueOf(Latitude));
        bundle.putString("longitude", String.valueOf(Longitude));
        bundle.putString("type", "service");
        // The screen gets type "service" and the entry's id as typeUpId, with the current city and
        // coordinates.
        bundle.putString("typeUpId", topModel.get(position).getId());
        mystartActivity(ServiceListActivity.class, bundle);

    }

    /**
     * Opens the service list from a service slot (isService true) or an ad slot (false). A service
     * slot sends type "service" with the service type id. An ad slot sends type "ad" with the ad
     * id and its service type id. Indexes past the end of the backing list are ignored.
     */
    private void GotoServiceList(int position, boolean isService) {
        if (isService) {
            if (serviceTypeList.size() <= position) {
                return;
            }
            if (!FastDoubleClick.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("city", cityName);
            bundle.putString("latitude", String.valueOf(Latitude));
            bundle.putString("longitude", String.valueOf(Longitude));
            bundle.putString("type", "service");
            bundle.putString("typeUpId", serviceTypeList.get(position).getId());
            mystartActivity(ServiceListActivity.class, bundle);

        } else {
            if (cententList.size() <= position) {
                return;
            }
            if (!FastDoubleClick.isFastDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("city", cityName);
            bundle.putString("latitude", String.valueOf(Latitude));
            bundle.putString("longitude", String.valueOf(Longitude));
            bundle.putString("type", "ad");
            bundle.putString("advertisId", cententList.get(position).getAdvertisId());
            bundle.putString("typeUpId", cententList.get(position).getServiceTypeId());
            mystartActivity(ServiceListActivity.class, bundle);
        }

    }

    //保存定位的数据  
    private void WriteLocation() {
        // Values are saved as strings, so an unknown fix is stored as "0.0" and not as an empty
        // value.
        SharedPreferencesUtils.setParam("city", cityName);
        SharedPreferencesUtils.setParam("latitude", String.valueOf(Latitude));
        SharedPreferencesUtils.setParam("longitude", String.valueOf(Longitude));
    }

    /**
     * Handles two returns. Request code 106 (messages) fetches the counts again even when no data
     * Intent comes back. Request and result code 1 (city picker) bring the chosen city.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 106)
            RequestMessage();
        // Every branch below needs the returned Intent.
        if (data == null)
            return;
        if (requestCode == 1 && resultCode == 1 && data != null) {
            msgmodel.getMessage(Constants.SERVERIP + "messageApi/auth/findCountListMessage.app", null);

            if (data != null) {
                if (requestCode == 1 && resultCode == 1) {
                    // The city arrives in the "cityname" extra. The reload below uses isError
                    // false, so it sends the coordinates from the last fix (zero if there was
                    // none) together with the new city name.
                    String city = data.getExtras().getString("cityname");
                    btnLoaction.setText(city);
                    cityName = city;
                    // A full reload (tag 1) for the new city. The new city is saved and the
                    // weather is fetched for it as well.
                    RequestNewtWork(1, false);
                    WriteLocation();
                    getWearth();
                }
            }
        }

    }

}
