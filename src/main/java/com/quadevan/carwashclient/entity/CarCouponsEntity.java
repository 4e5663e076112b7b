/*
 * Coupon response: resultState and msg around a data object that holds totalPage and the coupon
 * rows.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：洗车券实体类
 */
public class CarCouponsEntity {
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

    /**
     * Paging wrapper; totalPage is an int while every row field is a String.
     */
    public static class DataBean {
        private int totalPage;
        private List<ListMapBean> listMap;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        /**
         * money, createTime and endTime are raw strings, and any number or date formatting is left
         * to the caller.
         */
        public static class ListMapBean {
            private String isUse;
            private String money;
            private String name;
            private String createTime;
            private String endTime;

            public String getIsUse() {
                return isUse;
            }

            public String getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
