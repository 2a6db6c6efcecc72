/*
 * Holds a category's id and type together with its destinations. Each destination has a name,
 * description, image URL and district id, and all are read through getters only.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * The long-line activity category page: the category and its destinations.
 */
public class LongActivity extends Entity {

    private CategoryEntity category;
    private List<LongActivityListEntity> longActivityList;

    public CategoryEntity getCategory() {
        return category;
    }

    public List<LongActivityListEntity> getLongActivityList() {
        return longActivityList;
    }

    public static class CategoryEntity extends Entity {
        /**
         * A long here, as in ActivityHomeBean.CategoryBean, so ids from the home page and this
         * page compare without narrowing.
         */
        private long categoryId;
        private int typeId;

        public long getCategoryId() {
            return categoryId;
        }

        public int getTypeId() {
            return typeId;
        }
    }

    /**
     * One destination. districtId may be empty; the destination name is used then.
     */
    public static class LongActivityListEntity extends Entity {
        private String destination;
        private String description;
        private String imageUrl;
        /**
         * Stored as a String, so null and empty both reach callers unchanged.
         */
        private String districtId;

        public String getDestination() {
            return destination;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDistrictId() {
            return districtId;
        }
    }
}
