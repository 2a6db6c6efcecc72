/*
 * Carries two lists of Subject entries, lunbo and tuiguang, through plain setters and getters;
 * both stay null until set, and nothing here checks them.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

public class BannerInfo extends Entity {

    private List<Subject> lunbo ;
    private List<Subject> tuiguang;

    public void setLunbo(List<Subject> lunbo) {
        this.lunbo = lunbo;
    }

    public void setTuiguang(List<Subject> tuiguang) {
        this.tuiguang = tuiguang;
    }

    public List<Subject> getLunbo() {
        return lunbo;
    }

    public List<Subject> getTuiguang() {
        return tuiguang;
    }
}
