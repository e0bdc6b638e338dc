/*
 * Gives AIR the table of functions ActionScript can call by name. Each getFunctions call builds a
 * new map holding new instances of the seven tool functions, keyed by their class names. dispose
 * has nothing to release.
 */
package com.mirezo.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展上下文：ActionScript 按名称调用的函数
 */
public class ToolContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Nothing is cached: each lookup hands out fresh function objects, so any state they share
		// must live in static fields.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("ToolConfig", new ToolConfig());
		functions.put("ToolDeviceInfo", new ToolDeviceInfo());
		functions.put("ToolExit", new ToolExit());
		functions.put("ToolGetAppDir", new ToolGetAppDir());
		functions.put("ToolGetPackageInfo", new ToolGetPackageInfo());
		functions.put("ToolLogcat", new ToolLogcat());
		functions.put("ToolNetInfo", new ToolNetInfo());
		return functions;
	}

	@Override
	public void dispose()
	{
	}
}
