/*
 * Holds a list of message groups, each pairing a type string with its unread count; all fields are
 * plain mutable values with no checks, and a list left unset reads back as null.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：消息分组实体类
 */
public class MessageGroupEntity {


    private java.util.List<GroupList> listMap;

    public java.util.List<GroupList> getListMap() {
        return listMap;
    }

    public void setListMap(java.util.List<GroupList> listMap) {
        this.listMap = listMap;
    }


    public static class GroupList {
        /**
         * The count is kept as text, so callers must parse it before doing any arithmetic.
         */
        private String UNRead;  //未读消息数量

        private String type;

        public String getUNRead() {
            return UNRead;
        }

        public void setUNRead(String UNRead) {
            this.UNRead = UNRead;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
