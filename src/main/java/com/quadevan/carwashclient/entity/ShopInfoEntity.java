/*
 * Carries one shop's detail response, where the usual result state and message wrap a DataBean
 * with three parts. ShopMapBean holds the shop's own profile, ShopServicelistMapBean holds one
 * offered service and ListCommentMapBean holds one customer comment. Callers reach every value
 * through getData() and then one part getter. Any part the payload omits stays null, so each level
 * needs a null check. All values, coordinates and scores included, are strings, and no type here
 * has setters.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：店铺详情实体类
 */
public class ShopInfoEntity {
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
         * The two lists stay null rather than empty when never set, so check them before
         * iterating.
         */
        private ShopMapBean shopMap;
        private List<ShopServicelistMapBean> shopServicelistMap;
        private List<ListCommentMapBean> listCommentMap;

        public ShopMapBean getShopMap() {
            return shopMap;
        }

        public List<ShopServicelistMapBean> getShopServicelistMap() {
            return shopServicelistMap;
        }

        public List<ListCommentMapBean> getListCommentMap() {
            return listCommentMap;
        }

        public static class ShopMapBean {
            private String userId;
            /**
             * One string even though the name suggests several images; the caller does any
             * splitting into single images.
             */
            private String imgList;
            /**
             * Latitude and longitude come as text and must be parsed to numbers before any map
             * use; a null or malformed value makes that parse fail.
             */
            private String lat;
            private String lon;
            private String headImg;
            private String shopName;
            /**
             * The overall score is passed through as text; nothing here computes or range-checks
             * it.
             */
            private String countShopScore;
            private String businessTime;
            private String linkPhone;
            private String addressDetail;

            public String getUserId() {
                return userId;
            }

            public String getImgList() {
                return imgList;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getShopName() {
                return shopName;
            }

            public String getCountShopScore() {
                return countShopScore;
            }

            public String getBusinessTime() {
                return businessTime;
            }

            public String getLinkPhone() {
                return linkPhone;
            }

            public String getAddressDetail() {
                return addressDetail;
            }
        }

        public static class ShopServicelistMapBean {
            /**
             * Same service fields as the items in ServiceListEntity, minus the shop data, because
             * the enclosing shop already supplies that.
             */
            private String projectId;
            private String imgTag;
            private String serviceName;
            private String servicePrice;
            private String salesVolume;

            public String getProjectId() {
                return projectId;
            }

            public String getImgTag() {
                return imgTag;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServicePrice() {
                return servicePrice;
            }

            public String getSalesVolume() {
                return salesVolume;
            }
        }

        public static class ListCommentMapBean {
            /**
             * Comment images also arrive as a single string, like the shop's imgList.
             */
            private String imgList;
            private String typeNames;
            private String headImg;
            private String nickname;
            private String createTime;
            /**
             * Three separate ratings plus avgScore below; this class computes nothing and only
             * carries the values the response gave, so avgScore need not match these three.
             */
            private String serviceScore;
            private String qualityScore;
            private String skillScore;
            private String content;
            private String avgScore;
            /**
             * Stays null when the response carries no reply, which display code must handle.
             */
            private String reply;

            public String getImgList() {
                return imgList;
            }

            public String getTypeNames() {
                return typeNames;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getServiceScore() {
                return serviceScore;
            }

            public String getQualityScore() {
                return qualityScore;
            }

            public String getSkillScore() {
                return skillScore;
            }

            public String getContent() {
                return content;
            }

            public String getAvgScore() {
                return avgScore;
            }

            public String getReply() {
                return reply;
            }
        }
    }
}
