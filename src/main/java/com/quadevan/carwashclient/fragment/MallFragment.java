/*
 * Runs the points-mall home screen. Each home-info request uses the same fixed parameters and is
 * sent from four places: initData, the fragment becoming visible again, pull-to-refresh, and any
 * returning activity result. The model reports back through backData or backFail, which close the
 * refresh spinner. On success, setViewData fills the user header, rebuilds the advert banner, and
 * rebuilds one FragmentShopping tab per goods type behind the indicator. The advertis field ties
 * banner positions to click targets, and the datas field holds the tab list that initPage and its
 * title views read.
 */
package com.quadevan.carwashclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ScreenUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.MallHomeinfoEntity;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.widget.home.ShopInfoActivity;
import com.quadevan.carwashclient.widget.home.WebInfoActivity;
import com.quadevan.carwashclient.widget.mall.ExchangeListActivity;
import com.quadevan.carwashclient.widget.mall.IntegralListActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingCarActivity;
import com.quadevan.carwashclient.widget.mall.ShoppingDetailsActivity;
import com.quadevan.carwashclient.widget.mall.fragment.FragmentShopping;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.MallModel;
import com.sunfusheng.glideimageview.GlideImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * Acts as its own model callback, so every home-info response for this screen lands in backData or
 * backFail.
 */
