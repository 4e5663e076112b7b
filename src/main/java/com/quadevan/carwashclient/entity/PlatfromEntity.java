/*
 * Holds a page of messages: a totalPage and a list of Data rows with title, content, image and
 * time. A row's isRead is the only field with a setter, so code can change a row's read state in
 * place while every other field stays read-only.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：消息列表实体类
 */
public class PlatfromEntity {
    /**
     * A String here, unlike the int totalPage in ExchangeEntity and IntegralEntity, so it must be
     * parsed before use as a page bound.
     */
    private String totalPage;
    private List<Data> listMap;

    public String getTotalPage() {
        return totalPage;
    }

    public List<Data> getListMap() {
        return listMap;
    }

    public static class Data {
        private String id;
        private String isRead;
        private String title;
        private String content;
        private String titleImg;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
