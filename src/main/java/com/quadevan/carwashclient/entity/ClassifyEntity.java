/*
 * Two-level category tree: resultState and msg, then top-level groups with typeName and their
 * childrens list.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

/**
 * 功能描述：服务分类实体类
 */
public class ClassifyEntity {
    private String resultState;
    private String msg;
    private List<DataBean> data;

    public String getResultState() {
        return resultState;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String typeName;
        private List<ChildrensBean> childrens;

        public String getTypeName() {
            return typeName;
        }

        public List<ChildrensBean> getChildrens() {
            return childrens;
        }

        /**
         * Only child entries carry id, upId and icon; a top-level group has typeName and its
         * children alone.
         */
        public static class ChildrensBean {
            private String id;
            private String upId;
            private String typeName;
            private String icon;

            public String getId() {
                return id;
            }

            public String getUpId() {
                return upId;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
