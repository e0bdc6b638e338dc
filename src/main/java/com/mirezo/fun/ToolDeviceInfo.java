/*
 * Returns an ActionScript Object describing the device: a hashed identifier, the telephony network
 * type and operator name, and a brand|model|release string. call stores the context in a field so
 * that getUniqueId can reach the system services. Any exception in either method makes call return
 * null instead of a partial object.
 */
package com.mirezo.fun;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.UUID;

/**
 * 获取设备信息
 */
public class ToolDeviceInfo implements FREFunction{

	private FREContext _context;
    private String TAG = "ToolDeviceInfo";
    
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		FREObject object;
		
		try {
			object     = FREObject.newObject("Object", null);
			TelephonyManager _tm = (TelephonyManager)_context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			
			// Gain DeviceId
			object.setProperty("deviceId", FREObject.newObject(getUniqueId()));
			
			// Gain SIM card type and name
			object.setProperty("simType", FREObject.newObject(_tm.getNetworkType()));
			object.setProperty("simOperatorName", FREObject.newObject(_tm.getNetworkOperatorName()));
			// The three values are joined with |; for example, a brand, a model and Android
			// release 9 become "brand|model|9".
			object.setProperty("deviceName", FREObject.newObject(Build.BRAND+"|"+Build.MODEL+"|"+Build.VERSION.RELEASE));
			
		    Log.i(TAG,Build.BRAND+"|"+Build.MODEL+"|"+Build.VERSION.RELEASE);
			
		} catch (Exception e) {
			Log.e(TAG, "getDeviceInfo Error:" + e.toString());
			e.printStackTrace();
			object = null;
		}
		
		return object;
	}

	// UUID built from the MAC address, IMEI and SIM serial number
	private  String getUniqueId(){
	    WifiManager _wm = (WifiManager)_context.getActivity().getSystemService(Context.WIFI_SERVICE);
	    TelephonyManager _tm = (TelephonyManager)_context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);

	    String tmDevice, tmSerial, wifiMac;
	    // Prefixing "" turns a null result into the text "null", so the hashCode calls below never
	    // receive null.
	    tmDevice = "" + _tm.getDeviceId();//imei
	    tmSerial = "" + _tm.getSimSerialNumber();//sn
	    wifiMac = "" + _wm.getConnectionInfo().getMacAddress();//mac
	    // The high 64 bits hold the MAC string's hash. The low 64 bits put the IMEI hash in their
	    // upper half and the SIM serial hash in their lower half. That lower hash is masked, so a
	    // hash of -1 becomes 0x00000000ffffffff instead of sign-extending over the IMEI bits.
	    // Equal inputs always give the same UUID.
	    UUID deviceUuid = new UUID(wifiMac.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));

	    Log.d(TAG,"Mac: "+wifiMac);
	    Log.d(TAG,"Imei: "+tmDevice);
	    Log.d(TAG,"sn: "+tmSerial);
	    Log.d(TAG,"uuid: "+deviceUuid.toString());
	    return deviceUuid.toString();
	  }

}
