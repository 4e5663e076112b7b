/*
 * Holds one page of service offers from a response that wraps a result-state string and a message
 * around a DataBean. The DataBean carries the page count and one ListMapBean per offer, with shop,
 * project, distance, address, name, price, sales and image values. Every field is private and has
 * only a getter and no constructor sets it, so values arrive through reflection-based mapping and
 * callers cannot change them afterwards.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：服务项目列表实体类
 */
public class ServiceListEntity {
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
         * Stays 0 when the response leaves it out, because int fields default to 0.
         */
        private int totalPage;
        private List<ListMapBean> listMap;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public static class ListMapBean {
            private String shopId;
            private String projectId;
            private String shopName;
            /**
             * Distance, price and sales are held as text, so callers must parse them and handle
             * null or non-numeric values.
             */
            private String distance;
            private String addressDetail;
            private String serviceName;
            private String servicePrice;
            private String salesVolume;
            private String imgTag;

            public String getShopId() {
                return shopId;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getDistance() {
                return distance;
            }

            public String getAddressDetail() {
                return addressDetail;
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

            public String getImgTag() {
                return imgTag;
            }
        }
    }
}
