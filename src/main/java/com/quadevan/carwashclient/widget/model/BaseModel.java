/*
 * Base class for the request models. A subclass sends a POST or GET with an int tag through the
 * shared OkHttpManager. A ModelCallBackLisener holding that tag routes the reply back to the
 * subclass's onResponse or onFailure, which then calls lisener. Each model owns one Wating
 * progress dialog, opened by startLoading and closed by stopLoading.
 */
package com.quadevan.carwashclient.widget.model;

import android.content.Context;

import com.common.myapplibrary.httpclient.OkHttpManager;
import com.common.myapplibrary.utils.Wating;

import java.io.IOException;
import java.util.HashMap;

/**
 * Model层基类
 */
public abstract class BaseModel {

    private OkHttpManager okHttpManager;
    private Context context;
    private Wating wating=new Wating();
    public BaseModel(Context context) {
        super();
        this.context = context;
        this.okHttpManager=OkHttpManager.getInstance(context);
    }

    protected void excutGet(int tag, String url,HashMap<String, String> paramets){
        okHttpManager.executGet(url,paramets,null,new ModelCallBackLisener(tag));
    }

    protected void excutPost(int tag, String url,HashMap<String, String> paramets){
        okHttpManager.executPost(url, paramets,null,new ModelCallBackLisener(tag));
    }

    protected abstract void onResponse(int tag, String result);

    protected abstract void onFailure(int tag, IOException exception);

    public interface  BackDataLisener<T>{
        void backData(T result, int tag);
        void backFail(IOException exception, int tag);
    }

    /**
     * Raw type, so each subclass decides what object it passes as the result, and the receiver
     * casts it to the type it expects.
     */
    public BackDataLisener lisener;

    public void startLoading(){
        wating.startProgressDialog(context);
    }

    public void stopLoading(){
        wating.stopProgressDialog();
    }

    public void setBackDataLisener(BackDataLisener l){lisener=l;}

    /**
     * A new instance is made for each request and keeps that request's tag, so each reply reaches
     * the branch for its own request.
     */
    public class ModelCallBackLisener implements OkHttpManager.RequestCallBackLisner{
        private int tag;

        public ModelCallBackLisener(int tag){
            this.tag=tag;
        }
        @Override
        public void onResponse(String result) {
            BaseModel.this.onResponse(tag,result);
        }

        @Override
        public void onFailure(IOException exception) {
            BaseModel.this.onFailure(tag,exception);
        }

        @Override
        public void unOnline() {
            // In the unOnline case only the dialog is closed; neither onResponse nor onFailure
            // runs, so the listener gets no callback.
            BaseModel.this.stopLoading();
        }
    }


}
