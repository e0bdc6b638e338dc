// Stand-in for AIR's runtime (FlashRuntimeExtensions): a context whose functions ActionScript calls.
// The host's part attaches the Activity and reads the status events, kept in the order they were sent.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	private Activity activity;
	private final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		statusEvents.add(new String[] { code, level });
	}

	/** Host's part: the Activity that AIR runs in. */
	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	/** Host's part: each event sent so far as {code, level}. */
	public List<String[]> getStatusEvents()
	{
		return statusEvents;
	}
}
