/*
 * A city picker for one province: it reads the province and a from_activity flag from the intent,
 * loads that province's cities from an XML resource, sorts them and lists them. When not opened
 * from the activity tab, it shows the user's saved city as a shortcut that closes this screen and
 * AreaProvince. doInBackGroud, run through the task interface registered in onCreate, sends the
 * user's profile with province and city to the server. On success, onPostExecute stores them
 * locally and closes both screens.
 */
package com.lorroza.app.ui;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorroza.app.R;
import com.lorroza.app.adapter.ActivityListAdapter;
import com.lorroza.app.base.BaseSwapBackActivity;
import com.lorroza.app.bean.Result;
import com.lorroza.app.bean.User;
import com.lorroza.app.common.AsyncTaskInterface;
import com.lorroza.core.AppException;
import com.lorroza.core.AppManager;
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AreaCity extends BaseSwapBackActivity implements
        View.OnClickListener, AsyncTaskInterface {
    private TextView cityText;
    private ListView listView;
    private ImageView backButton;
    List<String> cities;
    private String province;
    /**
     * doInBackGroud sends this value and onPostExecute saves it; nothing in this class assigns it,
     * and initData's local city shadows it.
     */
    String city;
    boolean fromActivity;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903054);
        // Registers this object as the AsyncTaskInterface used by the base activity.
        this.setTaskInterface(this);
        bindViews();
        initData();
    }

    private void bindViews() {
        backButton = (ImageView) this.findViewById(R.id.back_button);
        listView = (ListView) this.findViewById(R.id.list_view);
        cityText = (TextView) this.findViewById(R.id.city_text_view);
        tipText = (TextView) this.findViewById(R.id.tip_text_view);
        backButton.setOnClickListener(this);
        cityText.setOnClickListener(this);
        this.findViewById(R.id.showcase_activity_textView).setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);

        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    @Override
    public void initData() {
        // Without extras, fromActivity stays false and province stays null.
        if (this.getIntent().getExtras() != null) {
            fromActivity = this.getIntent().getExtras().getBoolean("from_activity", false);
            province = this.getIntent().getExtras().getString("province");
        }

        // The saved city is shown only if the saved province contains the selected one, for
        // example saved Hebei and selected Hebei; otherwise the shortcut label is blank.
        if (!fromActivity) {
            String city = mApplication.getProperty("user.city");
            String userProvince = mApplication.getProperty("user.province").trim();
            if (userProvince.contains(province.trim()))
                city = StringUtils.isEmpty(city) ? "" : city;
            else
                city = "";
            cityText.setText(city);
        } else {
            // When opened from the activity tab, the saved-city shortcut and its container are
            // hidden.
            cityText.setVisibility(View.GONE);
            this.findViewById(R.id.top_city_view).setVisibility(View.GONE);
        }

        cities = loadCities(2131034112, getResources(), province);

        Collections.sort(cities, new CityComparator(this));

        listView.setAdapter(new ActivityListAdapter(
                this, cities));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                this.finish();
                break;
            case R.id.city_text_view:
                String tmp = mApplication.getProperty("user.province").trim();
                // Unlike initData, this needs an exact province match and a non-empty saved city;
                // then it closes this screen and AreaProvince, and otherwise the tap does nothing.
                if (province.equals(tmp) &&
                        !StringUtils.isEmpty(mApplication.getProperty("user.city").trim())) {
                    this.finish();
                    AppManager.getAppManager().finishActivity(AreaProvince.class);
                }
                break;
        }
    }

    private List<String> loadCities(int resourceId, Resources resources,
                                    String province) {
        // 使用系统的资源管理工具类，获得xml描述文件解析器
        XmlResourceParser xml = resources.getXml(resourceId);
        List<String> cities = new ArrayList<String>();

        try {
            // 获得当前节点的类型
            int currentEventType = xml.getEventType();
            // True once the selected province's start tag has been seen; item text is collected
            // only while it is set.
            boolean isPr = false;

            // 不是文档结束的节点类型，则继续
            while (currentEventType != XmlResourceParser.END_DOCUMENT) {

                switch (currentEventType) {
                    // 元素节点类型
                    case XmlResourceParser.START_TAG:
                        // 获得当前元素的名称
                        if (xml.getName().equals("province")) {
                            // The province name comes from the tag's first attribute and is
                            // compared exactly after trimming.
                            String provinceName = xml.getAttributeValue(0)
                                    .trim();
                            // 是所选省份的节点
                            if (province
                                    .equals(provinceName)) {
                                isPr = true;
                            }
                        } else if (xml.getName().equals("item") && isPr) {// 如果当前是city节点，且属于所选省份则继续
                            // nextText reads the item's text and leaves the parser on its end tag,
                            // so the next() below moves past that tag.
                            String name = xml.nextText().trim();
                            cities.add(name);
                        }

                        break;
                    case XmlResourceParser.END_TAG:

                        // 结束节点
                        if (xml.getName().equals("province") && isPr) {
                            // 所选省份结束，意味着其city已读完，返回结果给主方法
                            return cities;
                        }

                        break;
                }
                // 进入下一个元素
                currentEventType = xml.next();
            }
        } catch (XmlPullParserException xe) {
            System.out.println(xe.getMessage());
        } catch (IOException ie) {
            System.out.println(ie.getMessage());
        } finally {
            // Runs on every exit, including the early return when the province ends, so the parser
            // is always closed.
            xml.close();
        }

        // Reached when the province was never found (an empty list) or a parse error stopped the
        // walk (the cities read so far).
        return cities;
    }

    @Override
    public Message doInBackGroud(int id, String... params) {
        // The what codes are 1000 for a 200 response, 0 for any other response code and -1 for an
        // AppException in the try; obj holds the result or the exception.
        Message msg = Message.obtain();
        try {
            User user = mApplication.getLoginInfo();
            user.setProvince(this.province);
            user.setCity(this.city);
            Result res = mApplication.updateProfile(user);
            if (res.getCode() == 200) {
                msg.what = 1000;//成功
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
    public boolean onPostExecute(Message message) {
        // Only 0 (which shows the server message) and 1000 are handled; other codes, including -1,
        // show nothing and keep the screen open.
        switch (message.what) {
            case 0:
                Toast.makeText(this, ((Base) message.obj).getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 1000://成功
                mApplication.setProperty("user.province", province.trim());
                mApplication.setProperty("user.city", city.trim());

                //记录最新的更新日期
                long now = System.currentTimeMillis();
                // Both update timestamps get the same current time in milliseconds.
                mApplication.setProperty("update_local",
                        String.valueOf(now));
                mApplication.setProperty("update_server",
                        String.valueOf(now));
                // Closes this screen, then closes AreaProvince through AppManager.
                finish();
                AppManager.getAppManager().finishActivity(AreaProvince.class);
                break;
        }
        return false;
    }
}
