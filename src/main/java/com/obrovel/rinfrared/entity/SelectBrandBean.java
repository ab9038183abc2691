/*
 * Holds two lists, BrandOrType data and strings, both created empty; clear empties them in place,
 * while the setters replace the list objects.
 */
package com.obrovel.rinfrared.entity;

import java.util.ArrayList;

public class SelectBrandBean {
	private ArrayList<BrandOrType> mData;
	private ArrayList<String> mPys;
	public SelectBrandBean(){
		mData = new ArrayList<BrandOrType>();
		mPys = new ArrayList<String>();
	}
	public void clear(){
		mData.clear();
		mPys.clear();
	}
	public ArrayList<BrandOrType> getmData() {
		return mData;
	}
	public void setmData(ArrayList<BrandOrType> mData) {
		this.mData = mData;
	}
	public ArrayList<String> getmPys() {
		return mPys;
	}
	public void setmPys(ArrayList<String> mPys) {
		this.mPys = mPys;
	}
}
