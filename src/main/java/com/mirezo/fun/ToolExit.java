/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from the
 * first four ActionScript arguments, with built-in Chinese defaults. Only the positive button
 * sends a ToolExit status event with code 0 back to ActionScript; the negative button just closes
 * the dialog. The context is kept in a field because the button listener runs after call has
 * returned.
 */
package com.mirezo.fun;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONObject;

/**
 * 弹出退出窗口
 */
public class ToolExit implements FREFunction{

	private FREContext _context;
    private String TAG = "ToolExit";
    
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		
		String title = "提示";			// 确认标题
		String msg   = "确认退出游戏吗？";  // 确认消息
		String sure  = "确认";			// 确认按钮
		String cancel= "取消";			// 取消按钮
	 	
		try {

			// All four reads happen before any default is replaced. If any read throws, for
			// example when only three arguments are passed, the catch shows the dialog with every
			// default.
			String _title = args[0].getAsString();
			String _msg   = args[1].getAsString();
			String _sure  = args[2].getAsString();
			String _cancel= args[3].getAsString();
			
			if(_title != null)
			{
				title = args[0].getAsString();
			}
			
			if(_msg != null)
			{
				msg = args[1].getAsString();
			}
			
			if(_sure != null)
			{
				sure = args[2].getAsString();
			}
			
			if(_cancel != null)
			{
				cancel = args[3].getAsString();
			}			
			
			Log.i(TAG, ">> [HZtoolkit] call exit..."+title+msg+sure+cancel);
			
			dialog(title, msg, sure, cancel);
			
		} catch (Exception e) {
			Log.e(TAG, ">> [HZtoolkit] call exit Error:" + e.getMessage());
			e.printStackTrace();
			dialog(title, msg, sure, cancel);
		}
		
		return null;
	}
	
	/**
	 * 确认退出后回调 ToolExit 事件
	 */
	private void logout() 
	{
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("callbackType", "ToolExit");
			jsonObj.put("code", 0);

			if(_context!=null)
			{
				_context.dispatchStatusEventAsync(jsonObj.toString(), "");
			}
			else
			{
				Log.i(TAG, ">> dispatchStatusEventAsync canceled: context is null");
			}
		} catch (Throwable err) {
			Log.e(TAG,"", err);
		}
	}
	
	/**
	 * 弹出退出确认窗口
	 */
	protected void dialog(String title, String msg, String sure, String cancel)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(_context.getActivity());
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setPositiveButton(sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// logout runs after dismiss; it only reports the choice and does not finish the
				// activity itself.
				logout();
			}
		});
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
}
