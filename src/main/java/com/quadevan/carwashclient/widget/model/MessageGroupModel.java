/*
 * Fetches the message-group categories from a caller-supplied url and parses every reply as an
 * HttpResult of MessageGroupEntity. The single request uses the code MSG_NUM. onResponse does not
 * check the code and treats any reply the same way. On a failure only the indicator is cleared and
 * a toast is shown; the listener is not called.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.basemodel.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevan.carwashclient.entity.MessageGroupEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class MessageGroupModel extends BaseModel{
	
	/**
	 * Public so listeners can compare their what argument against it; 10 is the code sent with
	 * every request from this model.
	 */
	public static final int MSG_NUM = 10;
	
	public MessageGroupModel(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResponse(int what, String result) {
		stopLoading();
		LogUtil.e("TAG", "====="+result);
		Gson gson= new Gson();
		Type type=new TypeToken<HttpResult<MessageGroupEntity>>(){}.getType();
		HttpResult<MessageGroupEntity> data=gson.fromJson(result, type);
		// A null parse result from an empty body is dropped without a callback.
		if(lisener!=null&&data!=null){
			lisener.backData(data, what);
		}
	}

	@Override
	protected void onFailure(int what, IOException e) {
		stopLoading();
		// No backFail follows, so callers learn of failure only through the toast.
		ToastUtils.showToast("网络异常！",100);
	}

	/**
	 * 获取消息管家分类
	 * @param parms
	 */
	public void getMessage(String url,HashMap<String, String> parms){
		startLoading();
		excutPost(MSG_NUM, url, parms);
	}
	
}
