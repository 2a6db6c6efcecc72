/*
 * Parses server JSON into a list of ClubActivity display objects, plus paging and cache data. Both
 * parse methods read a numeric code. Any code but 200 keeps only the server message and leaves the
 * list empty. A code of 200 stores the raw JSON as the cache string and converts each item: dates
 * become month.day text, the signup deadline gets a label, the end time decides whether the
 * activity is finished, and remaining places are computed. parse reads a paged result object
 * holding items and pagingFlag; parseHomePage reads a plain array and also requires interest and
 * apply fields.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.TimeUtils;
import com.lorroza.core.baseutils.TimeZoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityList extends Base {
    /**
     * The constructor starts this as an empty list, so callers get an empty list rather than null
     * when the code is not 200.
     */
    private List<ClubActivity> activities;
    private String cacheString;

    /**
     * Only parse sets this, from the result object; parseHomePage leaves it null.
     */
    private String pagingFlag;
    public ActivityList() {
        setActivities(new ArrayList<ClubActivity>());
    }

    public String getPagingFlag() {
        return pagingFlag;
    }

    public void setPagingFlag(String pagingFlag) {
        this.pagingFlag = pagingFlag;
    }

    public static ActivityList parse(String json)throws JSONException{
    	ActivityList temp = new ActivityList();
		JSONObject object = new JSONObject(json);

		temp.setCode(object.optInt("code"));

		// A missing code reads as 0 through optInt, so it takes this error branch too.
		if (temp.getCode() != 200)
		{
			temp.setMessage(object.optString("message"));
		} else
		{
			// Only successful responses are kept as the cache string, and it holds the whole
			// response text, not just the items.
			temp.setCacheString(json);
			List<ClubActivity> appliedActivities = new ArrayList<ClubActivity>();
            JSONObject all = object.getJSONObject("result");
            temp.pagingFlag = all.optString("pagingFlag");
            JSONArray jsonArray = all.getJSONArray("items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ClubActivity clubActivity = new ClubActivity();
                clubActivity.setTitle(jsonObject.optString("title"));
                clubActivity.setPlace(jsonObject.optString("startAddress"));

                long startTimeMillis = jsonObject.optLong("beginTime");
                long endTimeMillis = jsonObject.optLong("endTime");
                Calendar calendar = TimeZoneUtils.getEasternEightCalendar();

                calendar.setTimeInMillis(startTimeMillis);
                clubActivity.setTotalDay(jsonObject.optInt("days"));
                // Calendar.MONTH is zero-based, hence the +1, and no zero padding is added. For
                // example, a start on 5 March and an end on 7 March give startTime "3.5" and time
                // "3.5-3.7".
                String temp1 = (calendar.get(Calendar.MONTH) + 1) + "."
                        + calendar.get(Calendar.DAY_OF_MONTH);
                clubActivity.setStartTime(temp1);
                calendar.setTimeInMillis(endTimeMillis);
                String temp2 = temp1
                        + "-"
                        + (calendar.get(Calendar.MONTH) + 1)
                        + "."

                        + calendar.get(Calendar.DAY_OF_MONTH);
                clubActivity.setTime(temp2);

                long deadline = jsonObject.optLong("deadline");
                String timeText;
                // The deadline gets a fixed label when TimeUtils says it is today, tomorrow or the
                // day after; otherwise it is formatted as MM/dd, such as "03/09". That
                // SimpleDateFormat uses the device's default zone and locale, not the calendar
                // above.
                if (TimeUtils.isToday(deadline)) {
                    timeText = "\u4eca\u5929";
                } else if (TimeUtils.isTommorrow(deadline)) {
                    timeText = "\u660e\u5929";

                } else if (TimeUtils.isAfterTommorrow(deadline)) {
                    timeText = "\u540e\u5929";

                } else {
                    timeText = new SimpleDateFormat("MM/dd")
                            .format(new Date(deadline));
                }
                clubActivity.setDeadline(timeText);
                // TimeUtils.isPost on the end time selects FINISHED; every other activity is set
                // to UNREGISTERED, since parse reads no apply flag.
                if(TimeUtils.isPost(endTimeMillis)){
                    clubActivity.setState(ClubActivity.ActivityState.FINISHED);
                } else
                    clubActivity.setState(ClubActivity.ActivityState.UNREGISTERED);
                int maxPerson = jsonObject.optInt("maxPeoples");
                int registered = jsonObject.optInt("applicantPeoples");
                // 不限人数时为-1
                int remain;
                // A maxPeoples of 0, which optInt also returns when the key is absent, takes the
                // unlimited branch. Otherwise remaining places are clamped at zero: a maximum of
                // 30 with 12 applied gives 18, and with 35 applied gives 0.
                if (maxPerson == 0) {
                    remain = -1;
                } else {
                    remain = maxPerson - registered;
                    remain = remain < 0 ? 0 : remain;
                }
                clubActivity.setRemain(remain);

                clubActivity.setLogo(jsonObject.optString("cover"));
                clubActivity.setPrice(jsonObject.optInt("amount"));
                clubActivity.setViewCount(jsonObject.optInt("viewCount"));
                	clubActivity.setActivityId(jsonObject.optInt("activityId"));
					clubActivity.setClubId(jsonObject.optInt("clubId"));

                // getString throws JSONException when spot is missing, which aborts the whole
                // parse instead of skipping that item; clubDomain, by contrast, is optional.
                clubActivity.setSpot(jsonObject.getString("spot"));
                if(jsonObject.has("clubDomain")){
                    clubActivity.setClubDomain(jsonObject.getString("clubDomain"));
                }
				appliedActivities.add(clubActivity);
			}

			temp.setActivities(appliedActivities);

            // Overwrites the optString value read earlier. getString throws when pagingFlag is
            // absent, so that case fails only after all items have been built.
            temp.setPagingFlag(all.getString("pagingFlag"));
		}

		return temp;
    }
    /**
     * home page
     * @param json json string
     * @throws JSONException
     */
    public static ActivityList parseHomePage(String json)throws JSONException{
        ActivityList temp = new ActivityList();
        JSONObject object = new JSONObject(json);

        temp.setCode(object.optInt("code"));

        if (temp.getCode() != 200)
        {
            temp.setMessage(object.optString("message"));
        } else
        {
            temp.setCacheString(json);
            List<ClubActivity> appliedActivities = new ArrayList<ClubActivity>();
            // Here result is the item array itself and carries no paging flag, so pagingFlag stays
            // null.
            JSONArray jsonArray = object.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ClubActivity clubActivity = new ClubActivity();
                clubActivity.setTitle(jsonObject.optString("title"));
                clubActivity.setPlace(jsonObject.optString("startAddress"));

                long startTimeMillis = jsonObject.optLong("beginTime");
                long endTimeMillis = jsonObject.optLong("endTime");
                // Read once for each item. Finished state compares it directly with the end time
                // instead of calling TimeUtils.isPost as parse does, so an activity ending exactly
                // now counts as not finished.
                long now = System.currentTimeMillis();

                Calendar calendar = TimeZoneUtils.getEasternEightCalendar();

                calendar.setTimeInMillis(startTimeMillis);
                clubActivity.setTotalDay(jsonObject.optInt("days"));
                String temp1 = (calendar.get(Calendar.MONTH) + 1) + "."
                        + calendar.get(Calendar.DAY_OF_MONTH);
                clubActivity.setStartTime(temp1);
                calendar.setTimeInMillis(endTimeMillis);
                String temp2 = temp1
                        + "-"
                        + (calendar.get(Calendar.MONTH) + 1)
                        + "."

                        + calendar.get(Calendar.DAY_OF_MONTH);
                clubActivity.setTime(temp2);

                long deadline = jsonObject.optLong("deadline");
                String timeText;
                if (TimeUtils.isToday(deadline)) {
                    timeText = "\u4eca\u5929";
                } else if (TimeUtils.isTommorrow(deadline)) {
                    timeText = "\u660e\u5929";

                } else if (TimeUtils.isAfterTommorrow(deadline)) {
                    timeText = "\u540e\u5929";

                } else {
                    timeText = new SimpleDateFormat("MM/dd")
                            .format(new Date(deadline));
                }
                clubActivity.setDeadline(timeText);
                if(now > endTimeMillis){
                    clubActivity.setState(ClubActivity.ActivityState.FINISHED);
                } else
                    clubActivity.setState(ClubActivity.ActivityState.UNREGISTERED);
                int maxPerson = jsonObject.optInt("maxPeoples");
                int registered = jsonObject.optInt("applicantPeoples");
                // 不限人数时为-1
                int remain;
                if (maxPerson == 0) {
                    remain = -1;
                } else {
                    remain = maxPerson - registered;
                    remain = remain < 0 ? 0 : remain;
                }
                clubActivity.setRemain(remain);

                clubActivity.setLogo(jsonObject.optString("cover"));
                clubActivity.setPrice(jsonObject.optInt("amount"));
                clubActivity.setViewCount(jsonObject.optInt("viewCount"));
                clubActivity.setActivityId(jsonObject.optInt("activityId"));
                clubActivity.setClubId(jsonObject.optInt("clubId"));

                // Unlike in parse, spot, interestCount, interested and applyed are all required
                // here; a missing key throws JSONException and no list is returned.
                clubActivity.setSpot(jsonObject.getString("spot"));
                clubActivity.setInterestCout(jsonObject.getInt("interestCount"));
                clubActivity.setInterested(jsonObject.getBoolean("interested"));
                clubActivity.setApplyed(jsonObject.getBoolean("applyed"));
                if(jsonObject.has("clubDomain")){
                    clubActivity.setClubDomain(jsonObject.getString("clubDomain"));
                }
                appliedActivities.add(clubActivity);
            }

            temp.setActivities(appliedActivities);

        }

        return temp;
    }
    public List<ClubActivity> getActivities() {
        return activities;
    }

    public void setActivities(List<ClubActivity> activities) {
        this.activities = activities;
    }

    public String getCacheString() {
        return cacheString;
    }

    public void setCacheString(String cacheString) {
        this.cacheString = cacheString;
    }
}
