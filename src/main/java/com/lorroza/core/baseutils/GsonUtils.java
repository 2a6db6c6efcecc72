/*
 * Builds one shared Gson instance in a static block and uses it to map JSON text to entities and
 * back. Custom adapters turn JSON null into "" for strings and 0 for primitive ints, and a
 * collection factory is added when reflection into GsonBuilder succeeds. toListBean and
 * toCommonBean read the response envelope with org.json, stop early when the code is not 200, and
 * hand each item or result to toBean; any failure becomes AppException.json.
 */
package com.lorroza.core.baseutils;

import com.lorroza.core.AppException;
import com.lorroza.core.basedatatype.CommonEntity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.ListEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * GSON 解析类
 * */
public class GsonUtils {
	public static Gson gson;

	/**
	 * Reads null as "" so String fields are never null after parsing; any read error is printed
	 * and "" is returned instead of failing.
	 */
	public static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
		@Override
		public String read(JsonReader reader) {
			String result = "";
			try {
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return result;
				}

				result = reader.nextString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void write(JsonWriter writer, String value) {
			try {
				if (value == null) {
					writer.nullValue();
					return;
				}
				writer.value(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Reads any JSON number and truncates it toward zero, so 3.7 becomes 3 and -2.9 becomes -2;
	 * values past the int range clamp, so 1e10 becomes 2147483647. Null reads as 0.
	 */
	public static final TypeAdapter<Number> INTEGER = new TypeAdapter<Number>() {

		@Override
		public Number read(JsonReader reader) throws IOException {
			Number n = 0;
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
				return n;
			}
			try {
				double rst = reader.nextDouble();
				n = (int) rst;
			} catch (NumberFormatException e) {
				throw new JsonSyntaxException(e);
			}
			return n;
		}

		@Override
		public void write(JsonWriter writer, Number value) throws IOException {
			writer.value(value);
		}
	};

	static {
		GsonBuilder gsonb = new GsonBuilder();
		gsonb.setDateFormat("yyyy-MM-dd HH:mm");
		gsonb.registerTypeAdapter(String.class, STRING);
		// Registered only for primitive int, so Integer fields keep Gson's default handling.
		gsonb.registerTypeAdapter(int.class, INTEGER);

		try {

			// Reads GsonBuilder's private instanceCreators map by reflection so the collection
			// factory shares its instance creators; if the field is missing or inaccessible, the
			// error is printed and Gson is built without the factory.
			Class<?> gsonBuilder = gsonb.getClass();
			Field fieldInstanceCreators = gsonBuilder
					.getDeclaredField("instanceCreators");
			fieldInstanceCreators.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) fieldInstanceCreators
					.get(gsonb);
			ConstructorConstructor constructorConstructor = new ConstructorConstructor(
					instanceCreators);
			CollectionTypeAdapterFactory factoryCtf = new CollectionTypeAdapterFactory(
					constructorConstructor);
			gsonb.registerTypeAdapterFactory(factoryCtf);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Created after all registrations, because builder changes made later would not reach this
		// instance.
		gson = gsonb.create();
	}

	/**
	 * 将json字符串转化为实体对象
	 */
	public static <T> T toBean(String json, Class<T> cls) throws JsonSyntaxException {
		return gson.fromJson(json, cls);
	}

	public static <T extends Entity> ListEntity<T> toListBean(String content,
			Class<T> clazz) throws AppException {
		try {
			ListEntity<T> list = new ListEntity<T>();
			JSONObject jsonObj = new JSONObject(content);
			list.setCode(jsonObj.getInt("code"));
			// A non-200 code returns only the code and message with no result, so callers must
			// check the code before reading results.
			if (list.getCode() != 200) {
				list.setMessage(jsonObj.getString("message"));
				return list;
			}
			jsonObj = jsonObj.getJSONObject("result");
			ListEntity.ResultEntity<T> resultEntity = new ListEntity.ResultEntity<T>();
			// limit, page and pageSize are required ints and total is a required string, while a
			// missing pagingFlag becomes "" through optString.
			resultEntity.setLimit(jsonObj.getInt("limit"));
			resultEntity.setPage(jsonObj.getInt("page"));
			resultEntity.setPageSize(jsonObj.getInt("pageSize"));
			resultEntity.setTotal(jsonObj.getString("total"));
			resultEntity.setPagingFlag(jsonObj.optString("pagingFlag"));

			List<T> items = new ArrayList<T>();
			JSONArray jsonArray = jsonObj.getJSONArray("items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				T item = GsonUtils.toBean(jsonItem.toString(), clazz);
				// One null item aborts the whole list, which is then reported as an AppException.
				if (item == null) {
					throw new JSONException("item is null");
				}
				items.add(item);
			}
			resultEntity.setItems(items);
			list.setResult(resultEntity);
			return list;
		} catch (Exception e) {
			throw AppException.json(e);
		}
	}

	public static <T extends Entity> CommonEntity<T> toCommonBean(
			String content,
			Class<T> clazz) throws AppException {
		try {
			CommonEntity<T> list = new CommonEntity<T>();
			JSONObject jsonObj = new JSONObject(content);
			list.setCode(jsonObj.getInt("code"));
			if (list.getCode() != 200) {
				list.setMessage(jsonObj.getString("message"));
				return list;
			}
			// A missing result is allowed and stays null, but a result that is present and parses
			// to null throws, even though it was already set.
			if (jsonObj.has("result")) {
				T result = GsonUtils.toBean(jsonObj.getJSONObject("result").toString(), clazz);
				list.setResult(result);
				if (result == null) {
					throw new JSONException("result is null");
				}
			}
			return list;
		} catch (Exception e) {
			throw AppException.json(e);
		}
	}

	public static <T> String mapToJson(Map<String, T> map) {
		return gson.toJson(map);
	}

	/**
	 * T 只能是基本数据类型和String（自定义的类将不行）
	 */
	public static <T> Map<String, T> jsonToMap(String json) {
		// T is erased, so Gson parses values as plain objects and numbers come back as Double,
		// with 5 read as 5.0.
		Type mapType = new TypeToken<Map<String, T>>() {
		}.getType();
		Map<String, T> list = gson.fromJson(json, mapType);
		return list;
	}

	/**
	 * 实体对象转化为 json字符串
	 * 
	 * @param pojo
	 *            对象
	 * @return json字符串
	 */
	public static String toJsonString(Entity pojo) {
		return gson.toJson(pojo);
	}
}
