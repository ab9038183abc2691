/*
 * Saves the system auto-rotate setting when created, can force auto-rotation on, and can write the
 * saved value back. getInstance keeps the first instance, so the context it was given is used from
 * then on.
 */
package utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Rotate_Util {
	private Context context;
	private static Rotate_Util ma;
	/**
	 * Stays Integer.MAX_VALUE when the setting could not be read during construction.
	 */
	private int originalRotateType=Integer.MAX_VALUE;
	
	public Rotate_Util(Context context ) {
		this.context=context;
		init();
	}
	
	public static Rotate_Util getInstance(Context context){
		if(ma==null){
			ma=new Rotate_Util(context);
		}
		return ma;
	}
		
	public void init(){
		try {
			originalRotateType=	Settings.System.getInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION);
			ToastUtils.log("originalRotateType="+originalRotateType);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void setRotate(){
			//自动旋转
		try {
			// Writes only when auto-rotation is not already 1, which avoids a redundant settings
			// write.
			if(Settings.System.getInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION)!=1){
				Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void recover(){
		try {
			ToastUtils.log("recover 前"+Settings.System.getInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION));
			// Compares the live value with the one saved by init and rewrites it only when they
			// differ.
			if(Settings.System.getInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION)!=originalRotateType){
				Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, originalRotateType);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	
}
