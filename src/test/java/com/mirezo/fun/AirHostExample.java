/*
 * Plays the AIR host in one Robolectric test. It sets up an Activity with a connected Wi-Fi
 * network and gets a context from ToolExtension. It calls each of the seven functions by name,
 * presses the exit dialog's positive button, and prints every returned value and status event. It
 * asserts nothing.
 */
package com.mirezo.fun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The example: plays AIR's part under Robolectric, calling each function by name as ActionScript would.
 * Run it with: mvn test -Dtest=AirHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample
{
	@Test
	public void run()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// ToolNetInfo's networkType follows this type name, as ToolContextTest shows with MOBILE,
		// so it is set directly.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);

		FREContext context = new ToolExtension().createContext(null);
		context.setActivity(activity);

		call(context, "ToolConfig");
		call(context, "ToolDeviceInfo");
		call(context, "ToolGetAppDir");
		call(context, "ToolGetPackageInfo");
		call(context, "ToolNetInfo");
		call(context, "ToolLogcat", FREObject.newObject("hello from ActionScript"));
		call(context, "ToolExit", FREObject.newObject("Exit"), FREObject.newObject("Leave the game?"),
				FREObject.newObject("Yes"), FREObject.newObject("No"));
		// Clicking the positive button and then idling the main looper runs the work the click
		// queued, so the exit event is recorded before the loop reads it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		for (String[] event : context.getStatusEvents())
		{
			System.out.println("status event: " + event[0] + " level=\"" + event[1] + "\"");
		}
	}

	private static void call(FREContext context, String name, FREObject... args)
	{
		// A name missing from the map makes get return null, and the call then throws a
		// NullPointerException.
		System.out.println(name + " -> " + context.getFunctions().get(name).call(context, args));
	}
}
