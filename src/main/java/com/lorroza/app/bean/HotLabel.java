/*
 * Parses a JSON response into a list of labels, each a name and an icon url, plus the code and
 * message inherited from Base. parse reads result as an array. parsePersonal reads result as an
 * object holding lastUpdteDate and labelConfigResponseList. Both keep the raw text in cache only
 * when the code is 200; otherwise they copy the message and leave the list empty. Unlike
 * DynamicMsgList.parse, neither catches JSONException, so malformed input or a missing result,
 * name or iconUrl key reaches the caller.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotLabel extends Base {

	private String cache;

	private List<Label> labels;

	private long timeStamp;

	/**
	 * Starts with an empty list, so the parsers can add to labels directly without a null check.
	 */
	public HotLabel() {
		setLabels(new ArrayList<Label>());
	}

	public static HotLabel parse(String jsonStr) throws JSONException {
		HotLabel hotLabel = new HotLabel();

		JSONObject object = new JSONObject(jsonStr);

		hotLabel.setCode(object.optInt("code"));

		if (hotLabel.getCode() != 200) {
			hotLabel.setMessage(object.optString("message"));
		} else {
			hotLabel.cache = jsonStr;

			JSONArray array = object.getJSONArray("result");

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				String name = obj.getString("name");
				String url = obj.getString("iconUrl");

				hotLabel.labels.add(new Label(name, url));
			}
		}

		return hotLabel;
	}

    public static HotLabel parsePersonal(String jsonStr) throws JSONException {
        HotLabel hotLabel = new HotLabel();

        JSONObject object = new JSONObject(jsonStr);

        hotLabel.setCode(object.optInt("code"));

        if (hotLabel.getCode() != 200) {
            hotLabel.setMessage(object.optString("message"));
        } else {
            hotLabel.cache = jsonStr;

            JSONObject result = object.getJSONObject("result");
            // The timestamp is read before the array, so a missing lastUpdteDate throws before any
            // label is added.
            hotLabel.setTimeStamp(result.getLong("lastUpdteDate"));
            JSONArray array = result.getJSONArray("labelConfigResponseList");

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                String name = obj.getString("name");
                String url = obj.getString("iconUrl");

                hotLabel.labels.add(new Label(name, url));
            }
        }

        return hotLabel;
    }

	public String getCache() {
		return cache;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}

	public List<Label> getLabels() {
		return labels;
	}

	public void setLabels(List<Label> labels) {
		this.labels = labels;
	}

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public static class Label {

		public String name;
		public String url;

        /**
         * Neither parser fills this; it starts false for every new Label.
         */
        public boolean checked;

		public Label(String name, String url) {
			this.name = name;
			this.url = url;
		}
	}
}
