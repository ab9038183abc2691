/*
 * Callback interface with one no-argument method, onShowDigitals.
 */
package com.obrovel.rinfrared.entity;

public interface OnShowDigitalsListener {
	public void onShowDigitals();
}
