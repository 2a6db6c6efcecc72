/*
 * Parses the body as a JSON object with code, result and message fields. Code 200 passes the
 * result text to onOk and then calls onResult(true). Any other code passes the message to
 * onErrorMsg and then calls onResult(false). Here the onResult flag means success, the opposite of
 * the flag in the other handlers.
 */
package com.lorroza.core.basenetwork;

import com.lorroza.core.BaseAppContext;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringResultResponseHandler extends BaseResponseHandler {

	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		super.onLogOnUi(responseBody);
		// The body is decoded with the platform default charset. Malformed JSON or a missing
		// "code" is printed and reported through onResult(false).
		String json = new String(responseBody);
		try {
			JSONObject object = new JSONObject(json);
			if(object.getInt("code")==200){
				// optString returns an empty string when "result" is absent, so onOk still runs.
				onOk(object.optString("result"));
				onResult(true);
			}else{
				// getString throws when "message" is missing. The catch then calls onResult(false)
				// and onErrorMsg is skipped.
				onErrorMsg(object.getString("message"));
				onResult(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onResult(false);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		onResult(false);
	}
	
	public void onResult(boolean success){
	}
	
	public abstract void onOk(String result);
	
	
	
	public void onErrorMsg(String msg){
		if(null!=msg){
			BaseAppContext.showToast(msg);
		}
	}
	
	
}
