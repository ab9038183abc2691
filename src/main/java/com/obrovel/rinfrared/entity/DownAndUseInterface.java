/*
 * Callback interface with one no-argument method named downAndUse.
 */
package com.obrovel.rinfrared.entity;

public interface DownAndUseInterface {
	void downAndUse();
}
