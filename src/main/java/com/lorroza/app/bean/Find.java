/*
 * Groups two lists, banners as Subject objects and images as FindImg entries, both passed in and
 * returned by reference without copying. FindImg is a nested Entity with plain fields for an image
 * item's id, title, counters, link, description, openType number and url. Nothing here checks or
 * links the two lists.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

public class Find extends Entity {

    /**
     * Null until setBannerList is called; no constructor creates an empty list, and the same holds
     * for imageList.
     */
    private List<Subject> bannerList;

    private List<FindImg> imageList;

    public List<FindImg> getImageList() {
        return imageList;
    }

    public void setImageList(List<FindImg> imageList) {
        this.imageList = imageList;
    }

    public void setBannerList(List<Subject> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Subject> getBannerList() {
        return bannerList;
    }

    public static class FindImg extends Entity {

        /**
         * The int fields id, replyCount, openType and viewCount default to 0 when no setter ran,
         * so 0 cannot be told apart from a missing value.
         */
        private int id;

        private String title;

        private int replyCount;

        private String link;

        private String descr;

        private int openType;

        private int viewCount;

        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getLink() {
            return link;
        }

        public String getDescr() {
            return descr;
        }

        public int getOpenType() {
            return openType;
        }

        public int getViewCount() {
            return viewCount;
        }

        public String getUrl() {
            return url;
        }

    }
}
