/*
 * Reads this app's manifest meta-data and package version into static fields and reports them to
 * the AIR side as a JSON status event. The AIR runtime invokes call, which runs initConfig;
 * initConfig fills the fields and then sends an InitOver event through the four-argument callback.
 * isNeedSplash and isNeedCheckUpdate read those same static fields, so they only return true after
 * initConfig has succeeded in this process. The callback overloads each serialise {callbackType,
 * code, optional data} and dispatch it with an empty level string, dropping the event when the
 * context is null.
 */
package com.mirezo.fun;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONObject;

public class ToolConfig implements FREFunction
{
	public static String TAG = "ToolConfig";
	public static String platform = "";                 // 平台名称
	public static String platformMedia = "";            // 媒体平台Key
	/**
	 * Set from HZ_RES_PLAT by initConfig and sent as data.resPlat in InitOver.
	 */
	public static String resPlat = "";
	public static String hotswapUrl = null;             // 热更服务器URL
	/**
	 * Set from HZ_APK_URL; isNeedCheckUpdate tests it.
	 */
	public static String apkVerUrl = null;
	public static String isSplash = null;
	/**
	 * Set from HZ_SPLASH; isNeedSplash returns true only when it is non-empty.
	 */
	public static String splashRes = null;
	public static String verName = "";
	/**
	 * Stays -1 until initConfig runs, and getVerCode also returns -1 when the package lookup
	 * fails.
	 */
	public static int verCode = -1;
	public static boolean isNeedUpdate = false;
	public static String newVerName = "";
	public static int newVerCode = -1;
	public static String newVerDownUrl = "";
	public static int newVerSwitch = 0;
	public static int newVerGoto = 1;
	public static String UPDATE_SERVERAPK = "nzsgz.apk";
	public static String CALLBACK_CODE_SUCCESS = "0";
	public long apkSize = 0;
	ProgressDialog pd = null;

	/**
	 * Ignores args and returns null; results reach ActionScript only through the asynchronous
	 * InitOver event.
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		initConfig(context);
		return null;
	}

	/**
	 * 读取应用 meta-data 配置并回调 InitOver
	 * @param _context
	 */
	public static void initConfig(FREContext _context)
	{
		try
		{
			// If the manifest declares no meta-data, metaData is null and the first getString
			// throws. The catch only logs it, so no InitOver is sent and the fields keep their
			// defaults.
			ApplicationInfo appInfo = _context.getActivity()
					.getPackageManager()
					.getApplicationInfo(_context.getActivity().getPackageName(), PackageManager.GET_META_DATA);
			splashRes      = appInfo.metaData.getString("HZ_SPLASH");
			Log.i(TAG, ">> toolkit init config splashRes: "+ splashRes);
			apkVerUrl	   = appInfo.metaData.getString("HZ_APK_URL");
			hotswapUrl     = appInfo.metaData.getString("HZ_HOTSWAP_URL");
			resPlat        = appInfo.metaData.getString("HZ_RES_PLAT");
			platform       = appInfo.metaData.getString("HZ_PLAT");
			platformMedia  = appInfo.metaData.getString("HZ_PLAT_MEDIA");
			verCode        = getVerCode(_context);
			verName        = getVerName(_context);
			Log.i(TAG, ">> toolkit init config apkVerUrl: "+ apkVerUrl);
			Log.i(TAG, ">> toolkit init config hotswapUrl: "+ hotswapUrl);
			// A key missing from the manifest yields null here, and org.json put drops a key whose
			// value is null, so ActionScript sees it as absent rather than empty.
			JSONObject jdata = new JSONObject();
			jdata.put("hotswapUrl", hotswapUrl);
			jdata.put("resPlat", resPlat);
			jdata.put("platform", platform);
			jdata.put("platformMedia", platformMedia);
			callback(_context, "InitOver", 0, jdata);
		}
		catch(Exception e)
		{
			Log.e(TAG, "getMetaData Error:" + e.toString());
		}
	}


