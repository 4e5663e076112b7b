/*
 * Loads points records, points-record details, the gift-exchange list and gift details over POST,
 * then hands each parsed result to the registered listener. Each public getter starts the loading
 * indicator and sends its request tagged with a fixed code from 1 to 4. onResponse stops the
 * indicator and uses that same code to choose the Gson target type, so a getter and its branch
 * must keep the same number. Responses with any other code produce no callback.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.ExchangeDetailsEntity;
import com.quadevan.carwashclient.entity.ExchangeEntity;
import com.quadevan.carwashclient.entity.IntegralDetailsEntity;
import com.quadevan.carwashclient.entity.IntegralEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class IntegralModel extends BaseModel{
	
	public IntegralModel(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResponse(int what, String result) {
		// Cleared first so the indicator goes away even when no branch matches or parsing throws.
		stopLoading();
		Gson gson= new Gson();
		LogUtil.e("TAG", result);
		if (1==what) {
			// The anonymous TypeToken subclass keeps the generic argument at runtime; a plain
			// HttpResult class literal would leave the payload untyped.
			Type type=new TypeToken<HttpResult<IntegralEntity>>(){}.getType();
			HttpResult<IntegralEntity> data=gson.fromJson(result, type);
			// Gson returns null for an empty body, so this check skips the callback instead of
			// passing null on.
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (2==what) {
			Type type=new TypeToken<HttpResult<IntegralDetailsEntity>>(){}.getType();
			HttpResult<IntegralDetailsEntity> data=gson.fromJson(result, type);
			lisener.backData(data, what);
		}else if (3==what) {
			Type type=new TypeToken<HttpResult<ExchangeEntity>>(){}.getType();
			HttpResult<ExchangeEntity> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (4==what) {
			Type type=new TypeToken<HttpResult<ExchangeDetailsEntity>>(){}.getType();
			HttpResult<ExchangeDetailsEntity> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}
	}

	@Override
	protected void onFailure(int what, IOException e) {
		stopLoading();
		ToastUtils.showToast("网络异常！",100);
		if(lisener!=null){
			// The listener receives the IOException together with the request code, so it can tell
			// which of the four calls failed.
			lisener.backFail(e, what);
		}
	}
	
	/**
	 * 获取积分记录
	 * @param url
	 * @param parms
	 */
	public void getIntegralList(String url,HashMap<String, String> parms) {
		startLoading();
		// Code 1 selects the IntegralEntity branch of onResponse.
		excutPost(1, url, parms);
	}
	
	/**
	 * 获取积分记录详情
	 * @param url
	 * @param parms
	 */
	public void getIntegraDetails(String url,HashMap<String, String> parms) {
		startLoading();
		excutPost(2, url, parms);
	}
	
	/**
	 * 获取兑券礼品列表
	 * @param url
	 * @param parms
	 */
	public void getExchangeList(String url,HashMap<String, String> parms) {
		startLoading();
		excutPost(3, url, parms);
	}
	
	/**
	 * 获取兑券礼品详情
	 * @param url
	 * @param parms
	 */
	public void getExchangeDetails(String url,HashMap<String, String> parms) {
		startLoading();
		excutPost(4, url, parms);
	}
	
}
