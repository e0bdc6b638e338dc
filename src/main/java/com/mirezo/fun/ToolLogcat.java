/*
 * Writes the first ActionScript argument to the Android log at info level under the ToolLogcat tag
 * and always returns null.
 */
package com.mirezo.fun;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ToolLogcat implements FREFunction
{
	private String TAG = "ToolLogcat"; 
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			// A missing or non-string argument throws here and is only printed, so nothing is
			// logged.
			String msg = args[0].getAsString();
			Log.i(TAG, ">> HZ toolkit log: "+msg);
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
