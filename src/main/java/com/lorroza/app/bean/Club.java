/*
 * Holds one club's detail data as a tree of plain value objects. The outer object links a
 * statistics block, an extended-info block (which in turn holds the club profile and its
 * alliance), and lists of articles, activities, recently following users and captains. Every class
 * here only stores what its setters receive and returns the same value or reference from its
 * getters, with no checks, copies or derived values. Object and list fields stay null until set,
 * and int, long, double and boolean fields read as zero or false until set. Most nested classes
 * are static and can be built alone, but ArticleEntity is an inner class tied to a Club instance.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * Root of the club tree; it and every nested class here extend Entity. Nothing is validated, so
 * code reading any section must allow for null when that section was never set.
 */
public class Club extends Entity {

    /**
     * Counts live in their own object, so getStatistic() returns null, not zero counts, until a
     * StatisticEntity is assigned.
     */
    private StatisticEntity statistic;// 俱乐部统计信息
    private ClubExtendEntity clubExtend;//俱乐部额外扩展信息
    /**
     * Stored and returned exactly as given; no format is checked.
     */
    private String accessUrl;
    /**
     * The list reference is kept, not copied, so adding to the passed list after setArticleList
     * changes what getArticleList returns. Elements are ArticleEntity, an inner class, so each one
     * belongs to some Club instance.
     */
    private List<ArticleEntity> articleList;// 俱乐部文章
    private List<ClubActivity> activityList;// 俱乐部活动
    /**
     * Stored by reference like the other lists; the element type LorroZaBean is declared elsewhere
     * in the package.
     */
    private List<LorroZaBean> recentlyFollowUserinfoList;// 最近关注用户信息
    /**
     * Holds CaptainListEntity rows; captainCount in StatisticEntity is a separate int, and nothing
     * here keeps it equal to this list's size.
     */
    private List<CaptainListEntity> captainList;// 领队列表

    public void setStatistic(StatisticEntity statistic) {
        this.statistic = statistic;
    }

