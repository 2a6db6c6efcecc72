/*
 * Holds a condensed view of one order: counts, prices, a payment deadline, share and pay links,
 * the activity title, an image path, a time range and the list of applicants. Each accessor only
 * reads or assigns its field, so nothing is computed, validated or converted, and unset fields
 * stay null, 0 or 0.0f.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

import java.util.List;

/**
 * 订单简明信息
 */
public class OrderSimple extends Entity {

    private int numberOfPeople;/*人数*/
    private int payCategory;/*支付类别*/
    /**
     * Stored as the caller's list reference; its size is not tied to numberOfPeople.
     */
    private List<ApplyFriend> applicants;/*活动申请人集合*/
    private String payRequestUrl;/*支付请求链接*/
    private String activityTitle;/*活动标题*/
    private String orderCode;/*订单编号*/
    /**
     * A raw long with no unit applied; it is not compared with timeStart or timeEnd here.
     */
    private long paymentDeadline;/*最晚支付时间*/
    private float unitPrice;/*单价*/
    /**
     * Set independently of unitPrice and numberOfPeople. With unitPrice 80.0 and 2 people,
     * getTotalPrice returns 0.0 until setTotalPrice is called.
     */
    private float totalPrice;/*总价*/
    private String orderShareUrl;/*分享链接*/
    private String tradeNo;/*交易流水号*/
    private String imgUrl;/*图片路径*/
    private long timeStart;/*开始时间*/
    private long timeEnd;/*结束时间*/

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Keeps the list object itself rather than a copy, so later changes to that list show through
     * getApplicants.
     */
    public void setApplicants(List<ApplyFriend> applicants) {
        this.applicants = applicants;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public void setPayCategory(int payCategory) {
        this.payCategory = payCategory;
    }

    public void setPayRequestUrl(String payRequestUrl) {
        this.payRequestUrl = payRequestUrl;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPaymentDeadline(long paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the stored reference, which is null if setApplicants was never called.
     */
    public List<ApplyFriend> getApplicants() {
        return applicants;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public int getPayCategory() {
        return payCategory;
    }

    public String getPayRequestUrl() {
        return payRequestUrl;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public long getPaymentDeadline() {
        return paymentDeadline;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public String getOrderShareUrl() {
        return orderShareUrl;
    }

    public void setOrderShareUrl(String orderShareUrl) {
        this.orderShareUrl = orderShareUrl;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

	
}
