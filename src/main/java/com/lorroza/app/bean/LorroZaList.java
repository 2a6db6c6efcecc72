/*
 * Parses user-list responses into LorroZa entries, and also serves as one titled, typed group
 * inside LorroZaResult. parse handles flat user items, takes the id from one of several keys and
 * computes distance from the app's last known location. parseToLeaderList handles items split into
 * profile and userStatistic objects and sets no distance. Both check code first and leave the list
 * empty on non-200; a missing required key throws JSONException. setType derives the hot flag, so
 * type and isHot agree only when both are set through setType.
 */
package com.lorroza.app.bean;

import android.location.Location;

import com.lorroza.app.AppContext;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of users with a paging flag. LorroZaResult also uses it as one titled group, where type 0
 * marks the group as hot.
 */
public class LorroZaList extends Base {
    
    /**
     * Empty until parse replaces it; parseToLeaderList never sets it.
     */
    private String pagingFlag = "";

    public String getPagingFlag() {
        return pagingFlag;
    }

    public void setPagingFlag(String pagingFlag) {
        this.pagingFlag = pagingFlag;
    }
    
    public LorroZaList() {
        setDangkrs(new ArrayList<LorroZa>());
    }

    public static LorroZaList parse(String jsonString) throws JSONException {
        LorroZaList lorrozaList = new LorroZaList();
        JSONObject json = new JSONObject(jsonString);
        lorrozaList.setCode(json.getInt("code"));
        if (lorrozaList.getCode() != 200) {
            lorrozaList.setMessage(json.getString("message"));
        } else {
            JSONObject jsonObjectResult = json.getJSONObject("result");
            // The location is fetched once before the loop and may be null; every item is measured
            // against that same fix.
            Location location = AppContext.getInstance().getLastLocation();

            JSONArray jsonArray = jsonObjectResult.getJSONArray("items");
            // Here pagingFlag sits inside result; optString gives an empty string when it is
            // absent.
            lorrozaList.pagingFlag = jsonObjectResult.optString("pagingFlag");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LorroZa lorroZa = new LorroZa();

                // The id is picked in this order: fansUserId, followUserId, userId, applyUserId,
                // then interestUserId, which must exist or getInt throws. An item carrying both
                // fansUserId and userId takes the fans id.
                if (jsonObject.has("fansUserId")) {
                    lorroZa.setUid(jsonObject.getInt("fansUserId"));
                } else if (jsonObject.has("followUserId")) {
                    lorroZa.setUid(jsonObject.getInt("followUserId"));
                } else if (jsonObject.has("userId")) {
                    lorroZa.setUid(jsonObject.getInt("userId"));
                } else if (jsonObject.has("applyUserId")) {
                    lorroZa.setUid(jsonObject.getInt("applyUserId"));
                } else {
                    lorroZa.setUid(jsonObject.getInt("interestUserId"));
                }
                // Accepts either spelling of the nickname key; when neither is present, getString
                // throws.
                if (jsonObject.has("nickName")) {
                    lorroZa.setNickName(jsonObject.getString("nickName"));
                } else {
                    lorroZa.setNickName(jsonObject.getString("nickname"));
                }
                // Only sex 1 maps to 男; any other value, including 0, maps to 女.
                lorroZa.setSex(jsonObject.getInt("sex") == 1 ? "男" : "女");
                lorroZa.setPortrait(jsonObject.getString("userAvatar"));
                // hobby is required. A non-empty value such as "a-b-c" splits on hyphens into
                // three interests, and an empty one leaves interests untouched.
                String hobby = jsonObject.getString("hobby");
                if (!StringUtils.isEmpty(hobby)) {
                    lorroZa.setInterests(new ArrayList<String>(Arrays.asList(hobby.split("-"))));
                }
                lorroZa.setAttention(jsonObject.getBoolean("followed"));
                // userType 1 marks a leader and 10 a system member; any other value sets neither
                // flag.
                lorroZa.setLeader(jsonObject.getInt("userType") == 1);
                lorroZa.setIsSystemMember(jsonObject.getInt("userType") == 10);
                // When isMember is absent, the user counts as a member.
                if (jsonObject.has("isMember")) {
                    lorroZa.setMember(jsonObject.getBoolean("isMember"));
                } else {
                    lorroZa.setMember(true);
                }
                // optDouble turns missing coordinates into 0, which the distance check below
                // treats as unknown.
                lorroZa.setLongitude(jsonObject.optDouble("longitude", 0d));
                lorroZa.setLatitude(jsonObject.optDouble("latitude", 0d));
                lorroZa.setSignature(jsonObject.optString("signature"));
                // Distance is computed only when a location exists and none of the four
                // coordinates is exactly 0; otherwise -1 marks it unknown. For example, a user at
                // latitude 0 gets -1 whatever the longitude.
                if (location != null && lorroZa.getLatitude() != 0d && lorroZa.getLongitude() != 0d && location.getLatitude() != 0d && location.getLongitude() != 0d) {
                    lorroZa.setDistance(StringUtils.gps2m(location.getLatitude(), location.getLongitude(), lorroZa.getLatitude(), lorroZa.getLongitude()));
                } else {
                    lorroZa.setDistance(-1d);
                }
                lorrozaList.getDangkrs().add(lorroZa);
            }
        }
        return lorrozaList;
    }

    public static LorroZaList parseToLeaderList(String jsonString) throws JSONException {
        LorroZaList lorrozaList = new LorroZaList();
        JSONObject json = new JSONObject(jsonString);
        lorrozaList.setCode(json.getInt("code"));
        if (lorrozaList.getCode() != 200) {
            lorrozaList.setMessage(json.getString("message"));
        } else {
            // result is fetched with getString and parsed again into an object before items are
            // read.
            JSONObject jsonObjectResult = new JSONObject(json.getString("result"));
            JSONArray jsonArray = jsonObjectResult.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                LorroZa lorroZa = new LorroZa();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject jsonProfile = jsonObject.getJSONObject("profile");
                lorroZa.setUid(jsonProfile.getInt("userId"));
                lorroZa.setNickName(jsonProfile.getString("nickname"));
                lorroZa.setSex(jsonProfile.getInt("sex") == 1 ? "男" : "女");
                lorroZa.setPortrait(jsonProfile.getString("userAvatar"));
                String hobby = jsonProfile.getString("hobby");
                // Also skips the literal text "null", which parse does not check.
                if (!StringUtils.isEmpty(hobby) && !hobby.equals("null")) {
                    lorroZa.setInterests(new ArrayList<String>(Arrays.asList(hobby.split("-"))));
                }
                lorroZa.setLeader(jsonProfile.getInt("userType") == 1);

                // Fan and follow counts come from a separate userStatistic object, while followed
                // sits on the item itself rather than in profile.
                JSONObject jsonStatistic = jsonObject.getJSONObject("userStatistic");
                lorroZa.setFans(jsonStatistic.getInt("fansCount"));
                lorroZa.setAttentions(jsonStatistic.getInt("followCount"));
                lorroZa.setAttention(jsonObject.getBoolean("followed"));
                lorrozaList.getDangkrs().add(lorroZa);
            }
        }

        return lorrozaList;
    }

    /**
     * title and type are set only when the list is a group built by LorroZaResult; dangkrs holds
     * the users in both uses.
     */
    private String title;
    private List<LorroZa> dangkrs;
    private int type;
    private boolean isHot;

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public List<LorroZa> getDangkrs() {
        return dangkrs;
    }

    public void setDangkrs(List<LorroZa> dangkrs) {
        this.dangkrs = dangkrs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    /**
     * type 0 sets isHot and any other value clears it; calling setHot afterwards can break that
     * pairing.
     */
    public void setType(int type) {
        this.type = type;
        setHot(type == 0 ? true : false);
    }
}
