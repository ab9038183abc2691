/*
 * Mutable pair of ints, modelId and totalLength, set by the two-argument constructor or setters;
 * the no-argument constructor leaves both zero.
 */
package com.obrovel.rinfrared.entity;

public class ModelIds {
	private int modelId;
	private int totalLength;
	public int getModelId() {
		return modelId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getTotalLength() {
		return totalLength;
	}
	public void setTotalLength(int totalLength) {
		this.totalLength = totalLength;
	}
	public ModelIds(int modelId,int totalLength){
		this.modelId = modelId;
		this.totalLength = totalLength;
	}
	public ModelIds(){
		
	}
}
