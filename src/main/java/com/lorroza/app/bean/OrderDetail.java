/*
 * Groups the parts an order detail shows, plus a review score and a share URL. getPayType turns a
 * payment category code into a display label. It serves both OrderEntity.payCategory and the
 * batch's paymentCategory, since both use the same codes. Only the review score and the order
 * status can change through setters, so a screen can update those two on an existing object and
 * leave the rest as parsed.
 */
package com.lorroza.app.bean;

import com.lorroza.app.bean.ActivityDetailNew.BatchListEntity;
import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * Detail of one order: the order record, the activity and batch, the captain, the applicants,
 * and for a cancelled order the cancel record and its refund steps.
 */
public class OrderDetail extends Entity {

    private OrderEntity order;
    private ActivityEntity activity;
    /**
     * Reuses ActivityDetailNew's batch type, so batch fields such as deadline, amount and
     * paymentCategory read the same here as on the registration screens.
     */
    private BatchListEntity activityBatch;
    private CaptainEntity captain;
    /**
     * The getter returns this same list object, so changes to it affect this detail.
     */
    private List<ApplyFriend> applicants;
    private CancelOrderEntity cancelOrder;
    private List<RefundProgressEntity> refundProgress;
    /**
     * 0 until set. setReviewScore stores a new score on the existing object without rebuilding the
     * detail.
     */
    private int reviewScore;
    private String orderShareUrl;

    /**
     * Label of a payment category. Codes 0, 1 and 2 have their own labels; any other code gets
     * the generic one.
     */
    public static String getPayType(int payCategory) {
        // The checks run in order and the first match returns. For example, getPayType(2) skips
        // the 0 and 1 branches and returns the third label, while getPayType(5) or getPayType(-1)
        // matches none and reaches the final return.
        if (payCategory == 0)
            return "线下支付";
        else if (payCategory == 1)
            return "线上支付";
        else if (payCategory == 2)
            return "定金支付";
        return "付款";
    }

    public OrderEntity getOrder() {
        return order;
    }

    public ActivityEntity getActivity() {
        return activity;
    }

    public BatchListEntity getActivityBatch() {
        return activityBatch;
    }

    public CaptainEntity getCaptain() {
        return captain;
    }

    public List<ApplyFriend> getApplicants() {
        return applicants;
    }

    public CancelOrderEntity getCancelOrder() {
        return cancelOrder;
    }

    public List<RefundProgressEntity> getRefundProgress() {
        return refundProgress;
    }

    public int getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(int reviewScore) {
        this.reviewScore = reviewScore;
    }

    public String getOrderShareUrl() {
        return orderShareUrl;
    }

    /**
     * orderStatus: 0 to pay, 1 and 2 registered, 7 to review.
     */
    public static class OrderEntity extends Entity {
        private String orderCode;
        private int orderStatus;
        /**
         * Uses the codes getPayType reads: 0, 1, 2, or anything else for the generic label.
         */
        private int payCategory;
        private long payExpireDate;
        /**
         * totalPrice is stored as sent, not computed here from unitPrice and numberOfPeople.
         */
        private float unitPrice;
        private float totalPrice;
        private int numberOfPeople;
        private String tradeNo;
        private String remark;
        private long activityStartTime;
        private long activityEndTime;
        private String activityStartAddress;
        private String emergencyName;
        private String emergencyPhone;

        public String getOrderCode() {
            return orderCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * Stores any int without checking it against the status codes 0, 1, 2 and 7, so a screen
         * can move the order to a new status in place.
         */
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getPayCategory() {
            return payCategory;
        }

        public long getPayExpireDate() {
            return payExpireDate;
        }

        public float getUnitPrice() {
            return unitPrice;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public int getNumberOfPeople() {
            return numberOfPeople;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getRemark() {
            return remark;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public String getActivityStartAddress() {
            return activityStartAddress;
        }

        public String getEmergencyName() {
            return emergencyName;
        }

        public String getEmergencyPhone() {
            return emergencyPhone;
        }
    }

    /**
     * Holds only an id, title and cover. It is a separate type from
     * ActivityDetailBean.ActivityEntity, which ActivityDetailNew uses.
     */
    public static class ActivityEntity extends Entity {
        private int activityId;
        private String title;
        private String cover;

        public int getActivityId() {
            return activityId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }

    public static class CaptainEntity extends Entity {
        private int userId;
        private String nickname;
        private String userAvatar;
        private String phone;

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * dealStatus 1 means the refund was agreed.
     */
    public static class CancelOrderEntity extends Entity {
        private String cancelOrderId;
        private String cancelReason;
        /**
         * An int, unlike the float prices in OrderEntity.
         */
        private int refundAmount;
        private int dealStatus;

        public String getCancelOrderId() {
            return cancelOrderId;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public int getRefundAmount() {
            return refundAmount;
        }

        public int getDealStatus() {
            return dealStatus;
        }
    }

    /**
     * One step of a refund. nextProgress and nextProgressDesc describe the step that follows.
     */
    public static class RefundProgressEntity extends Entity {
        private int progressType;
        private String progress;
        private String nextProgress;
        private String nextProgressDesc;
        private int refundAmount;
        private String remark;
        private long createDate;
        private long modifyDate;

        public int getProgressType() {
            return progressType;
        }

        public String getProgress() {
            return progress;
        }

        /**
         * Describes the step after this one, so the last step in the list is where a display finds
         * what comes next.
         */
        public String getNextProgress() {
            return nextProgress;
        }

        public String getNextProgressDesc() {
            return nextProgressDesc;
        }

        public int getRefundAmount() {
            return refundAmount;
        }

        public String getRemark() {
            return remark;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }
    }
}
