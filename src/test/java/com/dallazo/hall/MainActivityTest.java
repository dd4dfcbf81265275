/*
 * Drives the launcher activity under Robolectric and checks each bridge method it offers to the
 * game by reading what it leaves behind. A fresh activity is built before every test. Calls that
 * notify the game are found in the log under the UnitySendMessage tag, and requests to the
 * messaging SDK are read from the static WXAPIFactory.sent list. Intents the activity starts, the
 * permission requests it makes and the clipboard are read back through Robolectric shadows.
 */
package com.dallazo.hall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrevel.ppdw.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The intent the package manager gives for launching this package, kept so a test can check
	 * which activity it names.
	 */
	private Intent launch;
	private MainActivity activity;

	/**
	 * setup() takes the activity through create, start and resume, so callbacks sent on resume are
	 * already logged. WXAPIFactory.sent is static and outlives a test, so it is cleared here to
	 * make each test's lastRequest() see only its own requests.
	 */
	@Before
	public void launch() {
		Context context = RuntimeEnvironment.getApplication();
		launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		WXAPIFactory.sent.clear();
	}

	/**
	 * Each game message is logged as gameObject.method(arg), so "JavaManager.OnResume()" means
	 * object JavaManager, method OnResume, empty argument. Every such log since the test began is
	 * scanned, not just the latest.
	 */
	private static boolean sent(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the newest request handed to sendReq; on an empty list get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	private static Object lastRequest() {
		return WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
	}

	@Test
	public void launchLogsSdkAndSendsOnResume() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// The first log under the "Unity" tag must be "SDK.." followed by the API level, such as
		// "SDK..28" on level 28.
		assertEquals("SDK.." + Build.VERSION.SDK_INT, ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertTrue(sent("JavaManager.OnResume()"));
	}

	@Test
	public void hideSplashRemovesTheSplashFromThePlayer() {
		// The content view's first child is the player view set by the parent activity, and the
		// splash must be the player's first child.
		ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ImageView splash = (ImageView) player.getChildAt(0);
		assertEquals(R.drawable.unity_static_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());

		activity.HideSplash();
		assertEquals(0, player.getChildCount());
	}

	@Test
	public void versionInfoComesFromTheManifest() {
		// Version code and version name joined by a pipe.
		assertEquals("1|1.0", activity.GetVersionInfo());
	}

	@Test
	public void clipDataGoesToTheClipboard() {
		activity.ClipDataToClipboard("player42");
		ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		assertEquals("playerId", clip.getDescription().getLabel());
		assertEquals("player42", clip.getItemAt(0).getText());
	}

	@Test
	public void recordPermissionIsRequestedUnlessGranted() {
		// With the permission denied, the call must return false and request exactly that
		// permission with request code 0. Once it is granted, it returns true.
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
		assertFalse(activity.CheckRecodePermission());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(0, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		assertTrue(activity.CheckRecodePermission());
	}

	@Test
	public void onlyADeniedRecordPermissionIsReported() {
		String[] record = {Manifest.permission.RECORD_AUDIO};
		// An empty result array and a granted result must both leave no failure message. The check
		// that follows covers both calls, because sent() scans the whole log.
		activity.onRequestPermissionsResult(0, record, new int[0]);
		activity.onRequestPermissionsResult(0, record, new int[]{PackageManager.PERMISSION_GRANTED});
		assertFalse(sent("JavaManager.recordPermissionFailBack()"));

		activity.onRequestPermissionsResult(0, record, new int[]{PackageManager.PERMISSION_DENIED});
		assertTrue(sent("JavaManager.recordPermissionFailBack()"));
	}

	@Test
	public void installApkStartsTheInstallerWithAContentUri() {
		// The APK file need not exist; only the started intent is checked.
		activity.InstallApk(new File(activity.getCacheDir(), "update.apk").getPath());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Uri uri = intent.getData();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("content", uri.getScheme());
		assertEquals("com.elrevel.ppdw.fileprovider", uri.getAuthority());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// Tested as a bit in the mask, since other flags may be set too.
		assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void weiXinAndQQStartOnlyWhenInstalled() {
		// Before install() runs, no launch intent resolves for either package, so both calls must
		// return false.
		assertFalse(activity.StartWeiXin());
		assertFalse(activity.StartQQ());

		install("com.tencent.mm");
		install("com.tencent.mobileqq");
		assertTrue(activity.StartWeiXin());
		// getNextStartedActivity takes intents in the order they were started, so this one must
		// come from StartWeiXin.
		assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		assertTrue(activity.StartQQ());
		assertEquals("com.tencent.mobileqq", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	/**
	 * Registers an activity with a MAIN/LAUNCHER filter, so the package manager can resolve a
	 * launch intent for the package.
	 */
	private void install(String packageName) {
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		pm.addActivityIfNotPresent(main);
		pm.addIntentFilterForActivity(main, filter);
	}

	@Test
	public void weiXinCodeSendsAnAuthRequest() {
		activity.GetWeiXinCode("wx-app");
		SendAuth.Req req = (SendAuth.Req) lastRequest();
		assertEquals("snsapi_userinfo", req.scope);
		assertEquals("zhongqi_for_wechat", req.state);
	}

	@Test
	public void weChatShareSendsTheWebPageWithASmallThumbnail() throws Exception {
		// 300 × 300 = 90000 random opaque pixels (alpha forced to 0xff). Noise compresses badly,
		// so the JPEG comes out above 29000 bytes, and the fixed seed gives the same file on each
		// run.
		int[] noise = new int[300 * 300];
		Random random = new Random(1);
		for (int i = 0; i < noise.length; i++) {
			noise[i] = 0xff000000 | random.nextInt();
		}
		File thumb = new File(activity.getCacheDir(), "thumb.jpg");
		try (FileOutputStream out = new FileOutputStream(thumb)) {
			Bitmap.createBitmap(noise, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The file must be bigger than the 29000-byte limit that thumbData is later held to, so
		// the share path has to shrink it.
		assertTrue(thumb.length() > 29000);

		// The argument is pipe-separated: url|title|text|thumbnail path|scene|app id. Scene 0 maps
		// to WXSceneSession.
		activity.WeChatShare("http://example.com/p|Title|Text|" + thumb.getPath() + "|0|wx-app");
		SendMessageToWX.Req req = (SendMessageToWX.Req) lastRequest();
		assertEquals("http://example.com/p", req.message.mediaObject.webpageUrl);
		assertEquals("Title", req.message.title);
		assertEquals("Text", req.message.description);
		assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 29000);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

		// A thumbnail path that does not exist must still send the share, with thumbData left
		// null, and scene 1 selects WXSceneTimeline.
		activity.WeChatShare("http://example.com/p|Title|Text|" + thumb.getPath() + ".missing|1|wx-app");
		req = (SendMessageToWX.Req) lastRequest();
		assertNull(req.message.thumbData);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
	}
}
