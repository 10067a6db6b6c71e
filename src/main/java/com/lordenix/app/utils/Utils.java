/*
 * Holds one lazily created shared instance that carries a public callback field, plus static id
 * strings.
 */
package com.lordenix.app.utils;

import com.lordenix.app.interfaces.DataLayerListenerCallback;

public class Utils {

	public static String STARTAPP_APP_ID = "";   		
	public static String STARTAPP_ACCOUNT_ID ="";
	public static String CRITTERCISM_ID = "";
	
	private static Utils uniqInstance ;
	public DataLayerListenerCallback mData;
	
	/**
	 * Synchronized so concurrent first calls cannot each create their own instance.
	 */
	public static synchronized Utils getInstance() {
		if(uniqInstance == null) {
			uniqInstance = new Utils();
		}
		return uniqInstance;
	}
}
