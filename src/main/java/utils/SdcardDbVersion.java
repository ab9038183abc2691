/*
 * Holds hard-coded version numbers for device-type brand tables. They are keyed once by database
 * file name and once by localized device-type label, with the same number for each matching pair.
 * Both maps are filled lazily, through the shared singleton, on the first lookup that finds them
 * empty.
 */
package utils;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;

import java.util.HashMap;

public class SdcardDbVersion {
private static SdcardDbVersion ma;
HashMap<String,Integer> dbVersions=new HashMap<String,Integer>();
HashMap<String,Integer> listVersions=new HashMap<String,Integer>();
	public int getVersion(String filename){
		if(dbVersions==null)
			dbVersions=new HashMap<String,Integer>();
		if(dbVersions.size()==0)
		{
			putData();
		}
		// The stored Integer is unboxed, so a file name missing from the map throws
		// NullPointerException; for example, tv_brand.db returns 30.
		return dbVersions.get(filename);
	}
	
	public int getListVersion(String filename){
		if(listVersions==null)
			listVersions=new HashMap<String,Integer>();
		if(listVersions.size()==0)
		{
			putList();
		}
		return listVersions.get(filename);
	}
	
	/**
	 * Keys come from string resources via MainActivity.ma, so they follow the locale in effect at
	 * the first fill and need that activity to be set.
	 */
	public void putList(){
		listVersions.put(MainActivity.ma.getApplication().getString(R.string.air), 25);
		listVersions.put(MainActivity.ma.getApplication().getString(R.string.tv), 30);
		listVersions.put(MainActivity.ma.getApplication().getString(R.string.dvd), 25);
		listVersions.put(MainActivity.ma.getApplication().getString(R.string.stb), 29);
		listVersions.put(MainActivity.ma.getApplication().getString(R.string.hezi), 25);
		listVersions.put(MainActivity.ma.getApplication().getString(R.string.projector), 25);
		listVersions.put(MainActivity.ma.getApplication().getString(R.string.fan), 25);
	}
	
	public void putData(){
		dbVersions.put("ac_brand.db", 25);
		dbVersions.put("tv_brand.db", 30);
		dbVersions.put("dvd_brand.db", 25);
		dbVersions.put("stb_brand.db", 29);
		dbVersions.put("hz_brand.db", 25);
		dbVersions.put("tyy_brand.db", 25);
		dbVersions.put("fan_brand.db", 25);
	}
	
	
	public static SdcardDbVersion getInstance(){
		if(ma==null)
			ma=new SdcardDbVersion();
		return ma;
	}
	
	
	
}
