/*
 * Groups four message summaries, CheckMsgBean, ArticleMsgBean, PublishedMsgBean and TaobaoMsgBean,
 * each a separate nested bean whose reference stays null until set. The check and published beans
 * share one shape, with id, createdAt, status, type and a nested Submit that holds only a title.
 * The article and Taobao beans share another, with id, createdAt, title and an untyped
 * ArticleStatuses list. All are plain holders with getters and setters and no logic, so any checks
 * on content fall to callers.
 */
package com.galnelix.designer._common.gson;

import java.util.List;

public class Find {

    private CheckMsgBean checkMsg;
    private ArticleMsgBean articleMsg;
    private PublishedMsgBean publishedMsg;
    private TaobaoMsgBean taobaoMsg;


    

    public CheckMsgBean getCheckMsg() {
        return checkMsg;
    }

    public ArticleMsgBean getArticleMsg() {
        return articleMsg;
    }

    public PublishedMsgBean getPublishedMsg() {
        return publishedMsg;
    }

    public TaobaoMsgBean getTaobaoMsg() {
        return taobaoMsg;
    }

    public void setCheckMsg(CheckMsgBean checkMsg) {
        this.checkMsg = checkMsg;
    }

    public void setArticleMsg(ArticleMsgBean articleMsg) {
        this.articleMsg = articleMsg;
    }

    public void setPublishedMsg(PublishedMsgBean publishedMsg) {
        this.publishedMsg = publishedMsg;
    }

    public void setTaobaoMsg(TaobaoMsgBean taobaoMsg) {
        this.taobaoMsg = taobaoMsg;
    }

    /**
     * status and type are plain ints, so an unset value reads 0 and cannot be told apart from a
     * real 0.
     */
    public static class CheckMsgBean {

        private long createdAt;
        private int id;
        private int status;
        /**
         * Nested title holder; null when absent.
         */
        private SubmitBean Submit;
        private int type;

        public long getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public SubmitBean getSubmit() {
            return Submit;
        }

        public int getType() {
            return type;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubmit(SubmitBean Submit) {
            this.Submit = Submit;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Its own class, distinct from the SubmitBean types in Bill and Sales; carries only a
         * title.
         */
        public static class SubmitBean {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Article summary with a title and a status list whose element type is left open.
     */
    public static class ArticleMsgBean {

        private long createdAt;
        private int id;
        private String title;
        /**
         * Wildcard list: elements can be read only as Object, so callers must cast them, and
         * nothing can be added through this type except null.
         */
        private List<?> ArticleStatuses;

        public long getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<?> getArticleStatuses() {
            return ArticleStatuses;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setArticleStatuses(List<?> ArticleStatuses) {
            this.ArticleStatuses = ArticleStatuses;
        }
    }

    /**
     * Same fields as CheckMsgBean, but its Submit is a SubmitBeanX, so the two beans cannot be
     * used in place of each other.
     */
    public static class PublishedMsgBean {

        private long createdAt;
        private int id;
        private int status;
        private SubmitBeanX Submit;
        private int type;

        public long getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public SubmitBeanX getSubmit() {
            return Submit;
        }

        public int getType() {
            return type;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubmit(SubmitBeanX Submit) {
            this.Submit = Submit;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Same single title field as CheckMsgBean.SubmitBean, kept as a separate type.
         */
        public static class SubmitBeanX {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Same fields as ArticleMsgBean, including ArticleStatuses as a wildcard list.
     */
    public static class TaobaoMsgBean {

        private long createdAt;
        private int id;
        private String title;
        /**
         * Elements come back as Object and must be cast by callers.
         */
        private List<?> ArticleStatuses;

        public long getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<?> getArticleStatuses() {
            return ArticleStatuses;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setArticleStatuses(List<?> ArticleStatuses) {
            this.ArticleStatuses = ArticleStatuses;
        }
    }
}
