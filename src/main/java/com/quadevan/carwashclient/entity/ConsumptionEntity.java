/*
 * Detail response: resultState and msg around data, which holds one summary map and a list of
 * service lines.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：消费详情实体类
 */
public class ConsumptionEntity {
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
        private MapBean map;
        private List<ListMapBean> listMap;

        public MapBean getMap() {
            return map;
        }

        public List<ListMapBean> getListMap() {
            return listMap;
        }

        /**
         * Summary fields are all strings, userRealMoney included, unlike the float amount on each
         * line.
         */
        public static class MapBean {
            private String userRealMoney;
            private String payTime;
            private String addressDetail;
            private String shopName;

            public String getUserRealMoney() {
                return userRealMoney;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public String getShopName() {
                return shopName;
            }
        }

        /**
         * The only bean here with setters, so lines can be built or changed in code as well as
         * read.
         */
        public static class ListMapBean {
            private String serviceName;
            /**
             * A float keeps about seven significant digits, so a value like 0.1 is not exact and
             * should be rounded when shown.
             */
            private float realMoney;

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public float getRealMoney() {
                return realMoney;
            }

            public void setRealMoney(float realMoney) {
                this.realMoney = realMoney;
            }
        }
    }
}
