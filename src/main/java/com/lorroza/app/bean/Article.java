/*
 * Keeps one article row as three nested parts, each exposed only through getters. The parts are
 * the article's id, title, summary, creation time and image URLs; its view and reply counts; and
 * the author's nickname.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * One row of the article lists: the article itself, its counts and its author.
 */
public class Article extends Entity {

    private ArticleEntity article;
    private ArticleStatisticEntity articleStatistic;
    private AuthorEntity author;

    public ArticleEntity getArticle() {
        return article;
    }

    public ArticleStatisticEntity getArticleStatistic() {
        return articleStatistic;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    public static class ArticleEntity extends Entity {
        private int id;
        private String title;
        private String briefContent;
        private long createTime;
        /**
         * Nothing here replaces a null list, so callers must check before they index or loop over
         * it.
         */
        private List<String> imgUrlList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBriefContent() {
            return briefContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<String> getImgUrlList() {
            return imgUrlList;
        }
    }

    public static class ArticleStatisticEntity extends Entity {
        private int viewCount;
        private int replyCount;

        public int getViewCount() {
            return viewCount;
        }

        /**
         * The only setter in these classes. It lets the view count be changed in place on an
         * existing row, while every other value stays as parsed.
         */
        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getReplyCount() {
            return replyCount;
        }
    }

    public static class AuthorEntity extends Entity {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
