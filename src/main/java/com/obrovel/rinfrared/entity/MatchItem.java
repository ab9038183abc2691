/*
 * Holds a string t3, which starts empty, and a list of MatchItemButton objects that stays null
 * until setButtons is called.
 */
package com.obrovel.rinfrared.entity;

import java.util.ArrayList;

public class MatchItem {
	private String t3;
	private ArrayList<MatchItemButton> buttons;
	public MatchItem(){
		t3 = "";
	}
	public String getT3() {
		return t3;
	}
	public void setT3(String t3) {
		this.t3 = t3;
	}
	public ArrayList<MatchItemButton> getButtons() {
		return buttons;
	}
	public void setButtons(ArrayList<MatchItemButton> buttons) {
		this.buttons = buttons;
	}
}
