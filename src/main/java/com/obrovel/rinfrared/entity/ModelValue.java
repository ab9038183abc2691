/*
 * Mutable holder of three strings, categary, type and value, set together by the three-argument
 * constructor or one at a time; the no-argument constructor leaves them null.
 */
package com.obrovel.rinfrared.entity;

public class ModelValue {
	private String categary;
	private String type;
	private String value;
	public ModelValue(String categary,String type,String value){
		this.categary = categary;
		this.type = type;
		this.value = value;
	}
	public ModelValue(){
		
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getCategary() {
		return categary;
	}
	public void setCategary(String categary) {
		this.categary = categary;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
