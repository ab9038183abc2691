package com.obrovel.rinfrared.entity;

import java.util.ArrayList;

/**
 * Both lists start empty. clear() empties them in place, so lists obtained earlier through the
 * getters also become empty.
 */
public class SelectBrandBean {
	private ArrayList<Brand0rType> mData;
	private ArrayList<String> mPys;
	public SelectBrandBean(){
		mData = new ArrayList<Brand0rType>();
		mPys = new ArrayList<String>();
	}
	public void clear(){
		mData.clear();
		mPys.clear();
	}
	public ArrayList<Brand0rType> getmData() {
		return mData;
	}
	public void setmData(ArrayList<Brand0rType> mData) {
		this.mData = mData;
	}
	public ArrayList<String> getmPys() {
		return mPys;
	}
	public void setmPys(ArrayList<String> mPys) {
		this.mPys = mPys;
	}
}
