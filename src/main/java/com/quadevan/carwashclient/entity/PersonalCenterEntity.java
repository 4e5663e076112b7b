/*
 * Holds a balance reply: a resultState/msg header and a DataBean with the total balance and a list
 * of user discounts, each with a discount value and an end time. All values are Strings read
 * through getters, and unset fields read null.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：余额实体类
 */
public class PersonalCenterEntity {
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
        private String totalBalance;
        /**
         * Reads null, not an empty list, when never assigned.
         */
        private List<ListUserDiscountBean> listUserDiscount;

        public String getTotalBalance() {
            return totalBalance;
        }

        public List<ListUserDiscountBean> getListUserDiscount() {
            return listUserDiscount;
        }

        public static class ListUserDiscountBean {
            private String discount;
            private String endTime;

            public String getDiscount() {
                return discount;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
