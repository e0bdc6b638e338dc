/*
 * Prints the fixed version string 1.3.1 to standard output when run as a standalone Java program.
 */
package com.telnerix.sf26504;

public class GetVersionCode 
{
	private static String versionCode = "1.3.1";
	
	public static void main(String[] args)
	{
		System.out.println( versionCode );
	}
}
