/*
 * Holds the recharge packages on offer: a resultState/msg header and a DataBean whose serviceVips
 * list has one entry per package with id, money, discount and day. Every value is a String, so
 * money, discount and day need parsing before any arithmetic.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：充值套餐实体类
 */
public class RechargeEntity {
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
        /**
         * Reads null, not an empty list, when never assigned.
         */
        private List<ServiceVipsBean> serviceVips;

        public List<ServiceVipsBean> getServiceVips() {
            return serviceVips;
        }

        public static class ServiceVipsBean {
            private String id;
            private String money;
            private String discount;
            private String day;

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getDiscount() {
                return discount;
            }

            public String getDay() {
                return day;
            }
        }
    }
}
