/*
 * Lets a list item report whether it is currently selected.
 */
package com.yuntongxun.ecdemo.ui.chatting.base;

public interface Selectable {
    boolean isSelected();
}
