/*
 * Read-only holder for one goods item's details, all kept as Strings, so numeric-looking values
 * such as integralNum and repertory must be parsed before any arithmetic.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：商品详情实体类
 */
public class GoodsDetailsEntity {
    private String name;
    private String integralNum;
    private String intro;
    private String repertory;
    /**
     * Held as one String rather than a List.
     */
    private String imgList;
    private String detail;

    public String getName() {
        return name;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getIntro() {
        return intro;
    }

    public String getRepertory() {
        return repertory;
    }

    public String getImgList() {
        return imgList;
    }

    public String getDetail() {
        return detail;
    }
}
