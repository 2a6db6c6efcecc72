/*
 * Wraps one shared static AsyncHttpClient that every request method uses. setHttpClient must run
 * first: it stores the client, adds default headers and sets the user agent, and until then the
 * client field is null. Most request methods append the app's runtime info to the URL, hand the
 * call and a BaseResponseHandler to the async client, then log the method and URL. The map-based
 * post sends a JSON body and also stores the URL and a parameter summary on the handler, which
 * CommonResponseHandler prints when the response arrives. A cached cookie value is kept apart from
 * the Cookie request header.
 */
package com.lorroza.core.basenetwork;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lorroza.core.BaseAppContext;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.DeviceUtils;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.Log;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

public class ApiHttpClient {
	public static AsyncHttpClient client;

	public static AsyncHttpClient getHttpClient() {
		return client;
	}

	public static void setHttpClient(AsyncHttpClient httpClient) {
		ApiHttpClient.client = httpClient;
		// Headers added to the client here are sent with every later request it makes.
		client.addHeader("Accept-Language", Locale.getDefault().toString());
		client.addHeader("Connection", "Keep-Alive");
		// Lets a redirect chain revisit a URL it has already passed through, instead of failing on
		// the loop.
		client.getHttpClient().getParams()
				.setParameter("http.protocol.allow-circular-redirects", true);
		// Runs after the client field is assigned, because setUserAgent writes through that field.
		// BaseAppContext.getInstance() must already return the app context.
		setUserAgent(getUserAgent(BaseAppContext.getInstance()));
	}

	/**
	 * Same layout as ApiClientHelper.getUserAgent, but with its own prefix and with the version
	 * read through DeviceUtils' version getters.
	 */
	public static String getUserAgent(BaseAppContext appContext) {
		StringBuilder userAgent = new StringBuilder();

		userAgent.append("LorroZa");
		userAgent.append("/" + DeviceUtils.getVersionName() + '_'
				+ DeviceUtils.getVersionCode());// app版本信息
		userAgent.append("/Android");// 手机系统平台
		userAgent.append("/" + android.os.Build.VERSION.RELEASE);// 手机系统版本
		userAgent.append("/" + android.os.Build.MODEL); // 手机型号
		userAgent.append("/" + appContext.getAppId());// 客户端唯一标识
		return userAgent.toString();
	}

	public static void setUserAgent(String userAgent) {
		ApiHttpClient.client.setUserAgent(userAgent);
	}

	public static void setCookie(String cookie) {
		// Writes the request header only. appCookie, cleanCookie and getCookie never touch it.
		client.addHeader("Cookie", cookie);
	}

	public static void cancelAll(Context context) {
		// Cancels the requests tied to this context, with true allowing ones already running to be
		// interrupted.
		client.cancelRequests(context, true);
	}

	private static String appCookie;

	public static void cleanCookie() {
		appCookie = "";
	}

	/**
	 * Serves the cached value. A null cache, or the empty string that cleanCookie stores, is
	 * refilled from the app's "cookie" property.
	 */
	public static String getCookie(BaseAppContext appContext) {
		if (appCookie == null || appCookie == "") {
			appCookie = appContext.getProperty("cookie");
		}
		return appCookie;
	}

	public static String getAbsoluteApiUrl(String relativeUrl) {
		// The runtime info text is appended directly after the URL, with no separator added here.
		return relativeUrl + BaseAppContext.getInstance().getRuntimeInfo().toString();
	}

	/**
	 * 不带参数的 get 方法
	 * 
	 * @param url
	 */
	public static void get(String url, BaseResponseHandler responseHandler) {
		client.get(getAbsoluteApiUrl(url), responseHandler);
		log("GET " + url);
	}

	/**
	 * 不带参数的 post 方法
	 * 
	 * @param url
	 */
	public static void post(String url, final BaseResponseHandler responseHandler) {
		client.post(getAbsoluteApiUrl(url), responseHandler);
		log("POST " + url);
	}
	public static void post(String url, Map<String,Object> params) {
		ApiHttpClient.post(url, params, new CommonResponseHandler() {
			@Override
			public void onSuccess(Entity entity) {
			}
		});
	}
	public static void post(String url, Map<String,Object> params, BaseResponseHandler responseHandler) {
		// With no connection, no request is made and the handler gets onFailure with status -1
		// straight away.
		if(!DeviceUtils.hasInternet()){
			responseHandler.onFailure(-1, null, null, new RuntimeException("无网络，请检查网络连接"));
			return ;
		}
		
		String jsonString = GsonUtils.mapToJson(params);
		ByteArrayEntity entity;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below only logs.
			entity = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
			String runtimeInfo = BaseAppContext.getInstance().getRuntimeInfo().toString();
			String parameter = " POST " + params + " &RuntimeInfo" + runtimeInfo;
			// Builds the URL from url plus runtime info instead of calling getAbsoluteApiUrl.
			// Passing the app context ties the request to it, so cancelAll with that context
			// cancels it.
			client.post(BaseAppContext.getInstance(), url + runtimeInfo, entity, "application/json", responseHandler);
			// CommonResponseHandler reads these two values for its log line when the response
			// arrives.
			responseHandler.setUrlString(url);
			responseHandler.setParameter(parameter);
			Log.i(url, parameter);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 不带参数的 put 方法
	 * 
	 * @param url
	 */
	public static void put(String url, final BaseResponseHandler responseHandler) {
		client.put(getAbsoluteApiUrl(url), responseHandler);
		log("PUT " + url);
	}
	
	
	/**
	 * 带参数的 get 方法
	 * 
	 * @param url
	 * @param params
	 */
	public static void get(String url, RequestParams params,
			BaseResponseHandler responseHandler) {
		client.get(getAbsoluteApiUrl(url), params, responseHandler);
		log("GET " + url + "&" + params);
	}

	/**
	 * 带参数的 post 方法
	 * 
	 * @param url
	 * @param params
	 */
	public static void postDirect(String url, RequestParams params,
			BaseResponseHandler responseHandler) {
		// The URL is used exactly as given, with no runtime info appended.
		client.post(url, params, responseHandler);
		log("POST " + url + "&" + params);
	}

	/**
	 * 带参数的 put 方法
	 * 
	 * @param url
	 * @param params
	 */
	public static void put(String url, RequestParams params,
			BaseResponseHandler responseHandler) {
		client.put(getAbsoluteApiUrl(url), params, responseHandler);
		log("PUT " + url + "&" + params);
	}


	
	public static void log(String msg) {
		Log.d("BaseApi", msg);
	}
}
