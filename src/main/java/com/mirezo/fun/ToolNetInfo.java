/*
 * Reports the active network's type to ActionScript as an Object with one networkType property, or
 * returns null if the lookup throws.
 */
package com.mirezo.fun;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 获取网络类型
 */
public class ToolNetInfo implements FREFunction{

	private FREContext _context;
    
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		FREObject object;
		
		try {
			object     = FREObject.newObject("Object", null);
			ConnectivityManager _cm = (ConnectivityManager) _context.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo net = _cm.getActiveNetworkInfo();
        	
        	// When there is no active default network this is null and "none" is reported;
        	// otherwise getTypeName gives the platform's name, such as "WIFI" or "MOBILE".
        	if(net==null)
        	{
    			object.setProperty("networkType", FREObject.newObject("none"));
        	}
	        else
	        {
	        	object.setProperty("networkType", FREObject.newObject(net.getTypeName()));
	        }
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		
		return object;
	}

}
