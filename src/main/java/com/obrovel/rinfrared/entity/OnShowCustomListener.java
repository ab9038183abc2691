/*
 * Callback interface with one no-argument method, onShowCustom.
 */
package com.obrovel.rinfrared.entity;

public interface OnShowCustomListener {
	public void onShowCustom();
}
