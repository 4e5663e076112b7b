/*
 * Checkout data: item rows that reuse ShoppingCarEntity.ListMapBean, one address in addrMap and
 * totalIntegral as a string.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：积分商城结算实体类
 */
public class BalancelistEntity {
    private List<ShoppingCarEntity.ListMapBean> listMap;
    private AddrMapBean addrMap;
    private String totalIntegral;

    public List<ShoppingCarEntity.ListMapBean> getListMap() {
        return listMap;
    }

    public AddrMapBean getAddrMap() {
        return addrMap;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    /**
     * Same fields as AddressEntity.ListMapBean but a separate type that does not implement
     * Serializable, so neither type can stand in for the other.
     */
    public static class AddrMapBean {
        private String id;
        private String linkman;
        private String phone;
        private String provinceCity;
        private String address;
        private String isDefault;

        public String getId() {
            return id;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceCity() {
            return provinceCity;
        }

        public String getAddress() {
            return address;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
