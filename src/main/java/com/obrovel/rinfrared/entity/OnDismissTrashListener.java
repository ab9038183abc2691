/*
 * Callback interface with one no-argument method, onDismissTrash.
 */
package com.obrovel.rinfrared.entity;

public interface OnDismissTrashListener {
	public void onDismissTrash();
}
