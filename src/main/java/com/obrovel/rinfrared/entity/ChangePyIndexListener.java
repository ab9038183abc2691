/*
 * Callback passing one string to its implementer through changepy.
 */
package com.obrovel.rinfrared.entity;

public interface ChangePyIndexListener {
	public void changepy(String py);
}
