/*
 * Plain holder of three public strings, each starting empty.
 */
package com.obrovel.rinfrared.entity;

public class LoveItem {
	public String channel;
	public String name;
	public String channeldigital;
	public LoveItem(){
		channel = "";
		name = "";
		channeldigital = "";
	}
}
