/*
 * Lets the user choose a province, or a city, from a list read from the cities XML resource, in
 * one of two modes set by the "from_activity" extra. In profile mode the saved province is shown
 * and the last known location is reverse-geocoded with Tencent location search; tapping that
 * location saves its province and city to the user profile in the background, then finishes. In
 * activity mode those views are hidden, a header of hot cities is added, and picking a hot or
 * direct city stores "location_city", posts an "AreaCity" event and finishes; other list entries
 * open AreaCity. onEventMainThread closes this screen when an "AreaCity" event arrives, so a pick
 * made in AreaCity closes it too.
 */
package com.lorroza.app.ui.user;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.AreaAdapter;
import com.lorroza.app.common.LocationUtil;
import com.lorroza.app.base.BaseActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.baseutils.StringUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.xmlpull.v1.XmlPullParserException;

public class AreaProvince extends BaseActivity implements View.OnClickListener, AsyncTaskInterface {

    private ImageView backButton;
    private TextView selectedText;
    private TextView locationText;
    private ListView cityList;
    List<String> cities;
    boolean fromActivity;
    /**
     * In activity mode, list entries found here are taken as the final choice rather than opening
     * AreaCity for a city inside them.
     */
    List<String> directCities = new ArrayList<String>();
    /**
     * Labels for the header buttons that initViews builds, in this order.
     */
    List<String> hotCities = new ArrayList<String>();
    /**
     * Set only when reverse geocoding succeeds; while both this and locationCity are empty,
     * tapping the location text does nothing.
     */
    String locationProvince;
    String locationCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area);
        setTaskInterface(this);
        directCities.add("北京");
        directCities.add("南京");
        directCities.add("上海");
        directCities.add("青岛");
        directCities.add("天津");
        directCities.add("重庆");
        directCities.add("大连");
        directCities.add("哈尔滨");
        directCities.add("武汉");
        directCities.add("广州");
        directCities.add("西安");
        directCities.add("沈阳");
        directCities.add("香港");
        directCities.add("澳门");

        hotCities.add("北京");
        hotCities.add("乌鲁木齐");
        hotCities.add("西安");
        hotCities.add("杭州");
        hotCities.add("成都");
        hotCities.add("咸阳");
        hotCities.add("洛阳");
        hotCities.add("苏州");
        hotCities.add("临沂");
        hotCities.add("宣城");
        // With no extras, fromActivity keeps its default of false, which is profile mode.
        if (getIntent().getExtras() != null) {
            fromActivity = getIntent().getExtras().getBoolean("from_activity", false);
        }
        // Both lists and fromActivity must be filled before initViews, which builds the hot-city
        // header from hotCities and adds it only in activity mode; initData comes after because it
        // uses the views found there.
        initViews();
        initData();
    }

    @Override
    public void initData() {
        // Adapter positions match indexes into cities, but in activity mode the list header moves
        // every row down by one (see onItemClick).
        cities = loadCities(R.xml.cities, getResources());
        cityList.setAdapter(new AreaAdapter(this, cities));
        if (!fromActivity) {
            String province = mApplication.getProperty("user.province");
            // A blank saved province shows a placeholder label instead.
            if (StringUtils.isEmpty(province.trim())) {
                province = "未选择";
            }
            selectedText.setText(province);
            reverseGeocode();
        } else {
            findViewById(R.id.area_t0).setVisibility(View.GONE);
            findViewById(R.id.area_text2).setVisibility(View.GONE);
            selectedText.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
            findViewById(R.id.area_line).setVisibility(View.GONE);
        }
    }

    private void reverseGeocode() {
        Location location = AppContext.getInstance().getLastLocation();
        TencentSearch tencentSearch = new TencentSearch(this);
        // Latitude and longitude are narrowed from double to float to build the search library's
        // own Location type.
        com.tencent.lbssearch.object.Location mLocation = new com.tencent.lbssearch.object.Location(
                (float) location.getLatitude(),
                (float) location.getLongitude());
        // get_poi(false) leaves points of interest out; only the administrative info in ad_info is
        // read below.
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam().location(mLocation).get_poi(false);
        tencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                // On a null result, or in onFailure, only a fallback label is shown and the saved
                // location fields keep their old values.
                if (object == null) {
                    locationText.setText("位置地址");
                    return;
                }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) object;
                locationCity = LocationUtil.stripAdminSuffix(obj.result.ad_info.city);
                locationProvince = LocationUtil.stripAdminSuffix(obj.result.ad_info.province);
                locationText.setText(locationProvince + " " + locationCity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                locationText.setText("位置地址");
            }


        });
    }


    private void initViews() {
        backButton = (ImageView) findViewById(R.id.area_back);
        cityList = (ListView) findViewById(R.id.area_list);
        selectedText = (TextView) findViewById(R.id.area_selected);
        locationText = (TextView) findViewById(R.id.area_current_location);
        backButton.setOnClickListener(this);
        selectedText.setOnClickListener(this);
        locationText.setOnClickListener(this);

        View header = getLayoutInflater().inflate(R.layout.area_hot, null);
        ViewGroup container = (ViewGroup) header.findViewById(R.id.area_hot);
        // With the ten hot cities above, indexes 0 to 8 keep their divider line and only index 9,
        // the last, hides it.
        for (int i = 0; i < hotCities.size(); i++) {
            View city = getLayoutInflater().inflate(R.layout.area_hot_item, null);
            ((TextView) city.findViewById(R.id.area_hot_text)).setText(hotCities.get(i));
            // Every button shares the id R.id.area_hot_text, so onClick handles them all in one
            // case and reads the city from the button's text.
            city.findViewById(R.id.area_hot_text).setOnClickListener(this);
            if (i == hotCities.size() - 1) {
                city.findViewById(R.id.area_hot_line).setVisibility(View.GONE);
            }
            container.addView(city);
        }
        // The hot-city views are built in both modes but are only shown, as a list header, in
        // activity mode.
        if (fromActivity) {
            cityList.addHeaderView(header);
        }
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the header row reports id -1 through the ListView's header wrapper, so
                // it is ignored here.
                if (fromActivity && id == -1) {
                    return;
                }
                // Maps the list position back to a cities index: position 1 becomes index 0.
                if (fromActivity) {
//                    hotlayout开始占了一个位置，所以减1
                    position = position - 1;
                }
                if (fromActivity && directCities.contains(cities.get(position))) {
                    mApplication.setProperty("location_city", cities.get(position));
                    EventMessage message = new EventMessage("AreaCity");
                    EventBus.getDefault().post(message);
                    finish();
                } else {
                    // Also used in profile mode for every entry; the mode is passed on so AreaCity
                    // can act the same way.
                    Intent intent = new Intent(AreaProvince.this, AreaCity.class);
                    intent.putExtra("province", cities.get(position));
                    intent.putExtra("from_activity", fromActivity);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_back:
                finish();
                break;
            case R.id.area_current_location:
                // Both fields empty means geocoding has not succeeded, so there is nothing to
                // save.
                if (StringUtils.isEmpty(locationProvince) && StringUtils.isEmpty(locationCity)) {
                    return;
                }
                showProgressDialog();
                sendMessage(0);
                break;
            case R.id.area_selected:
                // Opens AreaCity for the saved province without a from_activity extra.
                String province = mApplication.getProperty("user.province");
                if (!StringUtils.isEmpty(province)) {
                    Intent intent = new Intent(this, AreaCity.class);
                    intent.putExtra("province", province);
                    startActivity(intent);
                }
                break;
            case R.id.area_hot_text:
                mApplication.setProperty("location_city", ((TextView) v).getText().toString());
                EventMessage message = new EventMessage("AreaCity");
                EventBus.getDefault().post(message);
                finish();
                break;
            default:
                break;
        }
    }

    private List<String> loadCities(int id, Resources resources) {
        List<String> cities = new ArrayList<>();
        XmlResourceParser xrp = resources.getXml(id);
        try {
            // Walks the parser's events to the end; each <province> start tag adds the trimmed
            // value of its first attribute, so the name must be that tag's first attribute.
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("province")) {
                        // 省
                        String proName = xrp.getAttributeValue(0);
                        cities.add(proName.trim());
                    }
                }
                xrp.next();
            }
        } catch (XmlPullParserException e) {
            System.out.println(e.getMessage());
        } catch (IOException e) {
            System.out.println(e.getMessage());
        } finally {
            xrp.close();
        }
        return cities;
    }

    @Override
    public Message doInBackGroud(int id, String... params) {
        // The what codes set here, 1000 for a 200 reply, 0 for another reply code and -1 for an
        // AppException, are the ones onPostExecute switches on.
        Message message = Message.obtain();
        try {
            User user = mApplication.getLoginInfo();
            // Sends the geocoded province and city, which onClick made sure are not both empty.
            user.setProvince(locationProvince);
            user.setCity(locationCity);
            Result result = mApplication.updateProfile(user);
            if (result.getCode() == 200) {
                message.what = 1000;
                message.obj = result;
            } else {
                message.what = 0;
                message.obj = result;
            }
        } catch (AppException e) {
            e.printStackTrace();
            message.what = -1;
            message.obj = e;
        }
        return message;
    }

    @Override
    public boolean onPostExecute(Message message) {
        switch (message.what) {
            case 0:
                Toast.makeText(this, ((Base) message.obj).getMessage(), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 1000:
                // Local properties are updated only after the server accepted the change, and both
                // update stamps get the same time value.
                mApplication.setProperty("user.province", locationProvince);
                mApplication.setProperty("user.city", locationCity);
                long l = System.currentTimeMillis();
                mApplication.setProperty("update_local", String.valueOf(l));
                mApplication.setProperty("update_server", String.valueOf(l));
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        if ("AreaCity".equals(eventMessage.getType())) {
            // Hides the window before finishing so this screen is not seen while the one above it
            // closes.
            setVisible(false);
            finish();
        }
    }
}
