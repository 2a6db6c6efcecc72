/*
 * Keeps one process-wide Baidu LocationClient that, once started, delivers fixes every 5000 ms to
 * the inner MyLocationListener. The listener saves latitude, longitude and city as AppContext
 * properties, then stops the client after the first non-null fix. init must run before
 * getInstance. getCity is a separate static path that reverse-geocodes a coordinate over HTTP and
 * builds a province/city string from the JSON reply.
 */
package com.lorroza.app.common;

import android.content.Context;
import android.location.Location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.lorroza.app.AppContext;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.baseutils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {
	private static final String TAG = "LocationUtil";
	private LocationClient mLocationClient = null;
	/**
	 * Built during field initialisation with this, so it already exists when the constructor
	 * registers it.
	 */
	public BDLocationListener myListener = new MyLocationListener(this);
	/**
	 * Set only by init; it stays null until then, and getInstance throws in that state.
	 */
	private static LocationUtil mInstance = null;
	private Location mBaseLocation;

	public static LocationUtil getInstance() {
		if (mInstance == null) {
			throw new RuntimeException("LocationUtil is not init");
		}
		return mInstance;
	}

	/**
	 * Only the first call creates the instance, so a later call with another context is ignored.
	 */
	public static void init(Context theContext) {
		if (mInstance == null) {
			mInstance = new LocationUtil(theContext);
		}
	}

	private LocationUtil(Context theContext) {
		// The client is given the application context rather than the context passed in.
		mLocationClient = new LocationClient(theContext.getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		// Must come after the client is created, because initParams calls setLocOption on it.
		initParams();
	}

	public void startMonitor() {
		try {
			// The isStarted check makes repeated calls no-ops while running; any exception from
			// start is logged and swallowed.
			if (!mLocationClient.isStarted()) {
				mLocationClient.start();
			}
		} catch (Exception start) {
			Log.e("LocationUtil start", start.toString());
		}
	}

	public void stopMonitor() {
		try {
			Log.d(TAG, "stop monitor location");
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		} catch (Exception stop) {
			Log.e("LocationUtil stop", stop.toString());
		}
	}

	public Location getBaseLocation() {
		return mBaseLocation;
	}

	/**
	 * Drops a trailing 省 or 市 from a province or city name, e.g. "浙江省" gives "浙江" and
	 * "杭州市" gives "杭州". Other names, and null, come back unchanged.
	 */
	public static String stripAdminSuffix(String name) {
		if (name != null && (name.endsWith("省") || name.endsWith("市"))) {
			return name.substring(0, name.length() - 1);
		}
		return name;
	}

	private void initParams() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.b(true);
		option.a(true);
		option.c(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Blocking network call, so it cannot run on Android's main thread. Returns null on a non-200
	 * code, an empty body or an empty addrList. With admName "浙江省,杭州市" it gives "浙江 杭州" when
	 * isProvinceNeed is true and "杭州" otherwise; a single entry "北京市" gives "北京". replace removes
	 * every 省 or 市 in a part, not only a trailing one as stripAdminSuffix does.
	 */
	public static String getCity(double lat, double lng, boolean isProvinceNeed)
			throws IOException, JSONException {

		String base = "http://gc.ditu.aliyun.com/regeocoding?l=" + lat + ","
				+ lng// 传递两个参数纬度、经度,以逗号分隔
				+ "&type=010";

		URL url = new URL(base);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestProperty("contentType", "GBK");
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(5000);
		if (connection.getResponseCode() == 200) {
			InputStream inputStream = connection.getInputStream();
			ByteArrayOutputStream outputstream = new ByteArrayOutputStream(); // 内存流
			byte[] buffer = new byte[1024];
			int len = 0;
			try {
				while ((len = inputStream.read(buffer)) != -1) {
					outputstream.write(buffer, 0, len);
				}
			} catch (IOException readError) {
				inputStream.close();
				connection.disconnect();
				throw readError;
			}
			if (outputstream.size() < 1) {
				System.out.println("坐标请求异常.");
				inputStream.close();
				connection.disconnect();
				return null;
			}
			// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
			String jsonString = outputstream.toString(); // 将内存流转换为字符串
			System.out.println("jsonString:" + jsonString);
			outputstream.close();
			inputStream.close();

			JSONObject jsonObject = new JSONObject(jsonString);

			// getJSONArray throws JSONException when addrList is absent, and that reaches the
			// caller.
			JSONArray jsonArray = jsonObject.getJSONArray("addrList");
			String admName;
			if (jsonArray.length() > 0) {
				JSONObject mJSONObject = jsonArray.getJSONObject(0);
				admName = mJSONObject.getString("admName");
				String arr[] = admName.split(",");
				if (arr.length >= 2) {
					String result = "";
					if (isProvinceNeed) {
						result = arr[0].replace("省", "");
						result += " " + arr[1].replace("市", "");
					} else {
						result = arr[1].replace("市", "");
					}
					return result;
				} else if (arr.length == 1) {
					return arr[0].replace("市", "");
				}
			}
		}
		return null;
	}

	public class MyLocationListener implements BDLocationListener {
		final LocationUtil locationUtil;

		public MyLocationListener(LocationUtil locationUtil) {
			this.locationUtil = locationUtil;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.e(TAG, "GET LOCATION");

			if (location == null)
				Log.e(TAG, "location is null");
			else {
				// Values are stored as strings through concatenation, so 30.27 becomes "30.27".
				AppContext.getInstance().setProperty("bd_location_lat", location.getLatitude() + "");
				AppContext.getInstance().setProperty("bd_location_lng", location.getLongitude() + "");
				String cityName = location.getCity();
				// An empty or null city leaves any previously stored city in place.
				if (!StringUtils.isEmpty(cityName)) {
					cityName = cityName.replace("市", "");
					AppContext.getInstance().setProperty("bd_location_city", cityName);
				}

				// Only a non-null fix stops the client. After a null fix it keeps running and the
				// next 5000 ms callback tries again.
				locationUtil.stopMonitor();
			}
		}
	}
}
