/*
 * Immutable pair of a channel name and the digit string that selects it; both are fixed by the
 * constructor, and there are no setters.
 */
package com.obrovel.rinfrared.entity;

/**
 * A favourite channel: its name and the digits that select it.
 */
public class FavouriateItem {
	private String name;
	private String digital;

	public FavouriateItem(String name, String digital) {
		this.name = name;
		this.digital = digital;
	}
	public String getName() {
		return name;
	}
	public String getDigital() {
		return digital;
	}
}