public class MallFragment extends BaseFrament implements BaseModel.BackDataLisener<HttpResult<MallHomeinfoEntity>> {
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.loop_viewpager)
    MZBannerView viewPager;
    @BindView(R.id.magic)
    MagicIndicator magic;
    @BindView(R.id.vp_content)
    ViewPagerCompat vpContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_userhead)
    GlideImageView ivUserhead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.tv_duihuan_history)
    TextView tvDuihuanHistory;
    private int[] images = {R.drawable.banner,
            R.drawable.banner,
            R.drawable.banner};
    /**
     * Adverts from the last successful response, kept in the same order as the banner pages so a
     * page position can index straight into this list.
     */
    private List<MallHomeinfoEntity.Advertis> advertis;

    @Override
    public int findViewByLayout() {
        return R.layout.activity_mall_home;
    }

    @Override
    public void initView() {
        super.initView();
        // Only pull-to-refresh is used, because each request always asks for page 1.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The model must exist before addListener runs, since addListener registers this fragment
        // on it; so initData has to come first.
        model = new MallModel(getActivity());
        setStateColor(true);
        title.setTitle("积分商城");
        setImmerseLayout(title.layout_title);
        title.setLeftLayoutVisibility(View.INVISIBLE);
        title.setRightImageResource(R.drawable.icon_shopcar);
        title.setRightLayoutVisibility(View.VISIBLE);

        // An empty goodsType and page 1 with size 1 are sent here and in the three other reload
        // paths, so all four requests are the same.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("goodsType", "");
        parms.put("pageIndex", "1");
        parms.put("pageSize", "1");

        model.getMallHomeInfo(InterfaceData.MALL_HOME, parms);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is shown again, not when it is hidden.
        if (!hidden) {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("goodsType", "");
            parms.put("pageIndex", "1");
            parms.put("pageSize", "1");

            model.getMallHomeInfo(InterfaceData.MALL_HOME, parms);
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        model.setBackDataLisener(this);
        title.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 is not checked on return; onActivityResult reloads for any
                // code.
                mystartActivityForResult(ShoppingCarActivity.class, 101);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HashMap<String, String> parms = new HashMap<>();
                parms.put("goodsType", "");
                parms.put("pageIndex", "1");
                parms.put("pageSize", "1");

                model.getMallHomeInfo(InterfaceData.MALL_HOME, parms);
            }
        });
    }

    /**
     * Refetches the home info after any started activity returns, whatever the request or result
     * code, so points and the exchange count are up to date.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("goodsType", "");
        parms.put("pageIndex", "1");
        parms.put("pageSize", "1");

        model.getMallHomeInfo(InterfaceData.MALL_HOME, parms);
    }

    private void initBanner(List<String> paths) {
        // Passes 3000 as the auto-scroll delay and 1000 as the page-switch duration; the built-in
        // indicator is hidden.
        viewPager.setDelayedTime(3000);
        viewPager.setIndicatorVisible(false);
        viewPager.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        viewPager.setDuration(1000);

        setBanner(paths);
    }

    private List<String> initImg() {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            datas.add(Constants.LOAD_DRA + images[i]);
        }
        return datas;
    }

    /**
     * Sets the click handler and the pages, then starts auto-scrolling; it runs again on each
     * successful load that has adverts.
     */
    private void setBanner(List<String> imgs) {
        viewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Handles the click only when FastDoubleClick.isFastDoubleClick() returns true.
                if (FastDoubleClick.isFastDoubleClick()) {

                    if (advertis != null && advertis.size() > 0) {
                        // Position matches advertis because setViewData built the page paths from
                        // advertis in the same order.
                        MallHomeinfoEntity.Advertis bean = advertis.get(position);

                        String linkType = bean.getSkipWay();
                        String contents = bean.getContent();

                        // The skip way chooses the target: imgTxt opens the content as rich text,
                        // goods opens a goods detail, outside opens a web URL, and shop opens a
                        // shop page; any other value does nothing.
                        if (linkType.equals("imgTxt")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("contents", contents);
                            bundle.putString("title", "广告详情");
                            mystartActivity(WebInfoActivity.class, bundle);
                        } else if (linkType.equals("goods")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", contents);
                            mystartActivity(ShoppingDetailsActivity.class, bundle);
                        } else if (linkType.equals("outside")) {
                            String url;
                            // Content that contains "http" anywhere is used as is; anything else
                            // is treated as a server-relative path, e.g. "/ad/1.html" becomes
                            // Constants.SERVERIP + "/ad/1.html".
                            if (contents.indexOf("http") >= 0) {
                                url = contents;
                            } else {
                                url = Constants.SERVERIP + contents;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("contents", contents);
                            bundle.putString("title", "广告详情");
                            bundle.putString("typeurl", "url");
                            // Reuses the "contents" key, so the resolved url replaces the raw
                            // content put a few lines earlier.
                            bundle.putString("contents", url);
                            mystartActivity(WebInfoActivity.class, bundle);
                        } else if (linkType.equals("shop")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("shopId", contents);
                            mystartActivity(ShopInfoActivity.class, bundle);
                        }
                    }

                }

            }
        });
        viewPager.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        viewPager.start();
    }

    /**
     * One holder per banner page; createView caches the card and image views that onBind then
     * styles and fills.
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        private CardView cardView;
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            cardView = view.findViewById(R.id.cardView);
            imageView = view.findViewById(R.id.gimg);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            // Copies the image view's width and height into new LinearLayout params, adds 8dp
            // margins on each side, and applies them to the card.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageView.getLayoutParams());
            params.leftMargin = DisplayUtil.dip2px(getActivity(), 8);
            params.rightMargin = DisplayUtil.dip2px(getActivity(), 8);
            cardView.setLayoutParams(params);
            cardView.setUseCompatPadding(true);
            cardView.setPreventCornerOverlap(true);
            cardView.setCardElevation(DisplayUtil.dip2px(getActivity(), 5));
            // Shows ic_stub while the image at the given URL loads.
            ImageLoadUtils.showImageView(getActivity(), R.drawable.ic_stub, url, imageView);
            cardView.setRadius(DisplayUtil.dip2px(getActivity(), 5));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner runs only while the fragment is resumed; onPause stops it.
        viewPager.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.pause();
    }

    private MallModel model;

    @Override
    public void backData(HttpResult<MallHomeinfoEntity> data, int tag) {
        if ("1".equals(data.getState())) {
            if (data.getData() != null) {
                refreshLayout.finishRefresh(true);
                setViewData(data.getData());
            } else {
                refreshLayout.finishRefresh(false);
            }
        } else {
            refreshLayout.finishRefresh(false);
            ToastUtils.showToast(data.getMsg(), 1);
        }
    }

    @Override
    public void backFail(IOException exception, int tag) {
        // Ends the refresh as failed and shows a network-error toast.
        refreshLayout.finishRefresh(false);
        ToastUtils.showToast("网络异常", 1);
    }

    private void setViewData(MallHomeinfoEntity data) {

        MallHomeinfoEntity.User user = data.getUserMap();
        // Treats the head image as a server-relative path by putting Constants.SERVERIP in front
        // of it.
        ImageLoadUtils.showImageView(getActivity(), R.mipmap.ic_launcher,
                Constants.SERVERIP + user.getHeadImg(), ivUserhead);
        tvUserName.setText(user.getNickname());
        // An empty or null points value shows as "0".
        tvUserMoney.setText(TextUtils.isEmpty(user.getIntegralNum()) ? "0" : user.getIntegralNum());
        tvDuihuanHistory.setText("兑换记录：" + user.getExchangeNum() + "次");

        // 广告
        advertis = data.getAdvertisTopList();

        List<String> paths = new ArrayList<>();
        // The banner is rebuilt only when adverts exist; otherwise it keeps its earlier pages
        // while advertis, now empty or null, makes their clicks do nothing.
        if (advertis != null && advertis.size() > 0) {
            for (int i = 0; i < advertis.size(); i++) {
                paths.add(Constants.SERVERIP + advertis.get(i).getShowContent());
            }

            initBanner(paths);
        }

        // Puts an extra "全部" tab with an empty type id in front of the server's goods types.
        MallHomeinfoEntity.GoodsType type = new MallHomeinfoEntity.GoodsType();
        type.setGoodsTypeId("");
        type.setTypeName("全部");
        // Clears the list first so that repeated loads replace the tabs instead of adding more.
        datas.clear();
        datas.add(type);
        datas.addAll(data.getGoodsTypeMap());

        initPage();
    }

    /**
     * Tab source for initPage, reset on each successful load; index i here is tab i and pager page
     * i.
     */
    private List<MallHomeinfoEntity.GoodsType> datas = new ArrayList<>();

    /**
     * Builds a new fragment list, adapter and navigator on every call, so the tabs always match
     * the current datas. Each FragmentShopping gets its GoodsType under the "type" key.
     */
    private void initPage() {
        List<Fragment> data = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            FragmentShopping fragment = new FragmentShopping();
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", datas.get(i));
            fragment.setArguments(bundle);

            data.add(fragment);
        }
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getChildFragmentManager(), data);
        vpContent.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data == null ? 0 : data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.blank_33));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.red_ff));
                colorTransitionPagerTitleView.setText(datas.get(index).getTypeName());
                int[] screen = ScreenUtil.getScreenDisplay(getActivity());
                // With five or fewer tabs, each title gets an equal share of screen[0] from
                // ScreenUtil.getScreenDisplay. For example, 1080 with 4 tabs gives 270 each; with
                // more than five tabs the titles keep their own width.
                if (data.size() <= 5) {
                    colorTransitionPagerTitleView.setWidth(screen[0] / data.size());
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps the pager to that tab; ViewPagerHelper.bind keeps
                        // the indicator in step when the user swipes.
                        vpContent.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.red_ff));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, vpContent);
    }

    @OnClick({R.id.layout_jifen, R.id.tv_duihuan_history})
    public void myClick(View view) {
        // Opens a screen only when FastDoubleClick.isFastDoubleClick() returns true: the points
        // list for the points area, or the exchange list for the history text.
        if (FastDoubleClick.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.layout_jifen:
                    mystartActivity(IntegralListActivity.class);
                    break;
                case R.id.tv_duihuan_history:
                    mystartActivity(ExchangeListActivity.class);
                    break;
            }
        }
    }
}
