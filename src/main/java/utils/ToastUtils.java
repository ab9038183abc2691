/*
 * Shows short messages as toasts and writes verbose logs. Every toast goes through show, so at
 * most one is on screen at a time: each new toast cancels the one stored in mToast. All methods
 * are static and share that one field.
 */
package utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.obrovel.rinfrared.R;

//提示和日志的工具类
public class ToastUtils {
	private static final String TAG = "test";
	// The last toast shown, cancelled by the next one so quick calls do not queue up.
	private static Toast mToast = null;

	public static void showToast(Context context, String text) {
		show(Toast.makeText(context, text, Toast.LENGTH_SHORT));
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	// A large centred text, used for the A-Z index letter; size is in sp.
	public static void showToast(Context context, String text, int size) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(size);
		tv.setGravity(Gravity.CENTER);
		// Padding scales with the text size times the screen density: size 40 on a density-2
		// screen gives 80 px at the sides and 40 px above and below.
		int padding = (int) (size * context.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding / 2, padding, padding / 2);
		tv.setBackgroundColor(0xAA000000);
		tv.setTextColor(0xFFFFFFFF);
		Toast toast = new Toast(context);
		toast.setView(tv);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		show(toast);
	}

	public static void showFailedToast(Context context) {
		showToast(context, R.string.getdatafaild);
	}

	public static void makeToast(Context context, String text, int gravity) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(gravity, 0, 0);
		show(toast);
	}

	public static void log(String msg) {
		// String.valueOf turns a null message into the text "null" instead of failing.
		Log.v(TAG, String.valueOf(msg));
	}

	private static void show(Toast toast) {
		if (mToast != null)
			mToast.cancel();
		mToast = toast;
		toast.show();
	}
}
