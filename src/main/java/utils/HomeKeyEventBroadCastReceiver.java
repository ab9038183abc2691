/*
 * Listens for the system-dialog close broadcast. When its reason says the home key or the
 * recent-apps key was pressed, it hands the volume back through the application's voice object.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrovel.rinfrared.activities.MyApplication;

//home键和recent键广播：离开应用时恢复原来的音量
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
	private static final String REASON = "reason";
	private static final String HOMEKEY = "homekey";
	private static final String RECENTAPPS = "recentapps";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))
			return;
		String reason = intent.getStringExtra(REASON);
		// The volume raised for the emitter is given back; onResume raises it again on return.
		if (HOMEKEY.equals(reason) || RECENTAPPS.equals(reason)) {
			Context app = context.getApplicationContext();
			// Only an application of type MyApplication offers getVoice; any other context is left
			// alone, as are other or missing reasons.
			if (app instanceof MyApplication)
				((MyApplication) app).getVoice().recovery();
		}
	}
}
