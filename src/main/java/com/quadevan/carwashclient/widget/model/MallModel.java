/*
 * Drives the shop screens: home info, goods details, adding, deleting and updating cart items, the
 * cart list, the balance history, and two balance payments, each sent to a caller-supplied url.
 * Every request method starts the loading indicator and posts with a fixed code from 1 to 9.
 * onResponse stops the indicator and chooses the HttpResult payload type by that code. On a
 * failure this model only clears the indicator and shows a network-error toast, and it does not
 * call the listener.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;
import android.util.Log;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.BalancelistEntity;
import com.quadevan.carwashclient.entity.GoodsDetailsEntity;
import com.quadevan.carwashclient.entity.MallHomeinfoEntity;
import com.quadevan.carwashclient.entity.ShoppingCarEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
* @类名 :  商城的数据模块
*/
public class MallModel extends BaseModel{

	public MallModel(Context context) {
		super(context);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onResponse(int what, String result) {
		// Stopped before parsing, so the indicator clears even if Gson throws on a malformed body.
		stopLoading();
		Gson gson= new Gson();
		LogUtil.e("TAG商城", result);
		if (1==what) {
			Type type=new TypeToken<HttpResult<MallHomeinfoEntity>>(){}.getType();
			// The TypeToken keeps MallHomeinfoEntity as the payload type. A null result from an
			// empty body is filtered out below.
			HttpResult<MallHomeinfoEntity> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (2==what) {
			Type type=new TypeToken<HttpResult<GoodsDetailsEntity>>(){}.getType();
			HttpResult<GoodsDetailsEntity> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (3==what||4==what||5==what) {
			// With Object as the payload type, Gson fills the data field with maps, lists,
			// strings, numbers or booleans. For codes 3 to 5, listeners therefore get an untyped
			// payload.
			Type type=new TypeToken<HttpResult<Object>>(){}.getType();
			HttpResult<Object> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (6==what) {
			Type type=new TypeToken<HttpResult<ShoppingCarEntity>>(){}.getType();
			HttpResult<ShoppingCarEntity> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (7==what) {
			Type type=new TypeToken<HttpResult<BalancelistEntity>>(){}.getType();
			HttpResult<BalancelistEntity> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (8==what) {
			Type type=new TypeToken<HttpResult<String>>(){}.getType();
			// A String payload means a JSON object in the data field makes Gson throw rather than
			// return.
			HttpResult<String> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if(9==what){
			// Code 9 parses exactly like code 8; the only difference is this extra verbose log of
			// the raw body.
			Log.v("map","支付成功="+result);
			Type type=new TypeToken<HttpResult<String>>(){}.getType();
			HttpResult<String> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}
	}

	@Override
	protected void onFailure(int what, IOException e) {
		stopLoading();
		// Neither backData nor backFail is called here, so a caller waiting on any code 1 to 9
		// gets no callback on failure.
		ToastUtils.showToast("网络异常！",100);
	}
	
	/**商城首页信息
	 * @param parms
	 */
	public void getMallHomeInfo(String url,HashMap<String, String> parms){
		startLoading();
		// Code 1 pairs with the MallHomeinfoEntity branch; changing one side alone breaks the
		// parse.
		excutPost(1, url, parms);
	}
	
	/**商品详情的数据
	 * @param parms
	 */
	public void getShopDetails(String url,HashMap<String, String> parms){
		startLoading();
		excutPost(2, url, parms);
	}
	
	/**
	 * 添加购物车
	 * @param parms
	 */
	public void addCart(String url,HashMap<String, String> parms){
		startLoading();
		// Codes 3, 4 and 5 share one branch, so the listener tells add, delete and update apart
		// only by the what value.
		excutPost(3, url, parms);
	}
	
	/**
	 * 从购物车里删除
	 * @param parms
	 */
	public void delCart(String url,HashMap<String, String> parms){
		startLoading();
		excutPost(4, url, parms);
	}
	
	/**
	 * 更新购物车
	 * @param parms
	 */
	public void updataCart(String url,HashMap<String, String> parms){
		startLoading();
		excutPost(5, url, parms);
	}
	
	/**
	 * 获取购物车的数据
	 * @param parms
	 */
	public void getCartlist(String url,HashMap<String, String> parms){
		startLoading();
		// Code 6 pairs with the ShoppingCarEntity branch of onResponse.
		excutPost(6, url, parms);
	}
	
	/**
	 * 获取余额流水
	 * @param url
	 * @param parms
	 */
	public void getBalance(String url,HashMap<String, String> parms){
		startLoading();
		// Code 7 pairs with the BalancelistEntity branch.
		excutPost(7, url, parms);
	}
	
	/**
	 * 使用余额支付
	 * @param url
	 * @param parms
	 */
	public void payBalance(String url,HashMap<String, String> parms){
		startLoading();
		excutPost(8, url, parms);
	}
	
	
	/**
	 * 使用余额支付
	 * @param url
	 * @param parms
	 */
	public void payLijiBalance(String url,HashMap<String, String> parms){
		startLoading();
		// Uses code 9, so the reply is logged and then parsed with a String payload, the same as
		// payBalance.
		excutPost(9, url, parms);
	}
	

}
