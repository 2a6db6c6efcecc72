/*
 * Decodes a 200 response body as UTF-8 and passes the text to onSuccess, then calls
 * onResult(false). Other statuses, and exceptions thrown by the subclass's onSuccess, go to
 * onException. Transport failures go through onFailure.
 */
package com.lorroza.core.basenetwork;

import com.lorroza.core.AppException;
import com.lorroza.core.BaseAppContext;
import com.lorroza.core.baseutils.Log;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public abstract class StringResponseHandler extends BaseResponseHandler {

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			super.onLogOnUi(responseBody);
			if (statusCode != HttpStatus.SC_OK) {
				throw AppException.network(new RuntimeException("" + statusCode));
			}
			String result = "";
			try {
				result = new String(responseBody, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			onSuccess(result);
			onResult(false);
		} catch (Exception e) {
			// Nothing here calls onResult after onException. A subclass that overrides onException
			// without calling onResult(true) gets no onResult call at all for a non-200 status.
			onException(e);
		}
	}

	public abstract void onSuccess(String resultString);

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		onException(new RuntimeException("请求异常"));
		onResult(true);
	}

	public void onResult(boolean isError) {

	}

	public void onException(Exception e) {
		Log.e("Exception", e.getMessage());
		BaseAppContext.showToast("网络异常");
		onResult(true);
	}
}
