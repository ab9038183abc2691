/*
 * Gathers activity launch helpers and a click debounce. The launch helpers wrap new Intent plus
 * startActivity. One variant first asks ActivityTack whether an activity of the class already
 * exists, and the no-manage helpers use that variant to open DialogNoManage when CP reports no
 * plug-in.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obrovel.rinfrared.activities.ActivityTack;
import com.obrovel.rinfrared.activities.DialogNoManage;
import com.obrovel.rinfrared.entity.CP;

public class IntentUtils {

	protected static long lastBackTime = System.currentTimeMillis()-2000;
	protected static long nowBackTime = System.currentTimeMillis();

	/**
	 * Each call moves the previous timestamp into lastBackTime and records the current time. The
	 * result is true only when more than 300 ms have passed since the previous call; for example,
	 * calls at 1000 and 1200 ms give false on the second.
	 */
	public static Boolean ifCanDoClick() {
		lastBackTime = nowBackTime;
		nowBackTime = System.currentTimeMillis();
		if (nowBackTime - lastBackTime > 300)
			return true;
		return false;
	}

	public static void startActivity(Context c, Class<?> cls) {
		Intent intent = new Intent(c, cls);
		c.startActivity(intent);
	}

	public static void startActivityIfNew(Context c, Class<?> cls) {
		if (ActivityTack.getInstanse().getActivityByClassName(cls.getName()) == null) {
			Intent intent = new Intent(c, cls);
			c.startActivity(intent);
		}
	}
	
	public static void startActivityForResult(Activity activity,Class<?> cls,int requestCode){
		Intent intent=new Intent(activity.getApplicationContext(), cls);
		activity.startActivityForResult(intent, requestCode);
	}
	/**
	 * 进入无速控器对话框（没有插拔器）
	 */
	public static void gotoNoManageDialog(Context c){
		Intent intent = new Intent(c, DialogNoManage.class);
		c.startActivity(intent);	
	}
	
	/**
	 * 是否跳转到 无速控板 界面  （true 为是）
	 */
	public static Boolean ifGotoNoManageDialog(Context c){
		Boolean result=false;
		if (!CP.getInstance().ifPlugin) {
			startActivityIfNew(c, DialogNoManage.class);
			result=true;
		}
		return result;
	}
}
