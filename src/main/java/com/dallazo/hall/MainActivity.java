/*
 * An Android activity that hosts the Unity player and offers public methods for splash removal,
 * version lookup, clipboard copy, microphone permission, APK install, launching WeChat or QQ, and
 * WeChat login and web-page sharing. Results that arrive later are sent back with UnitySendMessage
 * to the object "JavaManager". A splash image is added over the player in onCreate and stays until
 * HideSplash removes it. The static WeChat API handle is created by whichever of GetWeiXinCode or
 * WeChatShare runs first, using that call's app id.
 */
package com.dallazo.hall;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;

import com.elrevel.ppdw.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MainActivity extends UnityPlayerActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The splash covers the Unity view from the very start, so the player is hidden until
		// HideSplash runs.
		bgView = new ImageView(this);
		bgView.setImageResource(R.drawable.unity_static_splash);
		mUnityPlayer.addView(bgView);
		Log.e("Unity", "SDK.."+Build.VERSION.SDK_INT);
	}
	
	
	/**
	 * Static and created only once, so later calls reuse the first app id even if they pass a
	 * different one.
	 */
	private static IWXAPI api;

	
	private ImageView bgView = null;
	private ImageView animView = null;
	
	
	/**
	 * Views may only be changed on the UI thread, so removal is posted there; the fields are set
	 * to null so repeated calls do nothing.
	 */
	public void HideSplash(){
		if(this.bgView != null || this.animView != null){
		
			runOnUiThread(new Runnable(){
				public void run(){
					if(bgView != null){
						mUnityPlayer.removeView(bgView);
						bgView = null;
					}
					if(animView != null){
						mUnityPlayer.removeView(animView);
						animView = null;
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, including the first one right after onCreate.
		UnityPlayer.UnitySendMessage("JavaManager", "OnResume", "");

	}
	
	/**
	 * Builds "versionCode|versionName", for example "12|1.2.0", and falls back to "0|0" when the
	 * lookup fails or returns null.
	 */
	public String GetVersionInfo(){

		PackageManager pm = getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
			if(pi != null){
				return pi.versionCode + "|" +  pi.versionName;
			}
		} catch (Exception e) {
			Log.e("Unity", e.toString());
		}
		
		return "0|0";
		
	}
	
	/**
	 * Posted to the UI thread; the clip carries the label "playerId" and the given text as plain
	 * text.
	 */
	public void ClipDataToClipboard(final String texts) {
		runOnUiThread(new Runnable(){
			public void run()
			{
				ClipboardManager cbm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				ClipData cd = ClipData.newPlainText("playerId", texts);
				cbm.setPrimaryClip(cd);
			}
		});
	}
	
	/**
	 * Returns true when the permission is already held or the device is below API 23, where it is
	 * granted at install. Otherwise it starts a request with code 0 and returns false, and the
	 * outcome reaches onRequestPermissionsResult.
	 */
	public boolean CheckRecodePermission(){
		boolean bPermissionGranted = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

        	ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.RECORD_AUDIO},
            0);
        } else {
        	bPermissionGranted = true;
        }
		return bPermissionGranted;
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled, and Unity is told only about an explicit denial; a grant
        // sends nothing back.
        switch (requestCode) {
            case 0:
                // grantResults is empty when the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                	UnityPlayer.UnitySendMessage("JavaManager", "recordPermissionFailBack", "");
                }
                break;
        }
    }
	
	public void InstallApk(String apkPath)
	{
		File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24, file URIs cannot be passed to other apps, so a FileProvider URI with
        // authority package name plus ".fileprovider" is used, plus a read grant for the
        // installer; that authority must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName()+".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
	}
	
	public boolean StartWeiXin(){
		if (DoStart("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")){
			return true;
		}
		
		return false;
	}
	
	public boolean StartQQ(){
		if (DoStart("com.tencent.mobileqq", "com.tencent.mobileqq.activity.HomeActivity")){
			return true;
		}
		
		return false;
	}
		
	/**
	 * Starts the package's launch intent; any exception from the lookup or start is logged and
	 * reported as false.
	 */
	private boolean DoStart(String pkgName, String cls){
		try {
			Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
			startActivity(intent);
			return true;
		}catch (Exception e) {
			Log.e("Unity", e.toString());
		}	
		return false;
	}


	/**
	 * Sends a login authorization request with scope snsapi_userinfo; nothing is returned here.
	 */
	public void GetWeiXinCode(String appId) {
		Log.e("Unity", "\u93b7\u590e\u6363\u5bf0\ue1bb\u4fca\u9427\u8bf2\u7d8d\u951b\ufffd" + appId);
		if (api == null) {
			api = WXAPIFactory.createWXAPI(this, appId, true);
			api.registerApp(appId);
		}
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "zhongqi_for_wechat";
		api.sendReq(req);
	}
	public void WeChatShare(String data) {
		Log.v("Unity", "\u6769\u6d98\u53c6\u5bf0\ue1bb\u4fca\u9352\u55d5\u97e9\u951b\ufffd" + data);
		// Expects "url|title|description|thumbPath|scene|appId", so at least six fields; the bar
		// is escaped because split takes a regular expression.
		String[] weChateSharedata = data.split("\\|");
		if (api == null) {
			api = WXAPIFactory.createWXAPI(this, weChateSharedata[5], true);
			api.registerApp(weChateSharedata[5]);
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = weChateSharedata[0];

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = weChateSharedata[1];
		msg.description = weChateSharedata[2];
		File file = new File(weChateSharedata[3]);
		Bitmap thumbBmp = null;
		// The thumbnail is optional; if the file is missing or cannot be decoded, the message is
		// sent without thumbData.
		if (file.exists()) {
			thumbBmp = BitmapFactory.decodeFile(weChateSharedata[3]);
		}
		if (thumbBmp != null) {
			Log.v("Unity", "\u5bee\ufffd\u6fee\u5b2d\u6d46\u93b9\u3220\u6d58\u9417\ufffd");
			// Caps the thumbnail at 29000 bytes of JPEG.
			msg.thumbData = WeChateBitmapToByteArray(thumbBmp, 29000);
			thumbBmp.recycle();
		}
		Log.v("Unity", "\u93c1\u7248\u5d41\u7f02\u6827\u5553\u7039\u5c7e\u762f\u951b\u5c7d\u7d11\u6fee\u5b2a\uff5e\u9350\u6b0f\u5f42\u95ab\ufffd: title=" + msg.title + "    description="
				+ msg.description);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		Log.v("Unity", ("weChateSharedata[4]==" + weChateSharedata[4]));
		// "0" shares to a chat session, and any other value shares to the timeline.
		if (weChateSharedata[4].equals("0")) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		Log.v("Unity", "\u8def\u5784\u8123\u8125\u788c\u811b\u810c\u813f\u8128\u8125\u8126\u964b\u62e2\u6f5e" + req.scene);
		api.sendReq(req);

	}
	/**
	 * Re-encodes as JPEG at quality 100 until the output is at most maxSize bytes. The caller
	 * still owns sourceBitmap.
	 */
	public byte[] WeChateBitmapToByteArray(Bitmap sourceBitmap, int maxSize) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		Log.v("Unity", "output.toByteArray().length=="
				+ outputStream.toByteArray().length);
		// JPEG size grows roughly with pixel area, so the square root of the byte ratio gives a
		// side scale, for example sqrt(29000 / 116000) = 0.5.
		float scale = (float) Math.sqrt((float) maxSize
				/ outputStream.toByteArray().length);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
				sourceBitmap.getWidth(), sourceBitmap.getHeight());

		outputStream.reset();
		resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		// shrink by 10% per step until the JPEG fits into maxSize bytes
		while (outputStream.toByteArray().length > maxSize) {
			matrix.setScale(0.9f, 0.9f);
			// Each pass makes a new, filtered copy at 0.9 per side, about 81% of the area, then
			// compresses it again.
			resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0,
					resultBitmap.getWidth(), resultBitmap.getHeight(), matrix,
					true);
			outputStream.reset();
			resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		}
		// Only the last copy is recycled; the returned bytes were already written from it.
		resultBitmap.recycle();
		Log.v("Unity", "output.toByteArray().length=="
				+ outputStream.toByteArray().length);
		return outputStream.toByteArray();

	}

	private String buildTransaction(final String type) {
		// Adds the current millisecond time to the type, for example "webpage" plus 12345 gives
		// "webpage12345", so each request gets its own transaction id.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();

	}
}
