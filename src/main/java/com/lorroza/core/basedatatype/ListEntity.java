/*
 * Holds a paged list response as nested beans filled through setters. The outer object carries
 * code and message from Base, and the nested ResultEntity carries the paging fields and the item
 * list.
 */
package com.lorroza.core.basedatatype;

import java.util.List;

/**
 * 服务器返回的分页列表：code、message 和 result（分页信息与 items）。
 * cacheString 保存原始返回字符串，用于写入缓存。
 */
public class ListEntity<T extends Entity> extends Base {

    private ResultEntity<T> result;
    private String cacheString;

    public ResultEntity<T> getResult() {
        return result;
    }

    public void setResult(ResultEntity<T> result) {
        this.result = result;
    }

    public String getCacheString() {
        return cacheString;
    }

    public void setCacheString(String cacheString) {
        this.cacheString = cacheString;
    }

    /**
     * Here T is unbounded, unlike the outer class's T extends Entity, which it passes through.
     * Only pagingFlag and items have getters; limit, page, pageSize and total are set but not read
     * here, and total is kept as text.
     */
    public static class ResultEntity<T> extends Entity {
        private int limit;
        private int page;
        private int pageSize;
        private String total;
        private String pagingFlag;
        private List<T> items;

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPagingFlag() {
            return pagingFlag;
        }

        public void setPagingFlag(String pagingFlag) {
            this.pagingFlag = pagingFlag;
        }

        /**
         * Stays null until setItems is called, so callers should check before iterating.
         */
        public List<T> getItems() {
            return items;
        }

        public void setItems(List<T> items) {
            this.items = items;
        }
    }
}
