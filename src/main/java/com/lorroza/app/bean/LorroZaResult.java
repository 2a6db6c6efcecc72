/*
 * Parses a grouped user response into a list of LorroZaList groups. Each group's users are parsed
 * with their distance from the app's last known location. On code 200, the raw response text is
 * kept as cacheString and a new group list replaces the one made in the constructor. On any other
 * code, only the message is kept.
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
 * Grouped user lists. Each entry in result.items becomes a LorroZaList carrying its type and title.
 */
public class LorroZaResult extends Base {

    public LorroZaResult() {
        setDangkrs(new ArrayList<LorroZaList>());
    }

    public static LorroZaResult parse(String jsonString) throws JSONException {
        LorroZaResult lorrozaList = new LorroZaResult();
        JSONObject json = new JSONObject(jsonString);
        lorrozaList.setCode(json.getInt("code"));
        if (lorrozaList.getCode() != 200) {
            lorrozaList.setMessage(json.getString("message"));
        } else {
            // Stored before items are parsed. If parsing then throws, the object is never
            // returned, so a returned cacheString always comes with a completed parse.
            lorrozaList.setCacheString(jsonString);

            // Built separately and swapped in at the end, so the constructor's list is dropped.
            List<LorroZaList> dangkrs = new ArrayList<LorroZaList>();
            Location location = AppContext.getInstance().getLastLocation();
            JSONObject jsonObjectResult = json.getJSONObject("result");
            JSONArray jsonArray = jsonObjectResult.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LorroZaList lorroza = new LorroZaList();
                // setType also sets the group's hot flag.
                lorroza.setType(jsonObject.getInt("type"));
                lorroza.setTitle(jsonObject.getString("title"));

                JSONArray jsonArrayUsers = jsonObject.getJSONArray("users");
                for (int j = 0; j < jsonArrayUsers.length(); j++) {
                    JSONObject jsonObjectUser = jsonArrayUsers.getJSONObject(j);
                    LorroZa lorroZa = new LorroZa();
                    // Only userId and lowercase nickname are accepted here, with none of the
                    // alternate id or nickname keys that LorroZaList.parse tries.
                    lorroZa.setUid(jsonObjectUser.getInt("userId"));
                    lorroZa.setNickName(jsonObjectUser.getString("nickname"));
                    lorroZa.setPortrait(jsonObjectUser.getString("userAvatar"));
                    // An empty hobby leaves interests unset; "a-b" becomes two interests.
                    String hobby = jsonObjectUser.getString("hobby");
                    if (!StringUtils.isEmpty(hobby)) {
                        lorroZa.setInterests(new ArrayList<String>(Arrays.asList(hobby.split("-"))));
                    }
                    lorroZa.setAttention(jsonObjectUser.getBoolean("followed"));
                    lorroZa.setLeader(jsonObjectUser.getInt("userType") == 1);
                    lorroZa.setIsSystemMember(jsonObjectUser.getInt("userType") == 10);
                    // Unlike LorroZaList.parse, coordinates and signature are required here. A
                    // missing key throws and fails the whole response.
                    lorroZa.setLatitude(jsonObjectUser.getDouble("latitude"));
                    lorroZa.setSex(jsonObjectUser.getInt("sex") == 1 ? "男" : "女");
                    lorroZa.setLongitude(jsonObjectUser.getDouble("longitude"));
                    lorroZa.setLatitude(jsonObjectUser.getDouble("latitude"));
                    lorroZa.setSignature(jsonObjectUser.getString("signature"));
                    // -1 marks the distance unknown when there is no location or any of the four
                    // coordinates is exactly 0.
                    if (location != null && lorroZa.getLatitude() != 0d && lorroZa.getLongitude() != 0d && location.getLatitude() != 0d && location.getLongitude() != 0d) {
                        lorroZa.setDistance(StringUtils.gps2m(location.getLatitude(), location.getLongitude(), lorroZa.getLatitude(), lorroZa.getLongitude()));
                    } else {
                        lorroZa.setDistance(-1d);
                    }
                    lorroza.getDangkrs().add(lorroZa);
                }
                // Groups with no users are dropped, so the result may hold fewer groups than
                // items, or none at all.
                if (lorroza.getDangkrs().size() > 0) {
                    dangkrs.add(lorroza);
                }
            }

            lorrozaList.setDangkrs(dangkrs);
        }

        return lorrozaList;
    }

    private List<LorroZaList> dangkrs;
    /**
     * The whole response text, set only on code 200.
     */
    private String cacheString;

    public List<LorroZaList> getDangkrs() {
        return dangkrs;
    }

    public void setDangkrs(List<LorroZaList> dangkrs) {
        this.dangkrs = dangkrs;
    }

    public String getCacheString() {
        return cacheString;
    }

    public void setCacheString(String cacheString) {
        this.cacheString = cacheString;
    }
}
