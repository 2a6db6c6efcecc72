/*
 * Turns one JSON object into five lists of FilterValues used as activity filter options:
 * activityTypes, prices, startTimes, days and sorts. parse fills a fresh instance through its
 * setters and returns it, and the getters hand those lists back. The lists stay null on any
 * instance not produced by parse. Each of the five keys must be present and hold an array;
 * otherwise the JSONException from getJSONArray ends parsing and no partial result is returned.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;
import com.lorroza.core.baseutils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动筛选类
 *
 */
public class ActivityFilterValues extends Base {

	private List<FilterValues> typeList = null;
	private List<FilterValues> priceList = null;
	private List<FilterValues> timeList = null;
	private List<FilterValues> timeLongList = null;
	private List<FilterValues> sortValues = null;
	
	public static ActivityFilterValues parse(String json) throws JSONException {
		
		ActivityFilterValues afv = new ActivityFilterValues();
		try {
			JSONObject curObj = new JSONObject(json);
			
			JSONArray typeArr = curObj.getJSONArray("activityTypes");
			
			// An empty array yields an empty list, not null, for every key.
			List<FilterValues> types = new ArrayList<FilterValues>();
			
			// Type entries are plain strings, so each becomes a FilterValues with only its filter
			// name set; e.g. ["a","b"] gives two entries named a and b.
			for(int i=0,len=typeArr.length();i<len;i++){
				String t = typeArr.getString(i);
				FilterValues fv = new FilterValues();
				fv.setFilterName(t);
				types.add(fv);
			}
			afv.setTypeList(types);
			
			JSONArray pricesArr = curObj.getJSONArray("prices");
			List<FilterValues> prices = new ArrayList<FilterValues>();
			// The other four arrays are read element by element with getString and mapped by
			// GsonUtils.toBean, so each element must be text that maps onto FilterValues; list
			// order follows array order.
			for(int i=0,len=pricesArr.length();i<len;i++){
				String price = pricesArr.getString(i);
				FilterValues fv = GsonUtils.toBean(price, FilterValues.class);
				prices.add(fv);
			}
			afv.setPriceList(prices);
			
			JSONArray timeArr = curObj.getJSONArray("startTimes");
			List<FilterValues> times = new ArrayList<FilterValues>();
			for(int i=0,len=timeArr.length();i<len;i++){
				String time = timeArr.getString(i);
				FilterValues f = GsonUtils.toBean(time, FilterValues.class);
				times.add(f);
			}
			afv.setTimeList(times);
			
			JSONArray timeLongArr = curObj.getJSONArray("days");
			List<FilterValues> tLongs = new ArrayList<FilterValues>();
			for(int i=0,len=timeLongArr.length();i<len;i++){
				String time = timeLongArr.getString(i);
				FilterValues f = GsonUtils.toBean(time, FilterValues.class);
				tLongs.add(f);
			}
			afv.setTimeLongList(tLongs);
			
			//获取
			JSONArray sortArr = curObj.getJSONArray("sorts");
			List<FilterValues> sorts = new ArrayList<FilterValues>();
			for(int i=0,len=sortArr.length();i<len;i++){
				String sort = sortArr.getString(i);
				FilterValues f = GsonUtils.toBean(sort, FilterValues.class);
				sorts.add(f);
			}
			afv.setSortValues(sorts);
			
		} catch (JSONException e) {
			// Rethrown unchanged, so the caller gets the original JSONException.
			throw e;
		}
	
		return afv;
		
	}

	public List<FilterValues> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<FilterValues> typeList) {
		this.typeList = typeList;
	}

	public List<FilterValues> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<FilterValues> priceList) {
		this.priceList = priceList;
	}

	public List<FilterValues> getTimeList() {
		return timeList;
	}

	public void setTimeList(List<FilterValues> timeList) {
		this.timeList = timeList;
	}

	public List<FilterValues> getTimeLongList() {
		return timeLongList;
	}

	public void setTimeLongList(List<FilterValues> timeLongList) {
		this.timeLongList = timeLongList;
	}

	public List<FilterValues> getSortValues() {
		return sortValues;
	}

	public void setSortValues(List<FilterValues> sortValues) {
		this.sortValues = sortValues;
	}
	
}
