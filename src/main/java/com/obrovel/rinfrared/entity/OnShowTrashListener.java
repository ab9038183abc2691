/*
 * Callback interface with one no-argument method, onShowTrash.
 */
package com.obrovel.rinfrared.entity;

public interface OnShowTrashListener {
	public void onShowTrash();
}
