/*
 * Gson wrappers that turn an object into JSON and JSON back into the given class, with a new Gson
 * for each call.
 */
package com.drarozo.utils;

import com.google.gson.Gson;

public class JsonUtil {
	public static String ObjectToJson(Object ob) {
		return new Gson().toJson(ob);
	}
	
	public static <T>T JsonToSignBen(String jsonData,
			Class<T> clazz) {
		return new Gson().fromJson(jsonData, clazz);

	}

}
