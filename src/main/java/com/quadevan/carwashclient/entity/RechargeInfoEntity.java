/*
 * Holds a page of recharge records: a resultState/msg header and a DataBean with an int totalPage
 * and rows of money and createTime Strings. No code here writes a field, so unset values read
 * null, or 0 for totalPage.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：充值记录实体类
 */
public class RechargeInfoEntity {
    private String resultState;
    private String msg;
    private DataBean data;

    public String getResultState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalPage;
        private List<ListMapBean> listMap;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public static class ListMapBean {
            private String money;
            private String createTime;

            public String getMoney() {
                return money;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
