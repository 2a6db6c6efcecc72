/*
 * Turns a JSON response into a list of DynamicMsg items, plus the code and message inherited from
 * Base. parse reads the code first. Only a code of 200 leads to reading result.items, and each
 * item is handed to GsonUtils.toBean. Any other code copies the message instead. The raw response
 * is kept in catchString only on the 200 path.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicMsgList extends Base{
	/**
	 * Created empty in the constructor, so add and getDynamicMsgList see a list even when parse
	 * stops early.
	 */
	private List<DynamicMsg> DynamicMsgList = null;
	private String catchString = null;

	public String getCatchString() {
		return catchString;
	}

	public void setCatchString(String catchString) {
		this.catchString = catchString;
	}

	public DynamicMsgList() {
		
		DynamicMsgList = new ArrayList<DynamicMsg>();
	}

	
	
	public static DynamicMsgList parse(String jsonStr) {
		DynamicMsgList dynamicMsgList =new DynamicMsgList();
		try {
			JSONObject object = new JSONObject(jsonStr);

			dynamicMsgList.setCode(object.optInt("code"));

			if (dynamicMsgList.getCode() != 200) {
				dynamicMsgList.setMessage(object.optString("message"));
			} else {
				dynamicMsgList.setCatchString(jsonStr);

				// getJSONObject and getJSONArray throw when result or items is missing; the catch
				// below then returns an object with code 200 and catchString set, but no items.
				JSONArray array = object.getJSONObject("result").getJSONArray("items");

				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					DynamicMsg dynamicMsg=GsonUtils.toBean(obj.toString(), DynamicMsg.class);
					dynamicMsgList.add(dynamicMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dynamicMsgList;
	}

	public void add(DynamicMsg dynamicMsg) {
		if (DynamicMsgList != null) {
			DynamicMsgList.add(dynamicMsg);
		}
	}

	public List<DynamicMsg> getDynamicMsgList() {
		return DynamicMsgList;
	}}