	public static Boolean isNeedSplash(){
		// 配置了 HZ_SPLASH 时需要显示闪屏
		Boolean isNeedShow = false;
        if(splashRes!=null && !splashRes.equals(""))
        {
			isNeedShow = true;
        }
		Log.i(TAG, ">> isNeedSplash: "+ isNeedShow);
    	return isNeedShow;
	}
	
	/**
	 * 判断是否需要检查更新
	 * @return true-需要；false-不需要
	 */
	public static Boolean isNeedCheckUpdate()
	{
		Boolean rs = false;
		if(apkVerUrl != null && apkVerUrl.indexOf("http://") >=0)
		{
			rs = true;
		}
		Log.i(TAG, ">> isNeedCheckUpdate: "+ rs);
		return rs;
	}

	
	/**
	 * 回调函数
	 * @param _context   : 通信上下文
	 * @param callbackType：回调类型，字符串
	 */
	public static void callback (FREContext _context, String callbackType)
	{
		try {
			// Always reports code 0; use the three-argument form for any other status.
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("callbackType", callbackType);
			jsonObj.put("code", 0);
			
			Log.i(TAG, ">> toolkit callback:"+ jsonObj.toString());
			
			if(_context!=null)
			{
				// The JSON text travels as the event code and the level is empty; AIR delivers the
				// event later, not within this call.
				_context.dispatchStatusEventAsync(jsonObj.toString(), "");
			}
			else
			{
				Log.d(TAG, "dispatchStatusEventAsync canceled: context is null");
			}
		} catch (Throwable err) {
			Log.e(TAG,"", err);
		}
	}
	
	public static void callback (FREContext _context, String callbackType, int code)
	{
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("callbackType", callbackType);
			jsonObj.put("code", code);
			
			Log.i(TAG, ">> toolkit callback:"+ jsonObj.toString());
			
			if(_context!=null)
			{
				_context.dispatchStatusEventAsync(jsonObj.toString(), "");
			}
			else
			{
				Log.d(TAG, "dispatchStatusEventAsync canceled: context is null");
			}
		} catch (Throwable err) {
			Log.e(TAG,"", err);
		}
	}
	
	/**
	 * 回调函数
	 * @param _context   : 通信上下文
	 * @param callbackType：回调类型，字符串
	 * @param code     ：状态码，整型
	 * @param data       ：回调数据，放在JSON数据中
	 */
	public static void callback (FREContext _context, String callbackType, int code, JSONObject data)
	{
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("callbackType", callbackType);
			jsonObj.put("code", code);
			// A null data argument leaves the payload without a data key.
			jsonObj.put("data", data);
			
			Log.i(TAG, ">> toolkit callback:"+ jsonObj.toString());
			
			if(_context!=null)
			{
				_context.dispatchStatusEventAsync(jsonObj.toString(), "");
			}
			else
			{
				Log.d(TAG, "dispatchStatusEventAsync canceled: context is null");
			}
		} catch (Throwable err) {
			Log.e(TAG,"", err);
		}
	}
	
	public static String getPackageName (FREContext _context)
	{
    	return _context.getActivity().getPackageName();
	}

	public static int getVerCode(FREContext _context)
	{
		int verCode = -1;
		try {
			PackageInfo packInfo=_context.getActivity().getPackageManager().getPackageInfo(_context.getActivity().getPackageName(),0);
			verCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG,"版本号获取异常: " + e.getMessage());
		}
		Log.i(TAG, ">> toolkit getVerCode:"+ verCode);
		return verCode;
	}

	public static String getVerName(FREContext _context)
	{
		// Falls back to an empty string when the lookup throws; the value is logged either way.
		String verName = "";
		try {
			PackageInfo packInfo = _context.getActivity().getPackageManager().getPackageInfo(_context.getActivity().getPackageName(),0);
			verName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG,"版本名称获取异常: " + e.getMessage());
		}
		Log.i(TAG, ">> toolkit getVerName:"+ verName);
		return verName;
	}
	
}
