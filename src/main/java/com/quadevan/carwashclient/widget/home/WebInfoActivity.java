/*
 * Shows text or a web page in a WebView under a title bar. The content comes from the intent:
 * either given directly as contents, or fetched through SysCodeModel when a type or codeKey is
 * passed, with the result arriving in backData. With typeurl "imgtxt", the default, the content is
 * an HTML fragment wrapped to fit the screen. Any other typeurl loads it as a URL, and the page's
 * own title then replaces the bar's title. Back presses walk the WebView history before leaving.
 */
package com.quadevan.carwashclient.widget.home;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.carwashclient.R;
import com.quadevan.carwashclient.entity.SysCodeEntity;
import com.quadevan.carwashclient.widget.model.BaseModel;
import com.quadevan.carwashclient.widget.model.SysCodeModel;

import java.io.IOException;
import java.util.HashMap;
import com.quadevan.carwashclient.info.InterfaceData;

public class WebInfoActivity extends BaseActivity implements BaseModel.BackDataLisener<HttpResult<SysCodeEntity>>{
	private BaseTitleBar baseTitleBar;
	private WebView webView;
	/**
	 * Decides how initWebView treats its input: "imgtxt" means an HTML fragment, and anything else
	 * means a URL.
	 */
	private String type="imgtxt";
	private String contents;
	private String ctype="";
	private String codeKey="";
	private SysCodeModel model;

	@Override
	public int findViewByLayout() {
		return R.layout.activity_deal;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initView() {
		super.initView();
		baseTitleBar=findViewById(R.id.app_bar);
		webView=findViewById(R.id.web_view);
		setStateColor(true);
		setImmerseLayout(baseTitleBar.layout_title);
		model = new SysCodeModel(this);
		baseTitleBar.setTitleColor(getResources().getColor(R.color.black));
		baseTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
		Bundle bundle=getIntent().getExtras();
		baseTitleBar.setTitle("用户协议");
		// Without extras the title stays 用户协议 and nothing is loaded.
		if (bundle!=null){
			type=bundle.getString("typeurl","imgtxt");
			contents=bundle.getString("contents");
			ctype=bundle.getString("type","");
			codeKey=bundle.getString("codeKey","");
			baseTitleBar.setTitle(bundle.getString("title","用户协议"));

			// Direct content is used only when neither type nor codeKey was passed. Otherwise both
			// are sent to fetch the content.
			if(TextUtils.isEmpty(ctype) && TextUtils.isEmpty(codeKey)){
				initWebView(contents);
			}else{
				HashMap<String, String> parms = new HashMap<>();
				parms.put("type",ctype);
				parms.put("codeKey",codeKey);
				model.getSysCode(InterfaceData.SYS_CODE,parms);
			}
		}
	}

	@Override
	public void addListener() {
		super.addListener();
		model.setBackDataLisener(this);
		baseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Returning false keeps link navigation inside this WebView.
				return false;
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// SSL errors cancel the load instead of continuing.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
				// Pages loaded by URL take their document title, or 详情 when it is empty. Wrapped
				// HTML keeps the title from the extras.
				if (!"imgtxt".equals(type)) {
					if (!TextUtils.isEmpty(WebInfoActivity.this.webView.getTitle())) {
						baseTitleBar.setTitle(WebInfoActivity.this.webView.getTitle());
					} else {
						baseTitleBar.setTitle("详情");
					}
				}
			}
		});
	}
	private void initWebView(String bodyHTML) {
		webView.setScrollContainer(false);
		webView.setScrollbarFadingEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setBuiltInZoomControls(false);//否使用内置缩放机制
		webSettings.setSupportZoom(false);//是否支持缩放
		if ("imgtxt".equals(type)){
			// HTML fragments are wrapped into a full document before loading, and non-imgtxt
			// content is treated as a URL.
			webView.loadDataWithBaseURL("", getHtmlData(bodyHTML), "text/html", "UTF-8", "");
		}else {
			webView.loadUrl(bodyHTML);
		}
	}
	/**
	 * 将正文包装成适配屏幕宽度的完整html
	 */
	private String getHtmlData(String bodyHTML) {
		// The viewport fits the page to the device width with user scaling off, and images are
		// capped at the screen width.
		String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>"; // 设置宽高
		return "<html>" + head + "<body style=\"margin: 0; padding: 15\">" + bodyHTML + "</body></html>";
	}

	@Override
	public void onBackPressed() {
		// Goes back within the page history first and leaves the activity only when there is none.
		if (webView.canGoBack()){
			webView.goBack();
		}else
			super.onBackPressed();
	}

	@Override
	public void backData(HttpResult<SysCodeEntity> entity, int tag) {
		// State "1" means success. The fetched code value then goes through initWebView like
		// direct content, so typeurl decides whether it is HTML or a URL.
		if("1".equals(entity.getState())){
			SysCodeEntity data = entity.getData();
			initWebView(data.getCodeValue());
		}else{
			ToastUtils.showToast(entity.getMsg(),100);
		}
	}

	@Override
	public void backFail(IOException exception, int tag) {
		ToastUtils.showToast("网络异常",100);
	}
}
