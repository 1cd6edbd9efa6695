/*
 * Read-only holder for one page of articles: a list of ArticleBean entries, each with id, title,
 * content, url and creation time, exposed only through getters.
 */
package com.galnelix.designer._common.gson;

import java.util.List;

/**
 * One page of articles from GET /article, newest first.
 */
public class Article {
    /**
     * There is no setter, and getList returns this reference as is, so it is null unless something
     * fills the field.
     */
    private List<ArticleBean> list;

    public List<ArticleBean> getList() {
        return list;
    }

    public static class ArticleBean {
        private int id;
        private String title;
        private String content;
        private String url;
        private long createdAt;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public long getCreatedAt() {
            return createdAt;
        }
    }
}
