/*
 * Holds one entry of the brand or place list: a display name, a first value, and the flag that
 * makes the adapter draw the entry as a section header.
 */
package com.obrovel.rinfrared.entity;

/**
 * Name and first with a parent flag. The two-argument constructor sets the flag to false. The
 * no-argument one leaves everything null, so getmIfParent() can return null.
 */
public class BrandOrType {
	private String name;
	private String first;
	private Boolean mIfParent;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public BrandOrType(String name,String first,Boolean mIfParent){
		this.name = name;
		this.first = first;
		this.mIfParent = mIfParent;
	}
	public Boolean getmIfParent() {
		return mIfParent;
	}
	public void setmIfParent(Boolean mIfParent) {
		this.mIfParent = mIfParent;
	}
	public BrandOrType(String name,String first){
		this.name = name;
		this.first = first;
		// The two-argument form is for ordinary rows; headers need the three-argument constructor
		// or setmIfParent(true).
		this.mIfParent = false;
	}
	public BrandOrType(){
		
	}
}
