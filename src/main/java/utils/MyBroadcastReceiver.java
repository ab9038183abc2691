/*
 * Turns headset plug broadcasts into doPlugin and doUnPlugin calls that subclasses implement.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//耳机插拔广播，子类实现插入和拔出时的操作
public abstract class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without a state extra are dropped, so the default 0 below is never mistaken
		// for an unplug; any state other than 1 counts as unplugged.
		if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || !intent.hasExtra("state"))
			return;
		// state 1: plugged in, 0: unplugged.
		if (intent.getIntExtra("state", 0) == 1) {
			doPlugin();
		} else {
			doUnPlugin();
		}
	}

	public abstract void doPlugin();

	public abstract void doUnPlugin();
}
