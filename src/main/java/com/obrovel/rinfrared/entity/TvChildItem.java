/*
 * Plain holder of three public strings, channel, name and station, starting empty.
 */
package com.obrovel.rinfrared.entity;

public class TvChildItem {
	public String channel,name,station;
	public TvChildItem(){
		channel = "";
		station = "";
		name = "";
	}
}
