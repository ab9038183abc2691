/*
 * Collects static helpers for time formatting and conversion, Base64 and charset conversion,
 * string parsing and validation, rectangle hit-testing and index lookups. Most conversions catch
 * their own exceptions and return a default (0, an empty string or null) instead of throwing. The
 * number parsers let NumberFormatException through. fillTime is the shared two-digit padding used
 * by the formatters.
 */
package utils;

import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class T {
	public static final long DAY_MILLI = 1000*60*60*24;
	
	public static void debug(String tag,String msg){
		Log.d(tag,msg);
	}
	
	public static String fillTime(int time){
		String  str="";
		if(time<10){
			str="0"+time;
		}else{
			str=""+time;
		}
		return str;
	}
	public static String getElapsedTime(int playTime){
		// Splits seconds into hours, minutes and seconds. For example, 3725 gives 1 hour with 125
		// left, which is 2 minutes and 5 seconds, so 01:02:05; hours are not capped at 24.
		int hour=playTime/3600;
		int  temp=playTime%3600;
		int minute=temp/60;
		int seconds=temp%60;
		return   fillTime(hour)+":"+fillTime(minute)+":"+fillTime(seconds);
	}
	
	public static String milliToYearMDHMS(long milli){
		Date date = new Date(milli);
		return (String)DateFormat.format("yyyy-MM-dd kk:mm", date);
	}
	
	public static String milliToHourM(long milli){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(milli);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int m = cal.get(Calendar.MINUTE);
		
		return fillTime(h) + ":" + fillTime(m);
	}
	
	public static String milliToHourMS(long milli){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(milli);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int m = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		return fillTime(h) + ":" + fillTime(m) + ":" + fillTime(s);
	}
	
	
	public static int milliToIntId(long milli){
		// Values above 1e11 are treated as milliseconds and cut to seconds, then only the last
		// nine digits are kept so the result fits an int. For example, 1,700,000,000,123 becomes
		// 1,700,000,000 and then 700,000,000.
		if(milli > 100000000000l)
			milli = milli / 1000;
		return (int)(milli % 1000000000l);
	}
	
	
	public static long[] getDayStartEndSecond1(int year, int month, int day){
		long[] temp = new long[2];
		java.text.DateFormat formater = new SimpleDateFormat("yyyyMMddhhmmss");
		// Builds a yyyyMMdd prefix with padded month and day; if parsing fails, the matching slot
		// stays 0.
		String yearMD = year + fillTime(month) + fillTime(day);
		String strStart = yearMD + "000000";
		String strEnd = yearMD + "235959";
		try {
			temp[0] = formater.parse(strStart).getTime() / 1000;
			temp[1] = formater.parse(strEnd).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		debug("T", "getDayStartEndMilli_1:" + temp[0] + "," + temp[1] + "," + (temp[1] - temp[0]));
		return temp;
	}
	
	public static long[] getDayStartEndSecond(int year, int month, int day){
		long[] temp = new long[2];
		Calendar cal = Calendar.getInstance();
		// clear() zeroes every field, including milliseconds, so the results are whole seconds in
		// the fixed GMT+08:00 zone whatever the device zone is.
		cal.clear();
		TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
		
		cal.setTimeZone(tz);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		temp[0] = cal.getTimeInMillis() / 1000;
		
		// The end is 23:59:59 on the same day, so on a day without a zone change the logged
		// difference is 86399.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		temp[1] = cal.getTimeInMillis() / 1000;
		debug("T", "getDayStartEndMilli:" + temp[0] + "," + temp[1] + "," + (temp[1] - temp[0]));
		debug("T", "time = " + System.currentTimeMillis()/1000);
		return temp;
	}
	
	public static long getDayMilli(int year, int month, int day){
		long milli = 0;
		java.text.DateFormat formater = new SimpleDateFormat("yyyyMMddhhmmss");
		try {
			// Builds a string ending in 130000 and parses it in the default zone; the method
			// returns 0 if parsing fails.
			String str = "" + year + T.fillTime(month) + T.fillTime(day) + "130000";
			Date date = formater.parse(str);
			milli = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return milli;
	}
	
	/**
	 * Expects a 14-digit yyyyMMddHHmmss string. Returns 0 if parsing fails.
	 */
	public static long stringToMilli(String dateTime){
		long milli = 0;
		java.text.DateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = formater.parse(dateTime);
			milli = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return milli;
	}
	
	public static int[] getYearMD(String str){
		int[] temp = new int[3];
		// Only an 8-character yyyyMMdd string is split; any other length returns {0, 0, 0}, and
		// non-digits throw NumberFormatException.
		if(str.length() == 8){
			temp[0] = Integer.parseInt(str.substring(0, 4));
			temp[1] = Integer.parseInt(str.substring(4, 6));
			temp[2] = Integer.parseInt(str.substring(6));
		}
		return temp;
	}
	
	public static String getYearMDString(int year, int month, int day){
		return "" + year + T.fillTime(month) + T.fillTime(day);
	}
	
	public static String bytes2Base64String(byte[] by){
		byte[] temp = null;
		try{
			// Base64 resolves to the class in this package. An exception or a null result yields
			// an empty string, and the encoded bytes become a String in the default charset.
			temp = Base64.encode(by);
		}catch(Exception e){
			e.printStackTrace();
		}
		String str = "";
		if(temp != null){
			try {
				str = new String(temp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	
	public static byte[] base64String2Bytes(String str){
		byte[] temp = null;
		// An empty string returns null without decoding, and decoding errors are swallowed, which
		// also gives null.
		if(str.length() > 0){
			try{
				temp = Base64.decode(str);
			}catch(Exception e){}
		}
		return temp;
	}
	
	public static String bytesToString(int encode, byte[] by){
		String str = null;
		try {
			if(by != null){
				// An encode of 0 means the platform default charset and any other value means
				// UTF-8; null input returns null, and stringToBytes follows the same convention.
				if(encode == 0)
					str = new String(by);
				else
					str = new String(by, "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static byte[] stringToBytes(int encode, String str){
		byte[] by = null;
		try {
			if(str != null){
				if(encode == 0)
					by = str.getBytes();
				else
					by = str.getBytes("utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return by;
	}
	
	public static double stringToDouble(String str){
		double d = 0;
		// Null or empty input gives 0; other non-numeric text throws NumberFormatException.
		if(str != null && str.length() > 0){
			d = Double.parseDouble(str);
		}
		return d;
	}
	
	public static int stringToInt(String str){
		int i = 0;
		if(str != null && str.length() > 0){
			i = Integer.parseInt(str);
		}
		return i;
	}
	
	public static boolean isNumber(char ch){
		boolean flag = false;
		
		// 48 to 57 are the ASCII codes of 0 to 9, so other Unicode digits are rejected.
		if(ch >= 48 && ch <= 57)
			flag = true;
		
		return flag;
	}
	
	public static boolean isPhoneNumber(String str){
		boolean flag = false;
		int size = str.length();
		if(size == 11){
			flag = true;
			for(int i=0; i<size; i++){
				char ch = str.charAt(i);
				if(!isNumber(ch)){
					flag = false;
					break;
				}
			}
		}
		return flag;
	}
	
	public static boolean isInAreaW(int x1, int y1, int w, int h, int x, int y){
		boolean flag = false;
		// Edges are inclusive: with x1 of 10 and w of 5, any x from 10 to 15 passes.
		if(x >= x1 && x <= x1+w && y >= y1 && y <= y1+h){
			flag = true;
		}
		return flag;
	}
	
	public static boolean isInArea(int[] area, int x, int y){
		boolean flag = false;
		if(x >= area[0] && x <= area[0]+area[2] && y >= area[1] && y <= area[1]+area[3]){
			flag = true;
		}
		return flag;
	}
	
	public static boolean hasInvalidSign(String str){
		boolean flag = false;
		int size = str.length();
		for(int i=0; i<size; i++){
			char ch = str.charAt(i);
			if(ch == '&' || ch == '<' || ch == '\''){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	public static int getIntIndex(List<Integer> lists, int value){
		int index = -1;
		int size = lists.size();
		for(int i=0; i<size; i++){
			// The Integer element is unboxed against an int, so this compares values rather than
			// references; a null element would throw.
			if(lists.get(i) == value){
				index = i;
				break;
			}
		}
		return index;
	}
	
	public static int getStringIndex(String[] strs, String value){
		int i = -1;
		int size = strs.length;
		for(i=0; i<size; i++){
			if(value.equals(strs[i]))
				return i;
		}
		i = -1;
		return i;
	}
	
	public static String getLastSplitPrefix(String str, String split){
		int lastIndex = str.lastIndexOf(split);
		// For a.b.c with a split of . this gives a.b. If split is absent, lastIndexOf returns -1
		// and substring throws StringIndexOutOfBoundsException.
		return str.substring(0, lastIndex);
	}
	
	public static String getLastSplitSuffix(String str, String split){
		int lastIndex = str.lastIndexOf(split);
		// Skips exactly one character after the match, so for a.b.c with . it gives c; when split
		// is absent, it returns the whole string.
		return str.substring(lastIndex+1);
	}
	
	public static void printBytes(byte[] by){
	}
}
