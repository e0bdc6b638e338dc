// Stand-in for AIR's runtime (FlashRuntimeExtensions): a function that ActionScript calls by name.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
