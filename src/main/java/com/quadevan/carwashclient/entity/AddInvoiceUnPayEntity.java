/*
 * Result holder with only resultState and msg, read through getters.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：申请发票结果实体类
 */
public class AddInvoiceUnPayEntity {
    private String resultState;
    private String msg;

    public String getResultState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }
}
