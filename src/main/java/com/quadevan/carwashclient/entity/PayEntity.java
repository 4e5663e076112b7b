/*
 * Holds only a payment reply's resultState and msg, both Strings read through getters.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：支付结果实体类
 */
public class PayEntity {
    private String resultState;
    private String msg;

    public String getResultState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }
}
