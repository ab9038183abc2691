/*
 * Holds one stored code as its type, key index and value, exposed through getters only.
 */
package com.obrovel.rinfrared.entity;

/**
 * One code for the brand database codes table: protocol code (m_code), key index and code content.
 */
public class ButtonValue {
	private String type;
	private int index;
	private String value;

	public String getType() {
		return type;
	}
	public int getIndex() {
		return index;
	}
	public String getValue() {
		return value;
	}
}
