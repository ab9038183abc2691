package utils;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;

import java.util.HashMap;

public class SdcardDbVersion {
private static SdcardDbVersion ma;
HashMap<String,Integer> d=new HashMap<String,Integer>();
HashMap<String,Integer> l=new HashMap<String,Integer>();
	/**
	 * filename must be a key from putData. An unknown name returns null, and unboxing it to int
	 * throws NullPointerException.
	 */
	public int getVersion(String filename){
		if(d==null)
			d=new HashMap<String,Integer>();
		// The map is filled lazily on the first lookup.
		if(d.size()==0)
		{
			putData();
		}
		return d.get(filename);
	}
	
	public int getListVersion(String filename){
		if(l==null)
			l=new HashMap<String,Integer>();
		if(l.size()==0)
		{
			putList();
		}
		return l.get(filename);
	}
	
	public void putList(){
		// Keys are localized strings, so callers must pass the same resource text for the current
		// locale. MainActivity.ma must be set.
		l.put(MainActivity.ma.getApplication().getString(R.string.air), 25);
		l.put(MainActivity.ma.getApplication().getString(R.string.tv), 30);
		l.put(MainActivity.ma.getApplication().getString(R.string.dvd), 25);
		l.put(MainActivity.ma.getApplication().getString(R.string.stb), 29);
		l.put(MainActivity.ma.getApplication().getString(R.string.hezi), 25);
		l.put(MainActivity.ma.getApplication().getString(R.string.projector), 25);
		l.put(MainActivity.ma.getApplication().getString(R.string.fan), 25);
	}
	
	public void putData(){
		// These numbers line up with putList entry by entry, in the same order.
		d.put("ac_brand.db", 25);
		d.put("tv_brand.db", 30);
		d.put("dvd_brand.db", 25);
		d.put("stb_brand.db", 29);
		d.put("hz_brand.db", 25);
		d.put("tyy_brand.db", 25);
		d.put("fan_brand.db", 25);
	}
	
	
	public static SdcardDbVersion getInstance(){
		if(ma==null)
			ma=new SdcardDbVersion();
		return ma;
	}
	
	
	
}
