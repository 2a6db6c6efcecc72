package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * The activity home page. The server's activityFilter object is read from the raw JSON by
 * ActivityTab, not from this bean.
 */
public class ActivityHomeBean extends Entity {

    private List<Subject> bannerList;
    private List<Topic> topicList;
    private List<CategoryBean> categoryList;
    private List<ClubActivity> followedClubActivityList;
    private List<ClubActivity> recmdActivityList;

    public List<Subject> getBannerList() {
        return bannerList;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public List<ClubActivity> getFollowedClubActivityList() {
        return followedClubActivityList;
    }

    public List<ClubActivity> getRecmdActivityList() {
        return recmdActivityList;
    }

    /**
     * An activity category. categoryId 2 is the long-line category.
     */
    public static class CategoryBean extends Entity {
        private long categoryId;
        private int typeId;
        private String name;
        private String imageUrl;

        public long getCategoryId() {
            return categoryId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
