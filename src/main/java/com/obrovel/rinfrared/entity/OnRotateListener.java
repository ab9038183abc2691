/*
 * Callback interface whose onRotate method receives one int index.
 */
package com.obrovel.rinfrared.entity;

public interface OnRotateListener {
	public void onRotate(int index);
}
