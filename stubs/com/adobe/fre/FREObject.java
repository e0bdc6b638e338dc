// Stand-in for AIR's runtime (FlashRuntimeExtensions): an ActionScript value, or an Object with properties.
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject
{
	private final Object value;
	private final Map<String, FREObject> properties;

	private FREObject(Object value, Map<String, FREObject> properties)
	{
		this.value = value;
		this.properties = properties;
	}

	public static FREObject newObject(String value)
	{
		return new FREObject(value, null);
	}

	public static FREObject newObject(int value)
	{
		return new FREObject(value, null);
	}

	public static FREObject newObject(String className, FREObject[] constructorArgs)
	{
		// This stub builds only the plain ActionScript Object class. AIR's runtime constructs any
		// ActionScript class the name resolves to.
		if (!"Object".equals(className))
		{
			throw new IllegalArgumentException("no such class: " + className);
		}
		return new FREObject(null, new LinkedHashMap<String, FREObject>());
	}

	public String getAsString()
	{
		if (properties != null || (value != null && !(value instanceof String)))
		{
			throw new IllegalStateException("not a String: " + this);
		}
		return (String) value;
	}

	public FREObject getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, FREObject propertyValue)
	{
		if (properties == null)
		{
			throw new IllegalStateException("not an Object: " + this);
		}
		properties.put(name, propertyValue);
	}

	@Override
	public String toString()
	{
		return properties != null ? properties.toString() : String.valueOf(value);
	}
}
