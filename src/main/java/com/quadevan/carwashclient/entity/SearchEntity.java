/*
 * Holds shop search results: a resultState/msg header and a DataBean with a list of shop rows,
 * with no totalPage field, unlike HomeEntity's shop list. Each row repeats the home shop fields
 * and adds imgList, linkPhone and coordinates. All are Strings exposed by getters only.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：店铺搜索实体类
 */
public class SearchEntity {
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
        private List<ListMapBean> listMap;

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public static class ListMapBean {
            private String shopId;
            private String shopName;
            private String serviceTypes;
            private String distance;
            private String detailAddress;
            private String imgList;
            private String headImg;
            private String linkPhone;
            /**
             * Coordinates are text, so parse them before any numeric use, e.g.
             * Double.parseDouble("31.23") gives 31.23. parseDouble on a null field throws
             * NullPointerException.
             */
            private String lat;
            private String lon;

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getServiceTypes() {
                return serviceTypes;
            }

            public String getDistance() {
                return distance;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getImgList() {
                return imgList;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getLinkPhone() {
                return linkPhone;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }
    }
}
