/*
 * Reads the app's own version name from the package manager, returning "" when the name is absent
 * or the package cannot be found.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

//版本信息
public class Ver_Util {
	// The manifest's versionName, or "" if it cannot be read.
	public static String getCurrentVersionName(Context context) {
		try {
			String name = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
