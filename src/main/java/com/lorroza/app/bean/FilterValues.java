/*
 * Serializable holder for one filter entry: a code, a value and a name, each set and read on its
 * own with no checks, so any of them may be null.
 */
package com.lorroza.app.bean;

import java.io.Serializable;

public class FilterValues implements Serializable {

    private String  filterCode;

    private String filterValue;
    private String filterName;

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }
    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }


    public String getFilterCode() {
        return filterCode;
    }

    public String getFilterValue() {
        return filterValue;
    }
    public String getFilterName() {
        return filterName;
    }
}
