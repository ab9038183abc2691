/*
 * Callback interface with a single no-argument close method.
 */
package com.obrovel.rinfrared.entity;

public interface OnCloseListener {
	public void close();
}
