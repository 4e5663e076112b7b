/*
 * Shows a mall goods detail screen. initData reads goodsId from the launching intent and asks
 * MallModel for the details. The model answers through backData, which fills the title, price and
 * intro texts, sets isPay from the stock value, rebuilds the banner and loads the detail HTML into
 * the WebView. addListener registers this activity with the model created in initData, so initData
 * has to run first. Scrolling fades the title bar from transparent to white across the banner, and
 * the cart and buy buttons act only while isPay, set by the latest details reply, is true.
 */
package com.quadevan.carwashclient.widget.mall;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.mzbanner.holder.MZHolderCreator;
import com.common.myapplibrary.mzbanner.holder.MZViewHolder;
import com.common.myapplibrary.utils.BitmapUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.GoodsDetailsEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.MallModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.quadevan.carwashclient.info.Constants;
import com.quadevan.carwashclient.info.InterfaceData;

/**
 * 功能：商品详情
 */
public class ShoppingDetailsActivity extends BaseActivity implements BaseModel.BackDataLisener{

    @BindView(R.id.banner)
    MZBannerView banner;
    @BindView(R.id.tv_shopping_title)
    TextView tvShoppingTitle;
    @BindView(R.id.tv_shopping_price)
    TextView tvShoppingPrice;
    @BindView(R.id.layout_jifen)
    LinearLayout layoutJifen;
    @BindView(R.id.tv_shopping_intor)
    TextView tvShoppingIntor;
    @BindView(R.id.web_details)
    WebView webView;
    @BindView(R.id.title)
    BaseTitleBar title;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.btn_addcar)
    TextView btnAddcar;
    @BindView(R.id.btn_gobuy)
    TextView btnGobuy;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private MallModel model;

    /**
     * Starts as "imgtxt", so initWebView treats the detail text as an HTML fragment to wrap rather
     * than as a URL to load.
     */
    private String type = "imgtxt";
    /**
     * Scroll distance over which the title bar fades in: banner height minus title bar height,
     * measured once after the first layout. While it is still 0, any positive scroll falls into
     * the fully opaque branch.
     */
    private int imageHeight = 0;
    /**
     * Id of the goods shown here, reused by refresh, add-to-cart and buy.
     */
    private String goodsId = "";

    @Override
    public int findViewByLayout() {
        return R.layout.activity_mall_shoppingdetails;
    }

    @Override
    public void initData() {
        super.initData();
        title.setTitle("");
        setStateColor(true);
        model = new MallModel(this);

        setImmerseLayout(title.layout_title);
        refresh.setEnableLoadMore(false);

        title.setLeftImageResource(R.drawable.btn_back);
        title.setBackgroundColor(Color.TRANSPARENT);
        title.setRightLayoutVisibility(View.VISIBLE);
        title.setRightImageResource(R.drawable.icon_shopcar_white);

        // Expects the intent to carry an extras bundle. A missing "goodsId" key yields an empty
        // string, and that empty id is still sent.
        goodsId = getIntent().getExtras().getString("goodsId","");

        HashMap<String,String> parms = new HashMap<>();
        parms.put("goodsId",goodsId);
        // The reply arrives later in backData with what == 2.
        model.getShopDetails(InterfaceData.MALL_SHOP_DETAILS,parms);

    }

    /**
     * Needed because View.setOnScrollChangeListener exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void addListener() {
        super.addListener();
        // Without this registration backData never receives the details or cart replies.
        model.setBackDataLisener(this);

        title.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the page load on any certificate error instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


        // Banner and title heights are known only after layout, so the measurement waits for the
        // first global layout. The listener then removes itself so it runs once.
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageHeight = banner.getHeight() - title.layout_title.getHeight();
                banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {   //设置标题的背景颜色
                    title.layout_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (scrollY > 0 && scrollY <= imageHeight) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    // Example with imageHeight 600: scrollY 150 gives scale 0.25 and alpha 63, so
                    // the background is white at that alpha and both icons are tinted a quarter of
                    // the way from white toward grey 0xff676767. Past 600 the background becomes
                    // opaque and the icons keep their last tint.
                    float scale = (float) scrollY / imageHeight;
                    float alpha = (255 * scale);
                    title.layout_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                    int color = BitmapUtils.evaluateColor(Color.WHITE, 0xff676767, scale);
                    Drawable drawable = title.getLeftButtonView().getDrawable();
                    title.getLeftButtonView().setImageDrawable(BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(color)));
                    // Same color as the left icon, so both title icons fade together.
                    color = BitmapUtils.evaluateColor(Color.WHITE, 0xff676767, scale);
                    drawable = title.getRightButtonView().getDrawable();
                    title.getRightButtonView().setImageDrawable(BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(color)));
                } else {    //滑动到banner下面设置普通颜色
                    title.layout_title.setBackgroundColor(Color.argb(255, 255, 255, 255));

                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HashMap<String,String> parms = new HashMap<>();
                parms.put("goodsId",goodsId);
                model.getShopDetails(InterfaceData.MALL_SHOP_DETAILS,parms);
                // Closes the refresh indicator after 1500 ms whatever happens to the request; the
                // new data still arrives through backData.
                refreshLayout.finishRefresh(1500);
            }
        });
    }

    private void initWebView(String bodyHTML) {

        // The WebView sits inside the ObservableScrollView; its own scroll bars are hidden and it
        // is not marked as a scroll container.
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //启用支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();

        //设置编码
        settings.setDefaultTextEncodingName("UTF-8");

        //自适应屏幕
        settings.setUseWideViewPort(true);
        // The wide viewport plus overview mode fits the page to the screen width, and the
        // single-column layout with zoom disabled keeps the text from reflowing under user
        // gestures.
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        //图文类型按HTML片段加载，否则按链接加载
        if ("imgtxt".equals(type)) {
            // Empty base and history URLs; the fragment is first wrapped into a full document by
            // getHtmlData.
            webView.loadDataWithBaseURL("", getHtmlData(bodyHTML), "text/html", "UTF-8", "");
        } else {
            webView.loadUrl(bodyHTML);
        }

    }

    /**
     * Wraps the fragment in a document whose viewport pins the width to the device and forbids
     * user scaling. Its style caps every img at 100% width so wide pictures shrink instead of
     * overflowing, and the body's margin and padding are zeroed.
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";

        return "<html>" + head + "<body style=\"margin: 0; padding: 0\">" + bodyHTML + "</body></html>";

    }

    @Override
    public void onBackPressed() {
        // Steps back through WebView history first, for example after a link in the detail was
        // followed. It leaves the screen only when there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set by each successful details reply and false until then, so both purchase buttons show the
     * out-of-stock toast until details arrive.
     */
    private boolean isPay;

    @OnClick({R.id.btn_title_left, R.id.btn_title_right, R.id.btn_addcar, R.id.btn_gobuy})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:   //返回
                onBackPressed();
                break;
            case R.id.btn_title_right:   //购物车
                mystartActivity(ShoppingCarActivity.class);
                break;
            case R.id.btn_addcar:  //加入购物车
                if(!FastDoubleClick.isFastDoubleClick()){
                    return;
                }
                if(!isPay){
                    ToastUtils.showToast("商品库存不足",1);
                    return;
                }
                // Adds one unit of this goods to the cart; the reply comes back in backData with
                // what == 3.
                HashMap<String,String> parms = new HashMap<>();
                parms.put("commodityId",goodsId);
                parms.put("payNumber","1");
                model.addCart(InterfaceData.MALL_ADD_CAR,parms);

                break;
            case R.id.btn_gobuy:   //立刻购买
                if(!FastDoubleClick.isFastDoubleClick()){
                    return;
                }
                if(!isPay){
                    ToastUtils.showToast("商品库存不足",1);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("form", "lijigou");   //form: 来自哪里的跳转(立即购买)
                bundle.putString("goodsId",goodsId);
                // Request code 108 pairs with onActivityResult, which closes this screen when the
                // balance screen answers 108.
                mystartActivityForResult(ShoppingMallBalanceActivity.class, bundle, 108);
                break;
        }
    }

    @Override
    public void backData(Object obj, int what) {
        // what tells the replies apart: 2 is the details request and 3 is add-to-cart; other
        // values are ignored. The unchecked casts rely on the model sending the matching
        // HttpResult type for each code.
        if(2 == what){
            HttpResult<GoodsDetailsEntity> data = ((HttpResult<GoodsDetailsEntity>) obj);
            if ("1".equals(data.getState())) {
                GoodsDetailsEntity entity = data.getData();

                tvShoppingTitle.setText(entity.getName());
                tvShoppingPrice.setText("" + entity.getIntegralNum());
                tvShoppingIntor.setText(entity.getIntro());

                // Example: a stock of "", "null" or "0" disables buying, while "5" enables it.
                if(TextUtils.isEmpty(entity.getRepertory()) || entity.getRepertory().equals("null") || entity.getRepertory().equals("0")){
                    isPay = false;
                }else{
                    isPay = true;
                }

                String banner_img = entity.getImgList();
                if (!TextUtils.isEmpty(banner_img)) {
                    //后台返回的数据
                    List<String> lunbotuDatas = new ArrayList<>();
                    // Example: "a.jpg,b.jpg" becomes two URLs, each prefixed with
                    // Constants.SERVERIP, while "a.jpg" becomes one. split drops trailing empty
                    // pieces, so "a.jpg," also yields one.
                    if (banner_img.indexOf(",") >= 0) {
                        String[] ss = banner_img.split(",");
                        for (String s : ss) {
                            lunbotuDatas.add(Constants.SERVERIP + s);
                            Log.v("map", "数据轮播= http://203.0.113.10:8086/shareVip/" + s);
                        }
                    } else {
                        lunbotuDatas.add(Constants.SERVERIP + banner_img);
                    }
                    // Runs on every successful reply, including refreshes, so the banner is reset
                    // and restarted each time. An empty imgList leaves the earlier pages in place.
                    initBanner(lunbotuDatas);
                }
                initWebView(entity.getDetail());
            } else {
                // A non-"1" state shows the server's message, and fields from any earlier reply
                // stay as they were.
                ToastUtils.showToast(data.getMsg(), 100);
            }
        }else if(3 == what){
            HttpResult<String> data = ((HttpResult<String>) obj);
            if ("1".equals(data.getState())) {
                ToastUtils.showToast("已添加到购物车!", 100);
            } else {
                ToastUtils.showToast(data.getMsg(), 100);
            }
        }
    }

    //轮播图
    private void initBanner(List<String> public_imgs) {
        // Pages change every 3000 ms with a 1000 ms transition and a centered indicator; the pages
        // are set before start is called.
        banner.setDelayedTime(3000);
        banner.setIndicatorVisible(true);
        banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        banner.setDuration(1000);
        setBanner(public_imgs);
        banner.start();
    }

    private void setBanner(List<String> banner_imgs) {
        banner.setPages(banner_imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    /**
     * One holder per banner page: createView inflates the page layout and keeps its image view,
     * and onBind loads that page's URL into it with a stub image as placeholder.
     */
    private class BannerViewHolder implements MZViewHolder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image, null);
            imageView = (ImageView) view.findViewById(R.id.gimg);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String imgs) {
            ImageLoadUtils.showImageView(ShoppingDetailsActivity.this, R.drawable.ic_stub, imgs, imageView);
        }
    }

    @Override
    public void backFail(IOException msg, int what) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when the balance screen finishes with 108 does this screen pass 108 to its own
        // caller and close; any other result leaves it open.
        if (requestCode == 108 && resultCode == 108) {
            setResult(108);
            finish();
        }
    }
}
