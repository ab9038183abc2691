/*
 * Keeps a remote's state as six integer indices. getState writes them as one comma-separated
 * string, and setState reads them back in the same fixed order. Each action method steps one index
 * within its range and sets keyIndex to the action last run: 0 power, 1 mode, 2 temperature, 3 fl,
 * 4 fx.
 */
package com.obrovel.rinfrared.entity;

public class AirMessageState {
	private int powerIndex;
	private int modeIndex;
	private int tempIndex;
	private int flIndex;
	private int fxIndex;
	private int keyIndex;
	/**
	 * After init, getState gives "1,1,8,0,0,0".
	 */
	public void init(){
		powerIndex = 1;
		modeIndex = 1;
		tempIndex = 8;
		flIndex = 0;
		fxIndex = 0;
		keyIndex = 0;
	}
	/**
	 * Expects six comma-separated integers. An empty string changes nothing, and on a parse
	 * failure the fields parsed before it keep their new values.
	 */
	public void setState(String state){
		if(!state.equals("")){
			try{
				String[] ss = state.split(",");
				powerIndex = Integer.parseInt(ss[0]);
				modeIndex = Integer.parseInt(ss[1]);
				tempIndex = Integer.parseInt(ss[2]);
				flIndex = Integer.parseInt(ss[3]);
				fxIndex = Integer.parseInt(ss[4]);
				keyIndex = Integer.parseInt(ss[5]);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
	}
	public String getState(){
		return powerIndex+","+modeIndex+","+tempIndex+","+flIndex+","+fxIndex+","+keyIndex;
	}
	
	public int getPowerIndex() {
		return powerIndex;
	}
	public void setPowerIndex(int powerIndex) {
		this.powerIndex = powerIndex;
	}
	public int getModeIndex() {
		return modeIndex;
	}
	public void setModeIndex(int modeIndex) {
		this.modeIndex = modeIndex;
	}
	public int getTempIndex() {
		return tempIndex;
	}
	public void setTempIndex(int tempIndex) {
		this.tempIndex = tempIndex;
	}
	public int getFlIndex() {
		return flIndex;
	}
	public void setFlIndex(int flIndex) {
		this.flIndex = flIndex;
	}
	public int getFxIndex() {
		return fxIndex;
	}
	public void setFxIndex(int fxIndex) {
		this.fxIndex = fxIndex;
	}
	public int getKeyIndex() {
		return keyIndex;
	}
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}
	public void power(){
		powerIndex++;
		// Toggles between 0 and 1: 1 becomes 2, and 2 % 2 is 0.
		powerIndex = powerIndex%2;
		keyIndex = 0;
	}
	public void tempIncrease(){
		// Held within 0..14; keyIndex changes even when a limit blocks the step.
		if(tempIndex<14)
			tempIndex++;
		keyIndex = 2;
	}
	public void tempDecrease(){
		if(tempIndex>0)
			tempIndex--;
		keyIndex = 2;
	}
	public void mode(){
		modeIndex++;
		modeIndex = modeIndex%5;
		keyIndex = 1;
	}
	public void fl(){
		flIndex++;
		flIndex = flIndex%4;
		keyIndex = 3;
	}
	public void fx_hm(){
		if(fxIndex==4){
			fxIndex = 1;
		}else{
			fxIndex++;
		}
		keyIndex = 4;
	}
	public void fx_auto(){
		fxIndex = 0;
		keyIndex = 4;
	}
}
