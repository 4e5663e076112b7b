/*
 * Wraps a home-page reply: a resultState/msg header plus a DataBean that bundles a shop list and
 * its totalPage with four separate lists of service types and advertisements. Every field is
 * private with a getter only, so each value, including data itself, stays null (or 0 for
 * totalPage) unless set from outside the class. Callers reading the nested lists must therefore
 * expect null rather than an empty list. The nested classes are static, so they can be created
 * without an enclosing HomeEntity.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：首页实体类
 */
public class HomeEntity {
    /**
     * Kept as a String, so any comparison against it is textual (equals), not numeric.
     */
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

    /**
     * Only totalPage is a primitive; each of the five lists reads null, not empty, when never
     * assigned.
     */
    public static class DataBean {
        private int totalPage;
        private List<ListMapBean> listMap;
        /**
         * Its element type carries only an id, unlike ServiceTypeListBean, which adds typeName and
         * icon.
         */
        private List<FixationServiceType> fixationServiceType;
        private List<ServiceTypeListBean> serviceTypeList;
        private List<AdvertisCenterListBean> advertisCenterList;
        private List<AdvertisTopListBean> advertisTopList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        public List<FixationServiceType> getFixationServiceType() {
            return fixationServiceType;
        }

        public List<ServiceTypeListBean> getServiceTypeList() {
            return serviceTypeList;
        }

        public List<AdvertisCenterListBean> getAdvertisCenterList() {
            return advertisCenterList;
        }

        public List<AdvertisTopListBean> getAdvertisTopList() {
            return advertisTopList;
        }

        /**
         * One shop row; distance is a String, so ordering rows by it needs parsing first, since as
         * text "9" sorts after "10".
         */
        public static class ListMapBean {
            private String shopId;
            private String shopName;
            private String serviceTypes;
            private String distance;
            private String detailAddress;
            private String headImg;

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

            public String getHeadImg() {
                return headImg;
            }
        }

        public static class FixationServiceType {
            private String id;

            public String getId() {
                return id;
            }
        }

        public static class ServiceTypeListBean {
            private String id;
            private String typeName;
            private String icon;

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getIcon() {
                return icon;
            }
        }

        /**
         * Unlike AdvertisTopListBean, carries advertisId and serviceTypeId instead of content and
         * skipWay; only showContent is common to both.
         */
        public static class AdvertisCenterListBean {
            private String showContent;
            private String advertisId;
            private String serviceTypeId;

            public String getShowContent() {
                return showContent;
            }

            public String getAdvertisId() {
                return advertisId;
            }

            public String getServiceTypeId() {
                return serviceTypeId;
            }
        }

        /**
         * Same showContent as the centre list, plus content and skipWay, all opaque Strings here.
         */
        public static class AdvertisTopListBean {
            private String showContent;
            private String content;
            private String skipWay;

            public String getShowContent() {
                return showContent;
            }

            public String getContent() {
                return content;
            }

            public String getSkipWay() {
                return skipWay;
            }
        }
    }
}
