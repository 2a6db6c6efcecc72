/*
 * Plain mutable holder pairing an integer type with a label and a value string. Fields stay 0 and
 * null until set, and there is no logic beyond the accessors.
 */
package com.yuntongxun.ecdemo.ui.chatting.model;

public class ItemInfo {
    private int type;
    private String label;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
