/*
 * Plain data holder for one club activity, with a private field and a matching setter and getter
 * for each value. Setters store values as given without checks, and getters return them unchanged.
 * Until a value is set, numbers read 0 and strings read null.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;

public class ClubActivityNew extends Entity
{
    private String startAddress;
    private String pictures;
    /**
     * beginTime, endTime and deadline are held as long values, and this class does no date
     * conversion. ActivityList, by contrast, formats keys of the same names into text on
     * ClubActivity.
     */
    private long beginTime;
    private String type;
    private long endTime;
    private String destination;
    private String spot;
    /**
     * Held as a String, while amount, applicantPeoples, maxPeoples and viewCount are int.
     */
    private String interestCount;
    private int amount;
    /**
     * activityId and clubId are the same pair of ids that the list adapter passes to
     * ActivityDetail, there taken from ClubActivity.
     */
    private int activityId;
    private String title;
    private String cover;
    private int applicantPeoples;
    private int clubId;
    private int days;

    public void setStartAddress(String startAddress)
    {
        this.startAddress = startAddress;
    }

    public void setPictures(String pictures)
    {
        this.pictures = pictures;
    }

    public void setBeginTime(long beginTime)
    {
        this.beginTime = beginTime;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setDestination(String destination)
    {
        this.destination = destination;
    }

    public void setSpot(String spot)
    {
        this.spot = spot;
    }

    public void setInterestCount(String interestCount)
    {
        this.interestCount = interestCount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public void setActivityId(int activityId)
    {
        this.activityId = activityId;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    public void setApplicantPeoples(int applicantPeoples)
    {
        this.applicantPeoples = applicantPeoples;
    }

    public void setClubId(int clubId)
    {
        this.clubId = clubId;
    }

    public void setDays(int days)
    {
        this.days = days;
    }

    /**
     * activityStatus is a raw int with no values defined in this class. It is separate from the
     * ActivityState enum that ActivityList sets on ClubActivity.
     */
    private int activityStatus;
    /**
     * Stored as received; the rules that 0 means unlimited and that remaining places are clamped
     * at zero live in ActivityList, not here.
     */
    private int maxPeoples;

    public void setActivityStatus(int activityStatus)
    {
        this.activityStatus = activityStatus;
    }

    public void setMaxPeoples(int maxPeoples)
    {
        this.maxPeoples = maxPeoples;
    }

    public void setDeadline(long deadline)
    {
        this.deadline = deadline;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }

    /**
     * Declared after their setters; field order has no effect in Java.
     */
    private long deadline;
    private int viewCount;

    public String getStartAddress()
    {
        return startAddress;
    }

    public String getPictures()
    {
        return pictures;
    }

    public long getBeginTime()
    {
        return beginTime;
    }

    public String getType()
    {
        return type;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public String getDestination()
    {
        return destination;
    }

    public String getSpot()
    {
        return spot;
    }

    public String getInterestCount()
    {
        return interestCount;
    }

    public int getAmount()
    {
        return amount;
    }

    public int getActivityId()
    {
        return activityId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getCover()
    {
        return cover;
    }

    public int getApplicantPeoples()
    {
        return applicantPeoples;
    }

    public int getClubId()
    {
        return clubId;
    }

    public int getDays()
    {
        return days;
    }

    public int getActivityStatus()
    {
        return activityStatus;
    }

    public int getMaxPeoples()
    {
        return maxPeoples;
    }

    public long getDeadline()
    {
        return deadline;
    }

    public int getViewCount()
    {
        return viewCount;
    }
}
