/*
 * Lists the cities of one province read from a bundled XML resource, sorted by Chinese collation,
 * and lets the user pick one. The intent's "from_activity" extra splits the flow. When true, a
 * pick is saved only as the local "location_city" property. Otherwise it is sent as a profile
 * update and stored as "user.province"/"user.city" only after the server answers 200. Each
 * accepted choice finishes the activity and posts an EventMessage tagged TAG on EventBus.
 */
package com.lorroza.app.ui.user;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.adapter.AreaAdapter;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 城市列表
 */
public class AreaCity extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    public static final String TAG = "AreaCity";

    private ImageView backButton;
    private ListView areaList;
    private TextView selectedView;
    private TextView locationView;

    private List<String> cities;

    /**
     * Set from the "from_activity" extra in initData, and false when the extras are absent. It
     * decides the list click behaviour and whether the current-selection row is shown.
     */
    boolean fromActivity;

    private String province;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area);

        setTaskInterface(this);
        initViews();
        initData();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.area_back);
        areaList = (ListView) findViewById(R.id.area_list);
        selectedView = (TextView) findViewById(R.id.area_selected);
        locationView = (TextView) findViewById(R.id.area_current_location);

        backButton.setOnClickListener(this);
        selectedView.setOnClickListener(this);

        findViewById(R.id.area_t0).setVisibility(View.GONE);
        locationView.setVisibility(View.GONE);

        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Location mode stores the picked name untrimmed and finishes without any server
                // call. Profile mode stays open behind a progress dialog and starts task 0 with
                // the trimmed name.
                if (fromActivity) {
                    AreaCity.this.mApplication.setProperty("location_city", cities.get(position));
                    EventMessage eventMessage = new EventMessage(TAG);

                    EventBus.getDefault().post(eventMessage);
                    finish();
                } else {
                    showProgressDialog();
                    AreaCity.this.city = cities.get(position).trim();
                    AreaCity.this.sendMessage(0);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        if (getIntent().getExtras() != null) {
            fromActivity = getIntent().getExtras().getBoolean("from_activity", false);
            province = getIntent().getExtras().getString("province");
        }

        if (!fromActivity) {
            String city = this.mApplication.getProperty("user.city");
            String property = this.mApplication.getProperty("user.province");
            // Shows the stored city only if the stored province contains this screen's province
            // and the city is non-empty; otherwise it shows "未选择" (not selected).
            city = !property.trim().contains(province.trim()) || StringUtils.isEmpty(city) ? "未选择" : city;
            selectedView.setText(city);
        } else {
            selectedView.setVisibility(View.GONE);
            findViewById(R.id.area_text2).setVisibility(View.GONE);
        }

        cities = loadCitiesForProvince(R.xml.cities, getResources(), province);
        // loadCitiesForProvince keeps XML document order, so the names are sorted here before
        // display.
        Collections.sort(cities, new CollatorComparator());
        areaList.setAdapter(new AreaAdapter(this, cities));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_back:
                this.finish();
                break;
            case R.id.area_selected:
                String property = this.mApplication.getProperty("user.province");
                // Tapping the current selection accepts it without a server call, but only when
                // the stored province equals this one and a city is stored; otherwise the tap does
                // nothing.
                if (province.equals(property.trim()) && !StringUtils.isEmpty(this.mApplication.getProperty("user.city").trim())) {
                    this.finish();
                    EventMessage eventMessage = new EventMessage(TAG);
                    EventBus.getDefault().post(eventMessage);
                }
                break;
        }
    }

    /**
     * Loads all cities for a given province.
     *
     * @param parserId        the XMLParser file id
     * @param targetProvinceId the current province for which we load the cities
     */
    private List<String> loadCitiesForProvince(
            int parserId, Resources res, String targetProvinceId) {
        // A province start tag matches when its first attribute, trimmed, equals targetProvinceId;
        // from then on each item's trimmed text is collected. The matching province's end tag
        // returns the list at once. nextText consumes each item's end tag, so the END_TAG branch
        // only needs to check for province. No match yields an empty list. A parse or IO error
        // prints its message and returns whatever was collected. The finally block closes the
        // parser on every path, including the early return.
        XmlResourceParser xrp = res.getXml(parserId);
        List<String> returnList = new ArrayList<String>();
        try {
            int eventType = xrp.getEventType();
            boolean isProvince = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (xrp.getName().equals("province")) {
                            String findID = xrp.getAttributeValue(0).trim();
                            if (targetProvinceId.equals(findID))
                                isProvince = true;
                        } else if (xrp.getName().equals("item" )) {
                            if (isProvince) {
                                returnList.add(xrp.nextText().trim());
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if (xrp.getName().equals("province")) {
                            if (isProvince == true)
                                return returnList;
                        }
                        break;
                }
                eventType = xrp.next();
            }
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            xrp.close();
        }
        return returnList;
    }

    @Override
    public Message doInBackGroud(int taskId, String... args) {
        // Sets what to 1000 when updateProfile returns code 200, to 0 for any other code, and to
        // -1 with the exception on AppException; onPostExecute switches on these values.
        Message msg = Message.obtain();

        try {
            User user = this.mApplication.getLoginInfo();
            user.setProvince(province);
            user.setCity(city);
            Result res = this.mApplication.updateProfile(user);

            if (res.getCode() == 200) {
                msg.what = 1000;
                msg.obj = res;
            } else {
                msg.what = 0;
                msg.obj = res;
            }
        } catch (AppException e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
        return msg;
    }

    @Override
    public boolean onPostExecute(Message msg) {
        // -1 has no case, so an AppException shows nothing and the activity stays open. For 1000,
        // the trimmed province and city are stored and the same timestamp is written to
        // update_local and update_server before finishing and posting.
        switch (msg.what) {
            case 0:
                Toast.makeText(this, ((Base)msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                this.mApplication.setProperty("user.province", province.trim());
                this.mApplication.setProperty("user.city", city.trim());
                long millis = System.currentTimeMillis();
                this.mApplication.setProperty("update_local", String.valueOf(millis));
                this.mApplication.setProperty("update_server", String.valueOf(millis));
                finish();
                EventMessage eventMessage = new EventMessage(TAG);
                EventBus.getDefault().post(eventMessage);
                break;
        }
        return false;
    }

    //中文的排序
    public class CollatorComparator implements Comparator {

       /**
        * Locale.CHINA collation orders the names by Chinese rules instead of raw char values;
        * compareText reduces its result to -1, 0 or 1. Elements are cast to String, so the list
        * must hold only strings.
        */
       Collator collator = Collator.getInstance(Locale.CHINA);        //中文的Collator对象
        @Override
        public int compare(Object o1, Object o2) {
            return compareText((String) o1, (String) o2);
        }
        public int compareText(String str1, String str2) {
            if (collator.compare(str1,str2)>0){
                return 1;
            }else if (collator.compare(str1,str2)<0){
                return -1;
            }else{
                return 0;
            }
        }
    }
}
