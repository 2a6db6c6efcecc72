/*
 * Turns a response body into a CommonEntity envelope through GsonUtils.toCommonBean, typed by the
 * subclass's generic argument. When the envelope code is 200 it calls, in order, the typed
 * onSuccess, the string onSuccess, onCache and onResult(false). Any exception along the way,
 * including one thrown by a subclass callback, is caught and reported through onException.
 * Transport failures come in through onFailure. Each path ends in exactly one onResult call.
 */
package com.lorroza.core.basenetwork;

import com.lorroza.core.AppException;
import com.lorroza.core.BaseAppContext;
import com.lorroza.core.basedatatype.CommonEntity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.GsonUtils;
import com.lorroza.core.baseutils.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * 将服务器返回的字符串对象 转换成 数据对象和原字符串
 * @param <T>
 */
public abstract class CommonResponseHandler<T extends Entity> extends
		BaseResponseHandler {

	/**
	 * A non-200 status, an unparseable body or a null bean all end in onException with a generic
	 * message wrapping the cause, then onResult(true). A parsed body whose code is not 200 goes to onError, then
	 * onResult(true).
	 */
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			super.onLogOnUi(responseBody);
			if (statusCode != HttpStatus.SC_OK) {
				throw AppException.network(new RuntimeException("数据异常"));
			}
			String result = "";
			try {
				result = new String(responseBody, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i(this.getUrlString(), "parameter:" + this.getParameter()
					+ " \n result:" + result);
			// The type argument is found only when the concrete class directly extends a
			// parameterized CommonResponseHandler, for example an anonymous
			// CommonResponseHandler<User>. A raw subclass, such as the one in ApiHttpClient.post,
			// falls back to Entity.
			Type superClass = getClass().getGenericSuperclass();
			CommonEntity<T> resultBean;
			if (superClass instanceof ParameterizedType) {
				resultBean = GsonUtils.toCommonBean(result,
						(Class<T>) ((ParameterizedType) superClass)
								.getActualTypeArguments()[0]);
			} else {
				resultBean = (CommonEntity<T>) GsonUtils.toCommonBean(result,
						Entity.class);
			}
			if (resultBean != null) {
				if (resultBean.getCode() == 200) {
					// If any of these four calls throws, control jumps to the outer catch, so
					// onResult(true) can follow a partly delivered success.
					onSuccess(resultBean.getResult());
					onSuccess(result);
					onCache(resultBean.getResult(), result);
					onResult(false);
				} else {
					onError(resultBean.getMessage());
					onResult(true);
				}
			} else {
				throw AppException.json(new RuntimeException("数据异常"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onException(new RuntimeException("数据异常", e));
			onResult(true);
		}
	};

	public abstract void onSuccess(T data);

	public void onSuccess(String resultString) throws Exception {

	};

	public void onError(String error) {
		BaseAppContext.showToast(error);
	}

	public void onCache(T data, String resultString) {

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		onException(new RuntimeException("请求异常"));
		onResult(true);
	}

	public void onResult(boolean isError) {

	}

	/**
	 * The default logs the exception message but always shows the same generic toast, whatever the
	 * cause.
	 */
	public void onException(Exception e) {
		Log.e("Exception", e.getMessage());
		BaseAppContext.showToast("网络异常");
	}

}
