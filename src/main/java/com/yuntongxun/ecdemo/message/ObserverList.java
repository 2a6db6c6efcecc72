/*
 * Holds a duplicate-free list of observers that subclasses read to send notifications. register
 * and unregister both reject null and lock on the list while changing it.
 */
package com.yuntongxun.ecdemo.message;

import java.util.ArrayList;

/**
 * 通知监听器集合封装类
 */
public abstract class ObserverList<T> {
    protected final ArrayList<T> observers;

    public ObserverList() {
        this.observers = new ArrayList<T>();
    }

    public void register(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized(this.observers) {
                // Duplicates are detected with equals, so registering an equal observer twice
                // keeps a single entry.
                if (!this.observers.contains(observer)) {
                    this.observers.add(observer);
                }

            }
        }
    }

    public void unregister(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized(this.observers) {
                int index = this.observers.indexOf(observer);
                // Unregistering an observer that was never registered does nothing.
                if (index != -1)
                  this.observers.remove(index);

            }
        }
    }
}
