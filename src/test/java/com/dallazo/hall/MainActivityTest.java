package com.dallazo.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrevel.ppdw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Intent launch;
	private MainActivity activity;

	@Before
	public void launch() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private static boolean sent(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void launchLogsSdkAndSendsOnResume() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("SDK.." + Build.VERSION.SDK_INT, ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertTrue(sent("JavaManager.OnResume()"));
	}

	@Test
	public void hideSplashRemovesTheSplashFromThePlayer() {
		ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ImageView splash = (ImageView) player.getChildAt(0);
		assertEquals(R.drawable.unity_static_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());

		activity.HideSplash();
		assertEquals(0, player.getChildCount());
	}
}
