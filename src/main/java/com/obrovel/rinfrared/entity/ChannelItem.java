/*
 * Holds a channel's name, picture path and score behind getters, with no setters.
 */
package com.obrovel.rinfrared.entity;

/**
 * A TV channel or programme: name, picture path (relative to MyApplication.URLtv) and score.
 */
public class ChannelItem {
	private String name;
	private String picture;
	private float score;

	public String getName() {
		return name;
	}
	public String getPicture() {
		return picture;
	}
	public float getScore() {
		return score;
	}
}
