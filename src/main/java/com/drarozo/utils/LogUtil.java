/*
 * Both methods log the value's toString at info level under the tag "Unity", so err and out act
 * the same; a null argument throws NullPointerException.
 */
package com.drarozo.utils;

import android.util.Log;

public class LogUtil {
	private final static String TAG = "Unity";
	private final static boolean IS_SHOW_LOG = true;
	
	public static void err(Object log)
	{
		if(IS_SHOW_LOG)
		{
			Log.i(TAG, log.toString());
		}
	}
	public static void out(Object log)
	{
		if(IS_SHOW_LOG)
		{
			Log.i(TAG, log.toString());
		}
	}
}
