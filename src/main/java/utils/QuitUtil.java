/*
 * Implements press-back-twice-to-exit for the Activity passed to setContext, which must be called
 * first.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obrovel.rinfrared.R;

import java.util.Timer;
import java.util.TimerTask;

public class QuitUtil {

	private static Activity activity;
	private static int  keyBackClickCount=0;
	

	public static void setContext(Context context) {
		activity = (Activity) context;
	}

	/**
	 * The first press shows a toast and starts a 2500 ms timer that resets the count on the
	 * timer's thread. A second press before then finishes the activity, and later presses fall
	 * through the switch.
	 */
	public static void quit() {
		switch (keyBackClickCount) {
		case 0:
			Toast.makeText(activity,
					activity.getString(R.string.again_exit), Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					keyBackClickCount = 0;
					timer.cancel();
				}
			}, 2500);
			break;
		case 1:
			activity.finish();
			break;
		}
		keyBackClickCount++;
	}
	
}
