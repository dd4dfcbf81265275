/*
 * Checks whether WeChat or Alipay is installed and reads string meta-data from this app's own
 * manifest entry, both through the PackageManager.
 */
package com.drarozo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SystemUtil {
	public static boolean isWXAppInstalledAndSupported(Context context) {
		return isPkgInstalled(context,"com.tencent.mm");
	}

	public static boolean isAlPayInstalledAndSupported(Context context){

		return isPkgInstalled(context,"com.eg.android.AlipayGphone");
	}
	
	 /**
	  * A package counts as installed exactly when getPackageInfo succeeds; NameNotFoundException
	  * is caught and gives false, and the installed version is not checked.
	  */
	 private static boolean isPkgInstalled(Context context, String pkgName) {
	     PackageInfo packageInfo = null;
	     try {
	         packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
	     } catch (PackageManager.NameNotFoundException e) {
	         packageInfo = null;
	         e.printStackTrace();
	     }
	     if (packageInfo == null) {
	         return false;
	     } else {
	         return true;
	     }
	 }
	 
	/**
	 * Returns "" when the application info lookup fails, and null when the key is absent, since
	 * Bundle.getString returns null for missing keys.
	 */
	public static String GetMetaValue(Activity activity, String metaName) { 
		String metaValue = "";
		try
		{
			ApplicationInfo appinfo=activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			metaValue=appinfo.metaData.getString(metaName);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return metaValue;	
	}
}
