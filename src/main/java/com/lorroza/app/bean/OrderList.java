/*
 * Turns a JSON order-list response into Order objects, each holding a ClubActivity built from its
 * activityDetail. parse reads the code and, only on 200, walks result.orderList, filling price,
 * currency, people count, pay method and club fields. It then derives a date range string, a
 * deadline label, a remaining-places count and the activity state. Helper methods turn the pay
 * code and deadline into display text and map a status number to an enum constant.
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

public class OrderList extends Base {
    /**
     * Starts as an empty list and is replaced only for a 200 response.
     */
    private List<Order> orders;

    public OrderList() {
        setOrders(new ArrayList<Order>());
    }

    public static OrderList parse(String s) throws JSONException {
        OrderList ol = new OrderList();
        JSONObject jsonRoot = new JSONObject(s);
        ol.setCode(jsonRoot.optInt("code"));
        if (ol.getCode() != 200) {
            ol.setMessage(jsonRoot.optString("message"));
        } else {
            List<Order> mOrders = new ArrayList<Order>();
            // A missing result or orderList yields an empty order list instead of an error. Inside
            // each order, keys read with get methods must exist, or the parse throws.
            JSONObject jsonRes = jsonRoot.optJSONObject("result");
            JSONArray jsonOrders = jsonRes == null ? null : jsonRes.optJSONArray("orderList");
            if (jsonOrders == null)
                jsonOrders = new JSONArray();
            for (int i = 0; i < jsonOrders.length(); ++i) {
                JSONObject one = jsonOrders.getJSONObject(i);
                Order order = new Order();
                order.setTotalPrice(one.optInt("totalPrice"));
                order.setCurrency(one.optString("priceCurrency"));
                order.setPeopleCount(one.optInt("numberOfPeople"));
                order.setUnitPrice(one.optInt("unitPrice"));
                order.setPayCategory(getPayCategory(one.optInt("payCategory")));
                int status = one.getInt("activityStatus");
                order.setClubName(one.optString("clubName"));
                order.setClubId(one.optInt("clubId"));
                order.setClubLogo(one.getString("clubFavIcon"));
                order.setOrderCode(one.getString("orderCode"));

                ClubActivity activity = new ClubActivity();
                if (one.has("clubDomain"))
                    activity.setClubDomain(one.getString("clubDomain"));
                JSONObject jsonActivity = one.getJSONObject("activityDetail");
                activity.setActivityId(jsonActivity.optInt("activityId"));
                activity.setTitle(jsonActivity.optString("title"));
                activity.setPlace(jsonActivity.optString("startAddress"));

                long begin = jsonActivity.optLong("beginTime");
                long end = jsonActivity.optLong("endTime");
                // Month and day are read in the calendar from TimeZoneUtils, and MONTH is
                // zero-based, hence the +1. A begin on March 5 and an end on March 7 give 3.5-3.7,
                // with no year and no zero padding.
                Calendar calendar = TimeZoneUtils.getEasternEightCalendar();
                calendar.setTimeInMillis(begin);
                String time= calendar.get(Calendar.MONTH) + 1 + "." + calendar.get(Calendar.DAY_OF_MONTH);
                calendar.setTimeInMillis(end);
                time+="-"+(calendar.get(Calendar.MONTH) + 1 + "." + calendar.get(Calendar.DAY_OF_MONTH));
                activity.setTime(time);
                activity.setDeadline(getDeadLine(jsonActivity.optLong("deadline")));
                if(TimeUtils.isPost(end)){
                    activity.setState(ClubActivity.ActivityState.FINISHED);
                }else {
                    activity.setState(ClubActivity.ActivityState.UNREGISTERED);
                }
                int maxPeoples = jsonActivity.optInt("maxPeoples");
                int applicantPeoples = jsonActivity.optInt("applicantPeoples");
                // maxPeoples 0 means no cap and gives -1. Otherwise remaining places are clamped
                // at 0, so 10 allowed with 12 applicants gives 0 rather than -2.
                if (maxPeoples == 0) {
                    activity.setRemain(-1);
                } else {
                    int temp = maxPeoples - applicantPeoples;
                    if (temp < 0)
                        temp = 0;
                    activity.setRemain(temp);
                }
                activity.setLogo(jsonActivity.optString("cover"));
                activity.setPrice(jsonActivity.optInt("amount"));
                // Any status outside the enum's index range falls back to 0, which keeps the array
                // lookup in getEnum in bounds.
                if(!(status<=ClubActivity.ActivityState.values().length-1&&status>=0))
                    status=0;
                activity.setState(getEnum(ClubActivity.ActivityState.class,status));
                order.setActivity(activity);
                mOrders.add(order);
            }
            ol.setOrders(mOrders);

        }
        return ol;
    }

    /**
     * Maps pay codes 0, 1 and 2 to their own labels; any other code gets a generic payment label.
     */
    private static String getPayCategory(int type) {
        if (type == 0)
            return "线下支付";
        else if (type == 1)
            return "线上支付";
        else if (type == 2)
            return "定金支付";
        return "付款";
    }

    /**
     * Relative labels for today, tomorrow and the day after come from TimeUtils. Any other date is
     * shown as MM/dd in the device's default time zone.
     */
    private static String getDeadLine(long deadline) {
        if (TimeUtils.isToday(deadline)) {
            return "今天";
        } else if (TimeUtils.isTommorrow(deadline)) {
            return "明天";
        } else if (TimeUtils.isAfterTommorrow(deadline)) {
            return "后天";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            Date d = new Date(deadline);
            return sdf.format(d);
        }
    }
    /**
     * Returns the constant at position count among the declared constants. c must be an enum class
     * and count must be within range, or the lookup fails.
     */
    public static <T>T getEnum(Class<T> c,int count){
        return c.getEnumConstants()[count];
    }
    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
}
