/*
 * Holds one order's details: a resultState/msg header and a DataBean pairing indentMap, the
 * order-level fields, with listMap, the service lines in that order. indentMap and listMap are
 * independent fields, so either may be null while the other is set, and each must be checked.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：订单详情实体类
 */
public class OrderInfoEntity {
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
        private IndentMapBean indentMap;
        private List<ListMapBean> listMap;

        public IndentMapBean getIndentMap() {
            return indentMap;
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public static class IndentMapBean {
            private String userRealMoney;
            private String indentNum;
            private String createTime;
            /**
             * Kept as a String while isEvaluate below is an int, so the two are compared
             * differently: equals for this one, == for that one.
             */
            private String payState;
            private int isEvaluate;

            public String getUserRealMoney() {
                return userRealMoney;
            }

            public String getIndentNum() {
                return indentNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPayState() {
                return payState;
            }

            public int getIsEvaluate() {
                return isEvaluate;
            }
        }

        public static class ListMapBean {
            private String imgTag;
            private String serviceName;
            /**
             * Line price as text; summing several lines needs parsing, e.g. "20" and "15" must
             * give 35, not "2015".
             */
            private String realMoney;

            public String getImgTag() {
                return imgTag;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getRealMoney() {
                return realMoney;
            }
        }
    }
}