    public void setClubExtend(ClubExtendEntity clubExtend) {
        this.clubExtend = clubExtend;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setArticleList(List<ArticleEntity> articleList) {
        this.articleList = articleList;
    }

    public void setActivityList(List<ClubActivity> activityList) {
        this.activityList = activityList;
    }

    /**
     * Returns the stored list itself, so changes made to it through this getter are seen by every
     * later caller.
     */
    public List<LorroZaBean> getRecentlyFollowUserinfoList() {
        return recentlyFollowUserinfoList;
    }

    public void setRecentlyFollowUserinfoList(List<LorroZaBean> recentlyFollowUserinfoList) {
        this.recentlyFollowUserinfoList = recentlyFollowUserinfoList;
    }

    public void setCaptainList(List<CaptainListEntity> captainList) {
        this.captainList = captainList;
    }

    /**
     * Flat counters for a club, each an int set and read on its own. No counter is derived from
     * Club's lists, so an articleCount of 3 can sit beside an articleList of any length, or a null
     * one.
     */
    public static class StatisticEntity extends Entity {
        private int activityCount; // 俱乐部活动数量
        private int articleCount; //  文章数量
        private int orderSuccessCount; //  已完成订单数量（以汇总）
        private int captainCount;// 领队数量
        private int memberCount;// 俱乐部成员数量
        /**
         * Setters accept any int, including negatives; nothing clamps or recomputes the counts.
         */
        public void setActivityCount(int activityCount) {
            this.activityCount = activityCount;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        public void setOrderSuccessCount(int orderSuccessCount) {
            this.orderSuccessCount = orderSuccessCount;
        }

        public void setCaptainCount(int captainCount) {
            this.captainCount = captainCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getActivityCount() {
            return activityCount;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public int getOrderSuccessCount() {
            return orderSuccessCount;
        }

        public int getCaptainCount() {
            return captainCount;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }

    /**
     * 俱乐部一般信息
     */
    public static class ClubExtendEntity extends Entity {
        /**
         * Profile and alliance are separate objects, so a club with no alliance can leave
         * clubAlliance null while club is set, and the reverse.
         */
        private ClubEntity club; // 俱乐部信息
        private ClubAllianceEntity clubAlliance;
        /**
         * Defaults to false, so a value never set reads as not followed.
         */
        private boolean followed; // 当前登录用户是否关注
        public void setClubAlliance(ClubAllianceEntity clubAlliance) {
            this.clubAlliance = clubAlliance;
        }

        public void setClub(ClubEntity club) {
            this.club = club;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public ClubAllianceEntity getClubAlliance() {
            return clubAlliance;
        }

        public ClubEntity getClub() {
            return club;
        }

        public boolean isFollowed() {
            return followed;
        }

        /**
         * Static nested class with the club profile: an int id, several strings and a list of
         * activity types, each set and read on its own with no link between fields.
         */
        public static class ClubEntity extends Entity {
            /**
             * Reads 0 until setClubId is called.
             */
            private int clubId; // 俱乐部id
            private String logo; // URL
            private String name; // 名字
            /**
             * Kept as one String; nothing here splits it into separate tags.
             */
            private String tags; // 标签
            private String domain; //域名
            private String area; //地区
            private String city; //城市
            private String province;//省份
            /**
             * customBrief and brief are two independent fields; neither getter falls back to the
             * other when one is null.
             */
            private String customBrief;
            private String brief;//简介
            private String url;//相关链接
            /**
             * Stored by reference, so edits to the passed list show up through
             * getActivityTypeList.
             */
            private List<String> activityTypeList;//活动类型
            private String favIcon;
            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setFavIcon(String favIcon) {
                this.favIcon = favIcon;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setCustomBrief(String customBrief) {
                this.customBrief = customBrief;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setClubId(int clubId) {
                this.clubId = clubId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setActivityTypeList(List<String> activityTypeList) {
                this.activityTypeList = activityTypeList;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getTags() {
                return tags;
            }

            public String getFavIcon() {
                return favIcon;
            }

            public String getLogo() {
                return logo;
            }

            public String getCustomBrief() {
                return customBrief;
            }

            public String getUrl() {
                return url;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public int getClubId() {
                return clubId;
            }

            public String getName() {
                return name;
            }

            public String getDomain() {
                return domain;
            }

            public String getProvince() {
                return province;
            }

            public List<String> getActivityTypeList() {
                return activityTypeList;
            }

            public String getBrief() {
                return brief;
            }
        }

        /**
         * 俱乐部联盟信息
         */
        public static class ClubAllianceEntity extends Entity {
            /**
             * Reads 0 when unset; logo and name are set independently of it and of each other.
             */
            private int unionId; // 俱乐部联盟id
            private String logo; // 联盟logo
            private String name; // 联盟名称
            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUnionId(int unionId) {
                this.unionId = unionId;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public int getUnionId() {
                return unionId;
            }
        }
    }


    /**
     * 俱乐部文章
     */
    public class ArticleEntity extends Entity {
        /**
         * As a non-static inner class, an ArticleEntity can only be created with an enclosing
         * Club, for example club.new ArticleEntity(), and it keeps a hidden reference to that
         * Club.
         */
        private int id; // id
        private String authorName;
        private String title; // 标题
        private String content; // 正文
        /**
         * Stored by reference; the list passed to setImgUrlList is the one getImgUrlList returns.
         */
        private List<String> imgUrlList;// 图片URL
        /**
         * createTime and updateTime are independent longs; nothing orders them or sets either one
         * automatically.
         */
        private long createTime; // 创建时间
        private long updateTime; // 更新时间
        private int userId;
        /**
         * Stored separately from content and never computed from it, so the two can disagree.
         */
        private String briefContent;// 文章简介

        public String getAuthorName() {
            return authorName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImgUrlList() {
            return imgUrlList;
        }

        public void setImgUrlList(List<String> imgUrlList) {
            this.imgUrlList = imgUrlList;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getBriefContent() {
            return briefContent;
        }

        public void setBriefContent(String briefContent) {
            this.briefContent = briefContent;
        }
    }

    /**
     * Static nested class with one captain's profile; every field has a setter and a getter that
     * pass the value through unchanged.
     */
    public static class CaptainListEntity extends Entity {
        private int userId;
        private String nickname;
        private String userAvatar;
        private String signature;
        /**
         * Int code stored as given; no allowed values are defined here, and sex below is handled
         * the same way.
         */
        private int userType;
        /**
         * Independent long with no automatic update when other fields change.
         */
        private long updateTime;
        private String province;
        private String city;
        private String hobby;
        /**
         * Coordinates are plain doubles with no range check, and both read 0.0 when never set, the
         * same as a real position at 0,0.
         */
        private double longitude;
        private double latitude;
        private int sex;

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public String getHobby() {
            return hobby;
        }

        public String getProvince() {
            return province;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getSignature() {
            return signature;
        }

        public int getUserType() {
            return userType;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * Getters for the root's sections return the stored references, so null for any section not
     * yet set.
     */
    public StatisticEntity getStatistic() {
        return statistic;
    }

    public ClubExtendEntity getClubExtend() {
        return clubExtend;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public List<ArticleEntity> getArticleList() {
        return articleList;
    }

    public List<ClubActivity> getActivityList() {
        return activityList;
    }

    public List<CaptainListEntity> getCaptainList() {
        return captainList;
    }
}
