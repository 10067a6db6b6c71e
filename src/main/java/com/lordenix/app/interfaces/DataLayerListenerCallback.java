/*
 * Callback that delivers an integer level together with a path string.
 */
package com.lordenix.app.interfaces;

public interface DataLayerListenerCallback {
	public void volumeDataFromWear(int level, String path);
}
