/*
 * Models one page of the cart as a page count plus a list of items, each with an id, name, image,
 * points value and quantity. Unlike the other response types, payNumber and choose have setters,
 * so callers can change quantity and selection in place on the objects they list.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：购物车实体类
 */
public class ShoppingCarEntity {
    private int totalPage;
    private List<ListMapBean> listMap;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListMapBean> getListMap() {
        return listMap;
    }

    public static class ListMapBean {
        private String carId;
        private String name;
        private String titleImg;
        private int integralNum;
        private int payNumber;
        /**
         * Starts false unless the response sets it, and is then toggled through setChoose.
         */
        private boolean choose;

        public String getCarId() {
            return carId;
        }

        public String getName() {
            return name;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public int getIntegralNum() {
            return integralNum;
        }

        public int getPayNumber() {
            return payNumber;
        }

        public void setPayNumber(int payNumber) {
            this.payNumber = payNumber;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
