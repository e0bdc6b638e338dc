// Stand-in for AIR's runtime (FlashRuntimeExtensions): the initializer that AIR loads and asks for contexts.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
