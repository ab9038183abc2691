/*
 * Maps a remote-control button to an integer code index. getIndex(int,String,String) picks a
 * scheme by model type: a lookup in the shared MapKeys table, a fixed table of localized button
 * labels, or an arithmetic index built from the fields of the application's air-conditioner state.
 * Every scheme reads strings or state through the static MainActivity.ma, so that activity must be
 * set before any lookup. MapKeys is filled lazily on the first table lookup and then shared by all
 * callers.
 */
package com.obrovel.rinfrared.utils;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.activities.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class GetIndexUtil {

	/**
	 * Shared, mutable table from module-plus-name keys to indices; while it is empty, the next
	 * table lookup reloads it through initKeysMap.
	 */
	public static Map<String, Integer> MapKeys = new HashMap<>();
	/**
	 * Parses module as hexadecimal into the upper 16 bits, with Key in the lower bits; "1A" and 5
	 * give 0x1A0005, that is 1703941. A non-hex module throws NumberFormatException.
	 */
	public static int getId(String module, int Key) {
		return (Integer.parseInt(module, 16) << 16) | Key;
	}

	/**
	 * Joins four bytes big-endian, masking each with 0xff so negative bytes count as 0-255.
	 */
	protected static int MakeInteger(byte High, byte MiddleHigh, byte MiddleLow, byte Low) {
		return ((High & 0xff) << 24) + ((MiddleHigh & 0xff) << 16)
				+ ((MiddleLow & 0xff) << 8) + (Low & 0xff);
	}

	public static int getIndex(int modelType, String module, String key){
		int index = 0;

		switch (modelType) {
		case 8:
		case 11:
		case 21:
		case 38:
		case 64:
			index = getIndex(module, key);
			break;
		case 14:
			index = getIndex(key);
			break;
			case 3000:
				// With no air state the switch exits and the method returns 0.
				if(((MyApplication)MainActivity.ma.getApplication()).getAirMessageState()==null){
					break;
				}
			index = getIndex(((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getPowerIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getModeIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getTempIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getFlIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getFxIndex());
			break;
			case 15000:
				if(((MyApplication)MainActivity.ma.getApplication()).getAirMessageState()==null){
					break;
				}
			index = getIndex(((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getPowerIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getModeIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getTempIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getFlIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getFxIndex(),
						((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getKeyIndex());
			break;
		default:
			index = getIndex(module, key);
			break;
		}

		return index;
	}

	/**
	 * Mixed-radix index: power 0, mode 2, temp 5, fl 1, fx 3 give 1 + 600 + 100 + 5 + 3 = 709.
	 * Power 1 returns 1501 whatever the other fields hold.
	 */
	private static int getIndex(int power, int mode, int temp, int fl, int fx){

		if (power == 1) {
			return 1501;
		}

		return 1 + power * 1500 + mode * 300 + temp * 20 + fl * 5 + fx;
	}

	/**
	 * Same scheme with a sixth field and wider steps: power 0, mode 1, temp 2, fl 3, fx 1, ckey 2
	 * give 1 + 1500 + 200 + 75 + 5 + 2 = 1783.
	 */
	private static int getIndex(int power, int mode, int temp, int fl, int fx, int ckey)
	{
		if (power == 1)
		{
			return 7501;
		}

		return 1 + power * 7500 + mode * 1500 + temp * 100 + fl * 25 + fx * 5 + ckey;
	}
	/**
	 * 取得key索引
	 */
	private static int getIndex(String key)
	{
		// Unmatched labels, and the mode or wind-speed labels when no air state exists, give 1.
		int index = 1;

		if (key.equals(MainActivity.ma.getApplication().getString(R.string.open_close))) {		// 开关
			index = 1;
		}  else if (key.equals(MainActivity.ma.getApplication().getString(R.string.model))) {
		
			if (((MyApplication)MainActivity.ma.getApplication()).getAirMessageState() != null) {
				// Mode index is offset by 2, so mode index 3 yields 5.
				index = ((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getModeIndex() + 2;
			}
			
		} else if (key.equals(MainActivity.ma.getApplication().getString(R.string.tempadd))) {	// 温度+
			index = 7;
		} else if (key.equals(MainActivity.ma.getApplication().getString(R.string.tempminus))) {	// 温度-
			index = 8;
		} else if (key.equals(MainActivity.ma.getApplication().getString(R.string.wind_speed))) {
			
			if (((MyApplication)MainActivity.ma.getApplication()).getAirMessageState() != null) {
				// Fan index is offset by 9, so fan index 2 yields 11.
				index = ((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getFlIndex() + 9;
			}
			
		} else if (key.equals(MainActivity.ma.getApplication().getString(R.string.myself_wind))) {
			index = 13;
		} else if (key.equals(MainActivity.ma.getApplication().getString(R.string.auto_wind))) {
			index = 14;
		}

		return index;
	}
	private static int getIndex(String module, String key){
		if(MapKeys.size()==0)
			initKeysMap();
		String strKey=module + "/" + key;
		// A key that is not in the table gives Integer.MAX_VALUE instead of null.
		return MapKeys.get(strKey)==null?Integer.MAX_VALUE:MapKeys.get(strKey);
	}
	public static void putData(String module,String keyNames,int startIndex){
		// Each comma-separated name gets the key module+name and consecutive indices from
		// startIndex; "a,b,c" at 0 gives 0, 1, 2. A repeated key overwrites the earlier one.
		String[] key=keyNames.split(",");
		for(int i=0;i<key.length;i++){
			MapKeys.put(module+key[i], i+startIndex);
		}
	}
	public static void initKeysMap(){

		// Clearing drops stale entries; each of the six categories numbers its buttons from 0.
		MapKeys.clear();
		putData(MainActivity.ma.getApplication().getString(R.string.tv_head), MainActivity.ma.getApplication().getString(R.string.tv_content), 0);
		putData(MainActivity.ma.getApplication().getString(R.string.stb_head), MainActivity.ma.getApplication().getString(R.string.stb_content), 0);
		putData(MainActivity.ma.getApplication().getString(R.string.dvd_head), MainActivity.ma.getApplication().getString(R.string.dvd_content), 0);
		putData(MainActivity.ma.getApplication().getString(R.string.hezi_head), MainActivity.ma.getApplication().getString(R.string.hezi_content), 0);
		putData(MainActivity.ma.getApplication().getString(R.string.projector_head), MainActivity.ma.getApplication().getString(R.string.projector_content), 0);
		putData(MainActivity.ma.getApplication().getString(R.string.fan_head), MainActivity.ma.getApplication().getString(R.string.fan_content), 0);
	}
}
