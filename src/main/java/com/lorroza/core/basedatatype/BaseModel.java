/*
 * Keeps model state as a map from string keys to values, which can be filled from an Intent's
 * extras. The constructor takes a context, whose main looper backs a Handler, and a controller;
 * both are kept in final fields.
 */
package com.lorroza.core.basedatatype;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lorroza.core.coreinterfae.IController;
import com.lorroza.core.coreinterfae.IModel;

import java.util.HashMap;

/**
 * Base model that keeps its data as key/value pairs.
 */
public class BaseModel extends HashMap<String, Object> implements IModel {
	public static String PAGING_FLAG = "paging_flag";
	private final Handler handler;
	private final IController controller;

	public BaseModel(Context context, IController controller) {
		this.handler = new Handler(context.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void postInnerRunnable() {
	}

	/**
	 * Copies all extras of the intent into this model.
	 */
	@Override
	public void readIntentExtra(Intent intent) {
		if (intent == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		// Each extra is stored under its own key, so it replaces any value already held for that
		// key. A null intent or a null extras bundle leaves the map unchanged.
		for (String key : bundle.keySet()) {
			put(key, bundle.get(key));
		}
	}

}
