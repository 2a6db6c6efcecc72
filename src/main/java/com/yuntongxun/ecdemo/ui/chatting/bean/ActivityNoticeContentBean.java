/*
 * Holds one activity notice's title, date, content and ids as plain fields. Several ids have
 * setter overloads taking both long and Long.
 */
package com.yuntongxun.ecdemo.ui.chatting.bean;

import com.lorroza.core.basedatatype.Entity;

public class ActivityNoticeContentBean extends Entity {

    private String title;
    private long date;
    private String content;
    private long activityBatchId;

    /**
     * This is the only id kept as a boxed Long, so it can be null until setActivityId stores a
     * value.
     */
    private Long activityId;
    private long orderId;
    private long captainId;

    /**
     * 获取加入活动信息
     */
    public long getActivityId() {
        // Unboxes the Long field, so calling this while activityId is null throws
        // NullPointerException.
        return activityId;
    }

    /**
     * 更新加入活动信息
     */
    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * 设置活动发起者
     */
    public void setCaptainId(long captainId) {
        this.captainId = captainId;
    }

    /**
     * 设置订单号
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setActivityBatchId(long activityBatchId) {
        this.activityBatchId = activityBatchId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
    }

    public long getActivityBatchId() {
        return activityBatchId;
    }

    /**
     * The Long argument is unboxed into the long field, so passing null throws
     * NullPointerException. The same holds for the other Long setters here.
     */
    public void setActivityBatchId(Long activityBatchId) {
        this.activityBatchId = activityBatchId;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset id comes back as 0.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getCaptainId() {
        return captainId;
    }

    public void setCaptainId(Long captainId) {
        this.captainId = captainId;
    }
}
