/*
 * Holds one service project's details: a resultState/msg header and a DataBean pairing projectMap
 * with listMap. projectMap describes the project itself, with its shop, address and coordinates,
 * while listMap is a list of service rows. projectMap has no id field, while each list row does.
 * All fields are Strings read through getters and stay null until assigned.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：服务项目详情实体类
 */
public class ServiceInfoEntity {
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
        private ProjectMapBean projectMap;
        private List<ListMapBean> listMap;

        public ProjectMapBean getProjectMap() {
            return projectMap;
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public static class ProjectMapBean {
            private String imgTag;
            private String serviceName;
            /**
             * Price as text; as strings "9.9" sorts after "10", so parse before comparing or
             * sorting.
             */
            private String servicePrice;
            private String shopName;
            private String addressDetail;
            private String intro;
            /**
             * Coordinates are Strings; parse them before numeric use, e.g.
             * Double.parseDouble("121.47") gives 121.47.
             */
            private String lat;
            private String lon;

            public String getImgTag() {
                return imgTag;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServicePrice() {
                return servicePrice;
            }

            public String getShopName() {
                return shopName;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public String getIntro() {
                return intro;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }
        }

        public static class ListMapBean {
            private String id;
            private String imgTag;
            private String serviceName;
            private String servicePrice;
            /**
             * Sales count as text; use Integer.parseInt before ranking rows, since "9" sorts above
             * "12" as strings.
             */
            private String salesVolume;

            public String getId() {
                return id;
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
    }
}
