/*
 * Application object that holds app-wide state for the activities, which reach it by casting
 * getApplication(). onCreate builds the Voice_Util and AirMessageState that MainActivity and
 * others fetch through getters. The service URLs are static, so setURL changes the address every
 * caller of getURL sees. The rest holds login and user data and flags, which start empty or false
 * and change only through their setters.
 */
package com.obrovel.rinfrared.activities;

import android.app.Application;

import com.obrovel.rinfrared.entity.AirMessageState;

import utils.Voice_Util;

public class MyApplication extends Application {
	private Voice_Util voice;

	/**
	 * Static and not final, so setURL replaces it for the whole process.
	 */
	public static String URL = "http://203.0.113.10:8082/service.aspx";

	public static String URLtv = "http://203.0.113.10:8089";

	private AirMessageState airMessageState;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both objects exist only after onCreate, so getVoice and getAirMessageState return null
		// if called before it.
		voice = new Voice_Util(this);
		airMessageState = new AirMessageState();
	}

	public AirMessageState getAirMessageState() {
		return airMessageState;
	}

	public Voice_Util getVoice() {
		return voice;
	}

	/**
	 * Login type codes: 0 for register and 1 as the default land type, which setTypeLand can
	 * change. The public static constants 2, 4 and 5 are fixed.
	 */
	private final int typeRegister = 0;

	private int typeLand = 1;

	public static final int typeRenRenLand = 2;

	public static final int typeQQzoneLand = 4;

	public static final int typeSinaLand = 5;

	private Boolean mIfNewVersion = false;

	public Boolean getmIfNewVersion() {
		return mIfNewVersion;
	}

	public void setmIfNewVersion(Boolean mIfNewVersion) {
		this.mIfNewVersion = mIfNewVersion;
	}

	private Boolean ifCanUseSdCard = false;

	private String splitString = ",";

	public Boolean getIfCanUseSdCard() {
		return ifCanUseSdCard;
	}

	public void setIfCanUseSdCard(Boolean ifCanUseSdCard) {
		this.ifCanUseSdCard = ifCanUseSdCard;
	}

	public String getSplitString() {
		return splitString;
	}

	public void setSplitString(String splitString) {
		this.splitString = splitString;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public int getTypeRegister() {
		return typeRegister;
	}

	public int getTyperenrenland() {
		return typeRenRenLand;
	}

	public int getTypeqqzoneland() {
		return typeQQzoneLand;
	}

	public int getTypesinaland() {
		return typeSinaLand;
	}

	public int getTypeLand() {
		return typeLand;
	}

	public void setTypeLand(int typeLand) {
		this.typeLand = typeLand;
	}

	/**
	 * User profile fields start as empty strings, with landtype 0 and IFLANDED false, until the
	 * setters fill them.
	 */
	private String id = "";

	private String nick = "";
	private String email = "";

	private int landtype = 0;
	private Boolean IFLANDED = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getLandtype() {
		return landtype;
	}

	public void setLandtype(int landtype) {
		this.landtype = landtype;
	}

	public Boolean getIFLANDED() {
		return IFLANDED;
	}

	public void setIFLANDED(Boolean iFLANDED) {
		IFLANDED = iFLANDED;
	}
}
