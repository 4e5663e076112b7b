/*
 * Loads platform announcements and system messages, and deletes messages or marks them read, each
 * through a caller-supplied url. Each request method starts the loading indicator and posts with
 * one of the public codes 1 to 4. onResponse clears the indicator and chooses the payload type by
 * that code: the two list codes use PlatfromEntity and the two action codes use String. Failures
 * show a toast only and reach no listener.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.PlatfromEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
* @类名 :  消息管家的数据模块
*/
public class MessageModel extends BaseModel{
	
	/**
	 * These codes are public so a listener can match its what argument against them. They must
	 * stay distinct, because onResponse picks the parse type by them.
	 */
	public static final int PTGG = 1;

	public static final int XTXX = 2;
	
	public static final int DELXX = 3;	
	
	public static final int READXX = 4;	
	
	public MessageModel(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResponse(int what, String result) {
		stopLoading();
		Gson gson= new Gson();
		LogUtil.e("TAG", result);
		// The constant is written on the left, so the comparison reads code-first; since both
		// sides are ints, the order does not matter.
		if (PTGG==what) {
			Type type=new TypeToken<HttpResult<PlatfromEntity>>(){}.getType();
			HttpResult<PlatfromEntity> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (XTXX==what) {
			// Same entity type as PTGG; the listener can tell announcements from system messages
			// only by the what value.
			Type type=new TypeToken<HttpResult<PlatfromEntity>>(){}.getType();
			HttpResult<PlatfromEntity> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (DELXX==what) {
			// Delete and mark-read expect a string payload; an object in the data field makes Gson
			// throw.
			Type type=new TypeToken<HttpResult<String>>(){}.getType();
			HttpResult<String> data=gson.fromJson(result, type);
			if(lisener!=null&&data!=null){
				lisener.backData(data, what);
			}
		}else if (READXX==what) {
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
		// The listener receives neither backData nor backFail on failure.
		ToastUtils.showToast("网络异常！",100);
	}

	/**
	 * 获取平台公告消息
	 * @param parms
	 */
	public void getPlatfromMessage(String url,HashMap<String, String> parms){
		startLoading();
		excutPost(PTGG, url, parms);
	}
	
	/**
	 * 获取系统消息
	 * @param parms
	 */
	public void getSysMessage(String url,HashMap<String, String> parms){
		startLoading();
		excutPost(XTXX, url, parms);
	}
	
	/**
	 * 删除消息
	 * @param parms
	 */
	public void delMessage(String url,HashMap<String, String> parms){
		startLoading();
		// Code 3 pairs with the String-payload branch for deletion.
		excutPost(DELXX, url, parms);
	}
	
	/**
	 * 标记已读
	 * @param parms
	 */
	public void readMessage(String url,HashMap<String, String> parms){
		startLoading();
		// Code 4 also uses the String-payload branch, so its reply has the same shape as delete's.
		excutPost(READXX, url, parms);
	}
	
}
