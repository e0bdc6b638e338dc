/*
 * Entry point AIR loads: every createContext call returns a new ToolContext, whatever the context
 * type, even null.
 */
package com.mirezo.fun;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * 扩展入口：AIR 加载后由此创建上下文
 */
public class ToolExtension implements FREExtension
{
	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext(String contextType)
	{
		return new ToolContext();
	}

	@Override
	public void dispose()
	{
	}
}
