/*
 * Result holder with resultState, msg and a string data payload; it has getters only and no
 * setters.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：通用结果实体类（删除、取消订单，支付宝充值）
 */
public class AddInvoiceEntity {
    private String resultState;
    private String msg;
    private String data;

    public String getResultState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
