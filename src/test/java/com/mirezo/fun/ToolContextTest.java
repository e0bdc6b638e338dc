/*
 * Tests each tool function by name through ToolExtension's context under Robolectric, checking its
 * return value, the status events it sends and its side effects. setUp makes a fresh Activity and
 * context before every test, so each test starts with an empty event list. Helpers reach the
 * package's mutable ApplicationInfo to change manifest meta-data, read an event's code, and open,
 * inspect and click the exit dialog. Several tests change shadowed telephony or connectivity state
 * before calling.
 */
package com.mirezo.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

/** Each function called by name through the extension's own initializer and context. */
@RunWith(RobolectricTestRunner.class)
public class ToolContextTest
{
	private Activity activity;
	private FREContext context;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = new ToolExtension().createContext(null);
		context.setActivity(activity);
	}

	private FREObject call(String name, FREObject... args)
	{
		return context.getFunctions().get(name).call(context, args);
	}

	/**
	 * This is the ApplicationInfo stored in Robolectric's package manager, so edits to its
	 * metaData are seen by ToolConfig on its next call.
	 */
	private ApplicationInfo appInfo()
	{
		return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo;
	}

	/**
	 * Returns only the code, element 0, of the recorded {code, level} pair.
	 */
	private String event(int index)
	{
		return context.getStatusEvents().get(index)[0];
	}

	@Test
	public void configSendsInitOverWithTheManifestValues() throws Exception
	{
		// ToolConfig returns nothing and reports through an InitOver event whose data carries the
		// manifest values. The version name and code land in static fields on ToolConfig.
		assertNull(call("ToolConfig"));
		JSONObject event = new JSONObject(event(0));
		assertEquals("InitOver", event.getString("callbackType"));
		assertEquals(0, event.getInt("code"));
		JSONObject data = event.getJSONObject("data");
		assertEquals("http://localhost/hotswap/", data.getString("hotswapUrl"));
		assertEquals("android", data.getString("resPlat"));
		assertEquals("default", data.getString("platform"));
		assertEquals("default", data.getString("platformMedia"));
		assertEquals("1.3.1", ToolConfig.verName);
		assertEquals(1, ToolConfig.verCode);
		assertTrue(ToolConfig.isNeedSplash());
		assertTrue(ToolConfig.isNeedCheckUpdate());
	}

	@Test
	public void configRulesFollowTheMetaData()
	{
		// Both flags read false once HZ_SPLASH is emptied and HZ_APK_URL is set.
		appInfo().metaData.putString("HZ_SPLASH", "");
		appInfo().metaData.putString("HZ_APK_URL", "https://localhost/apk");
		call("ToolConfig");
		assertFalse(ToolConfig.isNeedSplash());
		assertFalse(ToolConfig.isNeedCheckUpdate());
	}

	@Test
	public void configWithoutMetaDataSendsNothing()
	{
		// With no meta-data at all, ToolConfig sends no event, not even a failing one.
		appInfo().metaData = null;
		call("ToolConfig");
		assertTrue(context.getStatusEvents().isEmpty());
	}

	@Test
	public void callbackBuildsTheEvent()
	{
		// The code defaults to 0 and a null data argument is left out of the JSON. A null context
		// sends nothing rather than throwing, which is why only three events remain. Each event's
		// level is the empty string.
		ToolConfig.callback(context, "A");
		ToolConfig.callback(context, "B", 3);
		ToolConfig.callback(context, "C", 2, null);
		ToolConfig.callback(null, "D");
		assertEquals(3, context.getStatusEvents().size());
		assertEquals("{\"callbackType\":\"A\",\"code\":0}", event(0));
		assertEquals("{\"callbackType\":\"B\",\"code\":3}", event(1));
		assertEquals("{\"callbackType\":\"C\",\"code\":2}", event(2));
		assertEquals("", context.getStatusEvents().get(0)[1]);
	}

	@Test
	public void deviceInfoDescribesThePhone()
	{
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setSimSerialNumber("89860012345678901234");
		shadowOf(tm).setNetworkOperatorName("Carrier");
		String mac = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		// The expected id mirrors ToolDeviceInfo. The MAC's hash code, sign-extended, fills the
		// high 64 bits. The IMEI's hash code fills the upper 32 bits of the low half, and the SIM
		// serial's hash code, masked to 32 bits, fills the lower 32.
		UUID id = new UUID(mac.hashCode(), ((long) "356938035643809".hashCode() << 32) | ("89860012345678901234".hashCode() & 0xffffffffL));

		FREObject info = call("ToolDeviceInfo");
		assertEquals(id.toString(), info.getProperty("deviceId").getAsString());
		// simType holds an int, so it is compared through toString; getAsString would throw on a
		// non-String value.
		assertEquals(String.valueOf(tm.getNetworkType()), info.getProperty("simType").toString());
		assertEquals("Carrier", info.getProperty("simOperatorName").getAsString());
		assertEquals(Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE,
				info.getProperty("deviceName").getAsString());

		shadowOf(tm).setSimSerialNumber("8986001234567890123"); // a negative hash code keeps the IMEI's
		// Splitting the low half back into its two 32-bit halves shows that the mask keeps the
		// serial's sign bits off the IMEI's half.
		long low = UUID.fromString(call("ToolDeviceInfo").getProperty("deviceId").getAsString()).getLeastSignificantBits();
		assertEquals("356938035643809".hashCode(), (int) (low >>> 32));
		assertEquals("8986001234567890123".hashCode(), (int) low);

		// Without the READ_PHONE_STATE permission, the function returns null instead of an object.
		shadowOf(tm).setReadPhoneStatePermission(false);
		assertNull(call("ToolDeviceInfo"));
	}

	/**
	 * ToolExit returns null and shows a dialog, which is fetched from Robolectric's record of the
	 * latest dialog.
	 */
	private AlertDialog exitDialog(FREObject... args)
	{
		assertNull(call("ToolExit", args));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void assertTexts(AlertDialog dialog, String title, String msg, String sure, String cancel)
	{
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(msg, shadowOf(dialog).getMessage().toString());
		assertEquals(sure, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(cancel, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	/**
	 * Idling the main looper lets posted click handlers run before the dialog is checked as
	 * closed.
	 */
	private void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitConfirmSendsToolExit()
	{
		AlertDialog dialog = exitDialog(FREObject.newObject("T"), FREObject.newObject("M"),
				FREObject.newObject("S"), FREObject.newObject("C"));
		assertTexts(dialog, "T", "M", "S", "C");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("{\"callbackType\":\"ToolExit\",\"code\":0}", event(0));
	}

	@Test
	public void exitKeepsDefaultsAndCancelSendsNothing()
	{
		// A FREObject holding null stands in for a missing string, and only the texts given as
		// null fall back to their defaults.
		FREObject none = FREObject.newObject((String) null);
		assertTexts(exitDialog(FREObject.newObject("T"), none, FREObject.newObject("S"), none),
				"T", "确认退出游戏吗？", "S", "取消");
		// With a single argument, even the given title is not used: all four texts take their
		// defaults.
		AlertDialog dialog = exitDialog(FREObject.newObject("T"));
		assertTexts(dialog, "提示", "确认退出游戏吗？", "确认", "取消");
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		// Cancel closes the dialog without sending any event.
		assertTrue(context.getStatusEvents().isEmpty());
	}

	@Test
	public void appDirAndPackageInfoNameTheApp()
	{
		FREObject dirs = call("ToolGetAppDir");
		assertEquals(activity.getCacheDir().getAbsolutePath(), dirs.getProperty("CacheDir").getAsString());
		assertEquals(activity.getFilesDir().getAbsolutePath(), dirs.getProperty("FilesDir").getAsString());
		assertEquals(Environment.getDataDirectory().getAbsolutePath(), dirs.getProperty("SysDataDirectory").getAsString());
		assertEquals(Environment.getRootDirectory().getAbsolutePath(), dirs.getProperty("SysRootDirectory").getAsString());

		FREObject pkg = call("ToolGetPackageInfo");
		assertEquals("com.telnerix.sf26504", pkg.getProperty("packageName").getAsString());
		assertEquals(activity.getPackageCodePath(), pkg.getProperty("packagePath").getAsString());
		assertEquals(activity.getPackageResourcePath(), pkg.getProperty("packageResPath").getAsString());
	}

	@Test
	public void logcatWritesUnderItsTag()
	{
		// A call with no argument still returns null but logs nothing, so the tag holds one entry,
		// prefixed as shown.
		assertNull(call("ToolLogcat", FREObject.newObject("hello")));
		assertNull(call("ToolLogcat"));
		assertEquals(1, ShadowLog.getLogsForTag("ToolLogcat").size());
		assertEquals(">> HZ toolkit log: hello", ShadowLog.getLogsForTag("ToolLogcat").get(0).msg);
	}

	@Test
	public void netInfoNamesTheActiveNetwork()
	{
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(cm).setActiveNetworkInfo(mobile);
		assertEquals("MOBILE", call("ToolNetInfo").getProperty("networkType").getAsString());

		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, networkType is the literal "none".
		assertEquals("none", call("ToolNetInfo").getProperty("networkType").getAsString());
	}
}
