/*
 * Raises seven audio streams to a share of their maximum and later puts them back. The constructor
 * records each stream's current and maximum volume once. setMaxVolume sets every stream to ratio
 * times its maximum and marks ifSetMax. recovery restores the recorded volumes only while that
 * mark is set. isBackground separately reports whether the app's process is listed at background
 * importance.
 */
package utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Voice_Util {
	private float ratio = 0.95f;
	private Context mContext = null;
	public AudioManager am = null;
	private Boolean ifSetMax = false;
	private int[] original = new int[7];
	private int[] max = new int[7];
	private int[] streams = {
		//警告
		AudioManager.STREAM_ALARM,
		//拨号音
		AudioManager.STREAM_DTMF,
		//音乐
		AudioManager.STREAM_MUSIC,
		//通知
		AudioManager.STREAM_NOTIFICATION,
		//铃声
		AudioManager.STREAM_RING,
		//系统
		AudioManager.STREAM_SYSTEM,
		//电话
		AudioManager.STREAM_VOICE_CALL };

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public Voice_Util(Context mContext) {
		this.mContext = mContext;
		init();
	}

	public void setMaxVolume() {
		if (am == null)
			am = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
		ifSetMax = true;
		// 循环设置
		for (int i = 0; i < 7; i++) {
			// 避免重复设置
			if (am.getStreamVolume(streams[i]) == max[i])
				continue;
			// The cast truncates, e.g. a max of 15 at 0.95 gives 14.25, which becomes 14; the skip
			// above only fires when a stream sits exactly at its max.
			am.setStreamVolume(streams[i], (int) (max[i] * ratio),
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

	public void recovery() {
		if (!ifSetMax) {
			return;
		} else {
			if (am == null)
				am = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
			ifSetMax = false;
			// Restores the values captured in init at construction, so any volume changes made
			// after that are overwritten too.
			for (int i = 0; i < 7; i++) {
				am.setStreamVolume(streams[i], original[i],
						AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
		}
	}

	private void init() {
		am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		for (int i = 0; i < 7; i++) {
			original[i] = am.getStreamVolume(streams[i]);
			max[i] = am.getStreamMaxVolume(streams[i]);
		}
	}

	public static boolean isBackground(Context context) {
		boolean isInBackground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// The result stays false when no process matches the package name.
		for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
			if (processInfo.processName.equals(context.getPackageName())) {
				// Only IMPORTANCE_BACKGROUND counts as background; every other importance level is
				// logged and reported as foreground.
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					isInBackground = true;
					Log.i("后台",processInfo.processName);
				} else {
					isInBackground = false;
					Log.i("前台",processInfo.processName);
				}
				break;
			}
		}
		return isInBackground;
	}
}
