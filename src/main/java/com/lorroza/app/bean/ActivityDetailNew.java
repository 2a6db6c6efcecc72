package com.lorroza.app.bean;

import com.lorroza.app.bean.ActivityDetailBean.ActivityEntity;
import com.lorroza.app.bean.ActivityDetailBean.ActivityStartAddressListEntity;
import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * What the registration screens need of an activity: its batches with the chosen batch index,
 * its start addresses with the chosen address index, title and cover. Built by the detail
 * screen or Gson-parsed from the JSON the detail page hands over.
 */
public class ActivityDetailNew extends Entity {

    private ActivityEntity activity;
    private String activityId;
    private String title;
    private String cover;
    private List<BatchListEntity> batchList;
    private int batchIndex;
    private List<ActivityStartAddressListEntity> startAddressList;
    private int startAddressIndex;

    public ActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(ActivityEntity activity) {
        this.activity = activity;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<BatchListEntity> getBatchList() {
        return batchList;
    }

    public void setBatchList(List<BatchListEntity> batchList) {
        this.batchList = batchList;
    }

    public int getBatchIndex() {
        return batchIndex;
    }

    public void setBatchIndex(int batchIndex) {
        this.batchIndex = batchIndex;
    }

    public List<ActivityStartAddressListEntity> getStartAddressList() {
        return startAddressList;
    }

    public void setStartAddressList(List<ActivityStartAddressListEntity> startAddressList) {
        this.startAddressList = startAddressList;
    }

    public int getStartAddressIndex() {
        return startAddressIndex;
    }

    public void setStartAddressIndex(int startAddressIndex) {
        this.startAddressIndex = startAddressIndex;
    }

    /**
     * One batch (date) of an activity. Registration is open while deadline >= now.
     * paymentCategory is labelled by OrderDetail.getPayType; with 2 (deposit) each person pays
     * prepaymentAmount. waitPayOrder is true when the user already has an unpaid order for it.
     */
    public static class BatchListEntity extends Entity {
        private int id;
        private int activityId;
        private float amount;
        private float prepaymentAmount;
        private int paymentCategory;
        private long beginTime;
        private long endTime;
        private long deadline;
        private long complainEndTime;
        private int appliedPeoples;
        private int remainingPeoples;
        private boolean waitPayOrder;

        public int getId() {
            return id;
        }

        public int getActivityId() {
            return activityId;
        }

        public float getAmount() {
            return amount;
        }

        public float getPrepaymentAmount() {
            return prepaymentAmount;
        }

        public int getPaymentCategory() {
            return paymentCategory;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getDeadline() {
            return deadline;
        }

        public long getComplainEndTime() {
            return complainEndTime;
        }

        public int getAppliedPeoples() {
            return appliedPeoples;
        }

        public int getRemainingPeoples() {
            return remainingPeoples;
        }

        public boolean getWaitPayOrder() {
            return waitPayOrder;
        }

        public void setWaitPayOrder(boolean waitPayOrder) {
            this.waitPayOrder = waitPayOrder;
        }
    }
}
