/*
 * Builds a slash-separated user-agent string from a fixed prefix, the app's version name and code,
 * the platform name, the OS release, the device model and the app id of the given context.
 */
package com.lorroza.core.basenetwork;

import com.lorroza.core.BaseAppContext;
import com.lorroza.core.baseutils.DeviceUtils;

public class ApiClientHelper {

	public static String getUserAgent(BaseAppContext appContext) {
		StringBuilder userAgent = new StringBuilder();

		userAgent.append("OSChina.NET");
		// Version name and code are joined by an underscore, so name 1.2 with code 12 yields
		// "/1.2_12".
		userAgent.append("/" + DeviceUtils.getPackageInfo().versionName + '_'
				+ DeviceUtils.getPackageInfo().versionCode);// app版本信息
		userAgent.append("/Android");// 手机系统平台
		userAgent.append("/" + android.os.Build.VERSION.RELEASE);// 手机系统版本
		userAgent.append("/" + android.os.Build.MODEL); // 手机型号
		userAgent.append("/" + appContext.getAppId());// 客户端唯一标识
		return userAgent.toString();
	}

}
