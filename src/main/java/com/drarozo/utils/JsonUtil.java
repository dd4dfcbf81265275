package com.drarozo.utils;

import com.google.gson.Gson;

public class JsonUtil {
	public static String ObjectToJson(Object ob) {
		Gson gson = new Gson();
		String sengBack = gson.toJson(ob);
		return sengBack;
	}
	
	/**
	 * Gson returns null for null or empty input and throws JsonSyntaxException for malformed JSON.
	 */
	public static <T>T JsonToSignBen(String JsonData,
			Class<T> clazs) {
		Gson gson = new Gson();
		T opAnalyze = gson.fromJson(JsonData, clazs);
		return opAnalyze;

	}

}
