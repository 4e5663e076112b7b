/*
 * Generic response envelope filled by Gson; the type of data comes from T, which the caller
 * supplies as a parameterized type.
 */
package com.common.myapplibrary.basemodel;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的统一格式：{"resultState":"1","msg":"...","data":...}，resultState 为 1 表示成功
 */
public class HttpResult<T> {

    /**
     * The status is read from either "resultState" or "state"; if both are present, the last one
     * in the text wins.
     */
    @SerializedName(value = "resultState", alternate = {"state"})
    private String state;
    private String msg;
    private T data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
