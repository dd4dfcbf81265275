/*
 * Checks the static helpers in SystemUtil, JsonUtil and LogUtil inside a Robolectric activity
 * context. It covers package lookups against a shadow package manager, manifest meta-data reads, a
 * JSON round trip with its failure cases, and the tag and level used by both log calls.
 */
package com.drarozo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	/**
	 * The expected JSON lists the fields in declaration order, id then amount.
	 */
	static class Sign {
		String id;
		int amount;
	}

	@Test
	public void installedAppsAndMetaDataAreRead() {
		// get() without setup() is enough here, because only the package manager is needed.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);

		assertTrue(SystemUtil.isWXAppInstalledAndSupported(activity));
		assertFalse(SystemUtil.isAlPayInstalledAndSupported(activity));
		// Read from manifest meta-data; a key that is not declared yields null rather than an
		// exception.
		assertEquals("official", SystemUtil.GetMetaValue(activity, "CHANNEL"));
		assertNull(SystemUtil.GetMetaValue(activity, "ABSENT"));
	}

	@Test
	public void jsonRoundTripsAndRejectsMalformedInput() {
		Sign sign = new Sign();
		sign.id = "a1";
		sign.amount = 6;
		String json = JsonUtil.ObjectToJson(sign);
		assertEquals("{\"id\":\"a1\",\"amount\":6}", json);
		Sign back = JsonUtil.JsonToSignBen(json, Sign.class);
		assertEquals("a1", back.id);
		assertEquals(6, back.amount);

		// Empty and null input return null, but truncated JSON throws JsonSyntaxException instead
		// of returning null.
		assertNull(JsonUtil.JsonToSignBen("", Sign.class));
		assertNull(JsonUtil.JsonToSignBen(null, Sign.class));
		assertThrows(JsonSyntaxException.class, () -> JsonUtil.JsonToSignBen("{\"id\":", Sign.class));
	}

	@Test
	public void logsAtInfoUnderUnity() {
		// Both err and out must log at INFO under the "Unity" tag, in call order.
		LogUtil.err("bad");
		LogUtil.out("good");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		assertEquals(2, logs.size());
		assertEquals(Log.INFO, logs.get(0).type);
		assertEquals("bad", logs.get(0).msg);
		assertEquals(Log.INFO, logs.get(1).type);
		assertEquals("good", logs.get(1).msg);
	}
}
