/*
 * Callback interface with one no-argument method, onShowFavouriate.
 */
package com.obrovel.rinfrared.entity;

public interface OnShowFavouriateListener {
	public void onShowFavouriate();
}
