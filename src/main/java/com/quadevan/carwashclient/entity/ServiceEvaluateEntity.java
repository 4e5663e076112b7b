/*
 * Describes a paged batch of service evaluations: a result state and message wrap a DataBean,
 * which carries the current page index, the total page count and the comments on that page. Each
 * comment holds three separate scores plus an overall score, the reviewer, the text, the reply,
 * the images and the car type. Every class is a plain holder with getters and setters and no
 * validation, so unset numbers read as 0 and unset objects as null.
 */
package com.quadevan.carwashclient.entity;

import java.util.List;

public class ServiceEvaluateEntity {


    /**
     * Kept as a string rather than a number or boolean, so callers must compare it as text.
     */
    private String resultState;
    private String msg;
    private DataBean data;

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page block of the response; one instance covers the comments of a single page.
     */
    public static class DataBean {

        /**
         * Comparing this with totalPageComment, for example 2 against 5, tells a caller whether
         * later pages exist; both read as 0 when never set.
         */
        private int pageIndexComment;
        private int totalPageComment;
        /**
         * The setter keeps the caller's list reference, so later changes to that list show through
         * getListCommentMap.
         */
        private List<ListCommentMapBean> listCommentMap;

        public int getPageIndexComment() {
            return pageIndexComment;
        }

        public void setPageIndexComment(int pageIndexComment) {
            this.pageIndexComment = pageIndexComment;
        }

        public int getTotalPageComment() {
            return totalPageComment;
        }

        public void setTotalPageComment(int totalPageComment) {
            this.totalPageComment = totalPageComment;
        }

        public List<ListCommentMapBean> getListCommentMap() {
            return listCommentMap;
        }

        public void setListCommentMap(List<ListCommentMapBean> listCommentMap) {
            this.listCommentMap = listCommentMap;
        }

        /**
         * One evaluation entry; the scores are floats, so fractional ratings such as 4.5 are kept
         * as they are.
         */
        public static class ListCommentMapBean {

            private float skillScore; //技师评分
            private String typeNames;//套餐类型
            private float avgScore; //总评分
            private String createTime; //评论时间
            private float serviceScore; //服务评分
            private float qualityScore; //质量评分
            /**
             * Typed as Object, so any value can be stored here and callers must check its type
             * before using it as an image source.
             */
            private Object headImg;  //用户头像
            private String nickname; //评论者
            private String content;   //评论内容
            private String reply;   //评论回复
            /**
             * A single string even when a comment carries several images; this class does no
             * splitting of it.
             */
            private String imgList; //评论图片
            private String carType;

            /**
             * Returns null when no reply was set; the reply and the content are stored
             * independently of each other.
             */
            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getImgList() {
                return imgList;
            }

            public void setImgList(String imgList) {
                this.imgList = imgList;
            }

            public float getSkillScore() {
                return skillScore;
            }

            public void setSkillScore(float skillScore) {
                this.skillScore = skillScore;
            }

            public String getTypeNames() {
                return typeNames;
            }

            public void setTypeNames(String typeNames) {
                this.typeNames = typeNames;
            }

            public String getCarType() {
                return carType;
            }

            public void setCarType(String carType) {
                this.carType = carType;
            }

            /**
             * Held as given: nothing here computes it from the skill, service and quality scores,
             * so changing one of those leaves this value unchanged.
             */
            public float getAvgScore() {
                return avgScore;
            }

            public void setAvgScore(float avgScore) {
                this.avgScore = avgScore;
            }

            /**
             * Returns the raw Object, so a caller expecting a URL string must check or convert it
             * first.
             */
            public Object getHeadImg() {
                return headImg;
            }

            public void setHeadImg(Object headImg) {
                this.headImg = headImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public float getServiceScore() {
                return serviceScore;
            }

            public void setServiceScore(float serviceScore) {
                this.serviceScore = serviceScore;
            }

            public float getQualityScore() {
                return qualityScore;
            }

            public void setQualityScore(float qualityScore) {
                this.qualityScore = qualityScore;
            }


            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }


        }
    }
}
