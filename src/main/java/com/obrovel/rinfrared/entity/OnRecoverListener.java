/*
 * Callback interface whose onRecover method receives one int index.
 */
package com.obrovel.rinfrared.entity;

public interface OnRecoverListener {
	public void onRecover(int index);
}
