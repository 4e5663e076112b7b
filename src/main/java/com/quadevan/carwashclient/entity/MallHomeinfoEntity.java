/*
 * Holds a points-mall home page: a user summary, top advertisements, goods types and a goods list,
 * each read through a getter. GoodsType is the only nested class that has setters and implements
 * java.io.Serializable, so it alone can be filled in code and written through Java serialization;
 * the other classes can only be read. Every field is private and unassigned here, so each part
 * reads null until filled from outside the class.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：积分商城首页实体类
 */
public class MallHomeinfoEntity {
    private User userMap;
    private List<Advertis> advertisTopList;
    private List<GoodsType> goodsTypeMap;
    private List<Goods> listMap;

    public User getUserMap() {
        return userMap;
    }

    public List<Advertis> getAdvertisTopList() {
        return advertisTopList;
    }

    public List<GoodsType> getGoodsTypeMap() {
        return goodsTypeMap;
    }

    public List<Goods> getListMap() {
        return listMap;
    }

    public static class User {
        private String headImg;
        private String nickname;
        /**
         * Point balance as text; parse it before comparing with a goods integralNum, since as
         * strings "900" ranks above "1000".
         */
        private String integralNum;
        private String exchangeNum;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIntegralNum() {
            return integralNum;
        }

        public String getExchangeNum() {
            return exchangeNum;
        }
    }

    public static class Advertis {
        private String showContent;
        private String skipWay;
        private String content;

        public String getShowContent() {
            return showContent;
        }

        public String getSkipWay() {
            return skipWay;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * No serialVersionUID is declared, so the serial id is computed from the class shape; adding
     * or renaming a field breaks reading instances that were serialized earlier.
     */
    public static class GoodsType implements java.io.Serializable {
        private String goodsTypeId;
        private String typeName;

        public String getGoodsTypeId() {
            return goodsTypeId;
        }

        public void setGoodsTypeId(String goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    public static class Goods {
        private String id;
        private String titleImg;
        private String name;
        private String integralNum;
        private String salesVolume;

        public String getId() {
            return id;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getName() {
            return name;
        }

        public String getIntegralNum() {
            return integralNum;
        }

        public String getSalesVolume() {
            return salesVolume;
        }
    }
}
