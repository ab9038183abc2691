/*
 * Callback receiving an index; TvsAdapter passes the clicked picture's row position.
 */
package com.obrovel.rinfrared.entity;

public interface OnClickTvPortraitListener {
	public void clickitem(int index);
}
