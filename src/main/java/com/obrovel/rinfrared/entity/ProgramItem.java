/*
 * Plain holder of two public strings, time and name, starting empty.
 */
package com.obrovel.rinfrared.entity;

public class ProgramItem {
	public String time,name;
	public ProgramItem(){
		time = "";
		name = "";
	}
}
