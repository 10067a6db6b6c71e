/*
 * Stores a saved track position, title and path plus the chosen app theme in one private
 * SharedPreferences file. Each setter opens the file, writes one key and commits synchronously
 * before returning; each getter reads the same key with a fallback for when it was never written.
 */
package com.lordenix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceFile {

	private static final String SHARE_PREFERENCES_NAME = "LORDENIX_SHARED_PREFERENCES";
	private static final String SET_MP3POS = "SETPOSITION";
	private static final String SET_MP3TITLE = "SETTITLE";
	private static final String SET_MP3PATH = "SETPATH";
	private static final String SET_THEME = "SETTHEME";

	public static void setMP3pos(Context ctx, int pos) {
		SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
		myPrefsEdit.putInt(SET_MP3POS, pos);
		myPrefsEdit.commit();
	}
	
	/**
	 * Returns -1 when no position has been saved, so callers can tell an unset value from index 0.
	 */
	public static int getMP3pos(Context ctx) {
		SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return myPrefs.getInt(SET_MP3POS, -1);
	}
	
	public static void setMP3Title(Context ctx, String title) {
		SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
		myPrefsEdit.putString(SET_MP3TITLE, title);
		myPrefsEdit.commit();
	}

	/**
	 * Falls back to an empty string when no title is stored; the path getter below does the same.
	 */
	public static String getMP3Title(Context ctx) {
		SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return myPrefs.getString(SET_MP3TITLE, "");
	}
	
	public static void setMP3Path(Context ctx,String path) {
		SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
		myPrefsEdit.putString(SET_MP3PATH, path);
		myPrefsEdit.commit();
	}
	
	public static String getMP3Path(Context ctx) {
		SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return myPrefs.getString(SET_MP3PATH, "");
	}
	
	public static void setAppTheme(Context ctx, int pos) {
		SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor myPrefsEdit = myPrefs.edit();
		myPrefsEdit.putInt(SET_THEME, pos);
		myPrefsEdit.commit();
	}
	
	/**
	 * Returns -1 until a theme is set; Painting.getAllPaintings treats both -1 and 0 as the
	 * default image set and any other value as the blue set.
	 */
	public static int getAppTheme(Context ctx) {
		SharedPreferences myPrefs = ctx.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return myPrefs.getInt(SET_THEME, -1);
	}
}
