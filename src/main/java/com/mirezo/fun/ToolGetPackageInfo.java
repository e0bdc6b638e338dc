/*
 * Returns an ActionScript Object with the app's package name, the path of its code archive and the
 * path of its resource archive, or null if building the object throws.
 */
package com.mirezo.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 获取应用包信息
 */
public class ToolGetPackageInfo implements FREFunction{

	private FREContext _context;
    
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		FREObject object;
		
		try {
			object     = FREObject.newObject("Object", null);
			object.setProperty("packageName", FREObject.newObject(_context.getActivity().getPackageName()));
			object.setProperty("packagePath", FREObject.newObject(_context.getActivity().getPackageCodePath()));
			object.setProperty("packageResPath", FREObject.newObject(_context.getActivity().getPackageResourcePath()));
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		
		return object;
	}

}
