/*
 * Collects the app's private and external directories, the system data, download-cache, root and
 * external-storage directories, and the external storage state into one ActionScript Object keyed
 * by the property names below. Each path is an absolute string.
 */
package com.mirezo.fun;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 获取应用及系统目录信息
 */
public class ToolGetAppDir implements FREFunction{

	private FREContext _context;
    private String TAG = "ToolGetAppDir";
    
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		FREObject object;
		
		Activity _activity = _context.getActivity();
		
		try {
			object     = FREObject.newObject("Object", null);
			
			// app dir
			object.setProperty("CacheDir", FREObject.newObject( _activity.getCacheDir().getAbsolutePath()));
			object.setProperty("FilesDir", FREObject.newObject( _activity.getFilesDir().getAbsolutePath()));
			// getExternalCacheDir and getExternalFilesDir return null when shared storage is not
			// available. The resulting exception sends control to the catch, which returns null
			// for the whole object rather than the properties already set.
			object.setProperty("ExternalCacheDir", FREObject.newObject( _activity.getExternalCacheDir().getAbsolutePath()));
			object.setProperty("ExternalFilesDir", FREObject.newObject( _activity.getExternalFilesDir(null).getAbsolutePath()));
			
			// system dir
			object.setProperty("SysDataDirectory", FREObject.newObject(Environment.getDataDirectory().getAbsolutePath()));
			object.setProperty("SysDownloadCacheDirectory", FREObject.newObject(Environment.getDownloadCacheDirectory().getAbsolutePath()));
			object.setProperty("SysRootDirectory", FREObject.newObject(Environment.getRootDirectory().getAbsolutePath()));
			object.setProperty("SysExternalStorageDirectory", FREObject.newObject(Environment.getExternalStorageDirectory().getAbsolutePath()));
			
			// system status
			object.setProperty("SysExternalStorageState", FREObject.newObject(Environment.getExternalStorageState()));
			
		} catch (Exception e) {
			Log.e(TAG, "GetAppDir Error");
			e.printStackTrace();
			object = null;
		}
		
		return object;
	}

}
