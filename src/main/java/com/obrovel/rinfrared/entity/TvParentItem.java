/*
 * Plain holder of three public strings, code, ext and name, starting empty.
 */
package com.obrovel.rinfrared.entity;

public class TvParentItem {
	public String code,ext,name;
	public TvParentItem(){
		code = "";
		ext = "";
		name = "";
	}
}
