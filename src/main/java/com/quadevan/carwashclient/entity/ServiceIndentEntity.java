/*
 * Holds the data for placing a service order: a default car, a discount, money totals, a
 * discountUser value and the service lines. The amounts are split across types: discountTotalMoney
 * and DiscountsBean.money are floats, while totalMoney and each line's realMoney are Strings.
 * Mixing the two kinds therefore needs parsing first.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：服务下单实体类
 */
public class ServiceIndentEntity {
    private DefaultServiceCarBean defaultServiceCar;
    private DiscountsBean discounts;
    /**
     * A float, so decimal amounts are approximate: 0.1f is stored as about 0.100000001, and an
     * unassigned value reads 0.0.
     */
    private float discountTotalMoney;
    private String discountUser;
    /**
     * A String, so compare it with discountTotalMoney only after Float.parseFloat.
     */
    private String totalMoney;
    private List<ListMapBean> listMap;

    public DefaultServiceCarBean getDefaultServiceCar() {
        return defaultServiceCar;
    }

    public DiscountsBean getDiscounts() {
        return discounts;
    }

    public float getDiscountTotalMoney() {
        return discountTotalMoney;
    }

    public String getDiscountUser() {
        return discountUser;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    public static class DefaultServiceCarBean {
        private String id;
        private String carType;

        public String getId() {
            return id;
        }

        public String getCarType() {
            return carType;
        }
    }

    public static class DiscountsBean {
        private String discountsId;
        private String name;
        private float money;

        public String getDiscountsId() {
            return discountsId;
        }

        public String getName() {
            return name;
        }

        public float getMoney() {
            return money;
        }
    }

    public static class ListMapBean {
        private String imgTag;
        private String serviceName;
        private String realMoney;
        private String salesVolume;

        public String getImgTag() {
            return imgTag;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getRealMoney() {
            return realMoney;
        }

        public String getSalesVolume() {
            return salesVolume;
        }
    }
}
