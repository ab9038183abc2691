/*
 * Holds app-wide remote state in one lazily created shared instance. That state covers the saved
 * controls loaded through DbManager.ma, the current control and its guid, match data, two button
 * lists and several flags. firstTimeSetData and afterDeleteSetData reload the list and pick the
 * current control. STATE, compared with USE, EDIT and MATCH, decides whether getT1 reads the match
 * data or the current control.
 */
package com.obrovel.rinfrared.entity;

import android.content.Context;

import java.util.ArrayList;

import utils.DbManager;
import utils.SP_Util;

public class CP {
	public ArrayList<ControlItem> datas;

	public ControlItem nowData;
	public ControlItem matchData;
	public ArrayList<ButtonItem> vecObjCustom;
	public ArrayList<ButtonItem> vecObjDigitals;
	public String nowGuid = "";
	public Boolean ifSaved = true;
	/*返回是从哪个页面出来    
	0:首页使用面板  1：编辑页面  2：匹配页面*/
	public int STATE=0;
	public int USE = 0;
	public int EDIT = 1;
	public int MATCH = 2;
	public Boolean ifPlugin = false;
	public String matchCategary = "";
	public Boolean ifTvLoaded = false;
	public Boolean ifAirLoaded = false;
	public int addlength = 150;
	private static CP instance;
	public String T1 = "";
	public static CP getInstance(){
		if(instance == null){
			// The first call creates the shared instance; later calls return that same one.
			instance = new CP();
		}
		return instance;
	}
	public String getT1() {
		// Refreshes T1 from matchData in MATCH state, else from nowData, which must then be
		// non-null.
		if(STATE==MATCH){
			setT1(matchData.getT1());
		}else{
			setT1(nowData.getT1());
		}
		return T1;
	}
	public void setT1(String t1) {
		T1 = t1;
	}
	public Boolean getIfTvLoaded() {
		return ifTvLoaded;
	}
	public void setIfTvLoaded(Boolean ifTvLoaded) {
		this.ifTvLoaded = ifTvLoaded;
	}
	public Boolean getIfAirLoaded() {
		return ifAirLoaded;
	}
	public void setIfAirLoaded(Boolean ifAirLoaded) {
		this.ifAirLoaded = ifAirLoaded;
	}
	public ArrayList<ButtonItem> getVecObjDigitals() {
		return vecObjDigitals;
	}
	public void setVecObjDigitals(ArrayList<ButtonItem> vecObjDigitals) {
		this.vecObjDigitals = vecObjDigitals;
	}
	public ArrayList<ButtonItem> getVecObjCustom() {
		return vecObjCustom;
	}
	public void setVecObjCustom(ArrayList<ButtonItem> vecObjCustom) {
		this.vecObjCustom = vecObjCustom;
	}
	public ControlItem getMatchData() {
		return matchData;
	}
	public void setMatchData(ControlItem matchData) {
		this.matchData = matchData;
	}
	public String getNowGuid() {
		return nowGuid;
	}
	public void setNowData(ControlItem nowData) {
		this.nowData = nowData;
	}
	public void setNowGuid(String nowGuid) {
		this.nowGuid = nowGuid;
	}
	public ControlItem getNowData() {
		return nowData;
	}
	public String getMatchCategary() {
		return matchCategary;
	}
	public void setMatchCategary(String matchCategary) {
		this.matchCategary = matchCategary;
	}
	public void setNowDataById(){
		int size = datas.size();
		// Scans the whole list without stopping, so if several entries share the guid the last one
		// wins; with no match, nowData stays as it was.
		for(int i=0;i<size;i++){
			if(datas.get(i).getId().equals(getNowGuid())){
				setNowData(datas.get(i));
				getNowData().setIfNeedJump(false);
			}
		}
	}
	public void firstTimeSetData(Context context){
		datas = DbManager.ma.AGetList(datas);
		
		if(datas.size()>0){
			// A guid saved through SP_Util wins; an empty one falls back to the first control's
			// id.
			if(SP_Util.getNowGuid(context).equals("")){
				setNowGuid(datas.get(0).getId());
			}else{
				setNowGuid(SP_Util.getNowGuid(context));
			}
			setNowDataById();
		}else{
			setNowGuid("");
			setNowData(null);
		}
	}
	public void afterDeleteSetData(){
		// Both deletes use the current guid, so they must run before the guid is reset below.
		DbManager.ma.ADelete(getNowGuid());
		DbManager.ma.BDelete(getNowGuid());
		datas = DbManager.ma.AGetList(datas);
		if(datas.size()>0){
			setNowGuid(datas.get(0).getId());
			setNowData(datas.get(0));
		}else{
			setNowGuid("");
			setNowData(null);
		}
	}
}
