/*
 * Lets the user pick a region in one of two modes, chosen by the from_activity extra. Province
 * names are parsed from an XML resource into the list. When the screen is opened from the activity
 * list, a header of hot-city rows is added, and tapping a hot city stores it as location_city and
 * returns RESULT_OK. When it is opened from profile editing, the screen shows the saved province,
 * which leads on to AreaCity. It also shows a save button: doInBackGroud pushes the chosen
 * province and city to the server, and on success onPostExecute stores them locally.
 */
package com.lorroza.app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 省市的选择
 */
public class AreaProvince extends BaseSwapBackActivity implements View.OnClickListener , AsyncTaskInterface{
	/**
	 * Province names from the XML resource, in document order; filled in initData and used as the
	 * list adapter's data.
	 */
	List<String> provinces;
	private ListView provinceListView;
	private TextView provinceView;
	private ImageView backButton;
	TextView saveButton;
	List<String> regionNames = new ArrayList<String>();
	/**
	 * Labels for the hot-city header rows; they must be filled before initViews inflates one row
	 * per entry.
	 */
	List<String> hotCities = new ArrayList<String>();
	/** 标识此视图是从哪进入*/
	boolean fromActivity;//false--从资料修改进入；true--从活动列表进入
	/**
	 * Province and city that the save button sends; saving does nothing while both are empty.
	 */
	String selectedProvince;//所选省份
	String selectedCity;//所选城市
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_province);
		setTaskInterface(this);
		regionNames.add("北京");
		regionNames.add("南京");
		regionNames.add("上海");
		regionNames.add("青岛");
		regionNames.add("天津");
		regionNames.add("重庆");
		regionNames.add("大连");
		regionNames.add("哈尔滨");
		regionNames.add("武汉");
		regionNames.add("广州");
		regionNames.add("西安");
		regionNames.add("沈阳");
		regionNames.add("香港");
		regionNames.add("澳门");
		regionNames.add("台湾");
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
		// The flag must be read before initViews, which uses it to decide whether the hot-city
		// header is attached, and before initData, which picks the mode; without extras it stays
		// false, the profile mode.
		if(getIntent().getExtras() != null)
			fromActivity = getIntent().getExtras().getBoolean("from_activity", false);
		initViews();
		initData();
	}
	
	@Override
	public void initData(){
		provinces = loadProvinces(R.xml.provinceordercn, getResources());
		this.provinceListView.setAdapter(new ActivityListAdapter(this,provinces));
		//如果是从资料页面进入,需要定位地址
		if(!fromActivity){
			String province = mApplication.getProperty("user.province");
			// A blank saved province is shown as 未选择 rather than as an empty label.
			if(StringUtils.isEmpty(province.trim())){
				province = "未选择";
			}
			this.provinceView.setText(province);
			new LocationTask2(this).execute();
		}else{
			// From the activity list the screen is pick-only: the top bar, indicator, province
			// label, save button and location area are hidden.
			findViewById(R.id.area_top2).setVisibility(View.GONE);
			findViewById(R.id.area_province_indicator).setVisibility(View.GONE);
			this.provinceView.setVisibility(View.GONE);
			this.saveButton.setVisibility(View.GONE);
			findViewById(R.id.area_province_location_layout).setVisibility(View.GONE);

		}
	}
	private void initViews(){
		backButton = (ImageView)findViewById(R.id.area_back);
		provinceListView = (ListView)findViewById(R.id.area_province_list);
		provinceView = (TextView)findViewById(R.id.area_province_text);
		saveButton = (TextView)findViewById(R.id.area_save);
		backButton.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		View header = getLayoutInflater().inflate(R.layout.area_province_listview_header_layout, null);
		ViewGroup layout = (ViewGroup)header.findViewById(R.id.area_province_hotcities_layout); 
		// One row per hot city; the divider of the last row is hidden, so with the ten entries
		// above only index 9 loses its line.
		for(int i = 0 ; i < hotCities.size() ; i++){
			View view = getLayoutInflater().inflate(R.layout.area_province_hotcity_layout,  null);
			((TextView)view.findViewById(R.id.area_province_hotcity_text)).setText(hotCities.get(i));
			view.findViewById(R.id.area_province_hotcity_text).setOnClickListener(this);
			if(i == (hotCities.size() - 1))
				view.findViewById(R.id.area_province_hotcity_line).setVisibility(View.GONE);
			layout.addView(view);
		}
		//资料页面进入不显示header
		if(fromActivity)
			this.provinceListView.addHeaderView(header);
		this.provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.area_back:
				finish();
				break;
			case R.id.area_save:
				// Saving starts only if province or city is non-empty; the progress dialog is
				// shown before flag 0 goes to the task handling registered through
				// setTaskInterface in onCreate.
				if(!StringUtils.isEmpty(selectedProvince) || !StringUtils.isEmpty(selectedCity)){
					this.showProgressDialog();
					this.sendMessage(0);
				}
				break;
			case R.id.area_province_hotcity_text:
				// A hot-city tap ends the screen at once: the label text becomes the location_city
				// property and the caller gets RESULT_OK.
				mApplication.setProperty("location_city", ((TextView)v).getText().toString());
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.area_province_text:
				String province = mApplication.getProperty("user.province");
				// Nothing opens while no province is saved.
				if(!StringUtils.isEmpty(province)){
					Intent intent =  new Intent(this, AreaCity.class);
					intent.putExtra("province", province);
					// FLAG_ACTIVITY_FORWARD_RESULT passes AreaCity's result on to whoever started
					// this activity instead of returning it here.
					intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
				}
		}
	}

	/**
	 * 从xml中加载省份名称
	 */
	private List<String> loadProvinces(int resourceId, Resources resources) {
		List<String> provinces = new ArrayList<String>();
		XmlResourceParser xmlParser = resources.getXml(resourceId);
		try {
			// Walks the pull-parser events to the end; each start tag named province adds the
			// trimmed value of its first attribute, so attribute order in the XML matters.
			int event = xmlParser.getEventType();
			while (event != XmlResourceParser.END_DOCUMENT) {
				if (event == XmlResourceParser.START_TAG
						&& xmlParser.getName().equals("province")) {
					String pName = xmlParser.getAttributeValue(0).trim();
					provinces.add(pName);
				}
				event = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse or read error is only printed; the names collected up to that point are
			// returned, possibly an empty list.
			System.out.println(e.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} finally {
			// The parser is closed on every path, including after an error.
			xmlParser.close();
		}

		return provinces;
	}

	@Override
	public Message doInBackGroud(int flag, String... params) {
		// Result codes: 1000 when the server answers 200; 0 for any other server code, with the
		// Result attached for its message; -1 when updateProfile throws, with the exception
		// attached.
		Message msg = Message.obtain();
		try {
			User user = mApplication.getLoginInfo();
			user.setProvince(selectedProvince);
			user.setCity(selectedCity);
			//更新服务器
			Result result = mApplication.updateProfile(user);
			if(result.getCode() == 200){
				msg.what = 1000;
				msg.obj = result;
			}else {
				//服务器返回错误
				msg.what = 0;
				msg.obj = result;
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
		switch(msg.what){
		case 1000:
			// Only after a server success are the new province and city written to local
			// properties; update_local and update_server get the same timestamp.
			mApplication.setProperty("user.province", selectedProvince);
			mApplication.setProperty("user.city", selectedCity);
			String time = System.currentTimeMillis()+"";
			mApplication.setProperty("update_local",time);
			mApplication.setProperty("update_server", time);
			finish();
			break;
		case 0:
			// The Result is read through its Base type for the server's message; what -1 matches
			// no case here, so no toast is shown for it.
			Toast.makeText(this, ((Base)msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}
}
