/*
 * Detail of one exchange: indentMap holds the single header and listMap the goods lines. Both
 * types have getters only.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：兑换详情实体类
 */
public class ExchangeDetailsEntity {
    private IndentMapBean indentMap;
    private List<ListMapBean> listMap;

    public IndentMapBean getIndentMap() {
        return indentMap;
    }

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    /**
     * Header fields, integralNum included, are strings as received.
     */
    public static class IndentMapBean {
        private String indentNum;
        private String expTradeNo;
        private String expCompany;
        private String createTime;
        private String integralNum;

        public String getIndentNum() {
            return indentNum;
        }

        public String getExpTradeNo() {
            return expTradeNo;
        }

        public String getExpCompany() {
            return expCompany;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIntegralNum() {
            return integralNum;
        }
    }

    /**
     * One goods line; subtotal is a string, so adding up lines needs parsing first.
     */
    public static class ListMapBean {
        private String goodsImg;
        private String goodsName;
        private String subtotal;

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getSubtotal() {
            return subtotal;
        }
    }
}
