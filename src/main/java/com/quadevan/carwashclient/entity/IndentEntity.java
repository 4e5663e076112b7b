/*
 * Models a paged list of service orders: a resultState/msg header, then a DataBean with totalPage
 * and the rows for the current page. Row fields are Strings except isEvaluate, an int. Nothing in
 * these classes assigns any field, so unset values read null or 0.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：服务订单列表实体类
 */
public class IndentEntity {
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
            private String indentId;
            private String indentNum;
            private String headImg;
            private String shopName;
            private String createTime;
            /**
             * Money is held as a String, so totals over several rows need parsing; summing the raw
             * text would concatenate, e.g. "12.5" + "3" gives "12.53".
             */
            private String userRealMoney;
            private String countService;
            /**
             * An int, so an unassigned value reads 0 and cannot be told apart from an explicit 0.
             */
            private int isEvaluate;

            public String getIndentId() {
                return indentId;
            }

            public String getIndentNum() {
                return indentNum;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getShopName() {
                return shopName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUserRealMoney() {
                return userRealMoney;
            }

            public String getCountService() {
                return countService;
            }

            public int getIsEvaluate() {
                return isEvaluate;
            }
        }
    }
}
